/*
 * Carries one boolean, sendSelf, which is false unless set through the constructor or the chaining
 * setter, which returns this.
 */
package com.eltalin.base.rxbus.gift;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class GiftSendSelfEvent extends BaseBusEvent {

    public boolean sendSelf;

    public GiftSendSelfEvent() {
    }

    public GiftSendSelfEvent(boolean sendSelf) {
        this.sendSelf = sendSelf;
    }

    public boolean isSendSelf() {
        return sendSelf;
    }

    public GiftSendSelfEvent setSendSelf(boolean sendSelf) {
        this.sendSelf = sendSelf;
        return this;
    }
}
