/*
 * Carries four public fields, type, dynamicId, isTop and uid, each readable directly or through
 * its getter. Each setter returns this, so values can be chained onto either constructor in one
 * expression.
 */
package com.eltalin.base.rxbus.dynamic;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class ShareDynamicEvent extends BaseBusEvent {

    public int type;
    public String dynamicId;
    public boolean isTop;
    public String uid;

    public ShareDynamicEvent() {
    }

    /**
     * Sets only type; the other fields keep their defaults, null for the strings and false for
     * isTop.
     */
    public ShareDynamicEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public ShareDynamicEvent setType(int type) {
        this.type = type;
        return this;
    }

    public String getDynamicId() {
        return dynamicId;
    }

    public ShareDynamicEvent setDynamicId(String dynamicId) {
        this.dynamicId = dynamicId;
        return this;
    }

    public boolean isIsTop() {
        return isTop;
    }

    public ShareDynamicEvent setIsTop(boolean isTop) {
        this.isTop = isTop;
        return this;
    }

    public String getUid() {
        return uid;
    }

    public ShareDynamicEvent setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
