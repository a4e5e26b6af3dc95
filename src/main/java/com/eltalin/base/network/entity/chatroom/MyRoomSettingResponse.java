/*
 * Holds a vip value, a room id, a room password and a status code. Only the password getter does
 * anything beyond returning a field.
 */
package com.eltalin.base.network.entity.chatroom;

public class MyRoomSettingResponse {

    private int isVip;
    private String roomId;
    private String roomPwd;
    private int status;

    public int getIsVip() {
        return isVip;
    }

    public String getRoomId() {
        return roomId;
    }

    /**
     * Never returns null. A null roomPwd is replaced with an empty string, and that value is
     * stored in the field, so toString after this call no longer shows null.
     */
    public String getRoomPwd() {
        return roomPwd == null ? (roomPwd = "") : roomPwd;

    }

    public int getStatus() {
        return status;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomPwd(String roomPwd) {
        this.roomPwd = roomPwd;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "MyRoomSettingResponse{" +
                "isVip=" + isVip +
                ", roomId='" + roomId + '\'' +
                ", roomPwd='" + roomPwd + '\'' +
                ", status=" + status +
                '}';
    }
}
