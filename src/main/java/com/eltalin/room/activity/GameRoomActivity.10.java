package com.eltalin.room.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSpeakInfo;
import com.eltalin.base.network.entity.chatroom.GrabRedEnvelopeBefore;
import com.eltalin.base.network.entity.message.IsFollowRequest;
import com.eltalin.base.network.entity.message.IsFollowResponse;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.chatroom.ChatRoomPlayEndEvent;
import com.eltalin.base.widget.MyWaveView;
import com.eltalin.base.widget.recycler.SmoothScrollLayoutManager;
import com.eltalin.room.R;
import com.eltalin.room.fragment.RedPackFragment;
import com.eltalin.room.widget.MySeatView;

import app.chatroom.adapter.ChatRoomMsgAdapter;
import adapter.SeatAdapter;
import app.call.CallManager;
import chatroom.ChatRoomManager;
import app.chatroom3.DiceUtils;
import app.chatroom3.MusicPlaylist;
import io.agora.rtc2.Constants;
import io.agora.rtc2.IRtcEngineEventHandler;
import java.util.List;
import listener.ChatRoomListener;
import app.permission.PermissionRequester;
import turntable.TurnTableDialog;
import app.util.ActivityStack;
import app.util.StaticStore;

@Deprecated
@Route(path = "/room/GameRoomActivity")
public class GameRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener, MusicPlaylist.PlaylistListener {

    public String tag = GameRoomActivity.class.getSimpleName();
    /**
     * 是否是房主
     **/
    public boolean isHost = false;
    /**
     * 是否在座位上
     **/
    public boolean isOnSeat = false;
    public boolean canManageRoom = false;
    public boolean isLocked = false;
    public int lastPosition = 0;
    /**
     * 为 true 时不自动滚动到底部
     **/
    public boolean isScrollPaused = false;
    public RecyclerView bottomRecycler;
    public SmoothScrollLayoutManager gameLayoutManager;
    public WebView webView;

    public SVGAImageView eruptAnimView;

    public TextView hintText, boxValueView, nameText, countText, changeGameText;
    public ImageView micIcon;

    public LinearLayout headerLayout, bottomLayout2;
    public RelativeLayout bottomLayout;
    public View rootView;
    public MySeatView hostSeatView, guestSeatView;
    public TurnTableDialog gameDialog;
    public SeatAdapter seatAdapter;
    public RecyclerView chatMsgList;
    public ChatRoomMsgAdapter chatAdapter;
    public ChatRoomMsgAdapter adapterThree;
    public int chatIndex;

    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;

    public RtcEventHandler rtcEventHandler;

    /**
     * 声网事件监听者
     **/
    public class RtcEventHandler extends IRtcEngineEventHandler {

        @Override
        public void onAudioMixingFinished() { //音乐播放结束
            // The playlist state is cleared before the end event is posted, so listeners see no
            // track playing.
            MusicPlaylist.playingMusicId = 0;
            MusicPlaylist.suspended = false;
            RxBus.getDefault().post(new ChatRoomPlayEndEvent());
        }

        private void refreshSeatById(final ChatRoomSeatInfo info) {
            GameRoomActivity.getSeatAdapter(GameRoomActivity.this).refreshSeat(info.getSeatId());
        }

        public void highlightSpeaker(String uid) {
            try {
                List<ChatRoomSeatInfo> data = GameRoomActivity.getSeatAdapter(GameRoomActivity.this).getData();
                for (int i = 0; i < data.size(); i++) {
                    ChatRoomSeatInfo info = data.get(i);
                    // Empty or blocked seats and seats whose uid is "0" never animate.
                    if (null == info || TextUtils.isEmpty(info.getUid()) || info.isSeatBlocked()) {
                        continue;
                    }
                    if ("0".equals(info.getUid())) {
                        continue;
                    }
                    if (TextUtils.equals(uid, info.getUid())) {
                        MyWaveView viewByPosition = (MyWaveView) GameRoomActivity.getSeatAdapter(GameRoomActivity.this)
                                .getViewByPosition(i, R.id.layout_speak_anim);
                        if (null != viewByPosition) {
                            viewByPosition.startWave();
                        }
                    }
                }
                // The host and guest seats are outside the adapter, so they are checked
                // separately.
                if (GameRoomActivity.getFirstSeatUid(GameRoomActivity.this).equals(uid)) {
                    GameRoomActivity.getHostSeatView(GameRoomActivity.this).startSpeakAnim();
                }
                if (GameRoomActivity.getGuestSeatView(GameRoomActivity.this).getChatRoomSeatInfo().getUid().equals(uid)) {
                    GameRoomActivity.getGuestSeatView(GameRoomActivity.this).startSpeakAnim();
                }
            } catch (Exception ignore) {
            }
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] volumeInfos, int totalVolume) {
            // Engine callbacks arrive off the main thread, so the speaker animations are started
            // via runOnUiThread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (volumeInfos.length <= 0) {
                        return;
                    }
                    for (AudioVolumeInfo audioInfo : volumeInfos) {
                        // Volumes below the threshold do not count as speaking.
                        if (audioInfo.volume < GameRoomActivity.getVolumeThreshold(GameRoomActivity.this)) {
                            continue;
                        }
                        // A uid of 0 is the local user, so the cached accid is used to find the
                        // seat.
                        if (audioInfo.uid == 0) {
                            // 本地
                            String uid = UserCache.getAccid();
                            highlightSpeaker(uid);
                        } else {
                            highlightSpeaker(String.valueOf(audioInfo.uid));
                        }
                    }
                }
            });
        }

        @Override
        public void onUserMuteAudio(final int uid, final boolean muted) {
            // Only the local user's mute events are handled. The cached accid must parse as an
            // int, or this throws NumberFormatException.
            if (uid != Integer.parseInt(UserCache.getAccid())) {
                return;
            }
            // Unmuting changes nothing here.
            if (muted) {
                String firstUid = GameRoomActivity.getFirstSeatUid(GameRoomActivity.this);
                if (String.valueOf(uid).equals(firstUid)) {
                    GameRoomActivity.getHostSeatView(GameRoomActivity.this).showMuted();
                } else if (String.valueOf(uid).equals(GameRoomActivity.getGuestSeatView(GameRoomActivity.this).getChatRoomSeatInfo().getUid())) {
                    GameRoomActivity.getGuestSeatView(GameRoomActivity.this).showMuted();
                } else {
                    final ChatRoomSeatInfo info = GameRoomActivity.getSeatByUid(GameRoomActivity.this, String.valueOf(uid));
                    if (null != info) {
                        // The seat data is changed on the engine thread, but the seat view is
                        // redrawn only on the UI thread.
                        info.setCloseSpeak(muted);
                        runOnUiThread(() -> refreshSeatById(info));
                    }
                }
            }
        }
    }

    public final void handleSeatMessage(ChatRoomMessage message) {
        // Seat messages 3500 ms old or older are dropped entirely, so replayed history never
        // changes seats or the web player list.
        if (message.elapsedTime >= 3500L) {
            return;
        }
        webView.post(new Runnable() {
            @Override
            public void run() {
                // 刷新网页中的玩家列表
                GameRoomActivity.getWebView(GameRoomActivity.this).loadUrl("javascript:updatePlayerList()");
            }
        });
        ChatRoomSeatInfo info = parseJson(message.content, ChatRoomSeatInfo.class);
        // Seat ids 8 and 9 belong to the host and guest seat views; other non-negative ids go to
        // the adapter. A negative id updates no seat, but refreshAll still runs.
        if (info.getSeatId() == 8) {
            hostSeatView.setChatRoomSeatInfo(info);
        } else if (info.getSeatId() == 9) {
            guestSeatView.setChatRoomSeatInfo(info);
        } else if (info.getSeatId() >= 0) {
            seatAdapter.setData(info.getSeatId(), info);
        }
        refreshAll();
        // The parsed seat info must carry a non-null uid. A match means this user just took a
        // seat, so recording permission is requested.
        if (info.getUid().equals(UserCache.getAccid())) {
            hintText.post(() -> refreshChatInput());
            isOnSeat = true;
            String[] permissions = {"android.permission.RECORD_AUDIO", "android.permission.MODIFY_AUDIO_SETTINGS"};
            PermissionRequester.getInstance().request(ActivityStack.getInstance().getTopActivity(), permissions,
                    "\u804a\u5929\u5ba4\u4e2d\u7684\u8bed\u97f3", new PermissionRequester.PermissionCallback() {
                        @Override
                        public void notOpen(List<String> deniedPermissions, String reason) {
                            // 未授予录音权限时下麦
                            ChatRoomManager.getInstance()
                                    .leaveSeat(GameRoomActivity.getMySeatIndex(GameRoomActivity.this), true,
                                            GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(), null);
                        }

                        @Override
                        public void open(List<String> grantedPermissions) {
                            GameRoomActivity.checkRecordAuth(GameRoomActivity.this);
                        }
                    });
        }
    }

    public final void updateMixingVolume() {
        // Only room managers may keep music playing. The mixing volume is reapplied only while a
        // track plays.
        if (canManageRoom) {
            if (MusicPlaylist.getInstance().isPlaying()) {
                CallManager.engine.adjustAudioMixingVolume(UserCache.getSongVolume());
            }
        } else {
            MusicPlaylist.getInstance().stopMusic();
        }
    }

    public final void updateAudioRole() {
        // The host is always a broadcaster, and other users only while seated.
        if (isHost) {
            CallManager.engine.setClientRole(Constants.CLIENT_ROLE_BROADCASTER);
        } else {
            CallManager.engine.setClientRole(isOnSeat ? Constants.CLIENT_ROLE_BROADCASTER : Constants.CLIENT_ROLE_AUDIENCE);
        }
        // Muting follows isOnSeat alone, so a host without a seat broadcasts a muted stream.
        CallManager.engine.muteLocalAudioStream(!isOnSeat);
        if (isHost || isOnSeat) {
            micIcon.setVisibility(View.VISIBLE);
        } else {
            micIcon.setVisibility(View.GONE);
        }
        updateMicMuteState();
    }

    public final void checkFollowHost() {
        // The follow hint is considered only on first entry and never in the user's own room.
        if (!mChatRoomDetailInfo.isFirstEnter()) {
            return;
        }
        if (mChatRoomDetailInfo.getRoomHostUid().equals(UserCache.getAccid())) {
            return;
        }

        IsFollowRequest isFollowRequest = new IsFollowRequest();
        isFollowRequest.setUserId(mChatRoomDetailInfo.getRoomHostUid());

        BizLayer.getInstance().getAccountModule().postIsFollow(isFollowRequest, new AresSubscriber<IsFollowResponse>() {
            @Override
            public void onSuccess(IsFollowResponse isFollowResponse) { //0.未关注，1.已关注
                // If the user does not follow the host, the hint runnable runs after 30 * 1000 =
                // 30000 ms.
                if (isFollowResponse.getIsFollow() == 0) {
                    GameRoomActivity.getFollowHintView(GameRoomActivity.this)
                            .postDelayed(GameRoomActivity.getFollowRunnable(GameRoomActivity.this), 30 * 1000);
                }
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });
    }

    public final void handleSeatStatusMessage(ChatRoomMessage message) {
        ChatRoomSpeakInfo info = parseJson(message.content, ChatRoomSpeakInfo.class);
        // The adapter index is shown one-based, so index 0 reads as seat 1. The message content is
        // replaced before the chat item is built.
        message.content = String.format(getString(info.isStatus() ? R.string.close_seat_status : R.string.open_seat_status), seatAdapter.findSeatById(info.getSeatId()) + 1);
        appendChatItem(buildChatItem(message));
        // The status line is always added to chat, but only messages younger than 3500 ms change
        // the seat's blocked state.
        if (message.elapsedTime < 3500L) {
            seatAdapter.getSeatInfo(info.getSeatId()).setSeatBlocked(info.isStatus());
            seatAdapter.refreshSeat(info.getSeatId());
        }
    }

    // 滚动到底部
    public final void scrollToBottom() {
        if (isScrollPaused) {
            return;
        }
        // Scrolling to the item count targets the end of each list. chatIndex records how many
        // chat items existed at that point.
        chatMsgList.smoothScrollToPosition(chatAdapter.getItemCount());
        bottomRecycler.smoothScrollToPosition(adapterThree.getItemCount());
        chatIndex = chatAdapter.getItemCount();
    }

    public class RedEnvelopeGrabSubscriber extends AresSubscriber<GrabRedEnvelopeBefore> {
        public String redBagId;

        public RedEnvelopeGrabSubscriber(String redPacketId) {
            this.redBagId = redPacketId;
        }

        @Override
        public void onSuccess(GrabRedEnvelopeBefore grabRedEnvelopeBefore) {
            //代表抢过红包
            if (grabRedEnvelopeBefore.isIs_grabbed()) {
                ChatRoomRedPackReceiveActivity.start(GameRoomActivity.getRedPackActivity(GameRoomActivity.this), grabRedEnvelopeBefore.getInfo());
            } else {
                //跳转到开红包
                Bundle bundle = new Bundle();
                bundle.putString("key_argument_redpack_id", redBagId);
                bundle.putString("key_argument_room_id", GameRoomActivity.this.mChatRoomDetailInfo.getRoomId());

                BaseDialogFragment.showDialog(GameRoomActivity.getFragmentActivity(GameRoomActivity.this), RedPackFragment.class, bundle);
            }
        }

        @Override
        public void onFinallyEnd() {
            super.onFinallyEnd();
            GameRoomActivity.this.closeProgress();
        }
    }

    public final int getSavedTransEdit() {
        // The key is scoped to both room and user, e.g. "chatroom_trans_edit_12_34". It yields -1
        // when nothing is stored.
        String key = "chatroom_trans_edit_" + mChatRoomDetailInfo.getRoomId() + "_" + UserCache.getAccid();
        return (Integer) StaticStore.getOrDefault(key, -1);
    }

    public final void restoreMicState() {
        // Sends a dice message with its label and a fresh roll.
        sendMessageWithType(DiceUtils.getDiceLabel(), DiceUtils.rollDice());
    }
}
