/*
 * Holds one int times, 0 until setTimes stores a value; setTimes returns this so it chains after
 * construction.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class SuccessfulRechargeEvent extends BaseBusEvent {

    public int times;

    public SuccessfulRechargeEvent() {
    }

    public int getTimes() {
        return times;
    }

    public SuccessfulRechargeEvent setTimes(int times) {
        this.times = times;
        return this;
    }
}
