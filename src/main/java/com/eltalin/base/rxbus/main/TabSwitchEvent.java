/*
 * Carries one int tabIndex, 0 by default, set by the one-argument constructor or by setTabIndex,
 * which returns this for chaining.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class TabSwitchEvent extends BaseBusEvent {

    public int tabIndex;

    public TabSwitchEvent() {
    }

    public TabSwitchEvent(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public TabSwitchEvent setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
        return this;
    }
}
