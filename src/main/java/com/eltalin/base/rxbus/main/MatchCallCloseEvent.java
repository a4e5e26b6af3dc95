/*
 * Carries one int matchType, 0 when built without arguments, set by the one-argument constructor
 * or by setMatchType, which returns this for chaining.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class MatchCallCloseEvent extends BaseBusEvent {

    public int matchType;

    public MatchCallCloseEvent() {
    }

    public MatchCallCloseEvent(int matchType) {
        this.matchType = matchType;
    }

    public int getMatchType() {
        return matchType;
    }

    public MatchCallCloseEvent setMatchType(int matchType) {
        this.matchType = matchType;
        return this;
    }
}
