/*
 * Has no fields; subscribers act on receiving this type alone.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class UnReadMessageListUpdateEvent extends BaseBusEvent {


    public UnReadMessageListUpdateEvent() {
    }
}
