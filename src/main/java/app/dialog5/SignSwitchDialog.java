/*
 * Reuses the lucky draw dialog to switch sign-in reminders. bindView sets the inherited draw view
 * to mode 0 and listens to the inherited notify switch. Each settled toggle flips the switch and
 * sends a setSignTips request, and the switch is set back if the request fails.
 */
package app.dialog5;

import android.view.View;

import app.graphics.TextDirection;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.widget.toggle.SwitchView;
import com.eltalin.commonwidget.jellytogglebutton.JellyToggleButton;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

public class SignSwitchDialog extends LuckyDrawDialog {

    private void onToggleStateChanged(float position, TextDirection activeState, JellyToggleButton jtb_3d) {
        // A position strictly between 0 and 1 means the toggle is still moving. Only the settled
        // ends, 0 and 1, go on to flip the switch and send the request.
        if (position > 0f && position < 1f) {
            return;
        }
        notifySwitch.setChecked(!notifySwitch.isChecked());
        updateSignTips(notifySwitch, notifySwitch.isChecked());
    }

    public final void updateSignTips(final SwitchView switchView, final boolean checked) {
        BizLayer.getInstance().getAccountModule().setSignTips(new AresSubscriber<Object>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                switchView.setChecked(!checked);
            }

            @Override
            public void onSuccess(Object o) {
                ToastUtil.showMessage("设置成功");
            }
        });
    }

    @Override
    public void bindView(View v) {
        super.bindView(v);
        drawView.setMode(0);
        notifySwitch.setOnStateChangeListener((position, activeState, jtb_3d) ->
                onToggleStateChanged(position, activeState, jtb_3d));
    }
}
