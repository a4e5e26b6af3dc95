/*
 * Holds a seat id, a target user id and a boolean status as plain mutable fields with getters,
 * setters and a toString. There is no validation, so seatId defaults to 0, status to false and
 * targetUserId to null until set.
 */
package com.eltalin.base.network.entity.chatroom;

public class KickOutRoomData {

    private int seatId;
    private String targetUserId;
    private boolean status;

    public int getSeatId() {
        return seatId;
    }

    public String getTargetUserId() {
        return targetUserId;
    }

    public boolean isStatus() {
        return status;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    @Override
    public String toString() {
        return "KickOutRoomData{" +
                "seatId=" + seatId +
                ", targetUserId=" + targetUserId +
                ", status=" + status +
                '}';
    }
}
