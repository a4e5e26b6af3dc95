/*
 * Carries one int verifyType, 0 by default, set by the one-argument constructor or by
 * setVerifyType, which returns the event for chaining.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class ShowVerifyDialogEvent extends BaseBusEvent {

    public int verifyType;

    public ShowVerifyDialogEvent() {
    }

    public ShowVerifyDialogEvent(int verifyType) {
        this.verifyType = verifyType;
    }

    public int getVerifyType() {
        return verifyType;
    }

    public ShowVerifyDialogEvent setVerifyType(int verifyType) {
        this.verifyType = verifyType;
        return this;
    }
}
