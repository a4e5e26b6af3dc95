/*
 * Hook that ConversationListManager runs over the displayed list; implementations change that list
 * in place.
 */
package com.eltalin.message.conversation;

import io.rong.imkit.conversationlist.model.BaseUiConversation;

import java.util.List;

public interface ConversationListInterceptor {

    List<BaseUiConversation> filterConversations(List<BaseUiConversation> uiConversations);
}
