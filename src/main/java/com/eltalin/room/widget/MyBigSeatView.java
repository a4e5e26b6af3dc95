/*
 * Seat view identical to MySeatView except that getLayoutId returns the view_my_big_seat layout.
 */
package com.eltalin.room.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalin.room.R;

public class MyBigSeatView extends MySeatView
{
    public MyBigSeatView(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    @Override public int getLayoutId()
    {
        return R.layout.view_my_big_seat;
    }
}
