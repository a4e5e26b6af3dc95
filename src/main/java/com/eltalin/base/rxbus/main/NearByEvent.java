/*
 * Holds one int index, 0 until setIndex stores it; setIndex returns this for chaining.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class NearByEvent extends BaseBusEvent {

    public int index;

    public NearByEvent() {
    }

    public int getIndex() {
        return index;
    }

    public NearByEvent setIndex(int index) {
        this.index = index;
        return this;
    }
}
