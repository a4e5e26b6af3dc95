/*
 * Carries no fields; receivers react to the event type alone.
 */
package com.eltalin.base.rxbus.im;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class ImClosePageEvent extends BaseBusEvent {


    public ImClosePageEvent() {
    }
}
