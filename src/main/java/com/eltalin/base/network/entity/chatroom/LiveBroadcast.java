/*
 * Flat record of one user: four strings for uid, avatar, nickname and age, and four ints for
 * gender, two levels and status, each with a getter and a void setter.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class LiveBroadcast implements Serializable {

    public String uid;
    public String avatar;
    /**
     * The field is nickname in lower case, unlike nickName in ChatRoomQueueListData.
     */
    public String nickname;
    public int gender;
    /**
     * age is a string, so no numeric check or conversion happens here.
     */
    public String age;
    /**
     * richLevel and charmLevel default to 0 when absent, like gender and status.
     */
    public int richLevel;
    public int charmLevel;
    /**
     * status is stored as given; this class defines no meaning for its values.
     */
    public int status;

    public LiveBroadcast() {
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

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getRichLevel() {
        return richLevel;
    }

    public void setRichLevel(int richLevel) {
        this.richLevel = richLevel;
    }

    public int getCharmLevel() {
        return charmLevel;
    }

    public void setCharmLevel(int charmLevel) {
        this.charmLevel = charmLevel;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
