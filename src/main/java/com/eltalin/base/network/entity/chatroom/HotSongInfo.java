/*
 * Describes one song entry with a user id and name, a music id, song name, author, file size text,
 * icon and URL. It extends BaseBean and only stores values. filesize is a String, so any size
 * arithmetic needs parsing by the caller.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

public class HotSongInfo extends BaseBean {

    private int uid;
    private String userName;
    /**
     * An int that reads 0 when never set, so a zero id cannot be told apart from a missing one
     * here.
     */
    private int musicId;
    private String songname;
    private String author;
    private String filesize;
    private String icon;
    private String url;

    public String getAuthor() {
        return author;
    }

    public String getFilesize() {
        return filesize;
    }

    public String getIcon() {
        return icon;
    }

    public int getMusicId() {
        return musicId;
    }

    public String getSongname() {
        return songname;
    }

    public int getUid() {
        return uid;
    }

    public String getUrl() {
        return url;
    }

    public String getUserName() {
        return userName;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public void setSongname(String songname) {
        this.songname = songname;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
