/*
 * Dialog callback created by InvitationRecordAdapter.confirmAcceptUnbind for status-4 records. It
 * keeps the adapter and record for the request below.
 */
package app.adapter2;

import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.InvitationRecordBean;

import app.util4.DialogUtils;

public class UnbindAcceptListener implements DialogUtils.DialogCallback {
    @Override
    public void onSureClick() {
    }
    public final InvitationRecordAdapter adapter;
    public final InvitationRecordBean bean;

    public UnbindAcceptListener(InvitationRecordAdapter adapter, InvitationRecordBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onCancelClick() {
        // Sends the unbind response with 1, the accept value. onSureClick is empty, so only this
        // callback sends a request.
        BizLayer.getInstance().getAccountModule().handlerUnbindInvitation(bean.getId(), 1, new UnbindAcceptResultSubscriber(this));
    }
}
