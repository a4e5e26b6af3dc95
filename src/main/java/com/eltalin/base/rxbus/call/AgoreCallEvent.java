package com.eltalin.base.rxbus.call;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class AgoreCallEvent extends BaseBusEvent {

    public String msg;

    public AgoreCallEvent() {
    }

    public String getMsg() {
        return msg;
    }

    public AgoreCallEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
