/*
 * Bus event with no fields; receivers react to its type alone.
 */
package com.eltalin.base.rxbus.dynamic;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class DynamicRefresh extends BaseBusEvent {


    public DynamicRefresh() {
    }
}
