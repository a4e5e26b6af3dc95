package com.eltalin.base.rxbus.gift;

import com.eltalin.base.network.entity.gift.GiftOpenInfo;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class OpenUbiGiftEvent extends BaseBusEvent {

    public Object giftOpenInfo;
    public GiftOpenInfo giftInfo;

    public OpenUbiGiftEvent() {
    }

    public OpenUbiGiftEvent(Object giftOpenInfo) {
        this.giftOpenInfo = giftOpenInfo;
    }

    public OpenUbiGiftEvent(GiftOpenInfo giftInfo) {
        this.giftInfo = giftInfo;
    }

    public Object getGiftOpenInfo() {
        return giftOpenInfo;
    }

    public OpenUbiGiftEvent setGiftOpenInfo(Object giftOpenInfo) {
        this.giftOpenInfo = giftOpenInfo;
        return this;
    }

    public GiftOpenInfo getGiftInfo() {
        return giftInfo;
    }

    public OpenUbiGiftEvent setGiftInfo(GiftOpenInfo giftInfo) {
        this.giftInfo = giftInfo;
        return this;
    }
}
