/*
 * Bus event with a single int, passed to the constructor or set by a chaining setter.
 */
package com.eltalin.base.eventbus.message;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class UpdateMessageStatusEvent extends BaseBusEvent {

    /**
     * Defaults to 0 after the no-arg constructor.
     */
    public int black;

    public UpdateMessageStatusEvent() {
    }

    public UpdateMessageStatusEvent(int black) {
        this.black = black;
    }

    public int getBlack() {
        return black;
    }

    public UpdateMessageStatusEvent setBlack(int black) {
        this.black = black;
        return this;
    }
}
