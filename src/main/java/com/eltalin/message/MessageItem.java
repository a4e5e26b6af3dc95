package com.eltalin.message;

import android.text.Spannable;

/**
 * Cached preview of a conversation's latest message: the summary text to show, the id it was
 * built for (kept in unreadCount, which ConversationCache.isSessionValid compares) and whether a
 * greeting gift in it is still valid.
 */
public class MessageItem {

    public Spannable content;

    public int unreadCount;

    public boolean selected;

    public Spannable getContent() {
        return content;
    }

    public void setContent(Spannable content) {
        this.content = content;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
