// Stand-in for RongCloud IM kit's gathered (folded) conversation row: written from the app's calls.
package io.rong.imkit.conversationlist.model;

import android.content.Context;

import io.rong.imlib.model.Conversation;

/** One row standing for all conversations of a type. */
public class GatheredConversation extends BaseUiConversation {
    public Conversation.ConversationType mGatheredType;

    public GatheredConversation(Context context, Conversation conversation) {
        super(context, conversation);
        this.mGatheredType = conversation == null ? null : conversation.getConversationType();
    }

    @Override
    public void onConversationUpdate(Conversation conversation) {
        super.onConversationUpdate(conversation);
        if (conversation != null) {
            this.mGatheredType = conversation.getConversationType();
        }
    }
}
