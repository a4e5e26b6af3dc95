/*
 * Bus event carrying an int type, given to the constructor or to the setter, which returns the
 * event so calls can be chained.
 */
package com.eltalin.base.rxbus.user;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class LaunchPwdEvent extends BaseBusEvent {

    public int type;

    public LaunchPwdEvent() {
    }

    public LaunchPwdEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public LaunchPwdEvent setType(int type) {
        this.type = type;
        return this;
    }
}
