package com.eltalin.message;

import android.app.Application;

import androidx.annotation.NonNull;

import io.rong.imlib.model.Conversation;

/**
 * The conversation list of one conversation type (the message fragments that show one type).
 */
public class ConversationViewModel extends ConversationListViewModel {

    public ConversationViewModel(@NonNull Application application, Conversation.ConversationType conversationType) {
        super(application);
        if (conversationType != null) {
            conversationTypes = new Conversation.ConversationType[]{conversationType};
        }
    }
}
