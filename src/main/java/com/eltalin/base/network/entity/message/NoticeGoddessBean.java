/*
 * Describes one user card with avatar, nickName, gender, age, voiceTariff and uid, stored as
 * public fields behind getters and setters that do no checks.
 */
package com.eltalin.base.network.entity.message;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class NoticeGoddessBean implements Serializable {

    public String avatar;
    public String nickName;
    /**
     * gender is an int that defaults to 0 when absent, while age is a String, so any numeric use
     * of age needs parsing.
     */
    public int gender;
    public String age;
    /**
     * voiceTariff is text too, and it is passed through as given.
     */
    public String voiceTariff;
    public String uid;

    public NoticeGoddessBean() {
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getVoiceTariff() {
        return voiceTariff;
    }

    public void setVoiceTariff(String voiceTariff) {
        this.voiceTariff = voiceTariff;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
