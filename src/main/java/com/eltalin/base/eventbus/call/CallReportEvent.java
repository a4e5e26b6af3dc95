/*
 * Carries no data: an instance's type alone is the whole message to subscribers.
 */
package com.eltalin.base.eventbus.call;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class CallReportEvent extends BaseBusEvent {


    public CallReportEvent() {
    }
}
