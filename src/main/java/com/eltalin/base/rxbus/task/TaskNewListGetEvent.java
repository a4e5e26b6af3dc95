/*
 * Carries no payload; its class alone is matched by receivers.
 */
package com.eltalin.base.rxbus.task;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class TaskNewListGetEvent extends BaseBusEvent {


    public TaskNewListGetEvent() {
    }
}
