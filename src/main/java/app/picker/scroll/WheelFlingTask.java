/*
 * Advances a WheelView fling by one timer tick. The first tick takes the start velocity, capped at
 * ±2000. Each tick moves totalScrollY by velocity/100, slows the velocity by 20 toward zero and
 * posts 1000 for a redraw. Once the velocity is within ±20, it calls cancelFuture and posts 2000.
 */
package app.picker.scroll;

import com.eltalin.commonwidget.pickerview.wheelview.WheelView;

import java.util.TimerTask;

public final class WheelFlingTask extends TimerTask {
    public final WheelView wheelView;
    public float velocity;
    public final float initVelocity;

    public WheelFlingTask(final WheelView wheelView, float initVelocity) {
        this.wheelView = wheelView;
        this.initVelocity = initVelocity;
        // Sentinel: velocity is taken from initVelocity on the first run
        velocity = Integer.MAX_VALUE;
    }

    @Override
    public final void run() {
        if (velocity == Integer.MAX_VALUE) {
            if (Math.abs(initVelocity) > 2000F) {
                velocity = initVelocity > 0 ? 2000F : -2000F;
            } else {
                velocity = initVelocity;
            }
        }

        if (Math.abs(velocity) >= 0 && Math.abs(velocity) <= 20) {
            wheelView.cancelFuture();
            // 2000: fling finished, let the wheel settle
            wheelView.getHandler().sendEmptyMessage(2000);
            return;
        }

        // Truncates toward zero: a velocity of 1550 gives 15 pixels, and any velocity below 100 in
        // size moves nothing.
        int cardinality = (int) (velocity / 100F);
        wheelView.setTotalScrollY(wheelView.getTotalScrollY() - cardinality);

        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            float top = (-wheelView.getInitPosition()) * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;

            // Within a quarter item of an end, that limit becomes the offset from before this
            // step. The check below then fires only while the fling still heads past that end, and
            // it puts that offset back.
            if (wheelView.getTotalScrollY() - itemHeight * 0.25 < top) {
                top = wheelView.getTotalScrollY() + cardinality;
            } else if (wheelView.getTotalScrollY() + itemHeight * 0.25 > bottom) {
                bottom = wheelView.getTotalScrollY() + cardinality;
            }
            // Bounce back when the scroll passes either end
            if (wheelView.getTotalScrollY() <= top) {
                // A velocity of 40 moves nothing, since 40/100 is 0. It falls to 20 at the end of
                // this tick, so the next tick ends the fling.
                velocity = 40;
                wheelView.setTotalScrollY((int) top);
            } else if (wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY((int) bottom);
                velocity = -40;
            }
        }

        if (velocity < 0) velocity += 20; else velocity -= 20;
        // 1000: redraw
        wheelView.getHandler().sendEmptyMessage(1000);
    }
}
