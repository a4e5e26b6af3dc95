/*
 * Decides whether a conversation-list entry is hidden. An entry whose portrait URL contains
 * "system/" is always kept. Otherwise, entries from listed sender ids are hidden. So are
 * non-private conversations, and private ones whose latest message is assistant, profile-card or
 * starlight-gift content.
 */
package app.chat2;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imlib.model.Conversation;

public class ConversationFilter {
    public static boolean isHiddenConversation(BaseUiConversation item) {
        if (item.mCore.getPortraitUrl() != null) {
            if (item.mCore.getPortraitUrl().toString().contains("system/")) {
                return false;
            }

        }
        String senderUserId = item.mCore.getSenderUserId();
        // Switching on a String calls its hashCode, so a null sender id throws
        // NullPointerException here.
        switch (senderUserId) {
            case "2":
            case "4":
            case "5":
            case "6":
            case "8":
            case "9":
            case "10":
            case "11":
            case "12":
            case "20":
            case "1000":
            case "1001":
                return true;
        }

        if (item.mCore.getConversationType() != Conversation.ConversationType.PRIVATE) {
            return true;
        } else if (item.mCore.getLatestMessage().getClass().getSimpleName().contains("RXAssistantMessageContent")) {
            return true;
        } else if (item.mCore.getLatestMessage().getClass().getSimpleName().contains("RXProfileCardContent")) {
            return true;
        } else if (item.mCore.getLatestMessage().getClass().getSimpleName().contains("RXStarlightGiftContent")) {
            return true;
        }
        return false;
    }
}
