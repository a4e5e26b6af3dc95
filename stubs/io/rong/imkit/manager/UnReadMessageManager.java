// Stand-in for RongCloud IM kit's unread-count manager: written from the app's calls.
package io.rong.imkit.manager;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;

/**
 * Tells each observer the unread total of its conversation types, at once and, on the main thread,
 * at each change of the client's store (a message received, a chat read or deleted), even when the
 * total is the one last told.
 */
public class UnReadMessageManager {
    public interface IUnReadMessageObserver {
        void onCountChanged(int count);
    }

    private static final UnReadMessageManager INSTANCE = new UnReadMessageManager();

    private final Map<IUnReadMessageObserver, Conversation.ConversationType[]> observers = new ConcurrentHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    private UnReadMessageManager() {
        RongIMClient.getInstance().addStoreListener(new RongIMClient.StoreListener() {
            @Override
            public void onMessageChanged(Message message) {
            }

            @Override
            public void onConversationChanged(Conversation.ConversationType type, String targetId) {
                handler.post(UnReadMessageManager.this::tellChanged);
            }
        });
    }

    public static UnReadMessageManager getInstance() {
        return INSTANCE;
    }

    public void addObserver(Conversation.ConversationType[] types, IUnReadMessageObserver observer) {
        observers.put(observer, types);
        tellChanged();
    }

    public void removeObserver(IUnReadMessageObserver observer) {
        observers.remove(observer);
    }

    private void tellChanged() {
        for (Map.Entry<IUnReadMessageObserver, Conversation.ConversationType[]> entry : observers.entrySet()) {
            entry.getKey().onCountChanged(RongIMClient.getInstance().getUnreadCount(entry.getValue()));
        }
    }
}
