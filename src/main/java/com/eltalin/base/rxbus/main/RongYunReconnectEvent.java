/*
 * Carries no data; its class alone tells receivers to respond.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class RongYunReconnectEvent extends BaseBusEvent {


    public RongYunReconnectEvent() {
    }
}
