/*
 * Carries a single boolean value, false by default; the one-argument constructor or the chaining
 * setter, which returns this, sets it.
 */
package com.eltalin.base.rxbus.gift;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class ShowUbiGiftEvent extends BaseBusEvent {

    public boolean value;

    public ShowUbiGiftEvent() {
    }

    public ShowUbiGiftEvent(boolean value) {
        this.value = value;
    }

    public boolean isValue() {
        return value;
    }

    public ShowUbiGiftEvent setValue(boolean value) {
        this.value = value;
        return this;
    }
}
