package com.eltalin.room.widget;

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
        // Requested on every event, so ancestors cannot intercept a gesture that starts on this
        // list.
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    protected MessageRecyclerView()
    {
        super(null);
    }
}
