/*
 * Pairs a user id with an avatar string; both are plain public fields with matching accessors and
 * stay null until assigned.
 */
package com.eltalin.base.network.entity.sayu;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class LikePersonBean implements Serializable {

    public String avatar;
    public String uid;

    public LikePersonBean() {
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
