/*
 * Maps WheelView message codes to actions on the Looper of the thread that builds it: 1000 redraws
 * with invalidate, 2000 starts smoothScroll(FLING) and 3000 calls onItemSelected. Any other code
 * is ignored.
 */
package app.picker.scroll;

import android.os.Handler;
import android.os.Message;

import com.eltalin.commonwidget.pickerview.wheelview.WheelView;

public final class WheelMessageHandler extends Handler {
    public final WheelView wheelView;

    public WheelMessageHandler(final WheelView wheelView) {
        super();
        this.wheelView = wheelView;
    }

    @Override
    public final void handleMessage(Message msg) {
        final int messageType = msg.what;
        if (messageType == 1000) {
            wheelView.invalidate();
        } else if (messageType == 2000) {
            wheelView.smoothScroll(WheelView.Action.FLING);
        } else if (messageType == 3000) {
            wheelView.onItemSelected();
        }
    }
}
