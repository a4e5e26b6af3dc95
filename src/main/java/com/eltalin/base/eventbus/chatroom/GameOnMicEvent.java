/*
 * Bus event describing a game state change tied to the mic, with a game id and status plus an
 * optional seat and user id. The constructor used decides how much is filled in, and any field it
 * skips keeps its default value.
 */
package com.eltalin.base.eventbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class GameOnMicEvent extends BaseBusEvent {

    private int gameId;
    private int status;
    private int seat;

    /**
     * Public and set only by the four-argument constructor; it stays null otherwise and has no
     * getter or setter.
     */
    public String userId;

    /**
     * Leaves seat at 0 and userId null.
     */
    public GameOnMicEvent(int gameId, int status) {
        this.gameId = gameId;
        this.status = status;
    }

    public int getGameId() {
        return gameId;
    }

    public int getSeat() {
        return seat;
    }

    public int getStatus() {
        return status;
    }


    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public GameOnMicEvent(int gameId, int status, int seat) {
        this.gameId = gameId;
        this.status = status;
        this.seat = seat;
    }

    public GameOnMicEvent(int gameId, int status, int seat,String userId) {
        this.gameId = gameId;
        this.status = status;
        this.seat = seat;
        this.userId = userId;
    }
}
