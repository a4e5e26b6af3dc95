/*
 * Flat bean of five strings and two ints; every field is public and also has a getter and a void
 * setter.
 */
package com.eltalin.base.network.entity;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class InvitationRecordBean implements Serializable {

    /**
     * The string fields stay null when a value is absent.
     */
    public String title;
    /**
     * applyTime is held as a plain string; this class does no date parsing.
     */
    public String applyTime;
    public String nickName;
    public String uid;
    public String avatar;
    /**
     * id and status are primitives, so a missing value reads as 0 rather than null.
     */
    public int id;
    public int status;

    public InvitationRecordBean() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
