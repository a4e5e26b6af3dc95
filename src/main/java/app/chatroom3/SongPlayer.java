/*
 * Runs the room's karaoke song. Type-41 chat messages deliver the song queue, and playSong fetches
 * the head song's details and lyrics; when that song belongs to the current user, playSong also
 * starts audio mixing on the RTC engine. Engine mixing-state callbacks drive PlayState from IDLE
 * through Opened and Started to Paused or Stopped. While Started, the singer's sync thread samples
 * the mixing position about once a second and broadcasts it on a data stream, which other clients
 * read in onStreamMessage. On every client, a display thread interpolates that position every 50
 * ms for the lyric listener. registerListeners must run before any events arrive. release()
 * unhooks everything and drops the singleton, so a fresh one must be registered again.
 */
package app.chatroom3;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomSongListData;
import com.eltalin.base.network.entity.chatroom.SongDetailsInfo;
import com.eltalin.base.network.entity.chatroom.SongInfo;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.call.CallManager;
import app.room.dialog.StartSongTipDialog;
import app.util.ActivityStack;
import app.util.LogUtil;
import app.util.TaskDispatcher;

import download.FileCacheManager;

import event.StartSongConfirmEvent;

import io.agora.rtc2.DataStreamConfig;
import io.agora.rtc2.IRtcEngineEventHandler;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import listener.ChatRoomListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.qiyi.video.svg.event.Event;

import svg.SvgHelper;

public class SongPlayer {

    private static SongPlayer instance;
    /**
     * onPosition and onDuration are called from the background sync and display threads, not from
     * the main thread.
     */
    private LyricListener lyricListener;

    public interface LyricListener {
        void onSongChanged(SongInfo song);

        void onLyric(String song);

        void onDuration(long duration);

        void onPosition(long position);
    }

    /**
     * Sent to the start-tip dialog as "time".
     */
    private int offset;

    /**
     * The tip shown when this user's song starts right after another user's song. It is nulled
     * when the dialog is dismissed.
     */
    private StartSongTipDialog dialog;

    private ChatRoomListener chatListener;
    private String roomId;
    private Thread syncThread;
    private Thread displayThread;

    /**
     * true means no loop should run. Each thread loop checks its flag on every pass.
     */
    private volatile boolean syncStopped = true;
    private volatile boolean displayStopped = true;

    /**
     * Static and volatile because the worker threads read state, startTime and position directly.
     */
    private static volatile PlayState state = PlayState.IDLE;

    /**
     * Wall-clock milliseconds at which position was last sampled. While it is null, the display
     * thread reports nothing.
     */
    private static volatile Long startTime;
    private static volatile long position;
    private String playUrl;

    // 外部监听事件
    private FinishListener finishListener;

    /**
     * Returns the static instance, which release() nulls, so callbacks that run after release can
     * find no instance.
     */
    private static SongPlayer currentInstance() {
        return instance;
    }

    private static Long getStartTime() {
        return startTime;
    }

    private static long getPosition() {
        return position;
    }

    private static PlayState getState() {
        return state;
    }

    private static void setStartTime(Long startTime) {
        SongPlayer.startTime = startTime;
    }

    private static void setPosition(long position) {
        SongPlayer.position = position;
    }

    private EngineEventHandler engineHandler;

    public static SongPlayer getInstance() {
        if (instance == null) {
            synchronized (SongPlayer.class) {
                if (instance == null) {
                    instance = new SongPlayer();
                }
            }
        }

        return instance;
    }

    /**
     * startDisplayThread does nothing if a display thread already exists, so reopening is
     * harmless.
     */
    private void openSong() {
        state = PlayState.Opened;
        startDisplayThread();
    }

    private void startSong() {
        state = PlayState.Started;
    }

    /**
     * Any parse failure gives null, and callers check for that.
     */
    public <T> T parseJson(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }


    /**
     * Only a Started song can pause. The display thread is stopped first so lyrics freeze. The
     * sync loop keeps running, since Paused counts as at least Started, but it sends nothing while
     * paused.
     */
    public void pauseSong() {
        if (state != PlayState.Started) {
            return;
        }

        stopDisplayThread();
        CallManager.engine.pauseAudioMixing();
        state = PlayState.Paused;
    }

    /**
     * Setting startTime to null silences the display output, and IDLE makes the sync loop exit.
     */
    private void resetState() {
        position = 0;
        startTime = null;
        state = PlayState.IDLE;
    }


    /**
     * Position and startTime are reseeded from the engine, so interpolation continues from the
     * real resume point and not from the value sampled before the pause.
     */
    public void resumeSong() {
        if (state != PlayState.Paused) {
            return;
        }

        CallManager.engine.resumeAudioMixing();
        position = CallManager.engine.getAudioMixingCurrentPosition();
        startTime = System.currentTimeMillis();
        startDisplayThread();
        state = PlayState.Started;
    }


    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setFinishListener(FinishListener finishListener) {
        // Stored on the static instance, not necessarily on this object.
        instance.finishListener = finishListener;
    }

    public void setLyricListener(LyricListener lyricListener) {
        LogUtil.log("tag","tag",lyricListener==null?"onReceivedListener == null":"onReceivedListener != null");
        instance.lyricListener = lyricListener;
    }

    // 切歌和获取歌单时使用的房间 id
    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * 注册监听
     */
    public void registerListeners() {
        if (engineHandler == null) {
            engineHandler = new EngineEventHandler();
            CallManager.engine.addHandler(engineHandler);
        }

        if (chatListener == null) {
            chatListener = new ChatMessageHandler();
            SvgHelper.subscribe("chat_room_message", chatListener);
        }
    }

    /**
     * Reports the last sample plus the time elapsed since it, but only within one second of that
     * sample. Example: a sample of 30000 taken 400 ms ago is reported as 30400. With no fresh
     * sample for over a second, the reported position stops advancing.
     */
    private void startDisplayThread() {
        if (displayThread != null) {
            return;
        }

        displayStopped = false;

        displayThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!displayStopped) {
                    try {
                        if (getStartTime() != null) {
                            long delta = System.currentTimeMillis() - getStartTime();
                            if (delta <= 1000) {
                                if (currentInstance().lyricListener != null) {
                                    currentInstance().lyricListener.onPosition(getPosition() + delta);
                                }
                            }
                        }

                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        });

        displayThread.setName("Thread-Display");
        displayThread.start();
    }

    /**
     * Sets the flag, then waits for the thread to finish, which happens within one 50 ms sleep. It
     * must not be called from the display thread itself.
     */
    private void stopDisplayThread() {
        displayStopped = true;
        if (displayThread != null) {
            try {
                displayThread.join();
                displayThread = null;
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * The duration is fixed when the thread starts. The loop ends when syncStopped is set or when
     * the state falls back below Started, as it does when resetState returns it to IDLE.
     */
    private void startSyncThread(final long duration) {
        if (syncThread != null) {
            return;
        }

        syncStopped = false;

        syncThread = new Thread(new Runnable() {
            private int streamId = -1;

            // Sends {"cmd":"setLrcTime","duration":…,"position":…}, the exact shape that
            // onStreamMessage parses on other clients.
            private void sendLrcTime(final long duration, long position) {
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("cmd", "setLrcTime");
                dataMap.put("duration", duration);
                dataMap.put("position", position);

                JSONObject json = new JSONObject(dataMap);
                CallManager.engine.sendStreamMessage(streamId, json.toString().getBytes());
            }

            @Override
            public void run() {
                DataStreamConfig cfg = new DataStreamConfig();
                cfg.syncWithAudio = false;
                cfg.ordered = false;
                // An unordered stream that is not synced with audio. Each sample carries its own
                // position, so a late or lost packet is simply replaced by the next one.
                streamId = CallManager.engine.createDataStream(cfg);

                while (!syncStopped && getState().isAtLeast(PlayState.Started)) {
                    try {
                        if (getState() == PlayState.Started) {
                            // Each sample also reseeds this client's own position and startTime,
                            // so the singer's display thread interpolates from it as well.
                            setPosition(CallManager.engine.getAudioMixingCurrentPosition());
                            setStartTime(System.currentTimeMillis());
                            sendLrcTime(duration, getPosition());
                            if (currentInstance().lyricListener != null) {
                                // Reports the time remaining, e.g. duration 240000 and position
                                // 60000 give 180000.
                                currentInstance().lyricListener.onDuration(duration - getPosition());
                            }
                        }

                        Thread.sleep(999);
                    } catch (InterruptedException e) {
                        break;
                    }
                }
            }
        });

        syncThread.setName("Thread-SyncLrc");
        syncThread.start();
    }

    private void stopSyncThread() {
        syncStopped = true;
        if (syncThread != null) {
            try {
                syncThread.join();
                syncThread = null;
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Dismisses any tip and asks the server to cut the current song, but only when the stored
     * singer is this user. KtvSongManager's song name holds the singer's user id, as playSong sets
     * it. It then stops both threads and returns to IDLE.
     */
    private void stopSong() {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancelAndDismiss();
        }

        // 切歌
        if (!TextUtils.isEmpty(KtvSongManager.getInstance().getSongId()) &&
                TextUtils.equals(KtvSongManager.getInstance().getSongName(), UserCache.getAccid())) {
            BizLayer.getInstance().getChatRoomModule().cutSong(KtvSongManager.getInstance().getSongId(),
                    roomId,
                    new AresSubscriber() {
                        @Override
                        public void onSuccess(Object o) {

                        }
                    });
        }

        // Stopped is still at least Started, so the sync loop exits here through syncStopped and
        // not through the state.
        state = PlayState.Stopped;

        stopSyncThread();
        stopDisplayThread();
        resetState();
    }

    /**
     * A song counts as new when either its code or its singer differs. Example: the same song
     * queued again by another user is new.
     */
    private boolean isNewSong(SongInfo song) {
        return !TextUtils.equals(KtvSongManager.getInstance().getSongId(), song.getSongCode()) ||
                !TextUtils.equals(KtvSongManager.getInstance().getSongName(), song.getUserId());
    }

    /**
     * Reseeds the interpolation base from a peer's broadcast position.
     */
    private void updatePosition(long position) {
        SongPlayer.position = position;
        startTime = System.currentTimeMillis();
    }

    public PlayState getPlayState() {
        return state;
    }

    class EngineEventHandler extends IRtcEngineEventHandler {
        @Override
        public void onAudioMixingStateChanged(int state, int errorCode) {
            super.onAudioMixingStateChanged(state, errorCode);
            // 710 播放中，713 已停止，714 播放失败
            if (state == 710) {
                if (SongPlayer.this.getState() == PlayState.IDLE) {
                    SongPlayer.this.openSong();
                }
                SongPlayer.this.startSong();
                // syncStopped stays true until a sync thread is started, and startSyncThread() also
                // ignores calls while a thread exists.
                if (syncStopped) {
                    SongPlayer.this.startSyncThread(CallManager.engine.getAudioMixingDuration());
                }
            } else if (state == 713) {
                // Stopped and failed mixing both go through stopSong, which can cut the song on
                // the server.
                SongPlayer.this.stopSong();
            } else if (state == 714) {
                ToastUtil.showMessage("歌曲播放错误:" + errorCode);
                SongPlayer.this.stopSong();
            }
        }

        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            try {
                String text = new String(data);
                JSONObject json = new JSONObject(text);
                if ("setLrcTime".equals(json.getString("cmd"))) {
                    long position = json.getLong("position");
                    long duration = json.getLong("duration");

                    // A listener that receives a broadcast while IDLE starts its display thread,
                    // so lyrics follow the singer.
                    if (SongPlayer.this.getState() == PlayState.IDLE) {
                        SongPlayer.this.openSong();
                    }

                    SongPlayer.this.updatePosition(position);

                    if (currentInstance().lyricListener != null) {
                        currentInstance().lyricListener.onDuration(duration - position);
                    }
                }
            } catch (JSONException ignore) {
            }
        }
    }

    class ChatMessageHandler implements ChatRoomListener {
        @Override
        public void onEvent(Event event) {
            if (event == null) {
                return;
            }

            if ("chat_room_message".equals(event.getName())) {
                ChatRoomMessage mChatRoomMessage = event.getData().getParcelable("data_chat_room_message");
                if (mChatRoomMessage == null) {
                    return;
                }

                switch (mChatRoomMessage.type) {
                    // 歌单更新
                    case 41:
                        // Stale messages with a delay above 2000 are dropped.
                        if (mChatRoomMessage.delay > 2000) {
                            return;
                        }
                        String json = mChatRoomMessage.content;
                        ChatRoomSongListData listData = SongPlayer.this.parseJson(json, ChatRoomSongListData.class);
                        if (listData == null) {
                            return;
                        }
                        List<SongInfo> songList = listData.getList();
                        KtvSongManager.getInstance().setSongList(songList);
                        // When the queue empties and this user was the stored singer, local mixing
                        // is stopped.
                        if(KtvSongManager.getInstance().getSongCount()==0 && TextUtils.equals(KtvSongManager.getInstance().getSongName(), UserCache.getAccid())){
                            CallManager.engine.stopAudioMixing();
                        }
                        // The head of the queue is the current song. An empty queue gives null,
                        // and playSong then clears the stored song.
                        SongInfo song = null;
                        if (songList != null && songList.size() > 0) {
                            song = songList.get(0);
                        }
                        // Without force, the same head song and singer are not fetched or
                        // restarted again.
                        SongPlayer.this.playSong(song, false);

                        if (SongPlayer.currentInstance() != null) {
                            if (SongPlayer.currentInstance().lyricListener != null) {
                                SongInfo finalSong = song;
                                // Posted to the main thread. The instance and listener are checked
                                // again because release() may run before the task does.
                                TaskDispatcher.postMain(() -> {
                                    if (currentInstance() != null && currentInstance().lyricListener != null) {
                                        currentInstance().lyricListener.onSongChanged(finalSong);
                                    }
                                });
                            }
                        }
                        break;
                    // 停止指定用户的演唱
                    case 42:
                        if (mChatRoomMessage.delay > 2000) {
                            return;
                        }
                        // Only the targeted user's own mixing is stopped.
                        if (TextUtils.equals(JSON.parseObject(mChatRoomMessage.content).getString("userId"), UserCache.getAccid())) {
                            CallManager.engine.stopAudioMixing();
                        }
                        break;
                }
            }
        }
    }

    /**
     * A null song clears the stored song. Otherwise the details request runs only for a new song
     * or when forced. Song code and singer are stored right after the request is issued, so a
     * repeat of the same head song while the request is pending does not fetch again.
     */
    private void playSong(SongInfo song, boolean force) {
        if (song == null) {
            KtvSongManager.getInstance().setSongId(null);
            KtvSongManager.getInstance().setSongName(null);
        } else if (isNewSong(song) || force) {
            // This is the previous singer, captured before the song name is overwritten below.
            String olduserName = KtvSongManager.getInstance().getSongName();
            String olduserIcon =song.getUserIcon();
            BizLayer.getInstance().getChatRoomModule().getSongDetails(song.getSongCode(), new AresSubscriber<SongDetailsInfo>() {
                private void clearDialog() {
                    dialog = null;
                }

                @Override
                public void onSuccess(SongDetailsInfo result) {
                    String dir = FileCacheManager.ktvDir + File.separator + "song";
                    // Lyrics are downloaded on every client. Only the owner of the song starts
                    // playback further down.
                    KtvSongManager.getInstance().downloadSong(result.getLyric(), dir, false, new KtvSongManager.DownloadListener() {
                        @Override
                        public void onProgress(String remotePath) {

                        }

                        @Override
                        public void onFinished(String localPath) {
                            SongPlayer current = currentInstance();
                            if (current != null && current.lyricListener != null) {
                                current.lyricListener.onLyric(localPath);
                            }
                        }
                    });

                    if (TextUtils.equals(song.getUserId(), UserCache.getAccid())) {
                        // 播放歌曲
                        int ret;
                        // A non-empty attribute stored for the song code is played instead of the
                        // play URL from the details.
                        if(!TextUtils.isEmpty(KtvSongManager.getInstance().getAttribute(song.getSongCode()))){
                            playUrl = KtvSongManager.getInstance().getAttribute(song.getSongCode());
                            ret = CallManager.engine.startAudioMixing(KtvSongManager.getInstance().getAttribute(song.getSongCode()), false, 1, 0);
                        }else {
                            playUrl =result.getPlayUrl() ;
                            ret = CallManager.engine.startAudioMixing(result.getPlayUrl(), false, 1, 0);
                        }
                        KtvSongManager.getInstance().setAudioTrack(0);
                        // If the engine refuses to start, stopSong runs. At that point the stored
                        // singer is this user, so the song is cut on the server.
                        if (ret != 0) {
                            SongPlayer.this.stopSong();
                        } else {
                            // The tip is shown only when the previous singer was someone else, so
                            // consecutive songs by one user show no dialog.
                            if(!TextUtils.equals(olduserName, UserCache.getAccid())) {
                                Bundle data = new Bundle();
                                data.putInt("time", offset);
                                data.putString("avatarUrl", olduserIcon);
                                dialog = BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), StartSongTipDialog.class, data);
                                dialog.setListener(new StartSongTipDialog.OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        CallManager.initialized  = false;
                                        RxBus.getDefault().post(new StartSongConfirmEvent());
                                        if (finishListener != null) {
                                            finishListener.onFinish();
                                        }
                                    }
                                });

                                // Nulling the field on dismiss keeps stopSong from touching a
                                // dialog that is already gone.
                                dialog.setOnBaseDialogDismiss(() -> clearDialog());
                            }
                        }

                        // A forced load starts Opened and Started directly, without waiting for
                        // the engine's 710 callback, which is what starts the sync thread.
                        if (force && ret == 0) {
                            SongPlayer.this.openSong();
                            SongPlayer.this.startSong();
                        }
                    }
                }
            });

            KtvSongManager.getInstance().setSongId(song.getSongCode());
            KtvSongManager.getInstance().setSongName(song.getUserId());
        }
    }

    /**
     * Uses the room id from setRoomId. force is true, so the head song is played even if it
     * matches the stored one. onSongChanged is called directly, not posted to the main thread.
     */
    public void loadSongList() {
        BizLayer.getInstance().getChatRoomModule().getRoomSportedSongList(roomId, new AresSubscriber<List<SongInfo>>() {
            @Override
            public void onSuccess(List<SongInfo> result) {
                KtvSongManager.getInstance().setSongList(result);
                SongInfo song = null;
                if (result != null && result.size() > 0) {
                    song = result.get(0);
                }
                SongPlayer.this.playSong(song, true);

                if (SongPlayer.currentInstance() != null) {
                    if (SongPlayer.currentInstance().lyricListener != null) {
                        SongPlayer.currentInstance().lyricListener.onSongChanged(song);
                    }
                }
            }
        });
    }

    /**
     * 销毁
     */
    public void release() {
        // Both thread stops wait for their threads, so release must not run on the sync or display
        // thread. Nulling instance makes the next getInstance build a new player, whose handlers
        // are unregistered until registerListeners runs.
        if (engineHandler != null) {
            CallManager.engine.removeHandler(engineHandler);
            engineHandler = null;
        }

        if (chatListener != null) {
            SvgHelper.unsubscribe(chatListener);
            chatListener = null;
        }

        stopSyncThread();
        stopDisplayThread();
        resetState();

        if (finishListener != null) {
            finishListener = null;
        }

        if(SongPlayer.this.instance.lyricListener!= null){
            SongPlayer.this.instance.lyricListener= null;
        }

        instance = null;
    }

    /**
     * isAtLeast compares declaration order, which matches code here: IDLE 0 up to Stopped 4.
     */
    public enum PlayState {
        IDLE(0),
        Opened(1),
        Started(2),
        Paused(3),
        Stopped(4);

        public int code;

        private PlayState(int code) {
            this.code = code;
        }

        public static PlayState[] all() {
            // Builds a new array on each call.
            return new PlayState[]{IDLE, Opened, Started, Paused, Stopped};
        }

        public boolean isAtLeast(@NonNull PlayState playState) {
            return this.compareTo(playState) >= 0;
        }
    }

    public interface FinishListener {
        void onFinish();
    }
}
