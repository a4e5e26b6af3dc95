// Stand-in for RongCloud IM kit's chat message-list adapter: written from the app's calls.
package io.rong.imkit.conversation;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.BaseAdapter;
import io.rong.imkit.widget.adapter.IViewProviderListener;

/** Draws each message with the provider registered for its content (see ConversationConfig). */
public class MessageListAdapter extends BaseAdapter<UiMessage> {
    public MessageListAdapter(IViewProviderListener<UiMessage> listener) {
        super(listener, RongConfigCenter.conversationConfig().getMessageListProvider());
    }
}
