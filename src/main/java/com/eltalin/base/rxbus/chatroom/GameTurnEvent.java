package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class GameTurnEvent extends BaseBusEvent {

    public String gameTurnResult;

    public GameTurnEvent() {
    }

    public String getGameTurnResult() {
        return gameTurnResult;
    }

    public GameTurnEvent setGameTurnResult(String gameTurnResult) {
        this.gameTurnResult = gameTurnResult;
        return this;
    }
}
