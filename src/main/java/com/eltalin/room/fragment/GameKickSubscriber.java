/*
 * Callback for the kick request sent from GameRoomFragment's popup; it keeps that fragment and
 * ignores a successful result.
 */
package com.eltalin.room.fragment;

import com.eltalin.base.network.AresSubscriber;

public class GameKickSubscriber extends AresSubscriber {
    public final GameRoomFragment fragment;

    public GameKickSubscriber(GameRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object result) {
    }
}
