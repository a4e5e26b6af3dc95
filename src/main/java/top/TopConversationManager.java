package top;

import android.text.TextUtils;

import com.eltalin.base.UserCache;

import java.util.ArrayList;
import java.util.List;

import app.util.CacheStore;

/**
 * The users whose private chat stays pinned because they hold the top privilege (as the server
 * reports it on their profile). Kept per signed-in account in CacheStore, so it survives restarts.
 */
public class TopConversationManager {

    private static volatile TopConversationManager instance;

    private final List<String> userIds = new ArrayList<>();
    private String loadedFor;

    public static TopConversationManager getInstance() {
        if (instance == null) {
            synchronized (TopConversationManager.class) {
                if (instance == null) {
                    instance = new TopConversationManager();
                }
            }
        }
        return instance;
    }

    private static String key() {
        return UserCache.getAccid() + "top_privilege_users";
    }

    /** Reloads the list when the signed-in account changed since the last read. */
    private void ensureLoaded() {
        String key = key();
        if (key.equals(loadedFor)) {
            return;
        }
        loadedFor = key;
        userIds.clear();
        String saved = CacheStore.getInstance().getString(key, "");
        if (!TextUtils.isEmpty(saved)) {
            for (String id : saved.split(",")) {
                if (!id.isEmpty()) {
                    userIds.add(id);
                }
            }
        }
    }

    private void save() {
        CacheStore.getInstance().putString(loadedFor, TextUtils.join(",", userIds));
    }

    public synchronized boolean contains(String userId) {
        ensureLoaded();
        return userId != null && userIds.contains(userId);
    }

    public synchronized void add(String userId) {
        ensureLoaded();
        if (!TextUtils.isEmpty(userId) && !userIds.contains(userId)) {
            userIds.add(userId);
            save();
        }
    }

    public synchronized void remove(String userId) {
        ensureLoaded();
        if (userIds.remove(userId)) {
            save();
        }
    }

    /** The pinned users, in the order they were added. */
    public synchronized List<String> getAll() {
        ensureLoaded();
        return new ArrayList<>(userIds);
    }
}
