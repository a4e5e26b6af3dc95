/*
 * Carries one mobile string, null when built without arguments, set by the one-argument
 * constructor or by setMobile, which returns this for chaining.
 */
package com.eltalin.base.rxbus.user;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class CallTransferModifyEvent extends BaseBusEvent {

    public String mobile;

    public CallTransferModifyEvent() {
    }

    public CallTransferModifyEvent(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public CallTransferModifyEvent setMobile(String mobile) {
        this.mobile = mobile;
        return this;
    }
}
