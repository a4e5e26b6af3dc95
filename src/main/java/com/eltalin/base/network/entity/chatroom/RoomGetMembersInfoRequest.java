/*
 * A room id string plus three ints: type, page and size.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class RoomGetMembersInfoRequest implements Serializable {

    /**
     * roomId is the only non-primitive field, so it alone can be null.
     */
    public String roomId;
    public int type;
    /**
     * page and size take whatever values are set, 0 by default; nothing here checks them.
     */
    public int page;
    public int size;

    public RoomGetMembersInfoRequest() {
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
