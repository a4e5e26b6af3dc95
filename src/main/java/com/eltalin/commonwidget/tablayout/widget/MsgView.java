/*
 * Builds a badge text view whose single GradientDrawable background is rebuilt by applyBackground
 * after every colour, stroke or radius change and after each size change. The text is centred,
 * single-line, white and small, with no font padding.
 */
package com.eltalin.commonwidget.tablayout.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Unread badge: white text on a red rounded (half-height radius) background with a white stroke.
 */
public class MsgView extends AppCompatTextView {
    private final GradientDrawable background = new GradientDrawable();
    private int backgroundColor = Color.parseColor("#FF3B30");
    private int strokeColor = Color.WHITE;
    private int strokeWidth;
    /**
     * Starts negative, so the badge is rounded by its height until setCornerRadius is called.
     */
    private int cornerRadius = -1;

    public MsgView(Context context) {
        this(context, null);
    }

    public MsgView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Set here rather than at the field because converting dp needs the view's resources.
        strokeWidth = dp(1);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setIncludeFontPadding(false);
        setSingleLine(true);
        applyBackground();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Re-applied on resize because the default radius depends on the height, which is still 0
        // when the constructor first builds the background.
        applyBackground();
    }

    @Override
    public void setBackgroundColor(int color) {
        // Overridden so the colour goes into the shared drawable, keeping the stroke and corners
        // instead of replacing the background.
        backgroundColor = color;
        applyBackground();
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
        applyBackground();
    }

    /** Stroke width in px; 0 draws none. */
    public void setStrokeWidth(int width) {
        strokeWidth = width;
        applyBackground();
    }

    /** Corner radius in px; negative means half the height (a pill or a circle). */
    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        applyBackground();
    }

    private void applyBackground() {
        background.setColor(backgroundColor);
        background.setStroke(strokeWidth, strokeColor);
        background.setCornerRadius(cornerRadius >= 0 ? cornerRadius : getHeight() / 2f);
        setBackground(background);
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: at density 2.75, 1 dp gives 2.75 + 0.5 = 3.25, cast to 3.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
