/*
 * No fields travel with it; the class is the signal.
 */
package com.eltalin.base.rxbus.task;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class TaskGetDataCompletedEvent extends BaseBusEvent {


    public TaskGetDataCompletedEvent() {
    }
}
