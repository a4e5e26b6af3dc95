package com.eltalin.base.rxbus.user;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class CallTransferModifyEvent extends BaseBusEvent {

    public Object mobile;

    public CallTransferModifyEvent() {
    }

    public CallTransferModifyEvent(Object mobile) {
        this.mobile = mobile;
    }

    public Object getMobile() {
        return mobile;
    }

    public CallTransferModifyEvent setMobile(Object mobile) {
        this.mobile = mobile;
        return this;
    }
}
