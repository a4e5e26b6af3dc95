/*
 * Holds name, introduce and avatar strings, each with a getter and a void setter.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class RobotInfo implements Serializable {

    /**
     * All three fields are public and null when absent.
     */
    public String name;
    public String introduce;
    public String avatar;

    public RobotInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
