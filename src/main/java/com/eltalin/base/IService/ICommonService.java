/*
 * Declares app-wide operations that other modules get through ARouter as an IProvider: update
 * prompts, config fetch, event reporting, logout, device id and page openers. Only
 * showRechargeDialog has a body, and it works through the RxBus instead of a direct call.
 */
package com.eltalin.base.IService;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent;

import app.callback5.SuccessCallback;

public interface ICommonService extends IProvider {
    void showUpdateDialog(Activity activity);

    void fetchConfig(String name, SuccessCallback callback);

    void reportEvent(String name, SuccessCallback callback);

    void logout();

    void checkUpdate(Activity activity);

    String getDeviceId();

    void openWebPage(Activity activity);

    void openSettings(Activity activity);

    /** Asks for the recharge dialog: posts the balance-too-low event, whose observer opens it. */
    default void showRechargeDialog() {
        RxBus.getDefault().post(new UmoneyNotEnoughEvent());
    }
}
