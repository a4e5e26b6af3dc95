/*
 * Shows a live room's remote video in a float window after its screen is left. It tracks which
 * remote users fill the window's two slots, with -1 marking an empty slot. startService puts the
 * room id and both user ids on a static intent. onCreate builds the window and wake lock, and each
 * onStartCommand copies the extras and calls refreshLayout, which picks the paired, single or
 * ended layout and registers an RTC handler once. That handler then updates the slots, joinedCount
 * and the cache's level and score as users join and leave, posting view work to the window's UI
 * thread. onDestroy unbinds both videos and resets those values.
 */
package com.eltalin.room.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.chatroom.SmallWindowClose;
import com.eltalin.base.widget.floatwindow.FloatWindowManager;
import com.eltalin.room.R;

import gift.GiftManager2;

import app.util.LogUtils;
import app.util.TaskDispatcher;
import app.util.DisplayUtils;
import app.util.ActivityStack;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatRoomManager3;
import app.chatroom3.ChatRoomUtil;
import app.call.CallManager;
import app.config.AppGlobals;

import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.video.VideoCanvas;

import java.util.Objects;

import org.qiyi.video.svg.event.Event;

import listener.ChatRoomListener;

import svg.SvgHelper;

@SuppressLint("InvalidWakeLockTag")
public class LiveRoomService extends Service implements ChatRoomListener {
    /**
     * One static intent serves both start and stop, and each start overwrites the room id and both
     * user ids on it.
     */
    public static final Intent serviceIntent = new Intent(AppGlobals.context, LiveRoomService.class);
    public FloatWindowManager floatWindow;
    public String roomId;
    public ImageView closeButton;
    public LinearLayout pkLayout;
    public FrameLayout remoteOneContainer;
    public FrameLayout remoteTwoContainer;
    public FrameLayout remoteUserContainer;
    public FrameLayout liveEndContainer;
    public ImageView remoteAudioIcon;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }


    public static PowerManager.WakeLock wakeLock;
    public static LiveRoomService instance = null;
    public final String tag = "LiveRoomService";
    /**
     * Remote uid in the first slot, or -1 when empty. It is the uid shown in the single view and
     * is mirrored into the cache as level.
     */
    public int userOneId;
    /**
     * Remote uid in the second slot, or -1 when empty. It is shown only in the paired layout and
     * is mirrored into the cache as score.
     */
    public int userTwoId;
    /**
     * Number of filled slots: refreshLayout recounts it, onUserJoined caps it at 2, and
     * onUserOffline lowers it by one.
     */
    public int joinedCount = 0;

    @Override
    public void onCreate() {
        if (instance == null) {
            instance = this;
        }
        // A static lock separate from ChatRoomService's, created once per process and not
        // reference counted, so the single release in onDestroy frees it.
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = pm.newWakeLock(26, "My Lock");
            wakeLock.setReferenceCounted(false);
        }

        if (floatWindow == null || floatWindow.getDraggableFloatView() == null) {
            initFloatWindow();
        }
        floatWindow.refresh();

        wakeLock.acquire();

        // Only call-start and app-exit events are watched, and both lead to leaving the room.
        SvgHelper.subscribe("start_calling", this);
        SvgHelper.subscribe("exit_app", this);
    }

    private void onCallEnded() {
        ChatRoomManager3.getInstance().exitChatRoom(roomId);
    }

    /**
     * Unlike the event exit, closing also clears the gift ids.
     */
    private void onCloseButtonClick(View view) {
        ChatRoomManager3.getInstance().exitChatRoom(roomId);
        GiftManager2.getInstance().setGiftIds(null);
    }

    public static void startService(String roomId, int userOneId, int userTwoId) {
        serviceIntent.putExtra("roomId", roomId);
        // Pass -1 for a slot with no user. onStartCommand uses -1 as well when an id is missing.
        serviceIntent.putExtra("userOneId", userOneId);
        serviceIntent.putExtra("userTwoId", userTwoId);
        AppGlobals.application.startService(serviceIntent);
    }

    public static void stopService() {
        LiveRoomService.instance = null;
        AppGlobals.context.stopService(serviceIntent);
    }

    @Override
    public void onDestroy() {
        roomId = null;
        // Each filled slot's video is unbound by pointing its canvas at a null view, so the engine
        // stops rendering into the window's TextureViews before the window is removed.
        if (userOneId != -1) {
            CallManager.engine.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, userOneId));
        }
        if (userTwoId != -1) {
            CallManager.engine.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, userTwoId));
        }
        // Slots and count go back to empty, and the cache's level and score to -1, undoing what
        // the tap handler and the RTC handler wrote there.
        userOneId = -1;
        userTwoId = -1;
        joinedCount = 0;
        ChatRoomInfoCache.getInstance().setLevel(-1);
        ChatRoomInfoCache.getInstance().setScore(-1);
        ChatRoomInfoCache.getInstance().setRoomId("");

        // A missing top activity gives an empty name, so nothing is posted.
        FragmentActivity fragmentActivity = ActivityStack.getInstance().getTopActivity();
        String topActivityName = fragmentActivity != null ? fragmentActivity.getClass().getSimpleName() : "";
        if (Objects.equals(topActivityName, "ChatRoomActivity")) {//如果关闭的页面为聊天室，发送消息关闭缩小的悬浮窗以及播放
            RxBus.getDefault().post(new SmallWindowClose());
        }

        // The lock is released but kept for reuse by the next onCreate.
        if (LiveRoomService.wakeLock != null) {
            LiveRoomService.wakeLock.release();
        }
        LiveRoomService.instance = null;
        if (floatWindow != null) {
            floatWindow.remove();
        }
        // Detaching the handler added by refreshLayout stops engine callbacks from reaching this
        // destroyed service.
        if (rtcHandler != null) {
            CallManager.eventHandler.removeHandler(rtcHandler);
        }
        SvgHelper.unsubscribe(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        roomId = intent.getStringExtra("roomId");
        // Missing ids default to -1, the empty-slot marker that refreshLayout and the handler test
        // against.
        userOneId = intent.getIntExtra("userOneId", -1);
        userTwoId = intent.getIntExtra("userTwoId", -1);
        refreshLayout();
        return START_NOT_STICKY;
    }

    @Override
    public void onEvent(Event event) {
        if ("start_calling".equals(event.getName())
                || "exit_app".equals(event.getName())) {
            // Leaves the room on the main thread, as ChatRoomService does for the same events.
            TaskDispatcher.postMain(this::onCallEnded);
        }
    }

    public final void initFloatWindow() {
        // Every view field below comes from this window's float view. initFloatWindow must
        // therefore run, as onCreate ensures, before refreshLayout or the handler touches those
        // fields.
        floatWindow = FloatWindowManager.getInstance(this, R.layout.float_window_live_room_layout);
        // Placed at x = screen width − 82 dp and at half the screen height. For example, a 2400 px
        // tall screen gives y = 1200.
        floatWindow.setPosition(DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(82), DisplayUtils.getScreenHeight() / 2);
        closeButton = floatWindow.getDraggableFloatView().findViewById(R.id.iv_chat_room_close);
        pkLayout = floatWindow.getDraggableFloatView().findViewById(R.id.layout_pk);
        remoteOneContainer = floatWindow.getDraggableFloatView().findViewById(R.id.fl_remote_one);
        // The containers are tagged 1, 2 and 0 for the first slot, the second slot and the single
        // view.
        remoteOneContainer.setTag("1");
        remoteTwoContainer = floatWindow.getDraggableFloatView().findViewById(R.id.fl_remote_two);
        remoteTwoContainer.setTag("2");
        remoteUserContainer = floatWindow.getDraggableFloatView().findViewById(R.id.fl_remote_user);
        remoteUserContainer.setTag("0");
        remoteAudioIcon = floatWindow.getDraggableFloatView().findViewById(R.id.iv_set_remote);
        liveEndContainer = floatWindow.getDraggableFloatView().findViewById(R.id.fl_live_end_container);

        floatWindow.setOnButtonClickListener(view -> {
            // The tap stores both uids in the cache's level and score, read at tap time, before
            // rejoining the room.
            ChatRoomInfoCache.getInstance().setLevel(userOneId);
            ChatRoomInfoCache.getInstance().setScore(userTwoId);
            ChatRoomUtil.joinRoom(roomId);
        });
    }

    private void toggleRemoteAudio(View view) {
        ChatRoomInfoCache chatRoomInfoCache = ChatRoomInfoCache.getInstance();
        // The cache's online flag serves here as the remote audio mute state. It is flipped and
        // then applied to the engine.
        boolean mute = chatRoomInfoCache.isOnline();
        chatRoomInfoCache.setOnline(!mute);
        updateRemoteAudioIcon();
    }

    public final void updateRemoteAudioIcon() {
        ChatRoomInfoCache chatRoomInfoCache = ChatRoomInfoCache.getInstance();
        // true means muted: all remote audio streams are muted and mixing playout drops to 0.
        // false unmutes the streams and sets playout to 100.
        boolean mute = chatRoomInfoCache.isOnline();
        remoteAudioIcon.setImageResource(mute ? R.mipmap.icon_remote_live_close : R.mipmap.icon_remote_live_open);
        CallManager.engine.muteAllRemoteAudioStreams(mute);
        CallManager.engine.adjustAudioMixingPlayoutVolume(mute ? 0 : 100);
    }

    public final void bindRemoteVideo(ViewGroup container, int uid) {
        // Any earlier view is dropped first, so repeated binds of the same container, as joins and
        // leaves do, leave a single TextureView.
        container.removeAllViews();
        TextureView masterDisplay = new TextureView(getApplicationContext());
        container.addView(masterDisplay, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT)
        );
        // Hidden render mode fills the view and crops the video where the aspect ratios differ.
        CallManager.engine.setupRemoteVideo(new VideoCanvas(masterDisplay, VideoCanvas.RENDER_MODE_HIDDEN, uid));
    }

    /**
     * Null until the first refreshLayout, which then creates and adds it exactly once.
     */
    public RtcEventHandler rtcHandler;

    public final void refreshLayout() {
        joinedCount = 0;
        if (userOneId != -1) {
            // joinedCount is recounted from the two slots here and reset to 0 in onDestroy.
            joinedCount++;
        }
        if (userTwoId != -1) {
            joinedCount++;
        }
        liveEndContainer.setVisibility(View.GONE);
        // Two filled slots show the paired layout, one shows the single view bound to userOneId,
        // and none shows the live-end view. For example, userOneId 5 with userTwoId -1 gives a
        // count of 1 and binds uid 5 to the single container.
        if (joinedCount == 2) {
            pkLayout.setVisibility(View.VISIBLE);
            remoteUserContainer.setVisibility(View.GONE);
            bindRemoteVideo(remoteOneContainer, userOneId);
            bindRemoteVideo(remoteTwoContainer, userTwoId);
        } else if (joinedCount == 1) {
            pkLayout.setVisibility(View.GONE);
            remoteUserContainer.setVisibility(View.VISIBLE);
            bindRemoteVideo(remoteUserContainer, userOneId);
        } else {
            remoteUserContainer.setVisibility(View.GONE);
            pkLayout.setVisibility(View.GONE);
            liveEndContainer.setVisibility(View.VISIBLE);
        }
        // A handler is registered on the first call only.
        if (rtcHandler == null) {
            rtcHandler = new RtcEventHandler();
            CallManager.eventHandler.addHandler(rtcHandler);
        }
        // Set on every refresh, and onDestroy clears it to an empty string.
        ChatRoomInfoCache.getInstance().setRoomId(roomId);
        closeButton.setOnClickListener(this::onCloseButtonClick);
        // Reapplies the mute state kept in the cache, so each start uses the last choice.
        updateRemoteAudioIcon();
        remoteAudioIcon.setOnClickListener(this::toggleRemoteAudio);
    }

    /**
     * Receives engine callbacks for this window. Each callback that changes views posts its work
     * to the float view, which runs it on the UI thread.
     */
    public class RtcEventHandler extends IRtcEngineEventHandler {
        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            getFloatWindow(LiveRoomService.this).getDraggableFloatView().post(new Runnable() {
                @Override
                public void run() {
                    new StringBuilder().append("缩小onUserJoined : ").append(uid).append(this);
                    new StringBuilder().append("onUserJoined->").append(uid);
                    getLiveEndContainer(LiveRoomService.this).setVisibility(View.GONE);
                    LogUtils.log(tag, "onUserJoined\t\t" + uid);
                    // Each join adds one. At two or more the count is clamped to 2 and the new uid
                    // takes the second slot; otherwise it takes the first. For example, with count
                    // 1 and userOneId 5, uid 9 joins and gives count 2, userTwoId 9 and a paired
                    // view of 5 and 9. A third join by uid 11 stays at 2 and replaces slot two
                    // with 11.
                    setJoinedCount(LiveRoomService.this, getJoinedCount(LiveRoomService.this) + 1);
                    if (getJoinedCount(LiveRoomService.this) >= 2) {
                        setJoinedCount(LiveRoomService.this, 2);
                        setUserTwoId(LiveRoomService.this, uid);
                        // The second slot's uid is mirrored into the cache as score, and the first
                        // slot's uid as level below.
                        ChatRoomInfoCache.getInstance().setScore(getUserTwoId(LiveRoomService.this));
                        getRemoteUserContainer(LiveRoomService.this).setVisibility(View.GONE);
                        getPkLayout(LiveRoomService.this).setVisibility(View.VISIBLE);
                        bindRemoteVideoOf(LiveRoomService.this, getRemoteOneContainer(LiveRoomService.this), getUserOneId(LiveRoomService.this));
                        bindRemoteVideoOf(LiveRoomService.this, getRemoteTwoContainer(LiveRoomService.this), getUserTwoId(LiveRoomService.this));
                    } else {
                        setUserOneId(LiveRoomService.this, uid);
                        ChatRoomInfoCache.getInstance().setLevel(getUserOneId(LiveRoomService.this));
                        getPkLayout(LiveRoomService.this).setVisibility(View.GONE);
                        getRemoteUserContainer(LiveRoomService.this).setVisibility(View.VISIBLE);
                        bindRemoteVideoOf(LiveRoomService.this, getRemoteUserContainer(LiveRoomService.this), getUserOneId(LiveRoomService.this));
                    }
                }
            });
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            getFloatWindow(LiveRoomService.this).getDraggableFloatView().post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.log(tag, "onUserOffline\t\t" + uid);
                    // A uid in neither slot is ignored. Otherwise the count drops before the slot
                    // is checked.
                    if (uid != getUserOneId(LiveRoomService.this) && uid != getUserTwoId(LiveRoomService.this)) {
                        return;
                    }
                    setJoinedCount(LiveRoomService.this, getJoinedCount(LiveRoomService.this) - 1);
                    // Losing the first slot ends the live view: both layouts hide, the live-end
                    // view shows, the relay stops and slot one empties. Losing the second slot
                    // falls back to the single view of userOneId. For example, with slots 5 and 9,
                    // uid 9 leaving gives count 1, the single view of 5 and userTwoId -1.
                    if (uid == getUserOneId(LiveRoomService.this)) {
                        getLiveEndContainer(LiveRoomService.this).setVisibility(View.VISIBLE);
                        getRemoteUserContainer(LiveRoomService.this).setVisibility(View.GONE);
                        getPkLayout(LiveRoomService.this).setVisibility(View.GONE);
                        // A null view unbinds the departed uid's video.
                        CallManager.engine.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                        CallManager.engine.stopChannelMediaRelay();
                        setUserOneId(LiveRoomService.this, -1);
                        ChatRoomInfoCache.getInstance().setLevel(getUserOneId(LiveRoomService.this));
                    } else {
                        getPkLayout(LiveRoomService.this).setVisibility(View.GONE);
                        getRemoteUserContainer(LiveRoomService.this).setVisibility(View.VISIBLE);
                        CallManager.engine.stopChannelMediaRelay();
                        bindRemoteVideoOf(LiveRoomService.this, getRemoteUserContainer(LiveRoomService.this), getUserOneId(LiveRoomService.this));
                        CallManager.engine.setupRemoteVideo(new VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                        setUserTwoId(LiveRoomService.this, -1);
                        ChatRoomInfoCache.getInstance().setScore(getUserTwoId(LiveRoomService.this));
                    }
                }
            });
        }

        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {

        }

        /**
         * This callback and the ones below only log or defer to the base class. The window reacts
         * only to joins and leaves.
         */
        @Override
        public void onUserEnableLocalVideo(int uid, boolean enabled) {
            super.onUserEnableLocalVideo(uid, enabled);
            LogUtils.log(tag, "onUserEnableLocalVideo\t\tuid:" + uid + "\t\tenabled:" + enabled);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            LogUtils.log(tag, "onJoinChannelSuccess\t\t" + uid);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            LogUtils.log(tag, "onRemoteVideoStateChanged\t\t\tuid:" + uid + "\t\tstate:" + state + "\t\treason:" + reason + "\t\telapsed:" + elapsed);
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            super.onRemoteVideoStats(stats);
            LogUtils.log(tag, "onRemoteVideoStats\t\t" + stats.uid);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {

        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {

        }
    }

    /**
     * Static accessors through which the inner handler reads and writes the service's views, slots
     * and count and calls bindRemoteVideo.
     */
    public static FrameLayout getLiveEndContainer(LiveRoomService s) {
        return s.liveEndContainer;
    }

    public static FrameLayout getRemoteUserContainer(LiveRoomService s) {
        return s.remoteUserContainer;
    }

    public static LinearLayout getPkLayout(LiveRoomService s) {
        return s.pkLayout;
    }

    public static FrameLayout getRemoteOneContainer(LiveRoomService s) {
        return s.remoteOneContainer;
    }

    public static FrameLayout getRemoteTwoContainer(LiveRoomService s) {
        return s.remoteTwoContainer;
    }

    public static int getJoinedCount(LiveRoomService s) {
        return s.joinedCount;
    }

    public static void setJoinedCount(LiveRoomService s, int joinedCount) {
        s.joinedCount = joinedCount;
    }

    public static int getUserOneId(LiveRoomService s) {
        return s.userOneId;
    }

    public static void setUserOneId(LiveRoomService s, int userOneId) {
        s.userOneId = userOneId;
    }

    public static int getUserTwoId(LiveRoomService s) {
        return s.userTwoId;
    }

    public static void setUserTwoId(LiveRoomService s, int userTwoId) {
        s.userTwoId = userTwoId;
    }

    public static void bindRemoteVideoOf(LiveRoomService s, ViewGroup container, int uid) {
        s.bindRemoteVideo(container, uid);
    }

    public static FloatWindowManager getFloatWindow(LiveRoomService s) {
        return s.floatWindow;
    }
}
