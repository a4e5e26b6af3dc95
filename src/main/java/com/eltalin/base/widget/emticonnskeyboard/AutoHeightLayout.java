package com.eltalin.base.widget.emticonnskeyboard;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Panel that takes the soft keyboard's height once it has been seen, so that switching between
 * the keyboard and this panel (emoji) doesn't move the input row.
 */
public class AutoHeightLayout extends SoftKeyboardSizeWatchLayout implements SoftKeyboardSizeWatchLayout.KeyboardListener {
    public int softKeyboardHeight;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addKeyboardListener(this);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        if (keyboardHeight > 0 && keyboardHeight != softKeyboardHeight) {
            softKeyboardHeight = keyboardHeight;
            setAutoViewHeight(keyboardHeight);
        }
    }

    @Override
    public void onKeyboardHidden() {
    }

    /** Sets this panel's height (px). */
    public void setAutoViewHeight(int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null && lp.height != height) {
            lp.height = height;
            setLayoutParams(lp);
        }
    }

    public int getSoftKeyboardHeight() {
        return softKeyboardHeight;
    }
}
