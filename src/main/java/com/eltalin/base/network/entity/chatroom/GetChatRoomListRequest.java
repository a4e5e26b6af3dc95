/*
 * Three ints for paging a list, page, size and type, each 0 until set.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class GetChatRoomListRequest implements Serializable {

    /**
     * Nothing here checks ranges; zero or negative values are stored as given.
     */
    public int page;
    public int size;
    public int type;

    public GetChatRoomListRequest() {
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
