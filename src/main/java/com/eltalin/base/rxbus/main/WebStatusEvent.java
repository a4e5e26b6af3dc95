/*
 * Carries one boolean gone, false by default, set through the one-argument constructor or setGone,
 * which returns this for chaining.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class WebStatusEvent extends BaseBusEvent {

    public boolean gone;

    public WebStatusEvent() {
    }

    public WebStatusEvent(boolean gone) {
        this.gone = gone;
    }

    public boolean isGone() {
        return gone;
    }

    public WebStatusEvent setGone(boolean gone) {
        this.gone = gone;
        return this;
    }
}
