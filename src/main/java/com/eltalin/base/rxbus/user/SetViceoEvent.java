/*
 * Bus event with no data; receiving it is the whole signal.
 */
package com.eltalin.base.rxbus.user;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class SetViceoEvent extends BaseBusEvent {


    public SetViceoEvent() {
    }
}
