/*
 * Holds one int type, 0 until setType stores a value; setType returns this for chained use.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class FuelPackEvent extends BaseBusEvent {

    public int type;

    public FuelPackEvent() {
    }

    public int getType() {
        return type;
    }

    public FuelPackEvent setType(int type) {
        this.type = type;
        return this;
    }
}
