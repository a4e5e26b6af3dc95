/*
 * Extends the sliding tab bar by scaling the current tab's title by selectedScale (1.2 by default)
 * and every other title back to 1. The scale is applied again after each rebuild through
 * setViewPager and after each page selection, because rebuilt titles start at scale 1.
 */
package com.eltalin.commonwidget.tablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * {@link SlidingTabLayout} whose current tab title is drawn larger.
 */
public class SlidingScaleTabLayout extends SlidingTabLayout {
    private float selectedScale = 1.2f;

    public SlidingScaleTabLayout(Context context) {
        this(context, null);
    }

    public SlidingScaleTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSelectedScale(float scale) {
        selectedScale = scale;
        updateScale(getCurrentTab());
    }

    @Override
    public void setViewPager(ViewPager vp) {
        super.setViewPager(vp);
        updateScale(getCurrentTab());
    }

    @Override
    public void setViewPager(ViewPager vp, String[] titles) {
        super.setViewPager(vp, titles);
        updateScale(getCurrentTab());
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        updateScale(position);
    }

    /**
     * Scaling changes only how a title is drawn, not its measured width, so neighbouring tabs keep
     * their positions and the indicator still follows the unscaled bounds.
     */
    private void updateScale(int current) {
        for (int i = 0; i < getTabCount(); i++) {
            TextView title = getTitleView(i);
            if (title != null) {
                float scale = i == current ? selectedScale : 1f;
                title.setScaleX(scale);
                title.setScaleY(scale);
            }
        }
    }
}
