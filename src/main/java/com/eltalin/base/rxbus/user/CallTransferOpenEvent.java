/*
 * Bus event carrying whether call transfer is open, plus a separate point-show flag that stays
 * false unless set.
 */
package com.eltalin.base.rxbus.user;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class  CallTransferOpenEvent extends BaseBusEvent {
    private boolean isOpen;
    private boolean isPointShow;
    public CallTransferOpenEvent(boolean isOpen)
    {
        this.isOpen = isOpen;
    }
    public boolean isOpen()
    {
        return isOpen;
    }
    public boolean isPointShow()
    {
        return isPointShow;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
    /**
     * Returns this so the flag can be chained onto construction, e.g. new
     * CallTransferOpenEvent(true).setPointShow(true).
     */
    public CallTransferOpenEvent setPointShow(boolean pointShow) {
        isPointShow = pointShow;
        return this;
    }
}
