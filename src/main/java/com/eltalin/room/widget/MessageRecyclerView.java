/*
 * RecyclerView that asks its parent chain not to intercept touches, so gestures that start on it
 * stay with it.
 */
package com.eltalin.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @DESCRIPTION: 父类默认会拦截touch事件，此处请求父布局不拦截
 */
public class MessageRecyclerView extends RecyclerView
{
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Repeated on every event because a parent clears this request when a new gesture goes
        // down.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    protected MessageRecyclerView()
    {
        super(null);
    }

    public MessageRecyclerView(Context context)
    {
        super(context);
    }

    public MessageRecyclerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MessageRecyclerView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }
}
