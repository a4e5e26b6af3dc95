/*
 * Carries a speak-state change for one seat: the seat id, the sender's uid and a boolean status,
 * with plain accessors and a toString of all three fields.
 */
package com.eltalin.base.network.entity.chatroom;

public class ChatRoomSpeakInfo {

    private int seatId;
    private int sendUid;
    /**
     * The accessor is isStatus(), so bean-style tools see this property as status.
     */
    private boolean status;

    public int getSeatId() {
        return seatId;
    }

    public int getSendUid() {
        return sendUid;
    }

    public boolean isStatus() {
        return status;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public void setSendUid(int sendUid) {
        this.sendUid = sendUid;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "ChatRoomSpeakInfo{" +
                "seatId=" + seatId +
                ", sendUid=" + sendUid +
                ", status=" + status +
                "}";
    }
}
