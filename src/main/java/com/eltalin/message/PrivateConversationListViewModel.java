package com.eltalin.message;

import android.app.Application;

import androidx.annotation.NonNull;

import io.rong.imlib.model.Conversation;

/**
 * The list of the private conversations (the unreplied row's bulk delete reads it).
 */
public class PrivateConversationListViewModel extends ConversationViewModel {

    public PrivateConversationListViewModel(@NonNull Application application, Conversation.ConversationType conversationType) {
        super(application, conversationType == null ? Conversation.ConversationType.PRIVATE : conversationType);
    }
}
