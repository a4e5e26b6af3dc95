/*
 * Flat record of four strings and two ints, with a getter and a void setter for each field.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class ChatRoomQueueListData implements Serializable {

    public String nickName;
    public String avatar;
    /**
     * gender and userType are ints, so absent values read as 0.
     */
    public int gender;
    /**
     * age is a string here, not a number, as in LiveBroadcast.
     */
    public String age;
    public int userType;
    /**
     * uid is a string too and is null when absent.
     */
    public String uid;

    public ChatRoomQueueListData() {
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

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
