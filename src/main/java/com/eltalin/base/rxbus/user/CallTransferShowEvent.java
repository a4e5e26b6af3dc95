/*
 * Holds one boolean open, false until setOpen stores a value; setOpen returns this so it chains
 * after construction.
 */
package com.eltalin.base.rxbus.user;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class CallTransferShowEvent extends BaseBusEvent {

    public boolean open;

    public CallTransferShowEvent() {
    }

    public boolean isOpen() {
        return open;
    }

    public CallTransferShowEvent setOpen(boolean open) {
        this.open = open;
        return this;
    }
}
