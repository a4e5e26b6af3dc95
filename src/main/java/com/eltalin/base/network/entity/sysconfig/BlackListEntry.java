/*
 * One row of the list that AccountService's blackList call returns: display name, bio, gender,
 * age, avatar and the related user's id. Gender is an int while age is a String, so callers have
 * to format and compare them differently.
 */
package com.eltalin.base.network.entity.sysconfig;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class BlackListEntry implements Serializable {

    public String username;
    public String bio;
    public int gender;
    /**
     * Kept as a String, not a number, and no parsing happens in this class.
     */
    public String age;
    public String avatar;
    public String uidRel;

    public BlackListEntry() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUidRel() {
        return uidRel;
    }

    public void setUidRel(String uidRel) {
        this.uidRel = uidRel;
    }
}
