/*
 * When a magic change request succeeds, shows a success toast and dismisses the search dialog
 * reached through the listener. Other outcomes are left to AresSubscriber.
 */
package app.room.dialog;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

public class MagicChangeSubscriber extends AresSubscriber {

    public final MagicChangeListener listener;

    public MagicChangeSubscriber(MagicChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data) {
        ToastUtil.showMessage("使用幻影分身成功");
        listener.dialog.dismiss();
    }
}
