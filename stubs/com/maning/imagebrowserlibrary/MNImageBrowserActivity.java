// Stand-in for the image browser library (not served): its browser screen; remembers the one showing now so
// callers can run things (such as a permission request) on it.
package com.maning.imagebrowserlibrary;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

public class MNImageBrowserActivity extends FragmentActivity {
    private static WeakReference<FragmentActivity> current = new WeakReference<>(null);

    /** The browser screen showing now, or null. */
    public static FragmentActivity getCurrentActivity() {
        return current.get();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        current = new WeakReference<FragmentActivity>(this);
    }

    @Override
    protected void onDestroy() {
        if (current.get() == this) {
            current.clear();
        }
        super.onDestroy();
    }
}
