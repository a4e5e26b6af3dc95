/*
 * Handles the confirm dialog for deleting a wallet record. Cancel does nothing. Confirm sends the
 * activity's assets type and record id to the mine module's delete call, and DeleteSubscriber
 * receives the response.
 */
package com.eltalin.mine.wallet;

import com.eltalin.base.network.biz.BizLayer;

import app.util4.DialogUtils;

public class DeleteConfirmListener implements DialogUtils.DialogCallback {

    public final WalletDetailInfoActivity activity;

    public DeleteConfirmListener(WalletDetailInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelClick() {
    }

    @Override
    public void onSureClick() {
        BizLayer.getInstance().getMineModule().deleteFlowRecords(WalletDetailInfoActivity.getAssetsType(activity), WalletDetailInfoActivity.getDetail(activity).getId(), new DeleteSubscriber(this));
    }
}
