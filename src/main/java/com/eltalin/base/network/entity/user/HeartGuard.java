/*
 * Stores a pair of user ids with their avatars, a URL and a score, read and written only through
 * plain accessors. Every field is an int or a String, so Java serialization can write it whole.
 */
package com.eltalin.base.network.entity.user;

import java.io.Serializable;

/**
 * Uses the same pairing as HeartAccompany, uid/avatar and buid/bavatar, with an int score in place
 * of lvName.
 */
public class HeartGuard implements Serializable {
    private int uid;
    private String avatar;
    private int buid;
    private String bavatar;
    private String url;
    /**
     * Defaults to 0 when never set, so a real score of 0 cannot be told apart from a missing one.
     */
    private int score;

    public String getAvatar() {
        return avatar;
    }

    public String getBavatar() {
        return bavatar;
    }

    public int getBuid() {
        return buid;
    }

    public int getScore() {
        return score;
    }

    public int getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBavatar(String bavatar) {
        this.bavatar = bavatar;
    }

    public void setBuid(int buid) {
        this.buid = buid;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
