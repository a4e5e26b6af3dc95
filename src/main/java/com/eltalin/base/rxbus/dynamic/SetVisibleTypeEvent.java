/*
 * Bus event pairing a dynamicId string with a visibleType int. Both setters return the event, so
 * the int constructor and setDynamicId can build a complete event in one expression.
 */
package com.eltalin.base.rxbus.dynamic;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class SetVisibleTypeEvent extends BaseBusEvent {

    public String dynamicId;
    public int visibleType;

    /**
     * Leaves visibleType at 0 and dynamicId null, so both must come from the setters.
     */
    public SetVisibleTypeEvent() {
    }

    /** The post's new visibility; the poster sets dynamicId after. */
    public SetVisibleTypeEvent(int visibleType) {
        this.visibleType = visibleType;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public SetVisibleTypeEvent setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
        return this;
    }

    public int getVisibleType() {
        return visibleType;
    }

    public SetVisibleTypeEvent setVisibleType(int visibleType) {
        this.visibleType = visibleType;
        return this;
    }
}
