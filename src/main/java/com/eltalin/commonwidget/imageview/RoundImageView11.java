/*
 * Square RoundImageView with 8 dp corners: the parent's measuring sets the width, and the height
 * is then forced to equal it.
 */
package com.eltalin.commonwidget.imageview;

import android.content.Context;
import android.util.AttributeSet;

import com.eltalin.commonwidget.RoundImageView;

/**
 * Square image (height = width) with rounded corners.
 */
public class RoundImageView11 extends RoundImageView {
    public RoundImageView11(Context context) {
        this(context, null);
    }

    public RoundImageView11(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadius(8);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring first lets the width follow layout params before it is copied.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        setMeasuredDimension(width, width);
    }
}
