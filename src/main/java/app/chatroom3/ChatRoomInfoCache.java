/*
 * Holds the state of the chat room the user is in as one shared, lazily created instance, and
 * drives two timers tied to that room. ChatRoomManager stores the room id and type through the
 * setters and calls reset when switching rooms. One CountDownTimer passes each tick and its finish
 * on to the registered listeners. A java.util.Timer repeatedly reports daily task progress on a
 * background thread. Both timers run until their cancel methods are called, and startCountDown
 * also replaces a running countdown.
 */
package app.chatroom3;

import android.os.CountDownTimer;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;

import app.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ChatRoomInfoCache {

    public static ChatRoomInfoCache instance;
    public String roomId;
    public int roomType;
    public int level;
    public int score;
    public String roomName;
    public boolean isLocked;
    public boolean isMicOn;
    public int queueCount;
    public boolean isOnline;

    public String countDownTag;
    public Timer dailyTaskTimer;

    public static ChatRoomInfoCache getInstance() {
        if (instance == null) {
            synchronized (ChatRoomInfoCache.class) {
                if (instance == null) {
                    instance = new ChatRoomInfoCache();
                }
            }
        }
        return instance;
    }

    public CountDownTimer countDownTimer;
    /**
     * Listeners stay registered until removeListener is called; they are notified in insertion
     * order, and a listener added twice is notified twice.
     */
    public final List<CountDownListener> listeners = new ArrayList<>();

    public void addListener(CountDownListener listener) {
        listeners.add(listener);
    }

    /**
     * Clears only the queue count, online flag, room id, room type and mic flag; room name, level,
     * score, lock state, listeners and both timers keep their values. The id becomes an empty
     * string rather than null, which ChatRoomManager checks with TextUtils.isEmpty.
     */
    public void reset() {
        queueCount = 0;
        isOnline = false;
        roomId = "";
        roomType = 0;
        isMicOn = false;
    }

    public void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void cancelDailyTask() {
        if (dailyTaskTimer != null) {
            dailyTaskTimer.cancel();
            dailyTaskTimer = null;
        }
    }

    /**
     * Shows the count only when it is positive: 3 gives "(3)", while 0 or a negative count gives
     * an empty string.
     */
    public String getQueueText() {
        return queueCount > 0 ? "(" + queueCount + ")" : "";
    }

    public String getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getCountDownTag() {
        return countDownTag;
    }

    public String getRoomName() {
        return roomName;
    }

    public boolean isMicOn() {
        return isMicOn;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isLocked() {
        return isLocked;
    }

    public void removeListener(CountDownListener listener) {
        listeners.remove(listener);
    }

    public void setMicOn(boolean micOn) {
        isMicOn = micOn;
    }

    public void setQueueCount(int count) {
        queueCount = count;
        LogUtils.logWithObject("RoomInfoCacheManager", "setPeopleNumOnQueue: " + count);
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setLocked(boolean locked) {
        isLocked = locked;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Only one countdown runs at a time: any previous timer is cancelled first, so its listeners
     * get neither further ticks nor onFinish. The duration is in seconds and ticks come about once
     * a second, e.g. duration 30 runs for 30000 ms. The tag is kept so callers can tell which
     * countdown the shared listeners are hearing.
     */
    public void startCountDown(String tag, int duration) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        countDownTag = tag;
        countDownTimer = new CountDownTimer(duration * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Removing a listener from inside onTick or onFinish would throw
                // ConcurrentModificationException.
                for (CountDownListener listener : listeners) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                for (CountDownListener listener : listeners) {
                    listener.onFinish();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Schedules reports only when no timer exists, so a later call with another room id is ignored
     * until cancelDailyTask runs. The first report goes out after 60 seconds and then every 60
     * seconds, using the roomId argument rather than the field, and the response is discarded.
     */
    public void startDailyTask(String roomId) {
        if (dailyTaskTimer == null) {
            dailyTaskTimer = new Timer();
            dailyTaskTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    BizLayer.getInstance().getChatRoomModule().updateChatRoomDailyTaskProgress(roomId, new AresSubscriber<Object>() {
                        @Override
                        public void onSuccess(Object o) {

                        }
                    });
                }
            }, 60 * 1000, 60 * 1000);
        }
    }

    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /**
     * Same as startCountDown under a different capitalisation.
     */
    public void startCountdown(String tag, int duration) {
        startCountDown(tag, duration);
    }

    /** The number of users waiting in the room's mic queue. */
    public int getApplyQueueCount() {
        return queueCount;
    }
}
