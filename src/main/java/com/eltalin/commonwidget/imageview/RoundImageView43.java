/*
 * RoundImageView with 8 dp corners and centre-crop scaling, whose height is derived from the
 * measured width after normal measuring.
 */
package com.eltalin.commonwidget.imageview;

import android.content.Context;
import android.util.AttributeSet;

import com.eltalin.commonwidget.RoundImageView;

/**
 * Image of 4:3 (height = width * 4 / 3, a portrait card) with rounded corners.
 */
public class RoundImageView43 extends RoundImageView {
    public RoundImageView43(Context context) {
        this(context, null);
    }

    public RoundImageView43(Context context, AttributeSet attrs) {
        super(context, attrs);
        setRadius(8);
        setScaleType(ScaleType.CENTER_CROP);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        // Integer maths truncates: a width of 300 px gives 400 px, and 100 px gives 133 px.
        setMeasuredDimension(width, width * 4 / 3);
    }
}
