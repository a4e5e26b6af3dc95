/*
 * Copies a UI conversation's sender id and portrait URL into a new ConversationInfo. A null item
 * yields an empty ConversationInfo, never null.
 */
package app.chat2;

import com.eltalin.base.model.message.ConversationInfo;

import io.rong.imkit.conversationlist.model.BaseUiConversation;

public class ConversationInfoConverter {
    public static ConversationInfo toConversationInfo(BaseUiConversation item){
        ConversationInfo conversationInfo = new ConversationInfo();
        if (item != null){
            conversationInfo.setSenderUserId(item.mCore.getSenderUserId());
            conversationInfo.setAvatar(item.mCore.getPortraitUrl());
        }
        return conversationInfo;
    }
}
