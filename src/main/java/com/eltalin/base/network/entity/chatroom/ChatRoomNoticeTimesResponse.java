/*
 * Holds one int count of remaining times, 0 when the value is absent.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class ChatRoomNoticeTimesResponse implements Serializable {

    public int remainTimes;

    public ChatRoomNoticeTimesResponse() {
    }

    public int getRemainTimes() {
        return remainTimes;
    }

    public void setRemainTimes(int remainTimes) {
        this.remainTimes = remainTimes;
    }
}
