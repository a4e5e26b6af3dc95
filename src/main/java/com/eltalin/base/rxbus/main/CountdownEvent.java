/*
 * Mutable bus event carrying a single long countdown value, which is set at construction and can
 * be replaced later through its setter.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class CountdownEvent extends BaseBusEvent {

    private long countdown;

    public CountdownEvent(long countdown) {
        this.countdown = countdown;
    }

    public long getCountdown() {
        return countdown;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }
}
