/*
 * Wraps one string, recUid, with a getter and setter that do no checks; it stays null until set.
 */
package com.eltalin.base.network.entity.login;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class InvitedUserRequest implements Serializable {

    public String recUid;

    public InvitedUserRequest() {
    }

    public String getRecUid() {
        return recUid;
    }

    public void setRecUid(String recUid) {
        this.recUid = recUid;
    }
}
