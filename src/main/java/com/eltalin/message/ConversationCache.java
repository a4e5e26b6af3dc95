/*
 * Keeps process-wide static caches for the conversation list. One is a copy-on-write list of UI
 * conversations that setConversations replaces and getUnreadCount sums. The other is a Hashtable
 * of MessageItem entries that isSessionValid compares with a caller's unread count, evicting
 * entries whose count changed.
 */
package com.eltalin.message;

import android.text.TextUtils;

import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imlib.model.Conversation;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationCache {

    /**
     * 6 * 60 * 60 * 1000 = 21,600,000 ms, so a conversation sent seven hours ago (25,200,000 ms)
     * counts as expired.
     */
    public static long expireMillis = 6 * 60 * 60 * 1000;
    public static CopyOnWriteArrayList<BaseUiConversation> conversations = new CopyOnWriteArrayList<>();
    /**
     * Hashtable rejects null keys and values, so putSession with either throws
     * NullPointerException.
     */
    public static Map<String, MessageItem> sessions = new Hashtable<>();

    public static void putSession(String key, MessageItem message) {
        sessions.put(key, message);
    }

    public static void clearConversations() {
        conversations.clear();
    }

    public static CopyOnWriteArrayList<BaseUiConversation> getConversations() {
        return conversations;
    }

    public static int getUnreadCount() {
        int count = 0;
        for (BaseUiConversation conversation : getConversations()) {
            count += conversation.mCore.getUnreadMessageCount();
        }
        return count;
    }

    /**
     * Example: with a stored count of 3, passing 3 gives true. Passing 4 removes the entry and
     * gives false, and later calls stay false until the key is put again.
     */
    public static boolean isSessionValid(String key, int unReadCount) {
        try {
            if (TextUtils.isEmpty(key)) {
                return false;
            }
            if (sessions.containsKey(key)) {
                MessageItem item = sessions.get(key);
                if (item.getUnreadCount() == unReadCount) {
                    return true;
                } else {
                    ConversationCache.removeSession(key);
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isExpired(Conversation conversation) {
        long now = System.currentTimeMillis();
        return (now - conversation.getSentTime()) > expireMillis;
    }

    public static void removeSession(String key) {
        sessions.remove(key);
    }

    public static void setConversations(List<BaseUiConversation> conversations) {
        ConversationCache.conversations.clear();
        ConversationCache.conversations.addAll(conversations);
    }
}
