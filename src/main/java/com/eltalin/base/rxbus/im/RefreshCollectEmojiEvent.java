/*
 * Has no payload; the event's class is the whole message.
 */
package com.eltalin.base.rxbus.im;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class RefreshCollectEmojiEvent extends BaseBusEvent {


    public RefreshCollectEmojiEvent() {
    }
}
