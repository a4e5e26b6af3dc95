/*
 * Holds one player's game statistics alongside their uid, nickname and avatar. Every value is
 * stored exactly as given, so the class keeps no relation between its counts and the win ratio.
 */
package com.eltalin.base.network.entity.chatroom;

public class ChatRoomGameUserInfo {

    private String uid;
    private String nickName;
    private String avatar;
    private int longestWinStreakNum;//最长连胜
    private int totalNum;//轮次
    private int winNum;//胜局数
    /**
     * Kept as a String and never derived here from winNum and totalNum, so it shows whatever text
     * was set, even if that text disagrees with those counts.
     */
    private String winRatio;//胜率

    public String getAvatar() {
        return avatar;
    }

    public int getLongestWinStreakNum() {
        return longestWinStreakNum;
    }

    public String getNickName() {
        return nickName;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public String getUid() {
        return uid;
    }

    public int getWinNum() {
        return winNum;
    }

    public String getWinRatio() {
        return winRatio;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setLongestWinStreakNum(int longestWinStreakNum) {
        this.longestWinStreakNum = longestWinStreakNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWinNum(int winNum) {
        this.winNum = winNum;
    }

    public void setWinRatio(String winRatio) {
        this.winRatio = winRatio;
    }

    /**
     * Lists all seven fields in alphabetical order, quoting the four String fields (avatar,
     * nickName, uid, winRatio); a null among them prints as 'null'.
     */
    @Override
    public String toString() {
        return "ChatRoomGameUserInfo{" +
                "avatar='" + avatar + '\'' +
                ", longestWinStreakNum=" + longestWinStreakNum +
                ", nickName='" + nickName + '\'' +
                ", totalNum=" + totalNum +
                ", uid='" + uid + '\'' +
                ", winNum=" + winNum +
                ", winRatio='" + winRatio + '\'' +
                '}';
    }
}
