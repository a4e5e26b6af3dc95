/*
 * Empty payload; only the event's class tells receivers what happened.
 */
package com.eltalin.base.rxbus.im;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class TurnToUnReadEvent extends BaseBusEvent {


    public TurnToUnReadEvent() {
    }
}
