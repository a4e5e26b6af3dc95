/*
 * Bus event carrying one nickname string, given to the constructor or to the chaining setNickName.
 * The no-argument form leaves it null.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class AltUserEvent extends BaseBusEvent {

    public String nickName;

    public AltUserEvent() {
    }

    public AltUserEvent(String nickName) {
        this.nickName = nickName;
    }

    public String getNickName() {
        return nickName;
    }

    public AltUserEvent setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }
}
