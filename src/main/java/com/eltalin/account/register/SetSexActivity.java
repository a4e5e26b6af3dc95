/*
 * Asks the user to pick a gender after registration and saves it to the server. Taps on the two
 * option rows set gender to 1 or 2 and swap their backgrounds. The confirm tap calls submitGender,
 * which refuses gender 0 with a toast. On success the cached login info and gender are updated,
 * invite binding runs, a SetSexEvent carrying the returned reward is posted, the main register
 * route opens and the screen finishes. The back key cannot close this screen.
 */
package com.eltalin.account.register;

import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.account.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.user.UserReward;
import com.eltalin.base.rxbus.user.SetSexEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.route.MainRouter;

import app.util.ActivityStack;

import app.util4.InviteBinder;

import app.analytics.AnalyticsTracker;

/**
 * 设置性别信息
 */
@Route(path = "/register/SetSexActivity")
public class SetSexActivity extends BaseActivity {
    /**
     * Stays 0 until one of the option rows is tapped; submitGender rejects that value.
     */
    public int gender = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_sex;
    }

    @Override
    public void installViews() {
        ActivityStack.getInstance().removeActivity(this);
        AnalyticsTracker.getInstance().track("setUserinfo", "scenario", "注册后完善资料-性别");
        findViewById(R.id.ll_sex_boy).setOnClickListener(this);
        findViewById(R.id.ll_woman_boy).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
    }

    public final void submitGender() {
        if (gender == 0) {
            ToastUtil.showMessage("请选择性别");
            return;
        }
        AnalyticsTracker.getInstance().track("selectSex", "operate_content", gender == 1 ? "男" : "女");
        showMProgress();
        JSONObject params = new JSONObject();
        params.put("gender", gender);
        AnalyticsTracker.getInstance().track("clickSetUserInfoBtn", "scenario", "注册后完善资料-性别");
        BizLayer.getInstance().getAccountModule().editUserInfo(params, new AresSubscriber<UserReward>() {
            @Override
            public void onSuccess(UserReward o) {
                UserLoginInfo userLoginInfo = UserCache.getLoginInfo();
                // The cached login object is changed and written back before the event is posted
                // and the main route is opened.
                userLoginInfo.getUserInfo().setGender(gender);
                UserCache.saveLoginInfo(userLoginInfo);
                ToastUtil.showMessage(R.string.success);
                InviteBinder.bindInvitedUser();
                UserCache.saveGender(gender);
                UserCache.flag = true;
                // Forwards the reward returned by the server to listeners of SetSexEvent.
                RxBus.getDefault().post(new SetSexEvent().setUserReward(o));
                MainRouter.openMainRegister(true);
                mActivity.finish();
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                SetSexActivity.this.closeProgress();
            }
        });
    }

    /**
     * Receives clicks by view id for the three views registered in installViews; the last option
     * row tapped decides the gender that is sent.
     */
    @Override
    public void onClick(int resId) {
        super.onClick(resId);
        if (resId == R.id.ll_sex_boy) {
            gender = 1;
            findViewById(R.id.ll_sex_boy).setBackgroundResource(R.drawable.bule_btn_normal);
            findViewById(R.id.ll_woman_boy).setBackgroundResource(R.drawable.common_grey_bg);
        } else if (resId == R.id.ll_woman_boy) {
            gender = 2;
            findViewById(R.id.ll_sex_boy).setBackgroundResource(R.drawable.common_grey_bg);
            findViewById(R.id.ll_woman_boy).setBackgroundResource(R.drawable.common_btn_normal);
        } else if (resId == R.id.tv_sure) {
            submitGender();
        }
    }

    @Override
    public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
        // Returning true for back consumes the key so it does not close the screen; every other
        // key returns false without calling super.
        if (paramInt == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return false;
        }
    }
}
