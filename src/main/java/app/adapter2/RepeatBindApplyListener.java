/*
 * Callback for the dialog opened by RepeatBindPriceSubscriber after the price arrives. Its cancel
 * callback sends applyRepeatBindInvitation, and onSureClick does nothing.
 */
package app.adapter2;

import com.eltalin.base.network.biz.BizLayer;

import app.util4.DialogUtils;

public class RepeatBindApplyListener implements DialogUtils.DialogCallback {
    @Override
    public void onSureClick() {
    }
    public final RepeatBindPriceSubscriber subscriber;

    public RepeatBindApplyListener(RepeatBindPriceSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onCancelClick() {
        // The record id, and later the adapter, are reached through the price subscriber that
        // created this listener.
        BizLayer.getInstance().getAccountModule().applyRepeatBindInvitation(subscriber.bean.getId(), new RepeatBindApplySubscriber(this));
    }
}
