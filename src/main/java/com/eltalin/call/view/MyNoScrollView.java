/*
 * Swallows every touch event that reaches it and turns only a press and release without real
 * movement into a click. ACTION_DOWN records the start point, and ACTION_UP calls performClick
 * when both axes moved less than the system touch slop.
 */
package com.eltalin.call.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

public class MyNoScrollView extends View {

    private float mDownX;
    private float mDownY;
    private int mScaledTouchSlop;

    public MyNoScrollView(Context context) {
        super(context);
        init();
    }

    public MyNoScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Touch slop is the platform's scaled distance below which finger movement still counts as
        // a tap.
        mScaledTouchSlop = configuration.getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                final float upX = event.getX();
                final float upY = event.getY();
                if (Math.abs(mDownX - upX) < mScaledTouchSlop && Math.abs(mDownY - upY) < mScaledTouchSlop) {
                    performClick();
                }
                break;
            default:
                break;
        }

        // Returning true for all actions keeps the gesture here, so views beneath never receive
        // it.
        return true;
    }
}
