/*
 * Carries no payload; posting an instance is the entire signal.
 */
package com.eltalin.base.eventbus.gift;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class IxlaVexRefreshEvent extends BaseBusEvent {


    public IxlaVexRefreshEvent() {
    }
}
