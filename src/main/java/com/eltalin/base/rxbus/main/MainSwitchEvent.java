/*
 * Carries one int index, 0 by default, set by the one-argument constructor or by setIndex, which
 * returns this for chaining.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class MainSwitchEvent extends BaseBusEvent {

    public int index;

    public MainSwitchEvent() {
    }

    public MainSwitchEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public MainSwitchEvent setIndex(int index) {
        this.index = index;
        return this;
    }
}
