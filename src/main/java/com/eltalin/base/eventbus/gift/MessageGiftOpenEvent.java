/*
 * Empty bus event whose class by itself is the message.
 */
package com.eltalin.base.eventbus.gift;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class MessageGiftOpenEvent extends BaseBusEvent {


    public MessageGiftOpenEvent() {
    }
}
