/*
 * Carries one flag, isOpenMic, over RxBus; it stays false until setIsOpenMic sets it.
 */
package com.eltalin.base.eventbus.call;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class AudioViolationCountDownOverEvent extends BaseBusEvent {

    public boolean isOpenMic;

    public AudioViolationCountDownOverEvent() {
    }

    public boolean isIsOpenMic() {
        return isOpenMic;
    }

    /**
     * Returns this, so the event can be built and posted in one expression.
     */
    public AudioViolationCountDownOverEvent setIsOpenMic(boolean isOpenMic) {
        this.isOpenMic = isOpenMic;
        return this;
    }
}
