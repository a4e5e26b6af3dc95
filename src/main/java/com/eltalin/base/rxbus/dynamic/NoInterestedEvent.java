/*
 * Bus event carrying one string, dyId, set only through the chaining setter. It is null until
 * then.
 */
package com.eltalin.base.rxbus.dynamic;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class NoInterestedEvent extends BaseBusEvent {

    public String dyId;

    public NoInterestedEvent() {
    }

    public String getDyId() {
        return dyId;
    }

    public NoInterestedEvent setDyId(String dyId) {
        this.dyId = dyId;
        return this;
    }
}
