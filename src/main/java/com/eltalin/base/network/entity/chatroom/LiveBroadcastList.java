package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class LiveBroadcastList implements Serializable {

    public String list;

    public LiveBroadcastList() {
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
