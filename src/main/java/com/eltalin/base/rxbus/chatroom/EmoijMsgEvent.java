/*
 * Bus event carrying one int, i, set only through the chaining setI. It is 0 until then.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class EmoijMsgEvent extends BaseBusEvent {

    public int i;

    public EmoijMsgEvent() {
    }

    public int getI() {
        return i;
    }

    public EmoijMsgEvent setI(int i) {
        this.i = i;
        return this;
    }
}
