/*
 * Login and real-name checks made against an Activity, each returning a boolean, offered as an
 * ARouter provider.
 */
package com.eltalin.base.IService.account;

import android.app.Activity;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IAccountService extends IProvider {
    boolean checkLogin(Activity activity);

    boolean checkRealName(Activity activity);
}
