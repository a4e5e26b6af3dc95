/*
 * Holds a process-wide manager that passes the conversation list through registered interceptors
 * in registration order. dispatchConversations copies the input into a synchronized list,
 * snapshots the interceptors, and lets each one mutate that shared list; their return values are
 * ignored.
 */
package com.eltalin.message.conversation;

import android.content.Context;

import io.rong.imkit.conversationlist.model.BaseUiConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.config.MainMenuUtils;

public class ConversationListManager {


    public List<ConversationListInterceptor> listeners;

    public ConversationListManager() {
        // A synchronized wrapper, because interceptors may be added from other threads.
        listeners = Collections.synchronizedList(new ArrayList<>());
    }

    public static ConversationListManager getInstance() {
        return Holder.getInstance();
    }

    /**
     * Fills a new list instance on every call, then runs every interceptor over it
     * in order.
     */
    public List<BaseUiConversation> dispatchConversations(List<BaseUiConversation> baseUiConversations) {
        List<BaseUiConversation> result = Collections.synchronizedList(new ArrayList<>());
        // When the version is limited, the input is not copied, so interceptors start from an
        // empty list.
        if (!MainMenuUtils.isVersionLimited())
            result.addAll(baseUiConversations);
        List<ConversationListInterceptor> snapshot;
        // Copying under the list's own lock lets listeners be added or cleared during dispatch
        // without disturbing iteration.
        synchronized (listeners) {
            snapshot = new ArrayList<>(listeners);
        }
        for (ConversationListInterceptor interceptor : snapshot) {
            interceptor.filterConversations(result);
        }
        return result;
    }

    public void addListener(ConversationListInterceptor interceptor) {
        listeners.add(interceptor);
    }

    public void clearListeners() {
        listeners.clear();
    }

    /**
     * Must be set before filtering, since ConversationListFilter reads strings and resources from
     * it.
     */
    public static Context appContext;

    /**
     * Holder for the shared instance, which is created when Holder is first initialized.
     */
    public static class Holder {
        public static final ConversationListManager instance = new ConversationListManager();

        public static ConversationListManager getInstance() {
            return instance;
        }
    }


}
