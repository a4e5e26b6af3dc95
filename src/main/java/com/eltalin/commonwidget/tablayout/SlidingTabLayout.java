/*
 * Keeps a ViewPager and a row of TextView tabs in step in both directions. setViewPager registers
 * this view as the pager's page listener and rebuilds the tabs. A tab click moves the pager
 * through setCurrentTab, and the pager's callbacks then update mCurrentTab, the title colours, the
 * scroll position and the indicator. During a swipe onPageScrolled stores the page and fraction:
 * onDraw uses them to slide and stretch the indicator between two tabs, and scrollToCurrentTab
 * uses them to keep the moving tab centred.
 */
package com.eltalin.commonwidget.tablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltalin.commonwidget.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scrollable row of text tabs bound to a ViewPager: the tabs take the adapter's page titles (or
 * the titles given), a click selects the page, and an indicator line under the current tab
 * follows the pager.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /**
     * The scroll view's only child; tab i is child i, and index lookups rely on it holding only
     * tab TextViews.
     */
    private final LinearLayout mTabsContainer;
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private final List<String> mTitles = new ArrayList<>();
    private int mCurrentTab;
    /**
     * Fraction from 0 to 1 of the swipe from mCurrentTab toward the next page; it is 0 when the
     * pager is settled.
     */
    private float mCurrentPositionOffset;
    /**
     * Stored in pixels; the setters take dp and convert.
     */
    private float mIndicatorHeight;
    private float mIndicatorWidth;
    private int mIndicatorColor = Color.parseColor("#FF6A8C");
    private int mTextSelectColor = Color.BLACK;
    private int mTextUnselectColor = Color.GRAY;
    /**
     * Stored in pixels, which is why the tabs apply it with COMPLEX_UNIT_PX.
     */
    private float mTextSize;
    private boolean mTextBold = true;
    private int mTabPadding;
    private OnTabSelectListener mListener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // fillViewport stretches the tab row to at least the view's width when the tabs are
        // narrower, while each tab keeps its own width inside it.
        setFillViewport(true);
        // Needed for onDraw to run and paint the indicator, because a ViewGroup skips its own
        // drawing by default.
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);
        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicatorHeight = dp2px(2);
        mIndicatorWidth = dp2px(16);
        mTabPadding = (int) dp2px(12);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
    }

    private float dp2px(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager vp) {
        // Both overloads fail fast, so the tabs never have to handle a missing pager or adapter
        // while binding.
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        if (mViewPager != null) {
            // Detaches from the previous pager so that it stops driving this bar.
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = vp;
        // Clearing the titles makes getTabCount and the rebuild fall back to the adapter.
        mTitles.clear();
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        if (vp == null || vp.getAdapter() == null) {
            throw new IllegalStateException("ViewPager or its adapter can not be null");
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = vp;
        mTitles.clear();
        if (titles != null) {
            mTitles.addAll(Arrays.asList(titles));
        }
        mViewPager.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the titles or the adapter's page titles. */
    public void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        // The count comes from the given titles when there are any, otherwise from the adapter; a
        // missing page title becomes an empty tab.
        int count = getTabCount();
        for (int i = 0; i < count; i++) {
            CharSequence title;
            if (!mTitles.isEmpty()) {
                title = mTitles.get(i);
            } else {
                PagerAdapter adapter = mViewPager.getAdapter();
                title = adapter == null ? null : adapter.getPageTitle(i);
            }
            addTab(i, title == null ? "" : title.toString());
        }
        // The selection follows the pager's current item, not the previous mCurrentTab.
        mCurrentTab = mViewPager == null ? 0 : mViewPager.getCurrentItem();
        updateTabSelection(mCurrentTab);
    }

    private void addTab(final int position, String title) {
        TextView tv = new TextView(getContext());
        tv.setText(title);
        tv.setGravity(Gravity.CENTER);
        // mTextSize is already in pixels, so it is applied without a second conversion.
        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
        tv.setPadding(mTabPadding, 0, mTabPadding, 0);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the current tab only reports onTabReselect; otherwise the pager is
                // moved before onTabSelect is called.
                if (mCurrentTab != position) {
                    setCurrentTab(position);
                    if (mListener != null) {
                        mListener.onTabSelect(position);
                    }
                } else if (mListener != null) {
                    mListener.onTabReselect(position);
                }
            }
        });
        mTabsContainer.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public int getTabCount() {
        if (!mTitles.isEmpty()) {
            return mTitles.size();
        }
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    public void setCurrentTab(int currentTab) {
        setCurrentTab(currentTab, true);
    }

    public void setCurrentTab(int currentTab, boolean smoothScroll) {
        // Set before the pager moves; the pager's own callbacks then overwrite mCurrentTab and
        // mCurrentPositionOffset as it scrolls.
        mCurrentTab = currentTab;
        if (mViewPager != null) {
            mViewPager.setCurrentItem(currentTab, smoothScroll);
        }
        updateTabSelection(currentTab);
        invalidate();
    }

    /**
     * Returns null for an index with no child, so the callers' null checks also cover out-of-range
     * tabs.
     */
    public TextView getTitleView(int tab) {
        View child = mTabsContainer.getChildAt(tab);
        return child instanceof TextView ? (TextView) child : null;
    }

    /** Puts a small icon (e.g. a star mark) at the right of the tab's title; 0 removes it. */
    public void setTabRightIcon(int tab, int drawableRes) {
        TextView title = getTitleView(tab);
        if (title != null) {
            // Resource id 0 removes the right-hand drawable.
            title.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawableRes, 0);
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    /** Height of the indicator line in dp; 0 hides it. */
    public void setIndicatorHeight(float indicatorHeightDp) {
        mIndicatorHeight = dp2px(indicatorHeightDp);
        invalidate();
    }

    public void setIndicatorWidth(float indicatorWidthDp) {
        mIndicatorWidth = dp2px(indicatorWidthDp);
        invalidate();
    }

    public void setIndicatorColor(int indicatorColor) {
        mIndicatorColor = indicatorColor;
        invalidate();
    }

    public void setTextSelectColor(int color) {
        mTextSelectColor = color;
        updateTabSelection(mCurrentTab);
    }

    public void setTextUnselectColor(int color) {
        mTextUnselectColor = color;
        updateTabSelection(mCurrentTab);
    }

    public void setTextsize(float textSizeSp) {
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeSp, getResources().getDisplayMetrics());
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tv = getTitleView(i);
            if (tv != null) {
                tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
            }
        }
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            TextView tv = getTitleView(i);
            if (tv == null) {
                continue;
            }
            boolean selected = i == position;
            tv.setTextColor(selected ? mTextSelectColor : mTextUnselectColor);
            // Bold applies only to the selected tab, and only while mTextBold is set.
            tv.setTypeface(selected && mTextBold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    private void scrollToCurrentTab() {
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        if (tab == null) {
            return;
        }
        // Centres the tab under the swipe. For example, in a 1000 px wide view a tab at left 800
        // with width 200 at offset 0 gives 800 - 400 = 400, and at offset 0.5 the target moves
        // another 100 px. Negative targets are clamped to 0.
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        int newScrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        smoothScrollTo(Math.max(0, newScrollX), 0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // position is the left page of the pair being shown, so during a swipe mCurrentTab can
        // briefly differ from the selected page.
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentTab = position;
        // Only colours change here; the indicator and the scroll position already follow
        // onPageScrolled.
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Height 0 or no tabs draws nothing.
        if (mIndicatorHeight <= 0 || mTabsContainer.getChildCount() == 0) {
            return;
        }
        View current = mTabsContainer.getChildAt(mCurrentTab);
        if (current == null) {
            return;
        }
        float left = current.getLeft();
        float right = current.getRight();
        View next = mTabsContainer.getChildAt(mCurrentTab + 1);
        if (next != null && mCurrentPositionOffset > 0) {
            // Interpolates both edges toward the next tab: a current tab at 100–200 and a next tab
            // at 200–360 with offset 0.25 give 125–240, centred at 182.5.
            left += mCurrentPositionOffset * (next.getLeft() - left);
            right += mCurrentPositionOffset * (next.getRight() - right);
        }
        float center = (left + right) / 2f;
        mIndicatorPaint.setColor(mIndicatorColor);
        float bottom = getHeight() - getPaddingBottom();
        // The line has the fixed width mIndicatorWidth, is centred under the interpolated tab and
        // sits on the bottom padding edge.
        canvas.drawRect(center - mIndicatorWidth / 2f, bottom - mIndicatorHeight,
                center + mIndicatorWidth / 2f, bottom, mIndicatorPaint);
    }
}
