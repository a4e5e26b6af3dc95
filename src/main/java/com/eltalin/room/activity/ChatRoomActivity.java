/*
 * Shows a chat room: it takes the room detail supplied through the router, puts one content
 * fragment chosen from room type, game type and play mode into frameLayout, joins the voice
 * channel through CallManager's engine, and then starts the chat session. Room events arrive by
 * name in onEvent from SvgHelper subscriptions and are handed to the current fragment on the UI
 * thread. Engine callbacks reach the fragment through the inner RtcEventHandler registered on
 * CallManager.eventHandler. applyRoomType and joinRoom both reset the static CallManager flags and
 * the ChatRoomInfoCache lock, so enableGameMixing must run after them to set these again for game
 * rooms.
 */
package com.eltalin.room.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.KeyEvent;
import android.view.WindowManager;

import androidx.fragment.app.FragmentTransaction;

import app.call.CallManager;
import app.chatroom3.ChatMessageSender;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatRoomManager;
import app.chatroom3.ChatRoomState;
import app.chatroom3.KtvSongManager;
import app.chatroom3.MusicPlaylist;
import app.chatroom3.PlayOverTracker;
import app.chatroom3.RemoteServiceManager;
import app.chatroom3.SongPlayer;
import app.dialog5.SevenDayGiftDialog;
import listener.ChatRoomListener;
import app.remote.RemoteCallbackHandler;
import app.util.ActivityStack;
import app.util.CacheStore;
import app.util.LogUtil;
import app.util.LogUtils;
import app.util.StringUtils;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.broadcast.NetworkReceiver;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.chatroom.LoadingEvent;
import com.eltalin.base.model.message.ChatRoomGiftComboAnimInfo;
import com.eltalin.base.model.message.HeadlineBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.turntable.TurnTableGameInfo;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.chatroom.ChatRoomPlayEndEvent;
import com.eltalin.base.rxbus.chatroom.ShowGiftFullScreenAnimEvent;
import com.eltalin.base.rxbus.gift.SystemPublishEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;
import com.eltalin.room.fragment.ChatRoomBaseFragment;
import com.eltalin.room.fragment.ChatRoomContentFragment;
import com.eltalin.room.fragment.ChatRoomGameFragment;
import com.eltalin.room.fragment.GameRoomFragment;
import com.eltalin.room.fragment.GuessDrawFragment;
import com.eltalin.room.fragment.KtvRoomFragment;
import com.eltalin.room.services.LiveRoomService;

import event.EmptyEventD;

import io.agora.rtc2.IRtcEngineEventHandler;

import java.util.Map;

import org.qiyi.video.svg.event.Event;

import svg.SvgHelper;

@Route(path = "/room/ChatRoomActivity")
public class ChatRoomActivity extends BaseActivity implements ChatRoomListener {

    // 在activity日志打印中，tag一般用简单类名
    public final String tag = ChatRoomActivity.class.getSimpleName();
    /**
     * The one fragment currently shown. It is replaced on every applyRoomType and is null until
     * the first one, which is why each delegating method checks it.
     */
    public ChatRoomBaseFragment fragment;
    /**
     * The room being shown. applyRoomType replaces it on a type switch, and joinRoom and
     * onNewIntent compare its id with the cached room id.
     */
    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;
    /**
     * The handler this activity registered with the engine. joinRoom removes the previous one
     * before adding a new one, and onDestroy removes it when finishing.
     */
    public RtcEventHandler rtcEventHandler;
    /**
     * Created and registered in onCreate, unregistered in onDestroy only when finishing; its
     * callback goes to dispatchNetworkState.
     */
    public NetworkReceiver networkReceiver;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_room_base;
    }

    @Override
    public void installViews() {
        // Subscribed before the null check so fragments can show or close the progress dialog.
        // onNewIntent calls installViews again, so this line and everything below run once for
        // each new intent.
        observerRxBus(LoadingEvent.class,loadingEvent -> handleLoadingEvent(loadingEvent));

        // Every step below reads mChatRoomDetailInfo, so without it the activity closes; finish
        // also calls fragment.exitRoom when an earlier intent left a fragment.
        if(mChatRoomDetailInfo==null){
            finish();
            LogUtil.log("ChatRoom",tag, "ChatRoomActivity installViews mChatRoomDetailInfo is null, finish");
            return;
        }

        // The remote services are bound before joinRoom asks RemoteServiceManager for the chat and
        // live services; joinRoom checks each for null and skips that remote call when it is
        // absent.
        RemoteServiceManager.getInstance().bind();

        registerEventListeners();

        // The order matters: shared state first, then the fragment and message sender, then
        // joinRoom, and enableGameMixing last, because applyRoomType and joinRoom clear the mixing
        // flag and the lock that it sets.
        ChatRoomState.getInstance().setRoomDetail(mChatRoomDetailInfo);
        applyRoomType(mChatRoomDetailInfo, true);
        ChatMessageSender.getInstance().initMessage(mChatRoomDetailInfo);

        joinRoom();
        enableGameMixing();
    }

    /**
     * Rebuilds the fragment for a new room detail without calling joinRoom, so the joined channel
     * stays as it is. It passes false, so a plain chat room stops engine mixing here, while
     * installViews passes true.
     */
    public void switchRoomType(ChatRoomDetailInfo chatRoomInfo){
        applyRoomType(chatRoomInfo,false);
        enableGameMixing();
    }

    /* isSwichRoomType为false时，普通聊天室会停止当前的混音播放 */
    public void applyRoomType(ChatRoomDetailInfo chatRoomInfo,boolean isSwichRoomType){
        // Examples: roomType 7, gameType 6, openGame 1 gives ChatRoomGameFragment with both bundle
        // flags true. roomType 7, gameType 2 gives GameRoomFragment with an empty bundle. Any
        // other roomType with playModeType 3 gives KtvRoomFragment. Everything else gives
        // ChatRoomContentFragment.
        mChatRoomDetailInfo = chatRoomInfo;

        // Resets play-over tracking so that nothing from the previous room type carries into the
        // new fragment.
        PlayOverTracker.getInstance().reset();
        LogUtil.log("ChatRoom", tag, "changeRoomType --- 房间类型 --- = " + mChatRoomDetailInfo.getRoomType());
        // 重置状态
        CallManager.gameMixingEnabled = false;
        CallManager.audioFlag = false;
        ChatRoomInfoCache.getInstance().setLocked(false);

        // For room type 7, the song state is cleared and engine mixing is always stopped, whatever
        // isSwichRoomType is.
        if (mChatRoomDetailInfo.getRoomType() == 7) {
            if (CallManager.engine != null) {
                CallManager.engine.stopAudioMixing();
            }
            KtvSongManager.getInstance().resetAudioSettings();
            KtvSongManager.getInstance().clearSongs();
            KtvSongManager.getInstance().setSongId(null);
            KtvSongManager.getInstance().setSongName(null);
            SongPlayer.getInstance().release();
            Bundle bundle = new Bundle();
            // Game types 3, 1 and anything 5 or above set auto_in_seat and auto_in_game both to
            // openGame == 1. Other values such as 0, 2, 4 or negatives fall to the last branch and
            // get GameRoomFragment with an empty bundle.
            if (mChatRoomDetailInfo.getGameType() == 3) {
                bundle.putBoolean("auto_in_seat",
                        mChatRoomDetailInfo.getOpenGame() == 1);
                bundle.putBoolean("auto_in_game",
                        mChatRoomDetailInfo.getOpenGame() == 1 );
                fragment = new GuessDrawFragment();
            } else if(mChatRoomDetailInfo.getGameType() == 1){
                bundle.putBoolean("auto_in_seat",
                        mChatRoomDetailInfo.getOpenGame() == 1);
                bundle.putBoolean("auto_in_game",
                        mChatRoomDetailInfo.getOpenGame() == 1 );
                fragment = new GameRoomFragment();
            } else if (mChatRoomDetailInfo.getGameType() >= 5) {
                bundle.putBoolean("auto_in_seat",
                        mChatRoomDetailInfo.getOpenGame() == 1);
                bundle.putBoolean("auto_in_game",
                        mChatRoomDetailInfo.getOpenGame() == 1 );
                fragment = new ChatRoomGameFragment();
            } else {
                fragment =  new GameRoomFragment();
            }
            // The arguments are set before the transaction below commits, so the new fragment has
            // them when it is created.
            fragment.setArguments(bundle);
        } else if ((mChatRoomDetailInfo.getPlayModeType() == 3)) {//KTV
            MusicPlaylist.getInstance().stopMusic();
            fragment = new KtvRoomFragment();
        } else {
            // Plain chat room: the song state is cleared the same way as for game rooms, but
            // mixing is stopped only when isSwichRoomType is false.
            KtvSongManager.getInstance().resetAudioSettings();
            KtvSongManager.getInstance().clearSongs();
            KtvSongManager.getInstance().setSongId(null);
            KtvSongManager.getInstance().setSongName(null);
            SongPlayer.getInstance().release();
            fragment = new ChatRoomContentFragment();
            if(!isSwichRoomType) {
                if (CallManager.engine != null) {
                    CallManager.engine.stopAudioMixing();
                }
            }
        }
        // replace leaves a single fragment in frameLayout. commitAllowingStateLoss lets this run
        // after state has been saved, for example from onNewIntent, at the cost of losing the
        // transaction if the activity is later restored.
        FragmentTransaction transaction = mActivity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frameLayout,fragment);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void mSoftInputHeight(int height) {
        super.mSoftInputHeight(height);
        if (fragment != null) {
            fragment.setSeatHeight(height);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Keep-screen-on is added before super.onCreate, and the resize input mode is set after
        // it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LiveRoomService.stopService();
        setFullScreen(true);
        setAndroidNativeLightStatusBar(false);
        // The receiver lives for the activity and is unregistered only in a finishing onDestroy.
        networkReceiver = new NetworkReceiver();
        networkReceiver.setListener(res -> dispatchNetworkState(res));
        networkReceiver.register(this);
    }

    @Override
    public void onDestroy() {
        // Cleanup runs only when finishing, so a destroy without finishing keeps the
        // subscriptions, the engine handler, fragment resources and the receiver. An exception in
        // any step skips the steps after it and is printed instead of thrown.
        try {
            super.onDestroy();
            if (isFinishing()) {
                SvgHelper.unsubscribe(this);
                if (this.rtcEventHandler != null) {
                    CallManager.eventHandler.removeHandler(this.rtcEventHandler);
                    this.rtcEventHandler = null;
                }
                if (fragment != null) {
                    fragment.releaseResources();
                }
                if (networkReceiver != null) {
                    networkReceiver.unregister(this);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The fragment sees the key first, and a true result consumes it so the activity's default
        // handling does not run.
        if(fragment != null && fragment.handleBackPressed(keyCode,event)){
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.handleActivityResultCode(requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Reads the cached room id before anything is rebuilt. When there is no current detail, or
        // its id differs from the cache, the old fragment leaves its room first; then the new
        // intent is stored and installViews runs the full setup again.
        String roomId = ChatRoomInfoCache.getInstance().getRoomId();
        LogUtil.log("ChatRoom", tag, "onNewIntent --- 进入聊天室 --- 房间ID = " + roomId);
        if(mChatRoomDetailInfo == null || !mChatRoomDetailInfo.getRoomId().equals(roomId)) {
            if(fragment != null) {
                fragment.leaveRoom();
            }
        }

        setIntent(intent);
        installViews();
    }

    @Override
    public void finish() {
        // exitRoom runs after super.finish, and this covers every finish call here, including the
        // one joinRoom makes when the join fails.
        super.finish();
        if(fragment != null){
            fragment.exitRoom();
        }
    }

    @Override
    public void onResume() {
        // Every resume asks the fragment to show the room content again.
        super.onResume();
        if(fragment != null){
            fragment.showRoomContent();
        }
    }

    //------------------------------------【加入房间】--------------------------------------------
    public class RtcEventHandler extends IRtcEngineEventHandler {
        /**
         * Receives engine callbacks for this activity. The volume callback switches to the UI
         * thread before touching the fragment; this method and onUserMuteAudio act on whatever
         * thread the engine calls from. On the matching state and reason pair, the playlist
         * statics are cleared before ChatRoomPlayEndEvent is posted, so subscribers see no track
         * playing.
         */
        @Override
        public void onAudioMixingStateChanged(int state, int reasonCode) {
            super.onAudioMixingStateChanged(state, reasonCode);
            new StringBuilder().append("state:").append(state).append(",reasonCode:").append(reasonCode);

            //播放结束
            if (state == 713 && reasonCode == 723) {
                MusicPlaylist.playingMusicId = 0;
                MusicPlaylist.suspended = false;
                RxBus.getDefault().post(new ChatRoomPlayEndEvent());
            }

        }

        @Override
        public void onAudioMixingFinished() {
        }

        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {
        }

        /**
         * Volume reports are posted to the UI thread, and fragment is read there when the runnable
         * runs, not when the callback arrives.
         */
        @Override
        public void onAudioVolumeIndication(
                IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (fragment != null) {
                        fragment.onSpeakingVolume(speakers, totalVolume);
                    }
                }
            });
        }

        /**
         * Forwards a user's mute change to the seat display by uid, on the callback thread.
         */
        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            if (fragment != null) {
                fragment.updateSeatCloseSpeak(uid, muted);
            }
        }
    }

    /**
     * Removes any earlier handler first, so repeated calls such as from onNewIntent do not leave
     * two registered. Expects a non-null detail with a non-null room id.
     */
    public final void joinRoom() {
        if (rtcEventHandler != null) {
            CallManager.eventHandler.removeHandler(rtcEventHandler);
        }

        // Same room as the cache: the channel is treated as already joined. Only a session
        // listener (arguments passed as given) whose bundle callback posts EmptyEventD and a fresh
        // engine handler are added. The method returns without joining or starting the session.
        if(mChatRoomDetailInfo.getRoomId().equals(ChatRoomInfoCache.getInstance().getRoomId())){
            if (RemoteServiceManager.getInstance().getChatService() != null) {
                try {
                    RemoteServiceManager.getInstance().getChatService().addSessionListener(mChatRoomDetailInfo.getRoomId(), 20, new RemoteCallbackHandler() {
                        @Override
                        public void onBundleReceived(Bundle resultData) {
                            RxBus.getDefault().post(new EmptyEventD());
                        }

                        @Override
                        public void onStringReceived(String msg) {

                        }
                    });
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            rtcEventHandler = new RtcEventHandler();
            CallManager.eventHandler.addHandler(rtcEventHandler);
            return;
        }

        // A RemoteException is printed and the join continues without the live service.
        if (RemoteServiceManager.getInstance().getLiveService() != null) {
            try {
                RemoteServiceManager.getInstance().getLiveService().enterRoom(mChatRoomDetailInfo.getRoomId(), mChatRoomDetailInfo.getRoomType(),true);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        //停止播放音乐
        MusicPlaylist.getInstance().stopMusic();

        // The engine is initialised, then leaves any previous channel and stops media relay, so
        // the join below starts from no channel.
        CallManager.initEngine(mActivity.getApplicationContext(), false);
        CallManager.engine.leaveChannel(); // 离开频道
        LogUtil.log("chat-room-manager", tag, "initJoin - leaveChannel");

        CallManager.engine.stopChannelMediaRelay();
        // The handler is added before joinChannel so that callbacks caused by the join reach this
        // activity.
        rtcEventHandler = new RtcEventHandler();
        CallManager.eventHandler.addHandler(rtcEventHandler);

        CallManager.engine.enableAudio();
        CallManager.engine.enableAudioVolumeIndication(500, 3, false);
        CallManager.engine.setAudioProfile(4, 3);
        CallManager.engine.setDefaultAudioRoutetoSpeakerphone(true);

        // When the cached boolean is set, three engine audio processing switches are turned off;
        // the default false leaves them alone.
        if (CacheStore.getInstance().getBoolean("shengka_module", false)) {
            CallManager.engine.setParameters("{\"che.audio.enable.aec\":false}");
            CallManager.engine.setParameters("{\"che.audio.enable.ns\":false}");
            CallManager.engine.setParameters("{\"che.audio.enable.agc\":false}");
        }
        new StringBuilder().append("initJoin - joinChannel:time:").append(System.currentTimeMillis());
        // Joins with the room's token, the room id as channel name, and the login account id
        // parsed as the int uid. A non-numeric accid throws NumberFormatException, which this
        // method does not catch.
        int joinCode = CallManager.engine.joinChannel(mChatRoomDetailInfo.getAgoraToken(),
                mChatRoomDetailInfo.getRoomId(), "", Integer.parseInt(UserCache.getLoginInfo().getUserInfo().getAccid()));
        if (CallManager.engine == null) {
            ToastUtil.showMessage("AgoraManager.mRtcEngine");
            finish();
        }
        // A nonzero code is a failed join: toast, log and finish. On zero, the flags are reset
        // again, in-ear monitoring is off, playback volume is set to 200, and the chat session
        // starts. Because installViews calls enableGameMixing after this, the reset does not undo
        // game mixing.
        if (joinCode != 0) {
            ToastUtil.showMessage("加入频道失败");
            LogUtil.log("ChatRoom", tag, "initJoin --- 加入频道失败 --- 错误码 = " + joinCode);
            finish();
        } else {
            CallManager.audioFlag = false;
            CallManager.gameMixingEnabled = false;
            ChatRoomInfoCache.getInstance().setLocked(false);
            CallManager.engine.enableInEarMonitoring(false);
            CallManager.engine.adjustPlaybackSignalVolume(200);
            LogUtils.logWithObject(tag, "加入频道" + mChatRoomDetailInfo.getRoomId() + "成功");
            LogUtil.log("ChatRoom", tag, "initJoin --- 加入频道成功 ---");
            startChatRoomSession();
        }
    }

    /**
     * Network state from the receiver goes to the fragment; it is dropped while no fragment
     * exists.
     */
    private void dispatchNetworkState(boolean isConnected){
        if(fragment!=null) {
            fragment.onNetworkChanged(isConnected);
        }
    }

    /**
     * Called only after a successful channel join, and never on the same-room path in joinRoom.
     */
    public final void startChatRoomSession() {
        ChatRoomManager.getInstance().joinChatRoom(mActivity,mChatRoomDetailInfo);
    }

    //------------------------------------【事件处理】--------------------------------------------
    public final void registerEventListeners() {
        // Subscribes this activity by name to the events that onEvent dispatches; onDestroy
        // unsubscribes it when finishing. installViews runs this again on each new intent.
        SvgHelper.subscribe("chat_room_message", this);
        SvgHelper.subscribe("chat_room_mounts", this);
        SvgHelper.subscribe("chat_room_full_screen_anim", this);
        SvgHelper.subscribe("chat_room_box_integral", this);
        SvgHelper.subscribe("chat_room_gift_combo", this);
        SvgHelper.subscribe("chat_room_fate_wheel_update", this);
        SvgHelper.subscribe("chat_room_fate_wheel_close", this);
        SvgHelper.subscribe("chat_room_message_unread_count", this);
        SvgHelper.subscribe("amount_change", this);
        SvgHelper.subscribe("diamonds_change", this);
        SvgHelper.subscribe("dialog_show_event", this);
        SvgHelper.subscribe("start_calling", this);
        SvgHelper.subscribe("exit_app", this);
        SvgHelper.subscribe("chat_room_process_prepared_event", this);
        SvgHelper.subscribe("chat_room_headline_change", this);
    }

    @Override
    public void onEvent(Event event) {
        if (event == null) {
            return;
        }
        if ("chat_room_message".equals(event.getName())) {
            ChatRoomMessage chatRoomMessage = event.getData().getParcelable("data_chat_room_message");
            // Messages are dropped when there is no fragment, no payload or no room detail, and
            // also when they carry another room's id.
            if (fragment == null || chatRoomMessage == null || mChatRoomDetailInfo == null) {
                return;
            }
            if(!mChatRoomDetailInfo.getRoomId().equals(chatRoomMessage.roomId)) {
                return;
            }
            runOnUiThread(() -> handleChatMessage(chatRoomMessage));

        } else if ("chat_room_mounts".equals(event.getName())) {
            if (fragment == null) {
                return;
            }
            MountsInfo mountsInfo = (MountsInfo)event.getData().getSerializable("data_chat_room_mounts");
            if(mountsInfo == null){
                return;
            }
            runOnUiThread(() -> handleMounts(mountsInfo));

        } else if ("chat_room_full_screen_anim".equals(event.getName())) {
            if (fragment == null) {
                return;
            }
            // Two runnables are posted in this order: first the animation is queued, then the
            // relation effect is checked.
            ShowGiftFullScreenAnimEvent animEvent = (ShowGiftFullScreenAnimEvent)event.getData().getSerializable("data_chat_room_full_screen_anim");
            if(animEvent == null){
                return;
            }
            runOnUiThread(() -> showFullScreenGift(animEvent));
            runOnUiThread(() -> handleRelationEffect(animEvent));

        } else if ("chat_room_box_integral".equals(event.getName())) {
            // Box values apply only to ChatRoomContentFragment; instanceof is also false for null,
            // so no separate null check is needed.
            if (!(fragment instanceof ChatRoomContentFragment)) {
                return;
            }
            runOnUiThread(() -> handleBoxIntegral(event));
        }  else if ("chat_room_gift_combo".equals(event.getName())) {
            if (fragment == null) {
                return;
            }
            ChatRoomGiftComboAnimInfo giftComboAnimInfo = (ChatRoomGiftComboAnimInfo)event.getData().getParcelable("data_chat_room_gift_combo");
            if(giftComboAnimInfo == null){
                return;
            }
            runOnUiThread(() -> handleGiftCombo(giftComboAnimInfo));

        } else if ("chat_room_fate_wheel_update".equals(event.getName())) {
            if (fragment == null) {
                return;
            }
            TurnTableGameInfo turnTableGameInfo = (TurnTableGameInfo)event.getData().getSerializable("data_chat_room_fate_wheel_update");
            if (turnTableGameInfo == null) {
                return;
            }
            runOnUiThread(() -> handleFateWheelUpdate(turnTableGameInfo));

        } else if ("chat_room_fate_wheel_close".equals(event.getName())) {
            if (fragment == null) {
                return;
            }
            // A missing key reads as false here and as 0 for the unread count below, as Bundle
            // defaults give.
            boolean close = event.getData().getBoolean("data_chat_room_fate_wheel_close");
            runOnUiThread(() -> handleFateWheelClose(close));

        } else if ("chat_room_message_unread_count".equals(event.getName())) {
            if (fragment == null) {
                return;
            }
            int count = event.getData().getInt("data_message_unread_count");
            runOnUiThread(() -> updateUnreadCount(count));
        } else if ("amount_change".equals(event.getName())) {
            if (fragment == null) {
                return;
            }
            SystemPublishEvent amountChangeEvent = (SystemPublishEvent)event.getData().getSerializable("data_common_amount_change");
            if (amountChangeEvent == null) {
                return;
            }
            runOnUiThread(() -> handleAmountChange(amountChangeEvent));

        } else if ("diamonds_change".equals(event.getName())) {
            if (fragment == null) {
                return;
            }
            runOnUiThread(() -> handleDiamondsChange());

        } else if ("dialog_show_event".equals(event.getName())) {
            // This branch has no fragment check because showDialogEvent uses the top activity, not
            // the fragment.
            runOnUiThread(() -> showDialogEvent(event));

        } else if ("start_calling".equals(event.getName()) || "exit_app".equals(event.getName())) {
            // start_calling and exit_app are handled the same way: the fragment closes its
            // activity.
            if (fragment == null) {
                return;
            }
            runOnUiThread(() -> handleStartCalling());

        }else if("chat_room_headline_change".equals(event.getName())){
            if (fragment == null) {
                return;
            }
            // The headline is passed on without a null check, so whatever the bundle holds, null
            // included, reaches the fragment.
            HeadlineBean headlineBean = event.getData().getParcelable("data");
            runOnUiThread(()->handleHeadline(headlineBean));
        }
    }

    private void handleHeadline(HeadlineBean headlineBean) {
        fragment.onHeadlineReceived(headlineBean);
    }

    private void handleStartCalling() {
        fragment.finishActivity();
    }


    /**
     * Static; shows the dialog on ActivityStack's top activity, which need not be this one, and
     * passes the event's bundle.
     */
    public static void showDialogEvent(Event event) {
        BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(),
                SevenDayGiftDialog.class, event.getData());
    }

    private void handleDiamondsChange() {
        fragment.onRoomReset();
    }

    private void handleChatMessage(ChatRoomMessage chatRoomMessage) {
        fragment.handleChatRoomMessage(chatRoomMessage);
    }

    private void updateUnreadCount(int count) {
        fragment.setUnreadCount(count);
    }

    private void handleAmountChange(SystemPublishEvent amountChangeEvent) {
        fragment.onSystemPublishEvent(amountChangeEvent);
    }

    private void handleFateWheelClose(boolean close) {
        // The flag from the event is passed on unchanged as the turntable-enabled value.
        fragment.setTurntableEnabled(close);
    }

    private void handleFateWheelUpdate(TurnTableGameInfo turnTableGameInfo) {
        fragment.onTurnTableResult(turnTableGameInfo);
    }

    private void handleGiftCombo(ChatRoomGiftComboAnimInfo giftComboAnimInfo) {
        fragment.showSendGiftAnim(giftComboAnimInfo.getGiftId(),
                giftComboAnimInfo.getFromNick(),
                giftComboAnimInfo.getFromAvatar(),
                giftComboAnimInfo.getToNick(),
                giftComboAnimInfo.getGiftIcon(),
                giftComboAnimInfo.getGiftUnit(),
                giftComboAnimInfo.getGiftNum(),
                giftComboAnimInfo.getSound_file(),
                giftComboAnimInfo.getGiftName());
    }

    private void handleBoxIntegral(Event event) {
        ((ChatRoomContentFragment) fragment).setBoxValue(event.getData().getString("data_chat_room_box_integral"));
    }

    /**
     * Filters, in order: no detail, a threshold of -1, worth not above the threshold, all four
     * media fields empty, or no map. Example: with threshold 100, worth 100 is skipped, while
     * worth 101 with mp4 set and a map present is forwarded.
     */
    private void handleRelationEffect(ShowGiftFullScreenAnimEvent animEvent) {
        if(mChatRoomDetailInfo == null) {
            return;
        }
        int giftEffectShow = mChatRoomDetailInfo.getGiftEffectShow();
        if(giftEffectShow == -1) {
            return;
        }

        if(animEvent.getWorth() <= giftEffectShow) {
            return;
        }

        if(StringUtils.isEmpty(animEvent.getGiftIcon()) &&
                StringUtils.isEmpty(animEvent.getGifPath()) &&
                StringUtils.isEmpty(animEvent.getSvgaImage()) &&
                StringUtils.isEmpty(animEvent.getMp4())) {
            return;
        }

        Map<String, String> mapEffect = animEvent.getRelationEffectMap();
        if(mapEffect == null) {
            return;
        }

        fragment.handleRoomMessageMap(mapEffect);
    }

    private void handleMounts(MountsInfo mountsInfo) {
        fragment.enqueueMountMessage(mountsInfo);
    }

    private void showFullScreenGift(ShowGiftFullScreenAnimEvent event) {
        fragment.enqueueGiftAnim(event.getGiftName(),
                event.getGifPath(),
                event.getSpeContent(),
                event.getSvgaImage(),
                event.getMp4(),
                event.getSound_file(),
                event.getSvgaConfig(),
                event.getWorth(),
                event.getDynamicEffect(),
                event.getReceiverUids(),
                event.getFromUidString(),
                event.getGiftIcon(),
                event.getGiftNum());
    }

    private void handleLoadingEvent(LoadingEvent e) {
        // Type 1 shows the default progress, type 2 shows e.msg, type 0 closes it, and any other
        // type is ignored.
        if (e.type == 1) {
            this.showMProgress();
        } else if (e.type == 2) {
            this.showMProgress(e.msg);
        } else if (e.type == 0) {
            this.closeProgress();
        }
    }

    /**
     * 游戏房间（房间类型7且游戏类型不小于5）开启游戏混音状态
     */
    public final void enableGameMixing() {
        // Only ever sets the flag and lock to true; clearing them is left to applyRoomType and
        // joinRoom. Example: roomType 7 with gameType 5 enables both, while gameType 4 leaves them
        // as the earlier reset left them.
        boolean playingGameMixingEnable = false;
        if (mChatRoomDetailInfo != null) {
            playingGameMixingEnable = mChatRoomDetailInfo.getRoomType() == 7 && mChatRoomDetailInfo.getGameType() >= 5;
        }
        if (playingGameMixingEnable) {
            CallManager.gameMixingEnabled = true;
            ChatRoomInfoCache.getInstance().setLocked(true);
        }
    }


}
