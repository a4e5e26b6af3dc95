/*
 * Holds a pair of users, uid with avatar and buid with bavatar, plus a URL and the text lvName.
 * The ids are ints, so an unset one reads 0 rather than null, while unset strings read null.
 */
package com.eltalin.base.network.entity.user;

import java.io.Serializable;

public class HeartAccompany implements Serializable {
    private int uid;
    private String avatar;
    private int buid;
    private String bavatar;
    private String url;
    /**
     * Kept as text, not a number; HeartGuard carries an int score in its place.
     */
    private String lvName;

    public String getAvatar() {
        return avatar;
    }

    public String getBavatar() {
        return bavatar;
    }

    public int getBuid() {
        return buid;
    }

    public String getLvName() {
        return lvName;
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

    public void setLvName(String lvName) {
        this.lvName = lvName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
