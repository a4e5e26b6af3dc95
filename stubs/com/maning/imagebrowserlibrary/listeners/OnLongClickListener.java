// Stand-in for the image browser library (not served): told of a long press on a page.
package com.maning.imagebrowserlibrary.listeners;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public interface OnLongClickListener {
    void onLongClick(FragmentActivity activity, View view, int position, String url);
}
