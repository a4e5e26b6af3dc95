/*
 * Bus event carrying one int, type, given to the constructor or to the chaining setType. It is 0
 * when the no-argument constructor is used.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class CollectChatRoomStatusEvent extends BaseBusEvent {

    public int type;

    public CollectChatRoomStatusEvent() {
    }

    public CollectChatRoomStatusEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public CollectChatRoomStatusEvent setType(int type) {
        this.type = type;
        return this;
    }
}
