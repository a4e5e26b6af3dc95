/*
 * Draws a segmented switch. setTabData replaces all children with one equal-weight TextView per
 * title, and updateTabs repaints each one from currentTab and the colour fields. The bar is one
 * GradientDrawable used as the background, while the selected tab gets its own new rounded
 * drawable in the indicator colour each time the selection or a colour changes. A tap on another
 * tab changes the selection before notifying onTabSelect.
 */
package com.eltalin.commonwidget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.commonwidget.tablayout.listener.OnTabSelectListener;

import java.util.Arrays;
import java.util.List;

/**
 * A segmented control: equal tabs side by side on a rounded bar; the current tab sits on a
 * rounded indicator and shows its text in the selected colour. A tap selects a tab (the listener's
 * onTabSelect) or, on the current one, onTabReselect.
 */
public class SegmentTabLayout extends LinearLayout {

    /**
     * Kept as a field so setBarColor can recolour the same background drawable in place.
     */
    private final GradientDrawable barDrawable = new GradientDrawable();
    private int currentTab;
    private int barColor = Color.TRANSPARENT;
    private int indicatorColor = Color.WHITE;
    private int textSelectColor = Color.BLACK;
    private int textUnselectColor = Color.parseColor("#99000000");
    private float textSizeSp = 14f;
    private OnTabSelectListener listener;

    public SegmentTabLayout(Context context) {
        this(context, null);
    }

    public SegmentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // A 100dp radius is larger than half of the bar's height for common heights, which gives
        // pill-shaped ends.
        barDrawable.setCornerRadius(dp(100));
        barDrawable.setColor(barColor);
        setBackground(barDrawable);
    }

    public void setTabData(String[] titles) {
        setTabData(Arrays.asList(titles));
    }

    public void setTabData(List<String> titles) {
        // Old tabs are dropped along with their click listeners; currentTab is kept if the new
        // list is long enough.
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
            final int position = i;
            tab.setOnClickListener(v -> {
                if (position == currentTab) {
                    if (listener != null) listener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    if (listener != null) listener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // A shorter list resets the selection to 0. An empty list leaves no tabs, and
        // setCurrentTab then ignores every index.
        if (currentTab >= titles.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    public void setCurrentTab(int position) {
        // The bounds come from the child count, so before setTabData every index is ignored.
        if (position < 0 || position >= getChildCount()) {
            return;
        }
        currentTab = position;
        updateTabs();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public int getTabCount() {
        return getChildCount();
    }

    public void setBarColor(int color) {
        barColor = color;
        barDrawable.setColor(color);
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorColor = color;
        updateTabs();
    }

    public void setTextSelectColor(int color) {
        textSelectColor = color;
        updateTabs();
    }

    public void setTextUnselectColor(int color) {
        textUnselectColor = color;
        updateTabs();
    }

    /**
     * textSizeSp is kept for tabs created by later setTabData calls, while the current tabs change
     * at once.
     */
    public void setTextsize(float sp) {
        textSizeSp = sp;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            // setSelected lets state-based text colours or drawables on the tab follow the
            // selection as well.
            tab.setSelected(selected);
            tab.setTextColor(selected ? textSelectColor : textUnselectColor);
            tab.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            if (selected) {
                // Only the selected tab has a background and the others clear theirs, so moving
                // the selection moves the indicator.
                GradientDrawable indicator = new GradientDrawable();
                indicator.setCornerRadius(dp(100));
                indicator.setColor(indicatorColor);
                tab.setBackground(indicator);
            } else {
                tab.setBackground(null);
            }
        }
    }

    /**
     * Unlike dp in CommonTabLayout, this returns unrounded pixels, which is enough for corner
     * radii.
     */
    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
