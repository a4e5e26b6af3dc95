/*
 * Holds one player's uid, avatar, nickname and a count; clear resets every field, and the player
 * counts as empty whenever the uid is null or empty.
 */
package com.eltalin.room.bean;

import android.text.TextUtils;

public class GuessDrawPlayer {
    private String uid;
    private String avatar;
    private String nickname;
    private int num;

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

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void clear(){
        uid = null;
        avatar = null;
        nickname = null;
        num = 0;
    }

    /**
     * Only the uid is checked, so a player with a nickname but no uid still reads as empty.
     */
    public boolean isEmpty(){
        return TextUtils.isEmpty(uid);
    }
}
