/*
 * Carries one msg string, null when built without arguments, set by the constructor or the
 * chaining setMsg, which returns this.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class ToastMsgEvent extends BaseBusEvent {

    public String msg;

    public ToastMsgEvent() {
    }

    public ToastMsgEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public ToastMsgEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
