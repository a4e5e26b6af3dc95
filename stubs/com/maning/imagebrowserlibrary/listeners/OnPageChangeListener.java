// Stand-in for the image browser library (not served): told the page now shown (from 0).
package com.maning.imagebrowserlibrary.listeners;

public interface OnPageChangeListener {
    void onPageSelected(int position);
}
