// Stand-in for RongCloud IM kit's conversation-list click hook: written from the app's calls.
package io.rong.imkit.config;

import android.content.Context;
import android.view.View;

import io.rong.imkit.conversationlist.model.BaseUiConversation;

/** Lets the app take a click on a conversation row; true means handled. */
public interface ConversationListBehaviorListener {
    boolean onConversationClick(Context context, View view, BaseUiConversation conversation);

    boolean onConversationLongClick(Context context, View view, BaseUiConversation conversation);
}
