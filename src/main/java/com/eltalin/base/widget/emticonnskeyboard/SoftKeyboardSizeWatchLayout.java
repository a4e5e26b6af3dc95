/*
 * Watches the window's visible display frame on every global layout pass to infer the soft
 * keyboard height and report show or hide transitions to registered listeners. The first non-zero
 * bottom edge seen is kept as the keyboard-free baseline. Each later pass measures the keyboard as
 * the gap between that baseline and the current visible bottom. Listeners fire only when that gap
 * changes between two passes, never on the first pass.
 */
package com.eltalin.base.widget.emticonnskeyboard;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class SoftKeyboardSizeWatchLayout extends RelativeLayout{
    public Context context;
    /**
     * -1 marks that no layout pass has run yet, which suppresses callbacks on the first pass.
     */
    public int previousKeyboardHeight = -1;
    public int keyboardHeight = -1;
    public int screenBottom = 0;
    public boolean keyboardShown = false;
    public List<KeyboardListener> listeners;

    public SoftKeyboardSizeWatchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //r will be populated with the coordinates of your view that area still visible.
                Rect r = new Rect();
                // The context must unwrap to an Activity through findActivity, since that
                // Activity's decor view supplies the visible frame.
                getActivity(SoftKeyboardSizeWatchLayout.this.context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                // the first measured bottom is taken as the bottom without keyboard
                if(screenBottom==0){
                    screenBottom = r.bottom;
                }
                // Example: a baseline of 2000 and a visible bottom of 1200 give 800, reported as
                // shown; a bottom back at 2000 gives 0, reported as hidden.
                keyboardHeight = screenBottom-r.bottom;
                if (previousKeyboardHeight != -1 && previousKeyboardHeight != keyboardHeight) {
                    if (keyboardHeight > 0 ) {
                        // keyboard shown
                        keyboardShown = true;
                        if(listeners!=null){
                            for (KeyboardListener listener : listeners) {
                                listener.onKeyboardShown(keyboardHeight);
                            }
                        }
                    } else {
                        // keyboard hidden
                        keyboardShown = false;
                        if(listeners!=null){
                            for (KeyboardListener listener : listeners) {
                                listener.onKeyboardHidden();
                            }
                        }
                    }
                }
                previousKeyboardHeight = keyboardHeight;

            }
        });
    }

    public static Activity getActivity(Context mContext) {
        return findActivity(mContext);
    }

    /**
     * Walks down the chain of ContextWrapper base contexts until it meets an Activity; returns
     * null for null input or for a context that is neither.
     */
    public static Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /**
     * The list is created lazily; a listener added twice is called twice.
     */
    public void addKeyboardListener(KeyboardListener listener){
        if(listeners==null){
            listeners = new ArrayList<>();
        }
        listeners.add(listener);
    }

    public interface KeyboardListener{
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();
    }

}
