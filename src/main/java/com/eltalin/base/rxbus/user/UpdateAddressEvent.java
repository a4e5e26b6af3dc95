/*
 * Bus event carrying an address string, given to the constructor or to the setter; the no-argument
 * constructor leaves it null, and the setter returns the event for chaining.
 */
package com.eltalin.base.rxbus.user;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class UpdateAddressEvent extends BaseBusEvent {

    public String address;

    public UpdateAddressEvent() {
    }

    public UpdateAddressEvent(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public UpdateAddressEvent setAddress(String address) {
        this.address = address;
        return this;
    }
}
