/*
 * Carries one int type, 0 by default, set by the one-argument constructor or by setType, which
 * returns the event for chaining.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class AppMatchCallDialogEvent extends BaseBusEvent {

    public int type;

    public AppMatchCallDialogEvent() {
    }

    public AppMatchCallDialogEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public AppMatchCallDialogEvent setType(int type) {
        this.type = type;
        return this;
    }
}
