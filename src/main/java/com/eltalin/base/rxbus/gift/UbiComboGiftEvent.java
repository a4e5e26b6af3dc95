package com.eltalin.base.rxbus.gift;

import com.eltalin.base.eventbus.base.BaseBusEvent;
import com.eltalin.base.network.entity.chatroom.ChatRoomRewardData;

/**
 * Bus event: a combo of gifts sent in the private chat earned a reward, to be shown by the send
 * animation.
 */
public class UbiComboGiftEvent extends BaseBusEvent {

    public ChatRoomRewardData chatRoomRewardData;

    public UbiComboGiftEvent() {
    }

    public UbiComboGiftEvent(ChatRoomRewardData chatRoomRewardData) {
        this.chatRoomRewardData = chatRoomRewardData;
    }

    public ChatRoomRewardData getChatRoomRewardData() {
        return chatRoomRewardData;
    }

    public UbiComboGiftEvent setChatRoomRewardData(ChatRoomRewardData chatRoomRewardData) {
        this.chatRoomRewardData = chatRoomRewardData;
        return this;
    }
}
