/*
 * Keeps a joined chat room alive after its screen is left. A started service shows a draggable
 * float window with the room icon, holds a static wake lock, and watches events and network
 * changes. startService puts the room id, icon and type on one static intent. onCreate builds the
 * window, lock and listeners, and each onStartCommand copies the extras into fields and pushes
 * them to ChatRoomInfoCache and the window. Tapping the window rejoins the room, the close button
 * or a call or exit event leaves it, and room messages can demote or remove the local user.
 * onDestroy clears the cache's room id and undoes what onCreate set up.
 */
package com.eltalin.room.services;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.eltalin.base.UserCache;
import com.eltalin.base.broadcast.NetworkReceiver;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.KickOutRoomData;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.chatroom.SmallWindowClose;
import com.eltalin.base.widget.floatwindow.DraggableFloatView;
import com.eltalin.base.widget.floatwindow.FloatWindowManager;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import gift.GiftManager2;

import app.util.JsonUtils;
import app.util.TaskDispatcher;
import app.util.DisplayUtils;
import app.util.ActivityStack;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatRoomManager3;
import app.chatroom3.ChatRoomUtil;
import app.chatroom3.SongPlayer;
import app.util4.ChatRoomManager;
import app.call.CallManager;
import app.config.AppGlobals;

import io.agora.rtc2.Constants;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;
import org.qiyi.video.svg.event.Event;

import listener.ChatRoomListener;

import svg.SvgHelper;

public class ChatRoomService extends Service implements ChatRoomListener {
    /**
     * A single static intent serves both startService and stopService, and each start overwrites
     * its three extras.
     */
    public static Intent serviceIntent = new Intent(AppGlobals.context, ChatRoomService.class);
    public FloatWindowManager floatWindow;
    public RoundImageView roomImage;
    public ImageView closeButton;
    public String roomIcon;
    /**
     * Set from each start command and read at event time by the click handlers, the song finish
     * listener, onEvent and refreshSeatRole, so they always see the latest room.
     */
    public String roomId;
    /**
     * Defaults to 2 when the start intent carries no type.
     */
    public int roomType;
    public NetworkReceiver networkReceiver;
    public boolean initialized = false;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Static, so it is created once per process and reused by later service instances. It is not
     * reference counted, so one release undoes any number of acquires.
     */
    public static PowerManager.WakeLock wakeLock;
    /**
     * Recorded in onCreate only when empty, and cleared by both onDestroy and stopService.
     */
    public static ChatRoomService instance = null;

    @Override
    @SuppressLint("InvalidWakeLockTag")
    public void onCreate() {
        if (instance == null) {
            instance = this;
        }
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
            wakeLock = pm.newWakeLock(26, "My Lock");
            wakeLock.setReferenceCounted(false);
        }

        // The window is rebuilt when it or its view is missing, so refresh below and setupRoomView
        // later always find roomImage and closeButton set.
        if (floatWindow == null || floatWindow.getDraggableFloatView() == null) {
            initFloatWindow();
        }
        floatWindow.refresh();

        // Acquired on each onCreate and held until onDestroy releases it.
        wakeLock.acquire();

        // These three names are exactly the ones onEvent checks, and unsubscribe in onDestroy
        // drops them all.
        SvgHelper.subscribe("start_calling", this);
        SvgHelper.subscribe("exit_app", this);
        SvgHelper.subscribe("chat_room_message", this);

        // When a song finishes, the room is reopened with the roomId held at that moment.
        // onDestroy sets this listener back to null.
        SongPlayer.getInstance().setFinishListener(new SongPlayer.FinishListener() {
            @Override
            public void onFinish() {
                ChatRoomUtil.joinRoom(roomId);
            }
        });

        // Connectivity changes feed refreshSeatRole, so the user's seat is checked again after a
        // reconnect.
        networkReceiver = new NetworkReceiver();
        networkReceiver.setOnNetworkChangeListener(this::onNetworkStateChanged);
        networkReceiver.registerConnectivityListener(this);
    }

    private void onNetworkStateChanged(boolean isConnect) {
        refreshSeatRole(isConnect);
    }

    private void onExitApp() {
        // The exit goes through ChatRoomManager3 with the id from the last start command.
        ChatRoomManager3.getInstance().exitChatRoom(roomId);
    }

    /**
     * Static so it can be posted as a method reference. It moves the RTC engine to the audience
     * role and mutes the local audio stream, so the user can no longer be heard.
     */
    public static void switchToAudience() {
        CallManager.engine.setClientRole(Constants.CLIENT_ROLE_AUDIENCE);
        CallManager.engine.muteLocalAudioStream(true);
    }

    private void onKickedOut() {
        ChatRoomManager3.getInstance().exitChatRoom(roomId);
    }

    private void onCloseClick(View view) {
        // The close button does more than the event exits: around the exit call it also resets the
        // gift ids and releases ChatRoomManager and the song player.
        GiftManager2.getInstance().setGiftIds(null);
        ChatRoomManager.getInstance().release();
        ChatRoomManager3.getInstance().exitChatRoom(roomId);
        SongPlayer.getInstance().release();
    }

    public static void startService(String roomId, String icon) {
        // Type 2 is the same default that onStartCommand uses when the extra is missing.
        startService(roomId, icon, 2);
    }

    @Override
    public void onDestroy() {
        roomId = null;
        roomIcon = null;
        // The cache's room id becomes an empty string here, so ChatRoomServiceImpl.getRoomName in
        // this process answers with an empty id after the service ends.
        ChatRoomInfoCache.getInstance().setRoomId("");

        SongPlayer.getInstance().setFinishListener(null);

        FragmentActivity fragmentActivity = ActivityStack.getInstance().getTopActivity();
        // A missing top activity maps to an empty name, which never matches, so nothing is posted.
        String topActivityName = fragmentActivity != null ? fragmentActivity.getClass().getSimpleName() : "";
        if (Objects.equals(topActivityName, "ChatRoomActivity")) {//如果关闭的页面为聊天室，发送消息关闭缩小的悬浮窗以及播放
            RxBus.getDefault().post(new SmallWindowClose());
        }

        if (networkReceiver != null) {
            networkReceiver.unregisterConnectivityListener(this);
        }

        if (roomImage != null) {
            roomImage.clearAnimation();
        }
        // The lock is released but kept in the static field, so the next onCreate reuses it
        // instead of creating another.
        if (ChatRoomService.wakeLock != null) {
            ChatRoomService.wakeLock.release();
        }
        ChatRoomService.instance = null;
        if (floatWindow != null) {
            floatWindow.remove();
        }
        SvgHelper.unsubscribe(this);
    }

    public static void startService(String roomId, String icon, int type) {
        // Starting a service that is already running reaches onStartCommand again without
        // onCreate. A second start therefore only swaps the room shown in the existing window.
        serviceIntent.putExtra("roomId", roomId);
        serviceIntent.putExtra("roomIcon", icon);
        serviceIntent.putExtra("type", type);
        AppGlobals.application.startService(serviceIntent);
    }

    public static void stopService() {
        // instance is cleared at once instead of waiting for onDestroy, which clears it again.
        ChatRoomService.instance = null;
        AppGlobals.context.stopService(serviceIntent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_NOT_STICKY below means a killed service is not recreated with a null intent, so
        // the extras are read straight off the intent.
        roomId = intent.getStringExtra("roomId");
        roomIcon = intent.getStringExtra("roomIcon");
        roomType = intent.getIntExtra("type", 2);
        new StringBuilder().append("AlexMoss mRoomIconx: ").append(roomIcon).append(" mRoomId: ").append(roomId);
        // Depends on initFloatWindow having set roomImage and closeButton, which onCreate makes
        // sure of before any start command arrives.
        setupRoomView();
        return START_NOT_STICKY;
    }


    @Override
    public void onEvent(Event event) {
        // Both events are handled the same way: the service leaves the room on the main thread
        // through TaskDispatcher.
        if ("start_calling".equals(event.getName()) || "exit_app".equals(event.getName())) {
            TaskDispatcher.postMain(this::onExitApp);
        } else if ("chat_room_message".equals(event.getName())) {
            ChatRoomMessage message = event.getData().getParcelable("data_chat_room_message");
            if (message == null) {
                return;
            }
            // Messages for another room, or messages that arrive while no room id is set, are
            // dropped.
            if (TextUtils.isEmpty(roomId) || !roomId.equals(message.roomId)) {
                return;
            }

            // Type 3 content is JSON, and when its sendUid equals the local account id the user is
            // switched to audience. Only fresh messages count: an elapsedTime of 2999 passes and
            // 3000 is dropped.
            if (message.type == 3) {
                if (message.elapsedTime >= 3000) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(message.content);
                    // optString does not throw for a missing key, so only malformed JSON reaches
                    // the catch.
                    if (UserCache.getAccid().equals(jsonObject.optString("sendUid"))) {
                        TaskDispatcher.postMain(ChatRoomService::switchToAudience);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (message.type == 14) {
                // Here the limit is inclusive: an elapsedTime of 3000 is still handled and 3001 is
                // dropped.
                if (message.elapsedTime > 3000) {
                    return;
                }
                KickOutRoomData kickOutRoomData = JsonUtils.fromJson(message.content, KickOutRoomData.class);
                // A null parse result counts as no match, and only a kick aimed at the local
                // account leaves the room.
                if (kickOutRoomData != null && UserCache.getAccid().equals(kickOutRoomData.getTargetUserId())) {
                    TaskDispatcher.postMain(this::onKickedOut);
                }
            }
        }
    }

    public final void initFloatWindow() {
        // The window is built from the chat room layout with this service as context. The icon and
        // close button are looked up in its float view below.
        floatWindow = FloatWindowManager.initInstance(this, R.layout.float_window_chat_room_layout, false);
        // Starts near the bottom right, at x = screen width − 82 dp and y = screen height − 120
        // dp. For example, a 1080 px wide screen at 3× density gives x = 1080 − 246 = 834.
        floatWindow.setPosition(DisplayUtils.getScreenWidth() - DisplayUtils.dpToPx(82), DisplayUtils.getScreenHeight() - DisplayUtils.dipToPx(120));
        roomImage = floatWindow.getDraggableFloatView().findViewById(R.id.riv_photo);
        new StringBuilder().append("AlexMoss mRoomIcon: ").append(roomIcon);
        closeButton = floatWindow.getDraggableFloatView().findViewById(R.id.iv_chat_room_close);
        // Tapping the window body rejoins with the roomId held at tap time, not the one held when
        // the window was built.
        floatWindow.setOnButtonClickListener(new DraggableFloatView.ButtonClickListener() {
            @Override
            public void onClick(View view) {
                ChatRoomUtil.joinRoom(roomId);
            }
        });

        // The icon animation starts once, when the window is built, and onDestroy clears it.
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.week_anim);
        if (loadAnimation != null) {
            roomImage.startAnimation(loadAnimation);
        } else {
            roomImage.setAnimation(loadAnimation);
            roomImage.startAnimation(loadAnimation);
        }
    }

    public final void refreshSeatRole(boolean isConnectNet) {
        // Nothing is fetched while offline or before a room id is set.
        if (isConnectNet && !TextUtils.isEmpty(roomId)) {
            BizLayer.getInstance().getChatRoomModule().getChatRoomSeatInfoList(roomId, new AresSubscriber<ArrayList<ChatRoomSeatInfo>>() {
                @Override
                public void onSuccess(ArrayList<ChatRoomSeatInfo> chatRoomSeatInfos) {
                    // The seat list is scanned for the local account id, and if no seat holds the
                    // user they are forced to audience. An empty list therefore always demotes the
                    // user.
                    boolean seat = false;
                    for (ChatRoomSeatInfo info : chatRoomSeatInfos) {
                        if (info.getUid().equals(UserCache.getAccid())) {
                            seat = true;
                            break;
                        }
                    }
                    if (!seat) {
                        switchToAudience();
                    }
                }
            });
        }
    }

    public final void setupRoomView() {
        // Each start command points the shared cache at this room and type.
        ChatRoomInfoCache.getInstance().setRoomId(roomId);
        ChatRoomInfoCache.getInstance().setRoomType(roomType);
        ImageLoadUtil.loadImageWithPlaceholder(roomImage.getContext(), roomIcon, roomImage, R.mipmap.default_photo);

        // Set again on each start, where it replaces the earlier listener.
        closeButton.setOnClickListener(this::onCloseClick);
    }

    public static String getRoomId(ChatRoomService s) {
        return s.roomId;
    }
}
