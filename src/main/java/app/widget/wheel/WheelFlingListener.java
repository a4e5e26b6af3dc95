/*
 * Turns a fling gesture into wheel scrolling by passing only the vertical velocity to the wheel
 * view's scrollBy and reporting the fling as handled.
 */
package app.widget.wheel;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.eltalin.commonwidget.pickerview.wheelview.WheelView;

/**
 * 手势速度飞动监听器
 */
public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final WheelView wheelView;

    public WheelFlingListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        wheelView.scrollBy(velocityY);
        return true;
    }
}
