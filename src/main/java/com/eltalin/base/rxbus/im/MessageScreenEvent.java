/*
 * Holds one uid string, null until setUid stores it; setUid returns this so it chains onto the
 * constructor.
 */
package com.eltalin.base.rxbus.im;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class MessageScreenEvent extends BaseBusEvent {

    public String uid;

    public MessageScreenEvent() {
    }

    public String getUid() {
        return uid;
    }

    public MessageScreenEvent setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
