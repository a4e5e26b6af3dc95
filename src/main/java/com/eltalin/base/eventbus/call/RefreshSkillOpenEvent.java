/*
 * Holds no fields, so its class alone tells subscribers what happened.
 */
package com.eltalin.base.eventbus.call;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class RefreshSkillOpenEvent extends BaseBusEvent {


    public RefreshSkillOpenEvent() {
    }
}
