/*
 * Plays one audio clip at a time through SimplePlayerHelper and reports its progress, in whole
 * seconds, to registered PlayListener objects. play records the clip's key, stops whatever played
 * before and asks the helper for a player that prepares asynchronously. Once the clip is prepared,
 * startPlayback starts it, calls startPlay and runs a one-second CountDownTimer that drives
 * countDown. stopPlayback runs on a repeat call with the same key, on completion or from stop; it
 * cancels the timer, releases the player, calls stopPlay and clears the key. All of this state is
 * held by the lazily created instance returned from getInstance.
 */
package app.audio2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 自带计时和回调功能的播放
 */
public class AudioPlayerManager {

    public static AudioPlayerManager instance;
    public MediaPlayer player;
    /**
     * Key of the clip being played or prepared, with an empty string meaning idle. Because of
     * this, calling play with an empty key counts as a repeat tap and only stops playback.
     */
    public String currentKey = "";
    /**
     * Listeners are notified in insertion order. addListener keeps nulls and duplicates out of
     * this list.
     */
    public final List<PlayListener> listeners = new ArrayList<>();
    public CountDownTimer timer;
    /**
     * Clip length in whole seconds, truncated, so 2999 ms gives 2. It is set in onPrepared and
     * passed unchanged to every callback, stopPlay included.
     */
    public int duration;

    public static AudioPlayerManager getInstance() {
        if (instance == null) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    /**
     * 播放
     *
     * @param context
     * @param key     唯一标志
     * @param path    播放地址
     */
    public void play(Context context, String key, String path) {
        if (path == null || TextUtils.isEmpty(path)) {
            return;
        }
        // A second call with the playing key toggles playback off instead of restarting it.
        if (currentKey.equals(key)) { // 相同，表示再次点击的动作
            stopPlayback(key);
            return;
        }

        // The previous clip is stopped before player is replaced, so its timer and MediaPlayer are
        // released and listeners get stopPlay with the old key.
        stopPlayback(currentKey);

        currentKey = key;
        // player is assigned before preparation finishes. startPlayback runs only once onPrepared
        // fires, so a stop in between releases a player that never started.
        player = SimplePlayerHelper.getInstance().createPlayer(context, false, path, new SimplePlayerHelper.PlaybackCallback() {
            @Override
            public void onPrepared(MediaPlayer player) {
                duration = player.getDuration() / 1000;
                startPlayback(key, player);
            }

            @Override
            public void onCompletion(MediaPlayer player) {
                // Passes currentKey rather than key, so listeners get whichever key is current
                // when the clip ends.
                stopPlayback(currentKey);
            }
        });
    }

    /**
     * 添加监听
     *
     * @param listener
     */
    public void addListener(PlayListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(PlayListener listener) {
        listeners.remove(listener);
    }

    public final void startPlayback(final String key, MediaPlayer player) {
        player.start();
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).startPlay(key, duration);
        }
        // Counts down over the clip's full length in milliseconds, ticking every 1000 ms. Dividing
        // by 1000 truncates, so a 5400 ms clip reports 5 on its first tick, then 4, and so on.
        timer = new CountDownTimer(player.getDuration(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                for (int i = 0; i < listeners.size(); i++) {
                    listeners.get(i).countDown(key, duration, (int) (millisUntilFinished / 1000));
                }
            }

            @Override
            public void onFinish() {

            }
        }.start();
    }

    /**
     * Also works when idle: timer may be null, and the helper's release returns on a null player
     * and catches exceptions from one that is already released.
     */
    public final void stopPlayback(String key) {
        if (timer != null) {
            timer.cancel();
        }

        SimplePlayerHelper.getInstance().release(player);

        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).stopPlay(key, duration);
        }
        // Emptying the key lets the next play of any non-empty key start fresh.
        currentKey = "";
    }

    public void stop() {
        stopPlayback(currentKey);
    }

    public interface PlayListener {

        /**
         * 开始播放
         *
         * @param key
         * @param duration 总时长/s
         */
        public void startPlay(String key, int duration);

        /**
         * 播放倒计时
         *
         * @param key
         * @param duration 总时长/s
         * @param time     剩余时间/s
         */
        public void countDown(String key, int duration, int time);

        /**
         * 停止播放
         *
         * @param key
         * @param duration 播放时长/s
         */
        public void stopPlay(String key, int duration);
    }
}
