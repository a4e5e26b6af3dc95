/*
 * Handles the member-detail reply for ChatRoomPersonalDialog. It always stores the reply on the
 * dialog, and refreshes the dialog's views only while the fragment is added and showing.
 */
package com.eltalin.room.fragment;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.chatroom.ChatRoomMemberDetailInfo;

public class ChatRoomInfoSubscriber extends AresSubscriber<ChatRoomMemberDetailInfo> {

    private final ChatRoomPersonalDialog fragment;

    public ChatRoomInfoSubscriber(ChatRoomPersonalDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(ChatRoomMemberDetailInfo chatRoomMemberDetailInfo) {
        this.fragment.memberInfo = chatRoomMemberDetailInfo;
        // If the dialog is not shown, the data is still kept for the click handlers, but no view
        // is bound from it.
        if (this.fragment.isAdded() && this.fragment.isShowing()) {
            this.fragment.bindMemberInfo();
            this.fragment.updateGiftLayout();
            this.fragment.updateAltLayout();
            this.fragment.bindGiftBooks(chatRoomMemberDetailInfo);
            this.fragment.bindRelationCard(chatRoomMemberDetailInfo);
        }
    }
}
