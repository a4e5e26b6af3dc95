/*
 * No payload at all; receivers go by the event type.
 */
package com.eltalin.base.rxbus.sayu;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class RadarEvent extends BaseBusEvent {


    public RadarEvent() {
    }
}
