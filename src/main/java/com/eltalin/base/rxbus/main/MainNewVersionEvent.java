/*
 * Holds one boolean, isWifiSilentDown, false until set directly or through setIsWifiSilentDown,
 * which returns this for chaining.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class MainNewVersionEvent extends BaseBusEvent {

    public boolean isWifiSilentDown;

    public MainNewVersionEvent() {
    }

    public boolean isIsWifiSilentDown() {
        return isWifiSilentDown;
    }

    public MainNewVersionEvent setIsWifiSilentDown(boolean isWifiSilentDown) {
        this.isWifiSilentDown = isWifiSilentDown;
        return this;
    }
}
