package com.eltalin.base.widget.chatroom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * Pager whose page index wraps round: past the last page comes the first, before the first the
 * last.
 */
public class LoopViewPager extends ViewPager {
    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(wrap(item), smoothScroll);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(wrap(item));
    }

    private int wrap(int item) {
        int count = getAdapter() == null ? 0 : getAdapter().getCount();
        if (count == 0) {
            return item;
        }
        return ((item % count) + count) % count;
    }
}
