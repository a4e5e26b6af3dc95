/*
 * Describes one video list entry with its url, nickname, gender, age, a real flag, videoP and a
 * numeric uid; the accessors read and write the public fields with no checks.
 */
package com.eltalin.base.network.entity.dynamic;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class DynamicVideoListItem implements Serializable {


    /**
     * The fields are declared after this constructor, but Java still gives each one its default
     * (null, 0 or false) before the constructor body runs.
     */
    public DynamicVideoListItem() {
    }

    public String url;
    public String nickname;
    public int gender;
    public int age;
    public boolean real;
    public String videoP;
    /**
     * uid is an int here, while other entities such as DynamicPublish hold uid as a String.
     */
    public int uid;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public boolean isReal() {
        return real;
    }

    public void setReal(boolean real) {
        this.real = real;
    }

    public String getVideoP() {
        return videoP;
    }

    public void setVideoP(String videoP) {
        this.videoP = videoP;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
