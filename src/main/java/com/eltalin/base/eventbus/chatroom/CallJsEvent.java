/*
 * Bus event carrying one string, given either to the constructor or to a setter that returns the
 * event.
 */
package com.eltalin.base.eventbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class CallJsEvent extends BaseBusEvent {

    /**
     * Stays null after the no-arg constructor until setJs is called.
     */
    public String js;

    public CallJsEvent() {
    }

    public CallJsEvent(String js) {
        this.js = js;
    }

    public String getJs() {
        return js;
    }

    public CallJsEvent setJs(String js) {
        this.js = js;
        return this;
    }
}
