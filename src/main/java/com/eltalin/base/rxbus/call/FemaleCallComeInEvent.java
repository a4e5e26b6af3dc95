/*
 * Bus event with no fields; receivers react to its type alone.
 */
package com.eltalin.base.rxbus.call;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class FemaleCallComeInEvent extends BaseBusEvent {


    public FemaleCallComeInEvent() {
    }
}
