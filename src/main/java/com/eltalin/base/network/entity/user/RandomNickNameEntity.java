/*
 * Wraps one nickname string from a server answer; it holds nothing else and is null until set.
 */
package com.eltalin.base.network.entity.user;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class RandomNickNameEntity implements Serializable {

    public String nickName;

    public RandomNickNameEntity() {
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }
}
