/*
 * Carries one int num, 0 when built without arguments, set by the one-argument constructor or by
 * setNum, which returns this for chaining.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class RongYunMessgaeUnreadStatusEvent extends BaseBusEvent {

    public int num;

    public RongYunMessgaeUnreadStatusEvent() {
    }

    public RongYunMessgaeUnreadStatusEvent(int num) {
        this.num = num;
    }

    public int getNum() {
        return num;
    }

    public RongYunMessgaeUnreadStatusEvent setNum(int num) {
        this.num = num;
        return this;
    }
}
