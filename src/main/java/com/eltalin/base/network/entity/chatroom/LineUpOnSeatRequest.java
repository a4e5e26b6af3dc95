/*
 * Carries a room id, a seat type, a target uid and a type code as mutable fields, with no checks
 * between them.
 */
package com.eltalin.base.network.entity.chatroom;

public class LineUpOnSeatRequest {

    private String roomId;
    private int seatType;
    private String targetUid;
    private int type;

    public String getRoomId() {
        return roomId;
    }

    public int getSeatType() {
        return seatType;
    }

    public String getTargetUid() {
        return targetUid;
    }

    public int getType() {
        return type;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSeatType(int seatType) {
        this.seatType = seatType;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * The two String fields are wrapped in single quotes, so a null value prints as the bare word
     * null while a set value appears quoted, which keeps the two cases apart in output.
     */
    @Override
    public String toString() {
        return "LineUpOnSeatRequest{" +
                "roomId='" + roomId + '\'' +
                ", seatType=" + seatType +
                ", targetUid='" + targetUid + '\'' +
                ", type=" + type +
                '}';
    }
}
