/*
 * Bus event carrying one AgoraCallMsg, set through the chaining setMsg so the event can be built
 * and posted in one expression.
 */
package com.eltalin.base.rxbus.call;

import com.eltalin.base.network.entity.call.AgoraCallMsg;
import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class AgoreCallEvent extends BaseBusEvent {

    /**
     * Null until setMsg is called.
     */
    public AgoraCallMsg msg;

    public AgoreCallEvent() {
    }

    public AgoraCallMsg getMsg() {
        return msg;
    }

    public AgoreCallEvent setMsg(AgoraCallMsg msg) {
        this.msg = msg;
        return this;
    }
}
