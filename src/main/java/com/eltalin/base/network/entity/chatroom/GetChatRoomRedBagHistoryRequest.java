/*
 * Three ints, page, size and action, each 0 until its setter is called.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class GetChatRoomRedBagHistoryRequest implements Serializable {

    public int page;
    public int size;
    /**
     * action is stored as given; this class defines no valid values for it, and none of the three
     * fields is range-checked.
     */
    public int action;

    public GetChatRoomRedBagHistoryRequest() {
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

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }
}
