package com.eltalin.base.rxbus.gift;

import com.eltalin.base.network.entity.gift.GiftOpenInfo;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event: open the gift panel of the private chat, at the gift the payload names (null opens
 * it at its default place).
 */
public class OpenUbiGiftEvent extends BaseBusEvent {

    public GiftOpenInfo giftOpenInfo;

    public OpenUbiGiftEvent() {
    }

    public OpenUbiGiftEvent(GiftOpenInfo giftOpenInfo) {
        this.giftOpenInfo = giftOpenInfo;
    }

    public GiftOpenInfo getGiftOpenInfo() {
        return giftOpenInfo;
    }

    public OpenUbiGiftEvent setGiftOpenInfo(GiftOpenInfo giftOpenInfo) {
        this.giftOpenInfo = giftOpenInfo;
        return this;
    }
}
