package com.eltalin.base.network.entity.dynamic;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class AtPeopleBean implements Serializable {


    public AtPeopleBean() {
    }

    /** The mentioned user's id and nickname (shown as "@nickName"). */
    public int uid;
    public String nickName;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
