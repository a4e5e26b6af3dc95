/*
 * Carries a full-screen gift notice as a bus event: sender name, icon path, special content and
 * sound file, all passed to the one constructor. It extends BaseBusEvent and adds no logic, so
 * subscribers read the four strings as given, and any of them may be null.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * 送全屏礼物动画 信息 , eventBus 公告消息刷新对象
 */
public class GiftSendAllInfo extends BaseBusEvent {
    private String fromUsername;
    private String iconPath;
    private String speContent;
    private String soundFile;

    /**
     * No argument is checked, and each setter below can overwrite a value after the event is
     * built.
     */
    public GiftSendAllInfo(String fromUsername, String iconPath, String speContent, String soundFile) {
        this.fromUsername = fromUsername;
        this.iconPath = iconPath;
        this.speContent = speContent;
        this.soundFile = soundFile;
    }

    public String getFromUsername() {
        return fromUsername;
    }

    public String getIconPath() {
        return iconPath;
    }

    public String getSoundFile() {
        return soundFile;
    }

    public String getSpeContent() {
        return speContent;
    }

    public void setFromUsername(String fromUsername) {
        this.fromUsername = fromUsername;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setSoundFile(String soundFile) {
        this.soundFile = soundFile;
    }

    public void setSpeContent(String speContent) {
        this.speContent = speContent;
    }
}
