/*
 * Bundles three request parameters as a mutable bean. The two ints are unvalidated and default to
 * 0, and roomId defaults to null.
 */
package com.eltalin.base.network.entity.chatroom;

public class ChatRoomRankRequest {

    private int type;
    private String roomId;
    private int rtype;

    public String getRoomId() {
        return roomId;
    }

    public int getRtype() {
        return rtype;
    }

    public int getType() {
        return type;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRtype(int rtype) {
        this.rtype = rtype;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Prints all three fields, quoting only roomId. For example, type 1, roomId abc and rtype 2
     * give ChatRoomRankRequest{type=1, roomId='abc', rtype=2}.
     */
    @Override
    public String toString() {
        return "ChatRoomRankRequest{" +
                "type=" + type +
                ", roomId='" + roomId + '\'' +
                ", rtype=" + rtype +
                '}';
    }
}
