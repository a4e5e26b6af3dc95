/*
 * Bus event naming a user to remove and the seat number tied to that removal; both values come
 * from the constructor and stay mutable through setters until a subscriber reads them.
 */
package com.eltalin.base.eventbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class kickSomeoneOutEvent extends BaseBusEvent {
    private String userId;
    private int seat;

    public kickSomeoneOutEvent(String userId, int seat) {
        this.userId = userId;
        this.seat = seat;
    }

    public int getSeat() {
        return seat;
    }

    public String getUserId() {
        return userId;
    }

    public void setSeat(int seat) {
        this.seat = seat;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
