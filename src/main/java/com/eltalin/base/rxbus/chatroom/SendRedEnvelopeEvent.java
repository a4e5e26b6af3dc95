/*
 * Bus event that couples an EntertainmentFriends object with an integer type. Both are set by the
 * single constructor and can be replaced through setters.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;
import com.eltalin.base.network.entity.sayu.EntertainmentFriends;

public class SendRedEnvelopeEvent extends BaseBusEvent {
    private EntertainmentFriends entertainmentFriends;
    private int type;

    /**
     * Stores the given object reference as is, without copying or null checks. Changes made to
     * that object after posting are therefore visible to whoever reads this event.
     */
    public SendRedEnvelopeEvent(EntertainmentFriends entertainmentFriends, int type) {
        this.entertainmentFriends = entertainmentFriends;
        this.type = type;
    }

    public EntertainmentFriends getEntertainmentFriends() {
        return entertainmentFriends;
    }

    public int getType() {
        return type;
    }

    public void setEntertainmentFriends(EntertainmentFriends entertainmentFriends) {
        this.entertainmentFriends = entertainmentFriends;
    }

    public void setType(int type) {
        this.type = type;
    }
}
