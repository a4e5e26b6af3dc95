package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class SuccessfulRechargeEvent extends BaseBusEvent {

    public String times;

    public SuccessfulRechargeEvent() {
    }

    public String getTimes() {
        return times;
    }

    public SuccessfulRechargeEvent setTimes(String times) {
        this.times = times;
        return this;
    }
}
