/*
 * Three private strings with accessors and a toString; unlike the beans around it, it implements
 * no Serializable and declares no constructor, so it has only the implicit no-arg one.
 */
package com.eltalin.base.network.entity.chatroom;

/**
 * The inviting side's user of a PK, as the accept-PK answer carries it.
 */
public class InviteUserInfoResponse {

    private String userId;
    private String nickName;
    private String avatar;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    @Override
    public String toString() {
        // Null fields print as the word null inside the quotes, for example userId='null'.
        return "InviteUserInfoResponse{userId='" + userId + "', nickName='" + nickName + "', avatar='" + avatar + "'}";
    }
}
