/*
 * Dialog callback created by InvitationRecordAdapter.confirmAcceptBind. It keeps the adapter and
 * the invitation record so the request it sends, and the subscriber that receives the result, can
 * reach both.
 */
package app.adapter2;

import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.InvitationRecordBean;

import app.util4.DialogUtils;

public class BindDialogListener implements DialogUtils.DialogCallback {
    public final InvitationRecordAdapter adapter;
    @Override
    public void onSureClick() {}
    public final InvitationRecordBean bean;

    public BindDialogListener(InvitationRecordAdapter adapter, InvitationRecordBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onCancelClick() {
        // Sends the bind response for this record with 1, the value used on the accept path.
        // onSureClick is empty, so only this callback sends a request.
        BizLayer.getInstance().getAccountModule().handlerBindInvitation(bean.getId(), 1, new BindResultSubscriber(this));
    }
}
