/*
 * Dialog callback created by InvitationRecordAdapter.confirmRejectRepeatBind for status-9 records.
 * It keeps the adapter and the record for the request below.
 */
package app.adapter2;

import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.InvitationRecordBean;

import app.util4.DialogUtils;

public class RepeatBindRejectListener implements DialogUtils.DialogCallback {
    @Override
    public void onSureClick() {
    }
    public final InvitationRecordAdapter adapter;
    public final InvitationRecordBean bean;

    public RepeatBindRejectListener(InvitationRecordAdapter adapter, InvitationRecordBean bean) {
        this.adapter = adapter;
        this.bean = bean;
    }

    @Override
    public void onCancelClick() {
        // Sends the repeat-bind response with 0, the reject value. onSureClick is empty, so only
        // this callback sends a request.
        BizLayer.getInstance().getAccountModule().handlerRepeatBindInvitation(bean.getId(), 0, new RepeatBindRejectResultSubscriber(this));
    }
}
