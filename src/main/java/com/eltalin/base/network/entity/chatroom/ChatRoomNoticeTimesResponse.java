package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class ChatRoomNoticeTimesResponse implements Serializable {

    public String remainTimes;

    public ChatRoomNoticeTimesResponse() {
    }

    public String getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(String remainTimes) {
        this.remainTimes = remainTimes;
    }
}
