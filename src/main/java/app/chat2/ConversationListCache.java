/*
 * A process-wide conversation-list cache, created lazily with double-checked locking and replaced
 * wholesale by setConversations. It also exposes a copy-on-write list of ids.
 */
package app.chat2;

import io.rong.imkit.conversationlist.model.BaseUiConversation;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConversationListCache {
    public static ConversationListCache instance;
    public List<BaseUiConversation> conversations = new ArrayList<>();
    public CopyOnWriteArrayList<String> uniqueIds = new CopyOnWriteArrayList<>();

    public static ConversationListCache getInstance() {
        if (instance == null) {
            synchronized (ConversationListCache.class) {
                if (instance == null) {
                    instance = new ConversationListCache();
                }
            }
        }
        return instance;
    }

    public int getCount() {
        return conversations.size();
    }

    public BaseUiConversation getFirstConversation() {
        // Throws IndexOutOfBoundsException when the cache is empty, so check getCount first.
        return conversations.get(0);
    }

    public void setConversations(List<BaseUiConversation> conversations) {
        // Clearing comes first, so null or empty input leaves the cache empty.
        this.conversations.clear();
        if (conversations != null && !conversations.isEmpty()) {
            this.conversations.addAll(conversations);
        }
    }

    public boolean containsId(String targetId){

        // The answer comes from ChatListHelper's hidden-id set, not from the cached conversations.
        return ChatListHelper.getInstance().isHidden(targetId);
    }
}
