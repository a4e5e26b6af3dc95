/*
 * Carries one filters string, null by default, set by the one-argument constructor or by
 * setFilters, which returns this for chaining.
 */
package com.eltalin.base.rxbus.sayu;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class SayuDynamicEvent extends BaseBusEvent {

    public String filters;

    public SayuDynamicEvent() {
    }

    public SayuDynamicEvent(String filters) {
        this.filters = filters;
    }

    public String getFilters() {
        return filters;
    }

    public SayuDynamicEvent setFilters(String filters) {
        this.filters = filters;
        return this;
    }
}
