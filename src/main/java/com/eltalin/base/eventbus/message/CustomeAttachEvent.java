/*
 * Bus event pairing a string payload with an int type; both are filled only through setters that
 * return the event.
 */
package com.eltalin.base.eventbus.message;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class CustomeAttachEvent extends BaseBusEvent {

    public String data;
    /**
     * 0 unless setType is called, since no constructor sets it.
     */
    public int type;

    public CustomeAttachEvent() {
    }

    public String getData() {
        return data;
    }

    public CustomeAttachEvent setData(String data) {
        this.data = data;
        return this;
    }

    public int getType() {
        return type;
    }

    public CustomeAttachEvent setType(int type) {
        this.type = type;
        return this;
    }
}
