/*
 * A ViewPager of emoticon pages that forwards each page change to one optional listener, so an
 * indicator can follow the page that is shown.
 */
package com.eltalin.base.widget.emticonnskeyboard;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager of the emoticon pages; tells its indicator listener which page is shown.
 */
public class EmoticonsFuncView extends ViewPager {

    public interface IndicatorListener {
        void onPageSelected(int position);
    }

    private IndicatorListener indicatorListener;

    public EmoticonsFuncView(Context context) {
        this(context, null);
    }

    public EmoticonsFuncView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered once in the constructor; the listener field is read at each selection, so
        // setOnIndicatorListener can be called later, or with null to stop forwarding.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicatorListener != null) {
                    indicatorListener.onPageSelected(position);
                }
            }
        });
    }

    public void setOnIndicatorListener(IndicatorListener listener) {
        this.indicatorListener = listener;
    }
}
