// Stand-in for RongCloud IM kit's burn-after-reading timer: written from the app's calls.
package io.rong.imkit.feature.destruct;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

/**
 * Counts down a burn-after-reading message (its content's destruct time, in seconds) from the
 * first start, tells the listeners of its uid each second, and deletes it at the end.
 */
public class DestructManager {
    private static final DestructManager INSTANCE = new DestructManager();

    private final Map<String, Map<String, RongIMClient.DestructCountDownTimerListener>> listeners = new HashMap<>();
    private final Map<String, CountDownTimer> timers = new HashMap<>();
    private final Map<String, Long> remaining = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static DestructManager getInstance() {
        return INSTANCE;
    }

    /** One listener per uid and tag; a later one of the same tag takes the place. */
    public synchronized void addListener(String uid, RongIMClient.DestructCountDownTimerListener listener, String tag) {
        if (uid == null || listener == null) {
            return;
        }
        Map<String, RongIMClient.DestructCountDownTimerListener> byTag = listeners.get(uid);
        if (byTag == null) {
            byTag = new HashMap<>();
            listeners.put(uid, byTag);
        }
        byTag.put(tag, listener);
    }

    public synchronized void removeListener(String uid, String tag) {
        Map<String, RongIMClient.DestructCountDownTimerListener> byTag = listeners.get(uid);
        if (byTag != null) {
            byTag.remove(tag);
        }
    }

    /** Starts the countdown once; later calls for a running message change nothing. */
    public void startDestruct(final Message message) {
        if (message == null || message.getUId() == null || message.getContent() == null) {
            return;
        }
        final String uid = message.getUId();
        final long total;
        synchronized (this) {
            if (timers.containsKey(uid)) {
                return;
            }
            Long left = remaining.get(uid);
            total = left != null ? left : Math.max(message.getContent().getDestructTime(), 0) * 1000L;
            if (message.getReadTime() <= 0) {
                message.setReadTime(System.currentTimeMillis());
            }
        }
        handler.post(() -> {
            CountDownTimer timer = new CountDownTimer(total, 1000L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    synchronized (DestructManager.this) {
                        remaining.put(uid, millisUntilFinished);
                    }
                    for (RongIMClient.DestructCountDownTimerListener listener : listenersOf(uid)) {
                        listener.onTick(millisUntilFinished, uid);
                    }
                }

                @Override
                public void onFinish() {
                    synchronized (DestructManager.this) {
                        timers.remove(uid);
                        remaining.put(uid, 0L);
                    }
                    RongIMClient.getInstance().deleteMessages(new int[]{message.getMessageId()}, null);
                    for (RongIMClient.DestructCountDownTimerListener listener : listenersOf(uid)) {
                        listener.onStop(uid);
                    }
                }
            };
            synchronized (DestructManager.this) {
                timers.put(uid, timer);
            }
            timer.start();
        });
    }

    private synchronized java.util.List<RongIMClient.DestructCountDownTimerListener> listenersOf(String uid) {
        Map<String, RongIMClient.DestructCountDownTimerListener> byTag = listeners.get(uid);
        return byTag == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(byTag.values());
    }

    /** Seconds left of a started countdown, as text; "" when none was started. */
    public synchronized String getUnFinishTime(String uid) {
        Long left = remaining.get(uid);
        if (left == null) {
            return "";
        }
        return String.valueOf((left + 999) / 1000);
    }
}
