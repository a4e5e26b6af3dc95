/*
 * Forces itself square, measuring the children with one exact size for both sides. If both specs
 * are exact, the smaller side wins, so 300 by 200 gives 200 by 200. If only one is exact, that
 * size is used for both. With no exact spec, the size is 0.
 */
package com.eltalin.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class SquareFrameLayout extends FrameLayout {

    public SquareFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int dimension;
        if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
            dimension = Math.min(widthSpecSize, heightSpecSize);
        } else if (widthSpecMode == MeasureSpec.EXACTLY) {
            dimension = widthSpecSize;
        } else if (heightSpecMode == MeasureSpec.EXACTLY) {
            dimension = heightSpecSize;
        } else {
            dimension = 0;
        }

        int finalMeasureSpec = MeasureSpec.makeMeasureSpec(dimension, MeasureSpec.EXACTLY);
        super.onMeasure(finalMeasureSpec, finalMeasureSpec);
    }
}
