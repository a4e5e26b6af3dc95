/*
 * Bus event that wraps one Event in a public field, which receivers read directly.
 */
package com.eltalin.base.rxbus.call;

import com.eltalin.base.eventbus.base.BaseBusEvent;

import org.qiyi.video.svg.event.Event;

public class CallMsgEvent  extends BaseBusEvent {
    public Event mEvent;
    public CallMsgEvent(Event event){
        this.mEvent=event;
    }
}
