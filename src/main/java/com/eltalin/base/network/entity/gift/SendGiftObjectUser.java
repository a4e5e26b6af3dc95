/*
 * Holds avatar, userName, uid and a field g, all strings that are set and read through plain
 * accessors with no validation.
 */
package com.eltalin.base.network.entity.gift;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class SendGiftObjectUser implements Serializable {

    public String avatar;
    public String userName;
    /**
     * uid is a String here, unlike the int uid of DynamicVideoListItem, so comparing the two needs
     * a conversion.
     */
    public String uid;
    public String g;

    public SendGiftObjectUser() {
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getG() {
        return g;
    }

    public void setG(String g) {
        this.g = g;
    }
}
