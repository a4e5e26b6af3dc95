/*
 * Bus event carrying an int state; there is no state constructor, so state stays 0 until the
 * chaining setter is called.
 */
package com.eltalin.base.rxbus.user;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class RefreshEvent extends BaseBusEvent {

    public int state;

    public RefreshEvent() {
    }

    public int getState() {
        return state;
    }

    public RefreshEvent setState(int state) {
        this.state = state;
        return this;
    }
}
