/*
 * Declares nothing to read; receivers act on its type alone.
 */
package com.eltalin.base.rxbus.sayu;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class SevenDayTaskEvent extends BaseBusEvent {


    public SevenDayTaskEvent() {
    }
}
