package com.eltalin.base.rxbus.dynamic;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class SetVisibleTypeEvent extends BaseBusEvent {

    public int dynamicId;
    public int visibleType;

    public SetVisibleTypeEvent() {
    }

    public SetVisibleTypeEvent(int dynamicId) {
        this.dynamicId = dynamicId;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    public SetVisibleTypeEvent setDynamicId(int dynamicId) {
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
