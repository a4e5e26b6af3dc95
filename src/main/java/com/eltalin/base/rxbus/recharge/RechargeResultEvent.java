/*
 * Declares no fields; subscribers respond to the class by itself.
 */
package com.eltalin.base.rxbus.recharge;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class RechargeResultEvent extends BaseBusEvent {


    public RechargeResultEvent() {
    }
}
