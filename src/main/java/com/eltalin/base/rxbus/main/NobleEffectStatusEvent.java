/*
 * Carries one BroadCastNobleEffect reference, null until setBroadCastNobleEffect stores it, since
 * no constructor takes it.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;
import com.eltalin.base.network.entity.chatroom.BroadCastNobleEffect;

/**
 * Bus event.
 */
public class NobleEffectStatusEvent extends BaseBusEvent {

    public BroadCastNobleEffect broadCastNobleEffect;

    public NobleEffectStatusEvent() {
    }

    public BroadCastNobleEffect getBroadCastNobleEffect() {
        return broadCastNobleEffect;
    }

    /**
     * Returns this, so a sender can build and fill the event in one expression.
     */
    public NobleEffectStatusEvent setBroadCastNobleEffect(BroadCastNobleEffect broadCastNobleEffect) {
        this.broadCastNobleEffect = broadCastNobleEffect;
        return this;
    }
}
