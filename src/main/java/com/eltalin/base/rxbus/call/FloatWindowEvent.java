/*
 * Bus event carrying one boolean, given to the constructor or to the chaining setValue. The
 * no-argument constructor leaves it false.
 */
package com.eltalin.base.rxbus.call;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class FloatWindowEvent extends BaseBusEvent {

    public boolean value;

    public FloatWindowEvent() {
    }

    public FloatWindowEvent(boolean value) {
        this.value = value;
    }

    public boolean isValue() {
        return value;
    }

    public FloatWindowEvent setValue(boolean value) {
        this.value = value;
        return this;
    }
}
