/*
 * Handles the reply to the gender and birthday edit sent from SetGenderActivity. The progress is
 * closed in onFinallyEnd. On success the cached login info is marked with the event "login" and
 * given the activity's gender, the gender is saved, invite binding runs, a RealNameAuthEvent and a
 * SetSexEvent without a reward are posted, the main screen opens and the activity finishes.
 */
package com.eltalin.account.register;

import com.eltalin.base.UserCache;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.rxbus.main.RealNameAuthEvent;
import com.eltalin.base.rxbus.user.SetSexEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.network.response.HttpResponse;

import app.route.MainRouter;

import app.util4.InviteBinder;

public class UpdateGenderCallback extends AresSubscriber<HttpResponse> {

    /**
     * Gender is read from this activity when the request succeeds, so it reflects the field's
     * value at that moment, not when the request was sent.
     */
    private final SetGenderActivity activity;

    public UpdateGenderCallback(SetGenderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(int code, String msg) {
        super.onError(code, msg);
    }

    @Override
    public void onFinallyEnd() {
        super.onFinallyEnd();
        activity.closeProgress();
    }

    @Override
    public void onSuccess(HttpResponse httpResponse) {
        ToastUtil.showMessage("上传成功");
        UserLoginInfo loginInfo = UserCache.getLoginInfo();
        loginInfo.setEvent("login");
        loginInfo.getUserInfo().setGender(SetGenderActivity.getGender(activity));
        UserCache.saveLoginInfo(loginInfo);
        UserCache.saveGender(SetGenderActivity.getGender(activity));
        InviteBinder.bindInvitedUser();
        RxBus.getDefault().post(new RealNameAuthEvent());
        // Passes null as the reward, unlike SetSexActivity, which forwards the reward returned by
        // the server.
        RxBus.getDefault().post(new SetSexEvent().setUserReward(null));
        MainRouter.openMain();

        activity.finish();
    }

}
