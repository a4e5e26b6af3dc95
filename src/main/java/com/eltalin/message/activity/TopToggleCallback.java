package com.eltalin.message.activity;

import com.eltalin.guaizhu.pbase.util.ToastUtil;

import io.rong.imlib.RongIMClient;

/**
 * 会话置顶toggle按钮切换后的回调
 */
public class TopToggleCallback extends RongIMClient.ResultCallback<Boolean> {

    private final ConversationSettingActivity settingActivity;

    public TopToggleCallback(ConversationSettingActivity settingActivity) {
        this.settingActivity = settingActivity;
    }

    @Override
    public void onError(RongIMClient.ErrorCode e) {
        // A failed pin change only closes the progress and shows no message.
        settingActivity.closeProgress();
    }

    @Override
    public void onSuccess(Boolean aBoolean) {
        settingActivity.closeProgress();
        // The message depends on the switch state when the callback runs: the switch already shows
        // the state that was sent, so unchecked shows the unpin text, checked the pin text.
        if (!settingActivity.getTopSwitch().isChecked()) {
            ToastUtil.showMessage("取消置顶成功");
        } else {
            ToastUtil.showMessage("设置置顶成功");
        }
    }
}
