/*
 * Carries the face-check result over RxBus.
 */
package com.eltalin.base.eventbus;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class AuthIdentityEvent extends BaseBusEvent {


    /**
     * Leaves passed false, so subscribers read this event as a failed check.
     */
    public AuthIdentityEvent() {
    }

    /**
     * Whether the face check passed.
     */
    private boolean passed;

    public AuthIdentityEvent(boolean passed) {
        this.passed = passed;
    }

    public boolean isPassed() {
        return passed;
    }
}
