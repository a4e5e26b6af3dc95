/*
 * Reports soft keyboard changes for the activity behind a Context by comparing the decor view's
 * height with its visible display frame on each global layout. A static weak map keeps one layout
 * listener per decor view, so setListener first removes the previous one. An attach-state listener
 * removes the layout listener when the decor view detaches.
 */
package com.eltalin.base.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Watches an activity's window for the soft keyboard: tells the listener when it opens (with its
 * height) and when it closes. One listener per activity; a new one replaces the old.
 */
public class UserProfileNavigator {

    public interface Listener {
        void onKeyboardShow(int height);

        void onKeyboardHide(int height);
    }

    /** Keyboards are taller than this part of the screen; smaller changes are bars. */
    private static final float MIN_KEYBOARD_RATIO = 0.15f;

    /**
     * Weak keys let a decor view be collected without removing its entry by hand.
     */
    private static final Map<View, ViewTreeObserver.OnGlobalLayoutListener> LISTENERS = new WeakHashMap<>();

    public static void setListener(Context context, Listener listener) {
        Activity activity = findActivity(context);
        // No activity (e.g. an application context) or no listener means nothing is registered.
        if (activity == null || listener == null) {
            return;
        }
        final View root = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener old = LISTENERS.remove(root);
        if (old != null) {
            root.getViewTreeObserver().removeOnGlobalLayoutListener(old);
        }
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // -1 marks that no layout has been seen yet.
            private int lastHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getRootView().getHeight();
                // The part of the window below the visible frame. On a 2400 px screen the
                // threshold is 360 px, so a 130 px bar counts as 0 and a 900 px keyboard as 900.
                int keyboardHeight = screenHeight - visible.bottom;
                if (keyboardHeight < screenHeight * MIN_KEYBOARD_RATIO) {
                    keyboardHeight = 0;
                }
                // The first layout only sets the baseline; it reports a keyboard that is already
                // open but never a hide.
                if (lastHeight == -1) {
                    lastHeight = keyboardHeight;
                    if (keyboardHeight > 0) {
                        listener.onKeyboardShow(keyboardHeight);
                    }
                    return;
                }
                if (keyboardHeight != lastHeight) {
                    if (keyboardHeight > 0) {
                        // Also fires when an open keyboard changes height, e.g. 900 to 1000.
                        listener.onKeyboardShow(keyboardHeight);
                    } else {
                        // A hide reports the height the keyboard had before it closed.
                        listener.onKeyboardHide(lastHeight);
                    }
                    lastHeight = keyboardHeight;
                }
            }
        };
        LISTENERS.put(root, layoutListener);
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                // Only the listener still in the map is removed, so a listener that was replaced
                // earlier does not remove its successor.
                if (LISTENERS.get(v) == layoutListener) {
                    LISTENERS.remove(v);
                    v.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
                }
            }
        });
    }

    private static Activity findActivity(Context context) {
        // Walks the wrapper chain to the first Activity; a context that is not a wrapper ends the
        // search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
