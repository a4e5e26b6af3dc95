/*
 * Carries no data; posting it is itself the signal.
 */
package com.eltalin.base.eventbus;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class ShowLoginTipsDialogEvent extends BaseBusEvent {


    public ShowLoginTipsDialogEvent() {
    }
}
