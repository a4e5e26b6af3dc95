/*
 * Wraps a list of LiveBroadcast entries, the same element type that LiveBroadcastList holds.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.List;
import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class ChatRoomInviteListEntity implements Serializable {

    /**
     * Null until set; the getter returns the stored list itself.
     */
    public List<LiveBroadcast> inviteList;

    public ChatRoomInviteListEntity() {
    }

    public List<LiveBroadcast> getInviteList() {
        return inviteList;
    }

    public void setInviteList(List<LiveBroadcast> inviteList) {
        this.inviteList = inviteList;
    }
}
