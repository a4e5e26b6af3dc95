package com.eltalin.base.rxbus.gift;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class SendGiftSuccessEvent extends BaseBusEvent {

    public String giftId;

    public SendGiftSuccessEvent() {
    }

    public SendGiftSuccessEvent(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftId() {
        return giftId;
    }

    public SendGiftSuccessEvent setGiftId(String giftId) {
        this.giftId = giftId;
        return this;
    }
}
