/*
 * Dialog callback created by InvitationRecordAdapter.confirmAcceptRepeatBind for status-9 records.
 * It keeps the adapter and the record for the request below.
 */
package app.adapter2;

import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.InvitationRecordBean;

import app.util4.DialogUtils;

public class RepeatBindAcceptListener implements DialogUtils.DialogCallback {
    @Override
    public void onSureClick() {
    }
    public final InvitationRecordAdapter adapter;
    public final InvitationRecordBean bean;

    public RepeatBindAcceptListener(InvitationRecordAdapter adapter, InvitationRecordBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onCancelClick() {
        // Sends the repeat-bind response with 1, the accept value. onSureClick is empty, so only
        // this callback sends a request.
        BizLayer.getInstance().getAccountModule().handlerRepeatBindInvitation(bean.getId(), 1, new RepeatBindAcceptResultSubscriber(this));
    }
}
