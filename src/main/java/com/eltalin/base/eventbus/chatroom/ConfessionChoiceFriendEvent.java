/*
 * Bus event wrapping one ChatRoomShareOption, set by the constructor or by a setter that returns
 * the event for chaining.
 */
package com.eltalin.base.eventbus.chatroom;

import com.eltalin.base.network.entity.message.ChatRoomShareOption;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class ConfessionChoiceFriendEvent extends BaseBusEvent {

    /**
     * Public as well as exposed through accessors, so subscribers may read it either way; the
     * no-arg constructor leaves it null.
     */
    public ChatRoomShareOption mChatRoomShareOption;

    public ConfessionChoiceFriendEvent() {
    }

    public ConfessionChoiceFriendEvent(ChatRoomShareOption mChatRoomShareOption) {
        this.mChatRoomShareOption = mChatRoomShareOption;
    }

    public ChatRoomShareOption getMChatRoomShareOption() {
        return mChatRoomShareOption;
    }

    public ConfessionChoiceFriendEvent setMChatRoomShareOption(ChatRoomShareOption mChatRoomShareOption) {
        this.mChatRoomShareOption = mChatRoomShareOption;
        return this;
    }
}
