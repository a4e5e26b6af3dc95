/*
 * Bus event carrying one GameTurnResult, attached through the chaining setter. The only
 * constructor takes no arguments.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.network.entity.chatroom.game.GameTurnResult;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class GameTurnEvent extends BaseBusEvent {

    /**
     * Null until setGameTurnResult is called.
     */
    public GameTurnResult gameTurnResult;

    public GameTurnEvent() {
    }

    public GameTurnResult getGameTurnResult() {
        return gameTurnResult;
    }

    public GameTurnEvent setGameTurnResult(GameTurnResult gameTurnResult) {
        this.gameTurnResult = gameTurnResult;
        return this;
    }
}
