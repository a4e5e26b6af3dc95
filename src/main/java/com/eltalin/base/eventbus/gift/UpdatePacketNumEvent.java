package com.eltalin.base.eventbus.gift;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class UpdatePacketNumEvent extends BaseBusEvent {

    public String gift;

    public UpdatePacketNumEvent() {
    }

    public String getGift() {
        return gift;
    }

    public UpdatePacketNumEvent setGift(String gift) {
        this.gift = gift;
        return this;
    }
}
