package com.eltalin.base.IService;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent;

import app.callback5.SuccessCallback;

public interface ICommonService extends IProvider {
    void showUpdateDialog(Activity paramActivity);

    void fetchConfig(String paramString, SuccessCallback paramSuccessCallback);

    void reportEvent(String paramString, SuccessCallback paramSuccessCallback);

    void logout();

    void checkUpdate(Activity paramActivity);

    String getDeviceId();

    void openWebPage(Activity paramActivity);

    void openSettings(Activity paramActivity);

    /** Asks for the recharge dialog: posts the balance-too-low event, whose observer opens it. */
    default void showRechargeDialog() {
        RxBus.getDefault().post(new UmoneyNotEnoughEvent());
    }
}
