package com.eltalin.message.custom;

import io.rong.imlib.model.Message;

/**
 * Conversation-list helpers for the app's own message contents.
 */
public class CustomConversationProvider {

    /** Hands over the history message that was looked up for a conversation. */
    public interface HistoryMessageCallback {
        void onSuccess(Message message);
    }
}
