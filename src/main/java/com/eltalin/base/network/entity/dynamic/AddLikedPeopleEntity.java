/*
 * Holds one user's profile summary: id, avatar, nickname, VIP data, sex, age, level, noble, bio
 * and last-online text. Every field is public with a matching getter and setter, and nothing is
 * computed or checked.
 */
package com.eltalin.base.network.entity.dynamic;

import com.eltalin.base.network.entity.VipEntity;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class AddLikedPeopleEntity implements Serializable {

    /**
     * uid is a String here, while the comment entities hold user ids as ints, so matching users
     * across them needs a conversion.
     */
    public String uid;
    public String avatar;
    public String nickName;
    /**
     * Stays null when not provided, so callers must check it before reading VIP data.
     */
    public VipEntity vip;
    public int sex;
    public int age;
    public int level;

    public AddLikedPeopleEntity() {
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public VipEntity getVip() {
        return vip;
    }

    public void setVip(VipEntity vip) {
        this.vip = vip;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * Declared after the first accessors; field order has no effect on serialization or on the
     * accessors.
     */
    public String noble;
    public String bio;
    public String lastOnlineDate;

    public String getNoble() {
        return noble;
    }

    public void setNoble(String noble) {
        this.noble = noble;
    }

    public String getBio() {
        return bio;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public String getLastOnlineDate() {
        return lastOnlineDate;
    }

    public void setLastOnlineDate(String lastOnlineDate) {
        this.lastOnlineDate = lastOnlineDate;
    }
}
