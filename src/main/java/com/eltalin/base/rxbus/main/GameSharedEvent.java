/*
 * Carries one GameData reference, data, set by the one-argument constructor or the chaining
 * setData, and null when built without arguments.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.network.entity.GameData;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class GameSharedEvent extends BaseBusEvent {

    public GameData data;

    public GameSharedEvent() {
    }

    public GameSharedEvent(GameData data) {
        this.data = data;
    }

    public GameData getData() {
        return data;
    }

    public GameSharedEvent setData(GameData data) {
        this.data = data;
        return this;
    }
}
