package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class ChatRoomInviteListEntity implements Serializable {

    public String inviteList;

    public ChatRoomInviteListEntity() {
    }

    public String getInviteList() {
        return inviteList;
    }

    public void setInviteList(String inviteList) {
        this.inviteList = inviteList;
    }
}
