/*
 * Bus event carrying one boolean, given to the constructor or to the chaining setValue. It is
 * false when the event is built without an argument.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class GiftFullScreenAnimRunEvent extends BaseBusEvent {

    public boolean value;

    public GiftFullScreenAnimRunEvent() {
    }

    public GiftFullScreenAnimRunEvent(boolean value) {
        this.value = value;
    }

    public boolean isValue() {
        return value;
    }

    public GiftFullScreenAnimRunEvent setValue(boolean value) {
        this.value = value;
        return this;
    }
}
