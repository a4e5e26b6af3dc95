/*
 * Holds an avatar, a tip text, two separate id fields (userId and uid), a nickname and an int
 * message type. Each field has a getter and a setter, and none is derived from another.
 */
package com.eltalin.base.network.entity.chatroom;

public class MagicChangeUserBean {

    private String avatar;
    private String tipText;
    /**
     * userId and uid are independent fields. Setting one leaves the other unchanged, so code that
     * reads an id must pick the field that was filled.
     */
    private String userId;
    private String uid;
    private String nickName;
    private int messageType;

    public String getAvatar() {
        return avatar;
    }

    public int getMessageType() {
        return messageType;
    }

    public String getNickName() {
        return nickName;
    }

    public String getTipText() {
        return tipText;
    }

    public String getUid() {
        return uid;
    }

    public String getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prints every field, with Strings in single quotes so a null shows unquoted.
     */
    @Override
    public String toString() {
        return "MagicChangeUserBean{" +
                "avatar='" + avatar + '\'' +
                ", tipText='" + tipText + '\'' +
                ", userId='" + userId + '\'' +
                ", uid='" + uid + '\'' +
                ", nickName='" + nickName + '\'' +
                ", messageType=" + messageType +
                '}';
    }
}
