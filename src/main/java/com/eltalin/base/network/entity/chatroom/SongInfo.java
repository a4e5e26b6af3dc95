/*
 * Seven strings describing one song and a user, each with a getter and a void setter.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class SongInfo implements Serializable {

    /**
     * songCode is a string, so a code keeps any leading zeros.
     */
    public String songCode;
    /**
     * userId, userName and userIcon hold a user's details beside the song's own name, singer and
     * poster.
     */
    public String userId;
    public String name;
    public String singer;
    public String userName;
    /**
     * poster and userIcon are plain strings; nothing here loads or checks them.
     */
    public String poster;
    public String userIcon;

    public SongInfo() {
    }

    public String getSongCode() {
        return songCode;
    }

    public void setSongCode(String songCode) {
        this.songCode = songCode;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
