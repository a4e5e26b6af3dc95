/*
 * Holds no data; a receiver acts on its type only.
 */
package com.eltalin.base.rxbus.im;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class RongYunLoginEvent extends BaseBusEvent {


    public RongYunLoginEvent() {
    }
}
