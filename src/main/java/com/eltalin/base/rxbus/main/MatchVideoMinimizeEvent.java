/*
 * Mutable bus event pairing an open flag with an int match type. Both constructors set open, and
 * only the two-argument constructor sets matchType.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class MatchVideoMinimizeEvent extends BaseBusEvent {
    private boolean open;
    private int matchType;

    /**
     * matchType keeps its default of 0 here until setMatchType is called.
     */
    public MatchVideoMinimizeEvent(boolean open) {
        this.open = open;
    }

    public int getMatchType() {
        return matchType;
    }

    public boolean isOpen() {
        return open;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public MatchVideoMinimizeEvent(boolean open, int matchType) {
        this.open = open;
        this.matchType = matchType;
    }
}
