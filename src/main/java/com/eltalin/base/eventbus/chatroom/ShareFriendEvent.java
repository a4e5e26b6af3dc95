/*
 * Bus event wrapping one ChatRoomShareOption, built the same way as ConfessionChoiceFriendEvent: a
 * public field, two constructors and a chaining setter.
 */
package com.eltalin.base.eventbus.chatroom;

import com.eltalin.base.network.entity.message.ChatRoomShareOption;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class ShareFriendEvent extends BaseBusEvent {

    /**
     * The no-arg constructor leaves this null, so a subscriber can receive an event with no option
     * in it.
     */
    public ChatRoomShareOption mChatRoomShareOption;

    public ShareFriendEvent() {
    }

    public ShareFriendEvent(ChatRoomShareOption mChatRoomShareOption) {
        this.mChatRoomShareOption = mChatRoomShareOption;
    }

    public ChatRoomShareOption getMChatRoomShareOption() {
        return mChatRoomShareOption;
    }

    public ShareFriendEvent setMChatRoomShareOption(ChatRoomShareOption mChatRoomShareOption) {
        this.mChatRoomShareOption = mChatRoomShareOption;
        return this;
    }
}
