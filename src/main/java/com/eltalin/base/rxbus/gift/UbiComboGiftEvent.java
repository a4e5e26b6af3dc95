package com.eltalin.base.rxbus.gift;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class UbiComboGiftEvent extends BaseBusEvent {

    public String chatRoomRewardData;

    public UbiComboGiftEvent() {
    }

    public String getChatRoomRewardData() {
        return chatRoomRewardData;
    }

    public UbiComboGiftEvent setChatRoomRewardData(String chatRoomRewardData) {
        this.chatRoomRewardData = chatRoomRewardData;
        return this;
    }
}
