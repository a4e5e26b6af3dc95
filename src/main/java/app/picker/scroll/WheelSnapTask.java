/*
 * Eases a WheelView's scroll offset by a given number of pixels, one timer tick at a time. Each
 * tick moves totalScrollY by a tenth of the distance left, at least one pixel, and posts 1000 for
 * a redraw. The task calls cancelFuture and posts 3000 once at most one pixel remains. In
 * non-looping mode it also stops when a step reaches the first or last item limit, and that step
 * is undone.
 */
package app.picker.scroll;

import android.os.Handler;

import com.eltalin.commonwidget.pickerview.wheelview.WheelView;

import java.util.TimerTask;

public final class WheelSnapTask extends TimerTask {
    public final WheelView wheelView;
    public int startOffset;
    public int remaining;
    public int step;

    public WheelSnapTask(final WheelView wheelView, int startOffset) {
        this.wheelView = wheelView;
        this.startOffset = startOffset;
        // Sentinel: remaining is taken from startOffset on the first run
        remaining = Integer.MAX_VALUE;
        step = 0;
    }

    @Override
    public final void run() {
        if (remaining == Integer.MAX_VALUE) remaining = startOffset;
        // With 35 pixels left the first step is 3, and once fewer than 20 remain every step is 1
        // pixel in the direction of the sign.
        step = (int) (remaining * 0.1F);
        if (step == 0) step = remaining < 0 ? -1 : 1;

        if (Math.abs(remaining) <= 1) {
            wheelView.cancelFuture();
            // 3000: snap finished, item selected
            wheelView.getHandler().sendEmptyMessage(3000);
            return;
        }

        wheelView.setTotalScrollY(wheelView.getTotalScrollY() + step);

        if (!wheelView.isLoop()) {
            float itemHeight = wheelView.getItemHeight();
            float top = (-wheelView.getInitPosition()) * itemHeight;
            float bottom = (wheelView.getItemsCount() - 1 - wheelView.getInitPosition()) * itemHeight;
            if (wheelView.getTotalScrollY() <= top || wheelView.getTotalScrollY() >= bottom) {
                wheelView.setTotalScrollY(wheelView.getTotalScrollY() - step);
                wheelView.cancelFuture();
                wheelView.getHandler().sendEmptyMessage(3000);
                return;
            }
        }

        Handler handler = wheelView.getHandler();
        // 1000: redraw
        handler.sendEmptyMessage(1000);
        remaining -= step;
    }
}
