/*
 * Wraps a list of LiveBroadcast entries under the field name list.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.List;
import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class LiveBroadcastList implements Serializable {

    /**
     * Null until set; no empty list is created.
     */
    public List<LiveBroadcast> list;

    public LiveBroadcastList() {
    }

    public List<LiveBroadcast> getList() {
        return list;
    }

    public void setList(List<LiveBroadcast> list) {
        this.list = list;
    }
}
