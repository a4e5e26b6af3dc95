/*
 * Holds one entry of a ranking list: the rank position, nickname, avatar, int uid, float score and
 * a game list. Each value is read and written through a plain getter and setter, with no checks.
 */
package com.eltalin.base.network.entity.chatroom;

public class ChatRoomFengYunRankUserInfo {

    private int rank;
    private String nickname;
    private String avatar;
    private int uid;
    private float score;
    /**
     * A boxed Integer array, so single entries may be null; getGameList returns this same array,
     * and a caller's edits to it change this object.
     */
    private Integer[] gameList;

    public String getAvatar() {
        return avatar;
    }

    public Integer[] getGameList() {
        return gameList;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRank() {
        return rank;
    }

    public float getScore() {
        return score;
    }

    public int getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGameList(Integer[] gameList) {
        this.gameList = gameList;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }
}
