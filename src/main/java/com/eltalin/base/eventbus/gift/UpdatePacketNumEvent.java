package com.eltalin.base.eventbus.gift;

import com.eltalin.base.eventbus.base.BaseBusEvent;
import com.eltalin.base.network.entity.gift.Gift;

/**
 * Bus event: a bag gift's stock changed (gift carries the gift id and its new count).
 */
public class UpdatePacketNumEvent extends BaseBusEvent {

    public Gift gift;

    public UpdatePacketNumEvent() {
    }

    public Gift getGift() {
        return gift;
    }

    public UpdatePacketNumEvent setGift(Gift gift) {
        this.gift = gift;
        return this;
    }
}
