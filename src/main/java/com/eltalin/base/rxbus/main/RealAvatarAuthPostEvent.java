/*
 * Holds one int state, 0 by default and set through setState, which returns the event so it
 * chains.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class RealAvatarAuthPostEvent extends BaseBusEvent {

    public int state;

    public RealAvatarAuthPostEvent() {
    }

    public int getState() {
        return state;
    }

    public RealAvatarAuthPostEvent setState(int state) {
        this.state = state;
        return this;
    }
}
