/*
 * Describes one song as a bean of seven values: name, singer, song code, lyric text, lyric type,
 * play URL and expiry time. It has no logic. Every getter returns the stored field, so unset
 * strings come back null and unset ints come back 0.
 */
package com.eltalin.base.network.entity.chatroom;

public class SongDetailsInfo {

   private String name;

    private int expiryTime;

    /**
     * Kept as a bare int next to the lyric string. This class attaches no meaning to its values.
     */
    private int lyricType;

    private String songCode;

    private String lyric;

    private String singer;

    private String playUrl;

    public int getExpiryTime() {
        return expiryTime;
    }

    public String getLyric() {
        return lyric;
    }

    public int getLyricType() {
        return lyricType;
    }

    public String getName() {
        return name;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public String getSinger() {
        return singer;
    }

    public String getSongCode() {
        return songCode;
    }

    public void setExpiryTime(int expiryTime) {
        this.expiryTime = expiryTime;
    }

    public void setLyric(String lyric) {
        this.lyric = lyric;
    }

    public void setLyricType(int lyricType) {
        this.lyricType = lyricType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    public void setSongCode(String songCode) {
        this.songCode = songCode;
    }
}
