package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class EmoijMsgEvent extends BaseBusEvent {

    public String i;

    public EmoijMsgEvent() {
    }

    public String getI() {
        return i;
    }

    public EmoijMsgEvent setI(String i) {
        this.i = i;
        return this;
    }
}
