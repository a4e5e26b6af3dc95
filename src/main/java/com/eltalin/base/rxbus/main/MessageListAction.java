/*
 * Carries one int type, 0 by default, set through the one-argument constructor or setType, which
 * returns this so calls chain.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class MessageListAction extends BaseBusEvent {

    public int type;

    public MessageListAction() {
    }

    public MessageListAction(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public MessageListAction setType(int type) {
        this.type = type;
        return this;
    }
}
