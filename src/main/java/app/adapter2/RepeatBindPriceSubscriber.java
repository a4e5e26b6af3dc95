/*
 * Second step of the repeat-bind flow started by InvitationRecordAdapter.applyRepeatBind. It keeps
 * the adapter and record while the price request runs, then opens the confirmation dialog.
 */
package app.adapter2;

import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.InvitationRecordBean;
import com.eltalin.base.network.entity.user.RepeatBindPriceBean;

import app.util4.DialogUtils;

public class RepeatBindPriceSubscriber extends AresSubscriber<RepeatBindPriceBean> {
    public final InvitationRecordAdapter adapter;
    public final InvitationRecordBean bean;

    public RepeatBindPriceSubscriber(InvitationRecordAdapter adapter, InvitationRecordBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onSuccess(RepeatBindPriceBean entry) {
        // The dialog body is the price description from the server. The adapter context must be a
        // FragmentActivity for the cast to succeed.
        DialogUtils.showTitledDialog((FragmentActivity) adapter.getContext(), "再续前缘", entry.getDesc(),
                "继续恢复", "我再想想", new RepeatBindApplyListener(this));
    }
}
