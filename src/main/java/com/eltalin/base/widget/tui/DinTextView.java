package com.eltalin.base.widget.tui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

/**
 * A TUITextView that shows its text in the numeral font of the assets (fonts/num2.ttf), used for
 * counts and amounts. The typeface is loaded once and shared.
 */
public class DinTextView extends TUITextView {

    private static Typeface sTypeface;

    public DinTextView(Context context) {
        super(context);
        applyFont(context);
    }

    public DinTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        applyFont(context);
    }

    private void applyFont(Context context) {
        if (isInEditMode()) {
            return;
        }
        try {
            if (sTypeface == null) {
                sTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), "fonts/num2.ttf");
            }
            setTypeface(sTypeface);
        } catch (RuntimeException e) {
            // A missing font leaves the default typeface.
        }
    }
}
