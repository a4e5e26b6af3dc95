/*
 * Carries one user's game count together with the String uid, nickname and avatar needed to show
 * them; values pass through the setters unchecked.
 */
package com.eltalin.base.network.entity.chatroom;

public class ChatRoomGameBank {

    private String uid;
    private String avatar;
    private int gameNum;
    private String nickName;

    public String getAvatar() {
        return avatar;
    }

    public int getGameNum() {
        return gameNum;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGameNum(int gameNum) {
        this.gameNum = gameNum;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Builds a debug string in avatar, gameNum, nickName, uid order with the String fields quoted,
     * so a null field prints as 'null' inside the quotes.
     */
    @Override
    public String toString() {
        return "ChatRoomGameBank{" +
                "avatar='" + avatar + '\'' +
                ", gameNum=" + gameNum +
                ", nickName='" + nickName + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
