/*
 * Wraps one string, userId, set and read through plain accessors; it is null until set, and
 * nothing here validates it.
 */
package com.eltalin.base.network.entity.message;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class IsFollowRequest implements Serializable {

    public String userId;

    public IsFollowRequest() {
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
