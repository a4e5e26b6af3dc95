/*
 * Wraps a list of ChatRoomRankGiftInfo items in one field.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.List;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class ChatRoomGiftRankResponse implements Serializable {

    /**
     * No list is created here, so it is null until set.
     */
    public List<ChatRoomRankGiftInfo> voList;

    public ChatRoomGiftRankResponse() {
    }

    public List<ChatRoomRankGiftInfo> getVoList() {
        return voList;
    }

    public void setVoList(List<ChatRoomRankGiftInfo> voList) {
        this.voList = voList;
    }
}
