/*
 * Measures a non-swipable pager to fit its tallest page when the parent does not fix its height,
 * then hands that height on as exact to the normal pager measure.
 */
package com.eltalin.base.widget.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.eltalin.commonwidget.viewpager.NoScrollViewPager;

/**
 * Pager that can't be swiped (while no-scroll is set) and, unless its height is fixed, is as high as
 * its tallest page.
 */
public class NoScrollWrapHeightViewPager extends NoScrollViewPager {
    public NoScrollWrapHeightViewPager(Context context) {
        super(context);
    }

    public NoScrollWrapHeightViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only a height that is not EXACTLY is replaced; with no children it becomes 0.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = 0;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                // An UNSPECIFIED height lets each page report its full natural height.
                child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                height = Math.max(height, child.getMeasuredHeight());
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
