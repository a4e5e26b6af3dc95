package com.eltalin.room.activity;
import android.graphics.Bitmap;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.FrontInfoResponse;
import com.eltalin.base.network.entity.chatroom.GrabRedEnvelopeBefore;
import com.eltalin.base.network.entity.message.IsFollowRequest;
import com.eltalin.base.network.entity.message.IsFollowResponse;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.room.R;
import com.eltalin.room.fragment.RedPackOpenDialog;
import com.eltalin.room.widget.MyLiveSeatView;
import com.eltalin.room.widget.VideoPkSeatView;
import app.room.dialog.RedPacketDialog;

import app.util.LogUtils;
import app.util.DisplayUtils;
import app.call.CallManager;
import app.chat.ChatRoomMsgBean;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.video.VideoCanvas;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatMessageSender;
import app.chatroom3.MusicPlaylist;

import app.beauty.BeautyRenderer;
import listener.ChatRoomListener;

/**
 * Opened through ARouter at this path; receives chat room, touch, playlist and sensor callbacks.
 */
@Route(path = "/room/LiveChatRoomActivity")
public class LiveChatRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener,
        MusicPlaylist.PlaylistListener, SensorEventListener {

    public ViewPager2 viewPager2;
    public long countdownStart;
    public VideoPkSeatView pkSeatView;
    public FrontInfoResponse frontInfo;
    public View inputBarView;
    public View bottomBarView;
    public View giftPanelView;
    public ImageView micIcon;
    public ImageView remoteMicIcon;
    public ImageView muteIcon;
    public Bitmap coverBitmap;
    public AgoraEventHandler rtcEventHandler;
    public int seatIndex;
    public MyLiveSeatView liveSeatView;
    public TextView titleText;
    public ImageView cameraIcon;
    public FrameLayout seatFrameContainer;
    public ScaleAnimation giftScaleAnimation;
    public RoundImageView avatarView;
    public DonutProgress donutProgress;
    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;
    public ImageView banWheatImage;
    public View topBarView;
    public int activeSeatCount;
    public RecyclerView chatRecycler;
    public Runnable followPromptTask;
    public RelativeLayout bottomLayout3;
    public long enterRoomCountTime;
    public View dividerView;
    public RedPacketDialog enterRoomRedbagDialog;
    public CountDownTimer countDownTimer2;
    public String TAG = LiveChatRoomActivity.class.getSimpleName();
    public boolean isAnchor = false;
    public int unreadCount = 0;
    public boolean hasRedBag = false;
    public boolean exitRequested = true;
    public IChatRoomService.RoomEntryType roomType = IChatRoomService.RoomEntryType.DEFAULT;
    public BeautyRenderer orientationHelper = BeautyRenderer.getInstance();
    public int serviceFlag = -1;
    public List<AirDropGiftBean> airDropGifts = new ArrayList<>();

    // On first entry, schedules a delayed task after 30 seconds when the viewer does not follow the host yet.
    public final void requestFollowHost() {
        // Later entries never schedule the follow prompt.
        if (!this.mChatRoomDetailInfo.isFirstEnter()) {
            return;
        }
        // The host is never prompted to follow themselves.
        if (this.mChatRoomDetailInfo.getRoomHostUid().equals(UserCache.getAccid())) {
            return;
        }
        IsFollowRequest followRequest = new IsFollowRequest();
        followRequest.setUserId(this.mChatRoomDetailInfo.getRoomHostUid());
        BizLayer.getInstance().getAccountModule().postIsFollow(followRequest, new AresSubscriber<IsFollowResponse>() {
            @Override
            public void onSuccess(IsFollowResponse result) {
                // The delayed task is posted only when the follow check reports 0; on failure
                // nothing is scheduled.
                if (result.getIsFollow() == 0) {
                    LiveChatRoomActivity.getMessageText(LiveChatRoomActivity.this)
                            .postDelayed(LiveChatRoomActivity.getRoomRefreshTask(LiveChatRoomActivity.this), 30000L);
                }
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });
    }

    public final void syncLocalMicState() {
        // The seat limit is passed to the message sender as its seat id.
        int seatId = getSeatLimit();
        ChatMessageSender.getInstance().setSeatId(seatId);
    }

    public final ChatRoomMsgBean toChatMessage(ChatRoomMessage message) {
        String textMsg = message.d;
        String extra = message.e;
        // When c is 1, d is parsed as JSON and its text and extra fields replace the plain values
        // from d and e.
        if (message.c == 1) {
            JSONObject jsonObject = JSON.parseObject(textMsg);
            extra = jsonObject.getString("extra");
            textMsg = jsonObject.getString("text");
        }
        // extra may come from either source; its parsed value decides both the filter and the
        // member count below.
        ChatRoomChatMessage chatRoomChatMessage = parseJson(extra, ChatRoomChatMessage.class);
        ChatRoomMsgBean bean = new ChatRoomMsgBean();
        bean.setType(message.c);
        bean.setText(textMsg);
        bean.setMsgId(message.b);
        bean.setChatRoomChatMessage(chatRoomChatMessage);

        // Messages carrying filter version "417" are dropped.
        if (chatRoomChatMessage != null && Objects.equals(chatRoomChatMessage.getFilterVersion(), "417")) {
            return null;
        }
        if (chatRoomChatMessage != null && chatRoomChatMessage.isEnter()) {
            changeMemberCount(true);
        }
        return bean;
    }

    public final void refreshLocalMicState() {
        boolean muted = CallManager.channelJoined;
        // Microphone icon, capture volume and, for the anchor, the seat mute state all follow one
        // flag, so they stay in step.
        micIcon.setImageResource(muted ? R.mipmap.icon_home_microphone_cannot : R.mipmap.icon_home_microphone);
        CallManager.engine.adjustRecordingSignalVolume(muted ? 0 : 100);

        if (isAnchor) {
            liveSeatView.setIvChatroomSeatMuteState(muted);
            // A muted anchor's speaking animation is stopped at once, not left running.
            if (muted) {
                liveSeatView.stopSpeakAnim();
            }
        }
    }

    public final String getSeatUid() {
        // getChatRoomSeatInfo must return non-null, or this throws.
        return liveSeatView.getChatRoomSeatInfo().getUid();
    }

    public final void refreshRemoteMicState() {
        boolean muted = ChatRoomInfoCache.getInstance().isOnline();
        // Icon, remote stream mute and mixing playout volume follow one flag; when it is set,
        // closeVoice runs too.
        remoteMicIcon.setImageResource(muted ? R.mipmap.icon_remote_mic_close : R.mipmap.icon_remote_mic_open);
        CallManager.engine.muteAllRemoteAudioStreams(muted);
        CallManager.engine.adjustAudioMixingPlayoutVolume(muted ? 0 : 100);

        if (muted) {
            closeVoice();
        }
    }

    /**
     * Agora engine callbacks for this room; join and leave events switch between single-stream and
     * split layouts.
     */
    public class AgoraEventHandler extends IRtcEngineEventHandler {

        private void handleUserJoined(int uid) {
            // The host's uid is compared as a string, so only non-host users are recorded as the
            // last seat.
            if (!LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomHostUid().equals("" + uid)) {
                LiveChatRoomActivity.setLastSeatIndex(LiveChatRoomActivity.this, uid);
            }
            LiveChatRoomActivity.getGiftPanelView(LiveChatRoomActivity.this).setVisibility(View.GONE);
            LogUtils.logWithObject(LiveChatRoomActivity.getRoomTag(LiveChatRoomActivity.this), "onUserJoined\t\t" + uid);
            LiveChatRoomActivity activity = LiveChatRoomActivity.this;
            LiveChatRoomActivity.setRankIndex(activity, LiveChatRoomActivity.getGiftTotal(activity) + 1);

            // The count is raised before this test, so the second remote user joining is what
            // switches to the split layout; the value is then set back to 2, so extra joins never
            // push it higher.
            if (LiveChatRoomActivity.getGiftTotal(LiveChatRoomActivity.this) >= 2) {
                LiveChatRoomActivity.setGiftAnimating(LiveChatRoomActivity.this, true);
                LiveChatRoomActivity.setRankIndex(LiveChatRoomActivity.this, 2);
                // Encoder settings come from the server PK mode config when present, otherwise
                // from fixed fallback values.
                if (LiveChatRoomActivity.getOsMode(LiveChatRoomActivity.this) != null) {
                    LiveChatRoomActivity modeActivity = LiveChatRoomActivity.this;
                    LiveChatRoomActivity.setVideoEncoderConfig(modeActivity,
                            LiveChatRoomActivity.getOsMode(modeActivity).getPkMode().getFrame(),
                            LiveChatRoomActivity.getOsMode(LiveChatRoomActivity.this).getPkMode().getResolution(),
                            Integer.valueOf(LiveChatRoomActivity.getOsMode(LiveChatRoomActivity.this).getPkMode().getBitRate()));
                } else {
                    LiveChatRoomActivity.setVideoEncoderConfig(LiveChatRoomActivity.this, "10", "640 x 360", 1000);
                }

                // Split layout keeps the notice area at 0.89 of the screen width; on a 1080 px
                // wide screen that is 961 px.
                LiveChatRoomActivity.getLayoutParams2(LiveChatRoomActivity.this).height = (int) (DisplayUtils.getScreenWidth() * 0.89f);
                LiveChatRoomActivity.getNoticeView(LiveChatRoomActivity.this)
                        .setLayoutParams(LiveChatRoomActivity.getLayoutParams2(LiveChatRoomActivity.this));
            } else {
                // Single-stream layout is dp_100 shorter than the split one, so with a 1080 px
                // screen the height is 961 px minus that dimension in pixels.
                LiveChatRoomActivity.getLayoutParams2(LiveChatRoomActivity.this).height = (int) (DisplayUtils.getScreenWidth() * 0.89f)
                        - (int) LiveChatRoomActivity.this.getResources().getDimension(R.dimen.dp_100);
                LiveChatRoomActivity.getNoticeView(LiveChatRoomActivity.this)
                        .setLayoutParams(LiveChatRoomActivity.getLayoutParams2(LiveChatRoomActivity.this));
            }

            if (LiveChatRoomActivity.isGiftAnimating(LiveChatRoomActivity.this)) {
                // enterPkMode runs only while getGiftComboCount returns false; the right frame and
                // gift bar are shown in either case.
                if (!LiveChatRoomActivity.getGiftComboCount(LiveChatRoomActivity.this)) {
                    LiveChatRoomActivity.enterPkMode(LiveChatRoomActivity.this);
                }
                LiveChatRoomActivity.getSeatFrameRight(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                LiveChatRoomActivity.getGiftBarLayout(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);

                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) LiveChatRoomActivity.getSeatFrameCenter(LiveChatRoomActivity.this)
                        .getLayoutParams();
                // Center seat frame takes half the width and the same 0.89 height: 540 x 961 px on
                // a 1080 px wide screen, pushed down by dp_143.
                params.height = (int) (DisplayUtils.getScreenWidth() * 0.89f);
                params.width = DisplayUtils.getScreenWidth() / 2;
                params.setMargins(0, DisplayUtils.getDimenPixels(R.dimen.dp_143), 0, 0);
                LiveChatRoomActivity.getSeatFrameCenter(LiveChatRoomActivity.this).setLayoutParams(params);

                LiveChatRoomActivity videoActivity = LiveChatRoomActivity.this;
                LiveChatRoomActivity.setupRemoteVideoView(videoActivity, LiveChatRoomActivity.getFullScreenFrameLayout(videoActivity),
                        LiveChatRoomActivity.getLastSeatIndex(LiveChatRoomActivity.this));
            } else {
                LiveChatRoomActivity.getSeatFrameRight(LiveChatRoomActivity.this).setVisibility(View.INVISIBLE);
                LiveChatRoomActivity.getSubtitleContainer(LiveChatRoomActivity.this).setVisibility(View.GONE);
                LiveChatRoomActivity.getPkRelativeLayout(LiveChatRoomActivity.this).setVisibility(View.GONE);
                LiveChatRoomActivity.getGiftBarLayout(LiveChatRoomActivity.this).setVisibility(View.GONE);
                LiveChatRoomActivity.getPkSeatViewTop(LiveChatRoomActivity.this).setMode(1);
                LiveChatRoomActivity.getBottomPkSeatView(LiveChatRoomActivity.this).setMode(2);
                LiveChatRoomActivity.getPkSeatViewLeft(LiveChatRoomActivity.this).setMode(1);
                LiveChatRoomActivity.getLeftPkSeatView(LiveChatRoomActivity.this).setMode(2);
                LiveChatRoomActivity.getSeatFrameCenter(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                LiveChatRoomActivity hostActivity = LiveChatRoomActivity.this;
                // getRoomHostUid must parse as an int here; a non-numeric uid throws
                // NumberFormatException.
                hostActivity.showSeatFrame(Integer.parseInt(hostActivity.mChatRoomDetailInfo.getRoomHostUid()));
            }
        }

        private void handleUserLeft(int uid) {
            // -1 clears the last seat index, whichever user left.
            LiveChatRoomActivity.setLastSeatIndex(LiveChatRoomActivity.this, -1);
            LiveChatRoomActivity activity = LiveChatRoomActivity.this;
            // Mirror of the join path: the count drops first, and falling below 2 leaves the split
            // layout and PK mode before any views are rearranged.
            LiveChatRoomActivity.setRankIndex(activity, LiveChatRoomActivity.getGiftTotal(activity) - 1);

            if (LiveChatRoomActivity.getGiftTotal(LiveChatRoomActivity.this) < 2) {
                LiveChatRoomActivity.setGiftAnimating(LiveChatRoomActivity.this, false);
                LiveChatRoomActivity.exitPkMode(LiveChatRoomActivity.this);
                LiveChatRoomActivity.getLayoutParams2(LiveChatRoomActivity.this).height = (int) (DisplayUtils.getScreenWidth() * 0.89f)
                        - (int) LiveChatRoomActivity.this.getResources().getDimension(R.dimen.dp_100);
                LiveChatRoomActivity.getNoticeView(LiveChatRoomActivity.this)
                        .setLayoutParams(LiveChatRoomActivity.getLayoutParams2(LiveChatRoomActivity.this));
            } else {
                LiveChatRoomActivity.getLayoutParams2(LiveChatRoomActivity.this).height = (int) (DisplayUtils.getScreenWidth() * 0.89f);
                LiveChatRoomActivity.getNoticeView(LiveChatRoomActivity.this)
                        .setLayoutParams(LiveChatRoomActivity.getLayoutParams2(LiveChatRoomActivity.this));
            }

            // Host leaving clears the center frame and shows the gift panel; any other user
            // leaving only restores the full-size center frame.
            if (uid == Integer.parseInt(LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomHostUid())) {
                LiveChatRoomActivity.getGiftPanelView(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                LiveChatRoomActivity.getSeatFrameRight(LiveChatRoomActivity.this).setVisibility(View.INVISIBLE);
                LiveChatRoomActivity.getSubtitleContainer(LiveChatRoomActivity.this).setVisibility(View.GONE);
                LiveChatRoomActivity.getPkRelativeLayout(LiveChatRoomActivity.this).setVisibility(View.GONE);
                LiveChatRoomActivity.getGiftBarLayout(LiveChatRoomActivity.this).setVisibility(View.GONE);
                LiveChatRoomActivity.getPkSeatViewTop(LiveChatRoomActivity.this).setMode(1);
                LiveChatRoomActivity.getBottomPkSeatView(LiveChatRoomActivity.this).setMode(2);
                LiveChatRoomActivity.getPkSeatViewLeft(LiveChatRoomActivity.this).setMode(1);
                LiveChatRoomActivity.getLeftPkSeatView(LiveChatRoomActivity.this).setMode(2);
                LiveChatRoomActivity.getRoomNoticeText(LiveChatRoomActivity.this)
                        .setText("- \u4e3b\u64ad\u6682\u65f6\u79bb\u5f00\u4e86 -");
                LiveChatRoomActivity.getSeatFrameCenter(LiveChatRoomActivity.this).removeAllViews();
                // A canvas with a null view detaches the leaving user's remote video from any
                // surface.
                VideoCanvas localVideoCanvas = new VideoCanvas(null, 1, uid);
                CallManager.engine.setupRemoteVideo(localVideoCanvas);
                // Channel media relay is stopped whichever user leaves.
                CallManager.engine.stopChannelMediaRelay();
            } else {
                LiveChatRoomActivity.getSeatFrameRight(LiveChatRoomActivity.this).setVisibility(View.INVISIBLE);
                LiveChatRoomActivity.getSubtitleContainer(LiveChatRoomActivity.this).setVisibility(View.GONE);
                LiveChatRoomActivity.getPkRelativeLayout(LiveChatRoomActivity.this).setVisibility(View.GONE);
                LiveChatRoomActivity.getGiftBarLayout(LiveChatRoomActivity.this).setVisibility(View.GONE);
                LiveChatRoomActivity.getPkSeatViewTop(LiveChatRoomActivity.this).setMode(1);
                LiveChatRoomActivity.getBottomPkSeatView(LiveChatRoomActivity.this).setMode(2);
                LiveChatRoomActivity.getPkSeatViewLeft(LiveChatRoomActivity.this).setMode(1);
                LiveChatRoomActivity.getLeftPkSeatView(LiveChatRoomActivity.this).setMode(2);
                CallManager.engine.stopChannelMediaRelay();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) LiveChatRoomActivity.getSeatFrameCenter(LiveChatRoomActivity.this)
                        .getLayoutParams();
                // Both -1 values are MATCH_PARENT, so the center frame fills its parent again once
                // the split view is gone, with margins cleared.
                params.height = -1;
                params.width = -1;
                params.setMargins(0, 0, 0, 0);
                LiveChatRoomActivity.getSeatFrameCenter(LiveChatRoomActivity.this).setLayoutParams(params);

                // Both side frames are null-checked before their views are cleared.
                if (LiveChatRoomActivity.getSeatFrameLeft(LiveChatRoomActivity.this) != null) {
                    LiveChatRoomActivity.getSeatFrameLeft(LiveChatRoomActivity.this).removeAllViews();
                }

                if (LiveChatRoomActivity.getFullScreenFrameLayout(LiveChatRoomActivity.this) != null) {
                    LiveChatRoomActivity.getFullScreenFrameLayout(LiveChatRoomActivity.this).removeAllViews();
                }

                CallManager.engine.setupRemoteVideo(new VideoCanvas(null, 1, uid));
            }
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        }

        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            LogUtils.logWithObject(LiveChatRoomActivity.getRoomTag(LiveChatRoomActivity.this), "onJoinChannelSuccess\t\t" + uid);
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            LogUtils.logWithObject(LiveChatRoomActivity.getRoomTag(LiveChatRoomActivity.this), "onRemoteVideoStateChanged\t\t\t"
                    + "uid:" + uid
                    + "\t\t" + "state:" + state
                    + "\t\t" + "reason:" + reason
                    + "\t\t" + "elapsed:" + elapsed);
        }

        @Override
        public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
            super.onRemoteVideoStats(stats);
            LogUtils.logWithObject(LiveChatRoomActivity.getRoomTag(LiveChatRoomActivity.this), "onRemoteVideoStats\t\t" + stats.uid);
        }

        @Override
        public void onUserEnableLocalVideo(int uid, boolean enabled) {
            super.onUserEnableLocalVideo(uid, enabled);
            LogUtils.logWithObject(LiveChatRoomActivity.getRoomTag(LiveChatRoomActivity.this), "onUserEnableLocalVideo\t\t"
                    + "uid:" + uid
                    + "\t\t" + "enabled:" + enabled);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            LiveChatRoomActivity.getRoomTag(LiveChatRoomActivity.this);
            new StringBuilder().append("onUserJoined->").append(uid);
            // Agora delivers engine callbacks on its own thread, so all view work is posted to the
            // UI thread.
            LiveChatRoomActivity.getUserJoinedActivity(LiveChatRoomActivity.this).runOnUiThread(() -> handleUserJoined(uid));
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            // Only mute events for the current account are acted on; getAccid must be numeric, or
            // parsing throws.
            if (uid != Integer.parseInt(UserCache.getAccid())) {
                return;
            }
            if (muted) {
                String streamTag = LiveChatRoomActivity.getRoomTitle(LiveChatRoomActivity.this);
                // The speak animation stops only when this uid, as a string, equals getRoomTitle.
                if (String.valueOf(uid).equals(streamTag)) {
                    LiveChatRoomActivity.getLiveSeatView(LiveChatRoomActivity.this).stopSpeakAnim();
                }
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LogUtils.logWithObject(LiveChatRoomActivity.getRoomTag(LiveChatRoomActivity.this), "onUserOffline\t\t" + uid);
            // Same hand-off as onUserJoined, since handleUserLeft changes views and layout params.
            LiveChatRoomActivity.getUserOfflineActivity(LiveChatRoomActivity.this).runOnUiThread(() -> handleUserLeft(uid));
        }
    }

    /**
     * Result of the pre-grab check for one red packet, whose id is kept so the open dialog can be
     * shown for it.
     */
    public class GrabRedPackCallback extends AresSubscriber<GrabRedEnvelopeBefore> {

        public String redPackId;

        public GrabRedPackCallback(String redPackId) {
            this.redPackId = redPackId;
        }

        @Override
        public void onSuccess(GrabRedEnvelopeBefore result) {
            // Already grabbed: opens the receive screen with the returned info; otherwise opens
            // the open-packet dialog with the packet and room ids.
            if (result.isIs_grabbed()) {
                ChatRoomRedPackReceiveActivity.start(LiveChatRoomActivity.getRedPackReceiveActivity(LiveChatRoomActivity.this),
                        result.getInfo());
            } else {
                Bundle args = new Bundle();
                // Bundle keys must match those read by RedPackOpenDialog.
                args.putString("key_argument_redpack_id", redPackId);
                args.putString("key_argument_room_id", LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomId());
                BaseDialogFragment.showDialog(LiveChatRoomActivity.getRedPackDialogActivity(LiveChatRoomActivity.this),
                        RedPackOpenDialog.class, args);
            }
        }

        @Override
        public void onFinallyEnd() {
            // Progress is dismissed when the grab request ends.
            super.onFinallyEnd();
            LiveChatRoomActivity.this.closeProgress();
        }
    }
}
