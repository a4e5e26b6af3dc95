package com.eltalin.message.custom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event: a changed intimacy value; the message's uid lists the accounts it concerns.
 */
public class IntimateNumEvent extends BaseBusEvent {

    public IntimateNumMsg msg;

    public IntimateNumEvent() {
    }

    public IntimateNumEvent(IntimateNumMsg msg) {
        this.msg = msg;
    }

    public IntimateNumMsg getMsg() {
        return msg;
    }

    public void setMsg(IntimateNumMsg msg) {
        this.msg = msg;
    }
}
