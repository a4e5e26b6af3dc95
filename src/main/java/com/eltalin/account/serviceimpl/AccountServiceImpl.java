/*
 * Implements the account service registered under the router path. Its login and real-name checks
 * answer only from the type of the given activity, and init does nothing.
 */
package com.eltalin.account.serviceimpl;

import android.app.Activity;
import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.account.login.LaunchVerifyActivity;
import com.eltalin.account.register.PerfectionActivity;
import com.eltalin.base.IService.account.IAccountService;

@Route(path = "/account/accountService")
public class AccountServiceImpl implements IAccountService {

    @Override
    public void init(Context context) {

    }

    /**
     * Returns true only for a PerfectionActivity, so a null or any other activity gives false.
     */
    @Override
    public boolean checkLogin(Activity activity) {
        if (activity instanceof PerfectionActivity)
            return true;
        return false;

    }

    @Override
    public boolean checkRealName(Activity activity) {
        if (activity instanceof LaunchVerifyActivity)
            return true;
        return false;
    }
}
