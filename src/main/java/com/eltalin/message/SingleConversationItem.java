package com.eltalin.message;

import io.rong.imkit.conversationlist.model.SingleConversation;

/**
 * One row of the recent contacts list: a private conversation and whether the user ticked it.
 */
public class SingleConversationItem {

    public SingleConversation conversation;

    public boolean selected;

    public SingleConversation getConversation() {
        return conversation;
    }

    public void setConversation(SingleConversation conversation) {
        this.conversation = conversation;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
