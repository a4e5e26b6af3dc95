/*
 * Bus event with no fields; receivers react to its type alone.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class ChatRoomLiveVideoSettingEvent extends BaseBusEvent {


    public ChatRoomLiveVideoSettingEvent() {
    }
}
