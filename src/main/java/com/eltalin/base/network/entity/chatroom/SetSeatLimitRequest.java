/*
 * Holds the five values of a seat-limit request for one seat in a room, as a plain bean with
 * getters and setters and no checks. The int fields default to 0 and roomId to null until set.
 */
package com.eltalin.base.network.entity.chatroom;

public class SetSeatLimitRequest {

    private int doType;
    private int status;
    private int type;
    private String roomId;
    private int seatNo;
    public int getDoType() {
        return doType;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getSeatNo() {
        return seatNo;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }

    public void setDoType(int doType) {
        this.doType = doType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSeatNo(int seatNo) {
        this.seatNo = seatNo;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints status, type, roomId and seatNo only, so doType does not show in this text.
     */
    @Override
    public String toString() {
        return "SetSeatLimitRequest{" +
                "status=" + status +
                ", type=" + type +
                ", roomId='" + roomId + '\'' +
                ", seatNo=" + seatNo +
                '}';
    }
}
