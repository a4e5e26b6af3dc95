/*
 * Reloads the chat settings list through the activity's initData after the video-online request
 * started by OpenVoiceVideoSwitchEvent succeeds.
 */
package com.eltalin.mine.setting.activity;

import com.eltalin.base.network.AresSubscriber;

public class VideoStatusSubscriber extends AresSubscriber<Object> {
    private final ChatSettingActivity activity;

    public VideoStatusSubscriber(ChatSettingActivity chatSettingActivity) {
        this.activity = chatSettingActivity;
    }

    @Override
    public void onSuccess(Object object) {
        activity.initData();
    }
}
