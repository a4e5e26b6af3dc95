// Stand-in for RongCloud IM kit's view helper: written from the app's calls.
package io.rong.imkit.utils;

import android.view.View;
import android.view.ViewGroup;

public class RongViewUtils {
    /** Adds view to parent once, taking it out of any other parent first. */
    public static void addView(ViewGroup parent, View view) {
        if (parent == null || view == null || view.getParent() == parent) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view);
    }
}
