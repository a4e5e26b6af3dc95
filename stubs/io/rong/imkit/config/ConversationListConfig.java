// Stand-in for RongCloud IM kit's conversation-list settings: written from the app's calls.
package io.rong.imkit.config;

public class ConversationListConfig {
    private ConversationListBehaviorListener listener;

    public ConversationListBehaviorListener getListener() {
        return listener;
    }

    public void setBehaviorListener(ConversationListBehaviorListener listener) {
        this.listener = listener;
    }
}
