/*
 * Carries a mute notice: an int status and the other user's id, stored and read through plain
 * accessors with no checks.
 */
package com.eltalin.base.network.entity.chatroom;

/**
 * 对方被禁言，不能发送消息
 */
public class ChatRoomCannotSpeakBean {
    //是否被禁言
    private int status;
    //对方的id
    private String targetUserId;

    public int getStatus() {
        return status;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }
}
