/*
 * Plays one voice clip at a time through MediaPlayerHelper, tracking it by id and broadcasting
 * VoiceEvent objects rather than calling listeners. play and playWithView follow the same flow: a
 * repeat call with the current id stops playback; otherwise the previous clip is stopped,
 * currentId is replaced and a new player is prepared. onPrepared sets duration and playing, then
 * startPlayback posts a start event and runs a one-second CountDownTimer that posts time events.
 * playWithView also switches the given VoiceXysView's play state. stopPlayback clears playing,
 * cancels the timer, releases the player, posts a stop event and empties currentId.
 */
package app.audio2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.voice.VoiceEvent;
import com.eltalin.base.widget.VoiceXysView;

import org.greenrobot.eventbus.EventBus;

/**
 * Single shared instance that plays one voice clip at a time. It posts each VoiceEvent to both
 * EventBus.c().k and RxBus: type 0 on start, 2 on every tick, 1 on stop.
 */
public class VoicePlayerManager {
    public static VoicePlayerManager instance;
    /**
     * Id of the clip being played or prepared, with an empty string meaning idle. An empty id
     * passed to play therefore only triggers a stop.
     */
    public String currentId = "";
    public MediaPlayer player;

    public boolean isPlaying() {
        return playing;
    }

    /**
     * True from onPrepared until the next stopPlayback. It stays false while a clip is still
     * preparing.
     */
    public boolean playing = false;

    public CountDownTimer timer;
    /**
     * Clip length in whole seconds, truncated, so 2999 ms gives 2. The stop event carries the
     * value left over from the last prepared clip.
     */
    public int duration;


    public static VoicePlayerManager getInstance() {
        if (instance == null) {
            instance = new VoicePlayerManager();
        }
        return instance;
    }

    public void play(Context context, String id, String path) {
        if (path == null || TextUtils.isEmpty(path)) {
            return;
        }
        // A repeat call with the current id toggles playback off.
        if (currentId.equals(id)) { // 相同，表示再次点击的动作
            stopPlayback(id);
            return;
        }

        // The previous clip is stopped first, so a stop event with the old id is posted before the
        // new clip prepares.
        stopPlayback(currentId);

        currentId = id;
        player = MediaPlayerHelper.getInstance().createPlayer(context, false, path, new MediaPlayerHelper.PlayerCallback() {
            @Override
            public void onPrepared(MediaPlayer player) {
                duration = player.getDuration() / 1000;
                playing = true;
                startPlayback(id, player);
            }

            @Override
            public void onCompletion(MediaPlayer player) {
                // Uses currentId, which is the id still current when the clip ends.
                stopPlayback(currentId);
            }
        });
    }

    /**
     * 播放语音
     *
     * @param context
     * @param id      唯一标志
     * @param path    播放路径
     * @param view    关联的view对象，播放时可以时显
     */
    public void playWithView(Context context, String id, String path, VoiceXysView view) {
        if (path == null || TextUtils.isEmpty(path)) {
            return;
        }
        if (currentId.equals(id)) { // 相同，表示再次点击的动作
            // The view is switched off immediately rather than waiting for an event.
            view.setPlay(false);
            stopPlayback(id);
            view.setPlay(false);
            return;
        }

        stopPlayback(currentId);

        currentId = id;
        player = MediaPlayerHelper.getInstance().createPlayer(context, false, path, new MediaPlayerHelper.PlayerCallback() {
            @Override
            public void onPrepared(MediaPlayer player) {
                duration = player.getDuration() / 1000;
                playing = true;
                // The view turns on only after preparation, so it stays off while the clip loads.
                view.setPlay(true);
                startPlayback(id, player);
            }

            @Override
            public void onCompletion(MediaPlayer player) {
                // The view is reset before the player is released and the stop event is posted.
                view.setPlay(false);
                stopPlayback(currentId);
            }
        });
    }

    public final void startPlayback(final String id, MediaPlayer player) {
        player.start();
        // The same kind of event goes to both buses, so subscribers of either one receive it; each
        // post builds its own VoiceEvent.
        EventBus.getDefault().post(new VoiceEvent(VoiceEvent.TYPE_START, id, duration));
        RxBus.getDefault().post(new VoiceEvent(VoiceEvent.TYPE_START, id, duration));

        // Ticks every 1000 ms over the clip's length. millisUntilFinished / 1000 truncates, so a
        // 3500 ms clip sends 3, then 2, then 1.
        timer = new CountDownTimer(player.getDuration(), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                EventBus.getDefault().post(new VoiceEvent(VoiceEvent.TYPE_TIME, id, duration, (int) (millisUntilFinished / 1000)));
                RxBus.getDefault().post(new VoiceEvent(VoiceEvent.TYPE_TIME, id, duration, (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {

            }
        };
        timer.start();
    }

    /**
     * Posts the stop event even when idle, for example from stop() with nothing playing. In that
     * case the id is empty and the duration is the last one set.
     */
    public final void stopPlayback(String id) {
        playing = false;
        if (timer != null) {
            timer.cancel();
        }

        MediaPlayerHelper.getInstance().release(player);
        EventBus.getDefault().post(new VoiceEvent(VoiceEvent.TYPE_STOP, id, duration));
        RxBus.getDefault().post(new VoiceEvent(VoiceEvent.TYPE_STOP, id, duration));
        currentId = "";
    }

    public void stop() {
        stopPlayback(currentId);
    }
}
