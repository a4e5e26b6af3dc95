/*
 * Touch-absorbing view that clicks only on a tap. It records the down point and calls performClick
 * on up if the finger stayed within the scaled touch slop on both axes.
 */
package com.eltalin.room.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

/**
 * 消费所有触摸事件，仅在未滑动时响应点击
 */
public class MyNoScrollView extends View {

    public MyNoScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop();
    }

    public final void initTouchSlop() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();//获取最小滑动距离
    }

    public float downX;
    public float downY;
    public int touchSlop;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true on down is what delivers the rest of the gesture to this view.
            case MotionEvent.ACTION_DOWN: {
                downX = event.getX();
                downY = event.getY();
                return true;
            }

            case MotionEvent.ACTION_UP: {
                float upX = event.getX();
                float upY = event.getY();
                // The test is strictly less than on each axis: with a slop of 24 px, a 23 px drift
                // still clicks and a 24 px drift does not.
                if(Math.abs(downX - upX) < touchSlop && Math.abs(downY - upY) < touchSlop) { // 未超过最小滑动距离，视为点击
                    performClick();
                }

                return true;
            }
        }

        return true;
    }
}
