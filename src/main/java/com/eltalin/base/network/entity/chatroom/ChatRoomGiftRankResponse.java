package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class ChatRoomGiftRankResponse implements Serializable {

    public String voList;

    public ChatRoomGiftRankResponse() {
    }

    public String getVoList() {
        return voList;
    }

    public void setVoList(String voList) {
        this.voList = voList;
    }
}
