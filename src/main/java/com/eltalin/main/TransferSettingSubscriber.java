package com.eltalin.main;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.rxbus.user.CallTransferOpenEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.network.response.HttpResponse;

/**
 * Handles the reply to the transfer setting request. On success it shows the response content as a
 * toast and posts CallTransferOpenEvent(true). On error it only defers to the superclass and posts
 * nothing.
 */
public class TransferSettingSubscriber extends AresSubscriber<HttpResponse> {
    public final TransferSettingListener listener;

    public TransferSettingSubscriber(TransferSettingListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int errCode, String msg) {
        super.onError(errCode, msg);
    }

    @Override
    public void onSuccess(HttpResponse response) {
        ToastUtil.showMessage(response.content);
        RxBus.getDefault().post(new CallTransferOpenEvent(true));
    }
}
