/*
 * Carries a content string and an int seatType as a BaseBusEvent; both are set in the constructor
 * and may be replaced later through setters, with no checks on either value.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class UpdateMicEvent extends BaseBusEvent {
    private String content;
    private int seatType;

    public UpdateMicEvent(String content, int seatType) {
        this.content = content;
        this.seatType = seatType;
    }

    public String getContent() {
        return content;
    }

    public int getSeatType() {
        return seatType;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setSeatType(int seatType) {
        this.seatType = seatType;
    }
}
