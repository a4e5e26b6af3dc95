/*
 * Describes one song with ids, text metadata, a path, a play time, a save time and the user who
 * added it, plus two runtime flags for playing and loading. Extending LitePal's DataSupport makes
 * it a LitePal model, so instances can be saved and queried through that library. isDownload and
 * isFromLocal classify the song by reading musicPath against ChatroomPaths.musicDir, so the path
 * must be set before either is called.
 */
package com.eltalin.base.network.entity.chatroom;

import app.chatroom.ChatroomPaths;

import org.litepal.crud.DataSupport;

public class Music extends DataSupport {

    private int musicId;
    private String songCode;
    private String album;
    private String musicName;
    private String artist;
    private String musicPath;
    private int playTime;
    private String filesize;
    private long saveTimeMills;

    /**
     * isPlaying and isLoading default to false, and their setters are named setPlaying and
     * setLoading.
     */
    private boolean isPlaying;
    private String userName;
    private String saveUserId;// 点歌用户

    private boolean isLoading;


    /**
     * Returns true when musicPath contains ChatroomPaths.musicDir anywhere in it; String.contains
     * throws NullPointerException if musicPath is still null.
     */
    public boolean isDownload() {
        return musicPath.contains(ChatroomPaths.musicDir);
    }

    /**
     * Returns true only when the path contains neither "http" nor musicDir. A URL or a file under
     * musicDir gives false; for example, a path starting with https contains http and yields
     * false. It also throws on a null path.
     */
    public boolean isFromLocal(){
        return !(musicPath.contains("http") || musicPath.contains(ChatroomPaths.musicDir));
    }
    public String getAlbum() {
        return album;
    }

    public String getArtist() {
        return artist;
    }

    public String getFilesize() {
        return filesize;
    }

    public int getMusicId() {
        return musicId;
    }

    public String getMusicName() {
        return musicName;
    }

    public String getMusicPath() {
        return musicPath;
    }

    public int getPlayTime() {
        return playTime;
    }

    public long getSaveTimeMills() {
        return saveTimeMills;
    }

    public String getSaveUserId() {
        return saveUserId;
    }

    public String getSongCode() {
        return songCode;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isLoading() {
        return isLoading;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setAlbum(String album) {
        this.album = album;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public void setFilesize(String filesize) {
        this.filesize = filesize;
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    public void setMusicId(int musicId) {
        this.musicId = musicId;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public void setMusicPath(String musicPath) {
        this.musicPath = musicPath;
    }

    public void setPlayTime(int playTime) {
        this.playTime = playTime;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public void setSaveTimeMills(long saveTimeMills) {
        this.saveTimeMills = saveTimeMills;
    }

    public void setSaveUserId(String saveUserId) {
        this.saveUserId = saveUserId;
    }

    public void setSongCode(String songCode) {
        this.songCode = songCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }


    /**
     * Prints all thirteen fields, with Strings quoted so a null prints bare.
     */
    @Override
    public String toString() {
        return "Music{" +
                "musicId=" + musicId +
                ", songCode='" + songCode + '\'' +
                ", album='" + album + '\'' +
                ", musicName='" + musicName + '\'' +
                ", artist='" + artist + '\'' +
                ", musicPath='" + musicPath + '\'' +
                ", playTime=" + playTime +
                ", filesize='" + filesize + '\'' +
                ", saveTimeMills=" + saveTimeMills +
                ", isPlaying=" + isPlaying +
                ", userName='" + userName + '\'' +
                ", saveUserId='" + saveUserId + '\'' +
                ", isLoading=" + isLoading +
                '}';
    }
}
