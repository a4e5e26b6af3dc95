/*
 * Handles a successful transfer-number update by posting the activity's stored phone on the bus,
 * showing a success toast and finishing the activity; failures fall to the inherited handlers.
 */
package com.eltalin.mine.setting.activity;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.rxbus.user.CallTransferModifyEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

public class TransferSettingSubscriber extends AresSubscriber {
    private final CallModifySettingActivity activity;

    public TransferSettingSubscriber(CallModifySettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object data) {
        RxBus.getDefault().post(new CallTransferModifyEvent(activity.phone));
        ToastUtil.showMessage("修改成功！");
        activity.finish();
    }
}
