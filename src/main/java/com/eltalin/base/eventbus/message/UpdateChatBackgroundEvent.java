/*
 * Empty bus event; its class is the whole signal to subscribers.
 */
package com.eltalin.base.eventbus.message;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class UpdateChatBackgroundEvent extends BaseBusEvent {


    public UpdateChatBackgroundEvent() {
    }
}
