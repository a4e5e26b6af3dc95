/*
 * Holds display data for one user: avatar, nickname, headwear, a colour string, a chatAirUrl and a
 * room icon, plus ints for level, role, seat number and target uid. It only stores and returns
 * values and has a toString that prints all ten fields, quoting the strings.
 */
package com.eltalin.base.network.entity.chatroom;

public class FrontInfoResponse {
    private String avatar;
    private String chatAirUrl;
    private String color;
    private String headWear;
    private String nickName;
    private String roomIcon;
    private int level;
    /**
     * role is a bare int; no constants for its values are defined here.
     */
    private int role;
    /**
     * An unset seatNo reads as 0, and the class cannot tell that apart from a real seat number 0.
     */
    private int seatNo;
    /**
     * targetUid is an int, unlike the String uid in CompereInfo and ChatRoomWaveView, so matching
     * it against those means converting one side.
     */
    private int targetUid;

    public String getAvatar() {
        return avatar;
    }

    public String getChatAirUrl() {
        return chatAirUrl;
    }

    public String getColor() {
        return color;
    }

    public String getHeadWear() {
        return headWear;
    }

    public int getLevel() {
        return level;
    }

    public String getNickName() {
        return nickName;
    }

    public int getRole() {
        return role;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public int getSeatNo() {
        return seatNo;
    }

    public int getTargetUid() {
        return targetUid;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setChatAirUrl(String chatAirUrl) {
        this.chatAirUrl = chatAirUrl;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setHeadWear(String headWear) {
        this.headWear = headWear;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public void setSeatNo(int seatNo) {
        this.seatNo = seatNo;
    }

    public void setTargetUid(int targetUid) {
        this.targetUid = targetUid;
    }

    @Override
    public String toString() {
        // On a fresh object the output begins FrontInfoResponse{avatar='null', and shows level=0,
        // because a null string concatenates as null and unset ints are 0.
        return "FrontInfoResponse{" +
                "avatar='" + avatar + '\'' +
                ", chatAirUrl='" + chatAirUrl + '\'' +
                ", color='" + color + '\'' +
                ", headWear='" + headWear + '\'' +
                ", nickName='" + nickName + '\'' +
                ", roomIcon='" + roomIcon + '\'' +
                ", level=" + level +
                ", role=" + role +
                ", seatNo=" + seatNo +
                ", targetUid=" + targetUid +
                '}';
    }
}
