/*
 * Carries one String type, null by default, set by the one-argument constructor or by setType,
 * which returns the event for chaining.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class MainSwitchPageEvent extends BaseBusEvent {

    public String type;

    public MainSwitchPageEvent() {
    }

    public MainSwitchPageEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    public MainSwitchPageEvent setType(String type) {
        this.type = type;
        return this;
    }
}
