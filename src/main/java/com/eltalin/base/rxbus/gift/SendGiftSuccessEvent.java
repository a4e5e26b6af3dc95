/*
 * Carries one int giftId, 0 when built with the no-argument constructor; setGiftId returns this so
 * it can be chained after construction.
 */
package com.eltalin.base.rxbus.gift;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class SendGiftSuccessEvent extends BaseBusEvent {

    public int giftId;

    public SendGiftSuccessEvent() {
    }

    public SendGiftSuccessEvent(int giftId) {
        this.giftId = giftId;
    }

    public int getGiftId() {
        return giftId;
    }

    public SendGiftSuccessEvent setGiftId(int giftId) {
        this.giftId = giftId;
        return this;
    }
}
