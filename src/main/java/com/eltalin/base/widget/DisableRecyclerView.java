/*
 * RecyclerView that ignores all touch input while disabled, which is its starting state.
 * Overscroll effects are turned off.
 */
package com.eltalin.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class DisableRecyclerView extends RecyclerView {

    /**
     * Starts as true, so the list does not react to touch until setDisabled(false) is called.
     */
    public boolean disabled = true;

    public DisableRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DisableRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // When disabled, super is never consulted and false is returned. Touch events then pass
        // through to child views instead of being intercepted.
        return !disabled && super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Returning false while disabled leaves the event unconsumed for the parent to handle.
        return !disabled && super.onTouchEvent(e);
    }

    public void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }
}
