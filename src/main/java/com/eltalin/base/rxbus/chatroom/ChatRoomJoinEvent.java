/*
 * Bus event carrying one int, type, given to the constructor or to the chaining setType. It is 0
 * when built without an argument.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class ChatRoomJoinEvent extends BaseBusEvent {

    public int type;

    public ChatRoomJoinEvent() {
    }

    public ChatRoomJoinEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public ChatRoomJoinEvent setType(int type) {
        this.type = type;
        return this;
    }
}
