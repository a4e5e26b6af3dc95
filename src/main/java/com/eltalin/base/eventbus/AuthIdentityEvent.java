package com.eltalin.base.eventbus;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class AuthIdentityEvent extends BaseBusEvent {


    public AuthIdentityEvent() {
    }
}
