/*
 * Mutable bus event carrying one int match type. The no-argument constructor leaves it at 0 until
 * setMatchType is called.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class MatchVideoCloseEvent extends BaseBusEvent {
    private int matchType;

    public MatchVideoCloseEvent(int matchType) {
        this.matchType = matchType;
    }

    public int getMatchType() {
        return matchType;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public MatchVideoCloseEvent() {
    }
}
