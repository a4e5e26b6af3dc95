/*
 * Bus event with one boolean flag, set through a setter that returns the event so it can be
 * chained before posting.
 */
package com.eltalin.base.eventbus.call;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class VideoViolationCountDownOverEvent extends BaseBusEvent {

    /**
     * Stays false unless setIsMeOver is called.
     */
    public boolean isMeOver;

    public VideoViolationCountDownOverEvent() {
    }

    public boolean isIsMeOver() {
        return isMeOver;
    }

    public VideoViolationCountDownOverEvent setIsMeOver(boolean isMeOver) {
        this.isMeOver = isMeOver;
        return this;
    }
}
