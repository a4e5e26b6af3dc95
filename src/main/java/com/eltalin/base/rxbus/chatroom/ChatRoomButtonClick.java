/*
 * Bus event carrying one string in the field event, given to the constructor or to the chaining
 * setter. It is null when built without one.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class ChatRoomButtonClick extends BaseBusEvent {

    public String event;

    public ChatRoomButtonClick() {
    }

    public ChatRoomButtonClick(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public ChatRoomButtonClick setEvent(String event) {
        this.event = event;
        return this;
    }
}
