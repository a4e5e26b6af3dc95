/*
 * Holds a conversation's avatar and sender user id as a plain mutable pair with getters and
 * setters; it is not Parcelable.
 */
package com.eltalin.base.model.message;

public class ConversationInfo {
    private String avatar;
    private String senderUserId;

    public String getAvatar() {
        return avatar;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }
}
