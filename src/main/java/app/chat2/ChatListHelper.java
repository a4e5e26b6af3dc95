/*
 * Process-wide holder for chat-list state: three account-id lists, a set of hidden conversation
 * ids, and a helper that finds the other party of a conversation. getInstance creates the single
 * instance lazily under a class lock. The lists and the set are plain, unsynchronized collections.
 */
package app.chat2;

import android.text.TextUtils;

import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.eltalin.base.UserCache;

public class ChatListHelper {
    public static ChatListHelper instance;

    public List<String> whiteList = new ArrayList<>();
    public List<String> pendingList = new ArrayList<>();
    public List<String> blackList = new ArrayList<>();

    //隐藏的聊天列表ID
    public Set<String> hiddenIds = new HashSet<>();

    public static ChatListHelper getInstance() {
        synchronized (ChatListHelper.class) {
            if (instance == null) {
                instance = new ChatListHelper();
            }
        }
        return instance;
    }

    public void addToWhiteList(String accid) {
        // Duplicates are kept. removeFromWhiteList drops only the first matching entry.
        whiteList.add(accid);
    }

    /**
     * The list is cleared before refilling. A null newList throws from addAll after the old
     * entries are already gone.
     */
    public void replaceWhiteList(List<String> newList) {
        whiteList.clear();
        whiteList.addAll(newList);
    }

    public void removeFromWhiteList(String accid) {
        whiteList.remove(accid);
    }

    public boolean isInWhiteList(String accid) {
        return whiteList.contains(accid);
    }

    public boolean isHidden(String targetId) {
        return hiddenIds.contains(targetId);
    }

    public static String getPeerId(Conversation conversation) {
        //找到对方accid
        String peerId;
        // If the current user sent the last message, the peer is the target id; otherwise the peer
        // is the sender. Example: own accid A, sender A, target B gives B; sender C gives C.
        if (TextUtils.equals(conversation.getSenderUserId(), UserCache.getAccid())) {
            peerId = conversation.getTargetId();
        } else {
            peerId = conversation.getSenderUserId();
        }
        return peerId;
    }
}
