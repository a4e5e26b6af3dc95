/*
 * Fans a scroll signal out to registered listeners. The list is static, so all callers share it.
 * addListener ignores null and repeats, and notifyScrolled calls each listener in the order added.
 * A listener must not add or remove listeners inside onScrolled, since the for-each loop over the
 * ArrayList would then throw ConcurrentModificationException.
 */
package app.chatroom2;

import java.util.ArrayList;
import java.util.List;

/**
 * 监听滚动的事件
 */
public class ScrollListenerManager {

    public static List<OnScrollListener> listeners = new ArrayList<>();

    public static ScrollListenerManager getInstance() {
        return ScrollListenerManager.Holder.INSTANCE;
    }

    public void notifyScrolled() {
        for (OnScrollListener listener : listeners) {
            listener.onScrolled();
        }
    }

    public void addListener(OnScrollListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(OnScrollListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    public static interface OnScrollListener {

        void onScrolled();
    }

    public static class Holder {

        public static final ScrollListenerManager INSTANCE = new ScrollListenerManager();
    }
}
