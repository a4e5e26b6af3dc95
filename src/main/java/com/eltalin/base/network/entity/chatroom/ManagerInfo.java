/*
 * Holds an avatar, a nickname, a uid and a seat id as mutable fields with getters, setters and a
 * toString.
 */
package com.eltalin.base.network.entity.chatroom;

public class ManagerInfo {

    private String avatar;
    private String nickName;
    private String uid;
    /**
     * seatId is an int, so an unset value reads as 0 rather than null.
     */
    private int seatId;

    public String getAvatar() {
        return avatar;
    }

    public String getNickName() {
        return nickName;
    }

    public int getSeatId() {
        return seatId;
    }

    public String getUid() {
        return uid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Strings are quoted and seatId is not, which keeps a null and a set text distinguishable in
     * output.
     */
    @Override
    public String toString() {
        return "ManagerInfo{" +
                "avatar='" + avatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", uid='" + uid + '\'' +
                ", seatId=" + seatId +
                '}';
    }
}
