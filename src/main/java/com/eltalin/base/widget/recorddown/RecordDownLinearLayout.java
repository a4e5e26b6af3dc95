package com.eltalin.base.widget.recorddown;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that keeps where the last touch went down (in its own coordinates), so a long-press menu
 * can open at the finger.
 */
public class RecordDownLinearLayout extends LinearLayout {
    private float lastDownX;
    private float lastDownY;

    public RecordDownLinearLayout(Context context) {
        super(context);
    }

    public RecordDownLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            lastDownX = ev.getX();
            lastDownY = ev.getY();
        }
        return super.dispatchTouchEvent(ev);
    }

    public float getLastDownX() {
        return lastDownX;
    }

    public float getLastDownY() {
        return lastDownY;
    }
}
