/*
 * Bus event carrying one int, type, given to the constructor or to the chaining setter. It is 0
 * when built without an argument.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class ChatRoomCollectEvent extends BaseBusEvent {

    public int type;

    public ChatRoomCollectEvent() {
    }

    public ChatRoomCollectEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public ChatRoomCollectEvent setType(int type) {
        this.type = type;
        return this;
    }
}
