/*
 * Receives the result of exchanging a WeChat auth code for a token. It closes the progress
 * indicator, then either starts the server bind through bindWeChat(true, token, openid) or shows a
 * failure toast.
 */
package com.eltalin.mine.setting.activity;

import com.eltalin.base.network.entity.login.WXTokenEntity;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.config.WeChatAuth;

public class WxLoginCallback implements WeChatAuth.AuthCallback{
    public final AccountSecurityActivity activity;

    public WxLoginCallback(AccountSecurityActivity activity) {
        this.activity = activity;
    }

    /**
     * bindWeChat shows its own progress indicator again while the server call runs.
     */
    @Override
    public void onSuccess(WXTokenEntity entity) {
        activity.closeProgress();
        activity.bindWeChat(true, entity.getAccess_token(), entity.getOpenid());
    }

    @Override
    public void onFail() {
        activity.closeProgress();
        ToastUtil.showMessage("获取微信登录的用户信息失败");
    }
}
