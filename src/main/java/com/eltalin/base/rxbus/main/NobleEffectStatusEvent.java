package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class NobleEffectStatusEvent extends BaseBusEvent {

    public String broadCastNobleEffect;

    public NobleEffectStatusEvent() {
    }

    public String getBroadCastNobleEffect() {
        return broadCastNobleEffect;
    }

    public NobleEffectStatusEvent setBroadCastNobleEffect(String broadCastNobleEffect) {
        this.broadCastNobleEffect = broadCastNobleEffect;
        return this;
    }
}
