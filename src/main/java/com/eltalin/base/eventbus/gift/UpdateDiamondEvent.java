/*
 * Field-less event; the type alone tells listeners what to do.
 */
package com.eltalin.base.eventbus.gift;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class UpdateDiamondEvent extends BaseBusEvent {


    public UpdateDiamondEvent() {
    }
}
