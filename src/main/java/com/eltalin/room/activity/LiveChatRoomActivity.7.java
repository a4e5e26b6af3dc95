package com.eltalin.room.activity;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.entity.chatroom.AcceptPkBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomAuthChangeData;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomCollectRoomBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomEmoijData;
import com.eltalin.base.network.entity.chatroom.ChatRoomHorn;
import com.eltalin.base.network.entity.chatroom.ChatRoomNobelBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomRedBagBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomRewardData;
import com.eltalin.base.network.entity.chatroom.ChatRoomSpeakInfo;
import com.eltalin.base.network.entity.chatroom.EndPkBean;
import com.eltalin.base.network.entity.chatroom.FrontInfoResponse;
import com.eltalin.base.network.entity.chatroom.GiftFullScreenAnimInfo;
import com.eltalin.base.network.entity.chatroom.InvitePkBean;
import com.eltalin.base.network.entity.chatroom.KickOutRoomData;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.chatroom.PkBossSeatResponse;
import com.eltalin.base.network.entity.chatroom.SpeakLimitsBean;
import com.eltalin.base.network.entity.chatroom.VoteStartBean;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.widget.app.ShineRoomIdView;
import com.eltalin.base.widget.chatroom.EnterRoomFullScreenAnimView;
import com.eltalin.base.widget.chatroom.FullScreenAnimView;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.eltalin.room.widget.MyLiveSeatView;
import com.eltalin.room.widget.VideoPkProgressView;
import com.eltalin.room.widget.VideoPkSeatView;
import com.xiaweizi.marquee.MarqueeTextView;

import app.room.dialog.RedPacketDialog;

import app.util.LogUtils;
import app.util.CacheStore;

import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.video.ChannelMediaInfo;
import io.agora.rtc2.video.ChannelMediaRelayConfiguration;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import app.dialog5.CommonConfirmDialog;

import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.MusicPlaylist;
import app.chatroom3.ChatRoomManager;
import app.chatroom3.RemoteServiceManager;

import app.call.CallManager;
import app.chat.ChatRoomMsgBean;
import helper.RoomViewHelper;
import listener.ChatRoomListener;
import panel.RoomPanel;

@Route(path = "/room/LiveChatRoomActivity")
public class LiveChatRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener, MusicPlaylist.PlaylistListener, SensorEventListener {

    public TextView mTitle;
    public RoomPanel roomPanel;
    public RelativeLayout rightPkRelativeLayout;
    public VideoPkSeatView pkSeatLeftCopy;
    public FrontInfoResponse frontInfo;
    public VideoPkSeatView pkSeatRight;
    public FullScreenAnimView fullScreenAnimation;
    public EnterRoomFullScreenAnimView enterRoomAnimation;
    public ImageView mBack;
    public ImageView mMute;
    public CountDownTimer countDownTimer;
    public TextView mBalance;
    public VideoPkProgressView pkProgressView;
    public RoomViewHelper roomViewHelper;
    public AgoraEventHandler mRtcEventHandler;
    public MyLiveSeatView liveSeatView;
    public ShineRoomIdView mShineIdRoom;
    public ImageView giftIconView;
    public TextView roomNameText;
    public ImageView muteIcon;
    public MarqueeTextView marqueeTextView;
    public SendGiftAnimView giftAnimView;
    public RoundImageView pkOpponentAvatar;
    public TextView pkOpponentName;
    public TextView statusText;
    public RecyclerView mRecyclerView;
    public View maskView;
    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;
    public View liveEndedView;
    public TextView mTextCloseLive;
    public int voteId;
    public LinearLayout chatRoomBottom;
    public String pkOpponentUid;
    public RecyclerView emojiRecyclerView;
    public FrameLayout revealFrameLayout;
    public Space mSpace;
    public long num;
    public VideoPkSeatView pkSeatLeft;
    public RedPacketDialog mEnterRoomRedbagDialog;
    public VideoPkSeatView pkSeatBottom;
    public TextView pkRemainTimeText;

    public String TAG = LiveChatRoomActivity.class.getSimpleName();

    public boolean isAnchor = false; //当前直播间是不是主播

    public boolean audioMixing = false, connecting = false;

    public boolean haveRedBag = false;

    public boolean needFinish = true;

    public IChatRoomService.RoomEntryType roomType = IChatRoomService.RoomEntryType.DEFAULT;

    /**
     * PK length in milliseconds, 300000 by default, replaced by the server's value when a PK is
     * accepted.
     */
    public long totalTime = 300 * 1000;

    /**
     * -1 is the value restored whenever PK state is reset or a PK ends.
     */
    public int batterCount = -1;

    public List<CommonConfirmDialog> recordDialogs = new ArrayList<>();

    /**
     * Consumed one entry at a time by playNextMountAnim.
     */
    public Queue<MountsInfo> mountsInfoQueue = new LinkedList<>();
    public Queue<GiftFullScreenAnimInfo> giftFullScreenAnimInfoQueue = new LinkedList<>();

    public int counter = 0;

    /**
     * 按消息类型分发聊天室消息
     *
     * @param msg
     */
    public final void handleChatRoomMessage(ChatRoomMessage msg) {
        switch (msg.type) {
            case 1:
                // Messages older than 3500 (the same window as 1000 * 3.5 in
                // handleSeatMusicMessage) are dropped here before reaching the chat list, so a
                // stale horn shows neither the banner nor the chat line.
                if (msg.timeDiff > 3500L) {
                    return;
                }
                showHorn(parseJson(msg.content, ChatRoomHorn.class).getMessage());
                addMessageToChat(toChatMessage(msg));
                break;
            case 2:
                handleSeatJoin(msg);
                break;
            case 3:
                handleSeatLeave(msg);
                break;
            case 4:
                handleSeatUpdate(msg);
                break;
            case 5:
                handleGiftMessage(msg);
                break;
            case 6:
                handleSeatMusicMessage(msg);
                break;
            case 7:
                handleTimestampMessage(msg);
                break;
            case 8: {
                ChatRoomRedBagBean redBagBean = parseJson(msg.content, ChatRoomRedBagBean.class);
                msg.content = redBagBean.getNickName();
                ChatRoomMsgBean chatRoomMsgBean = toChatMessage(msg);
                chatRoomMsgBean.setRedBagBean(redBagBean);
                addMessageToChat(chatRoomMsgBean);
                break;
            }
            case 9: {
                ChatRoomNobelBean nobelBean = parseJson(msg.content, ChatRoomNobelBean.class);
                ChatRoomMsgBean chatRoomMsgBean = toChatMessage(msg);
                chatRoomMsgBean.setNobelBean(nobelBean);
                addMessageToChat(chatRoomMsgBean);
                break;
            }
            case 10:
                handleMicMessage(msg);
                break;
            case 11: {
                if (msg.timeDiff > 3500L) {
                    return;
                }
                VoteStartBean voteStartBean = parseJson(msg.content, VoteStartBean.class);
                boolean voteEnded = voteStartBean.getStatus() != 1;
                // A host seat uid of "0" means no host, so nothing is merged. Otherwise the host's
                // vote count overwrites the matching entry, or the host seat is appended when no
                // entry has that uid.
                if (voteStartBean.getHostSeat() != null && !"0".equals(voteStartBean.getHostSeat().getUid())) {
                    boolean hostFound = false;
                    for (VoteStartBean.VoteInfo voteInfo : voteStartBean.getVoteInfos()) {
                        if (voteInfo.getUid().equals(voteStartBean.getHostSeat().getUid())) {
                            voteInfo.setVoteNum(voteStartBean.getHostSeat().getVoteNum());
                            hostFound = true;
                        }
                    }
                    if (!hostFound) {
                        voteStartBean.getVoteInfos().add(voteStartBean.getHostSeat());
                    }
                }
                ArrayList<VoteStartBean.VoteInfo> voteInfos = voteStartBean.getVoteInfos();
                for (int index = 0; index < voteInfos.size(); index++) {
                    updateVoteInfo(voteInfos.get(index), voteEnded);
                }
                for (PkBossSeatResponse seatResponse : voteStartBean.getSeats()) {
                    if (seatResponse == null) {
                        continue;
                    }
                    // The seat list for this room goes to the left view and its copy. Every other
                    // room's list goes to the bottom and right views, and null entries are
                    // skipped.
                    if (TextUtils.equals(mChatRoomDetailInfo.getRoomId(), seatResponse.getRoomId())) {
                        pkSeatLeft.setPkSeatInfoList(seatResponse.getSeatList());
                        pkSeatLeftCopy.setPkSeatInfoList(seatResponse.getSeatList());
                        continue;
                    }
                    pkSeatBottom.setPkSeatInfoList(seatResponse.getSeatList());
                    pkSeatRight.setPkSeatInfoList(seatResponse.getSeatList());
                }
                break;
            }
            case 12: {
                if (msg.timeDiff > 3500L) {
                    return;
                }
                SpeakLimitsBean speakLimitsBean = parseJson(msg.content, SpeakLimitsBean.class);
                mChatRoomDetailInfo.setSpeakLimits(speakLimitsBean.getStatus());
                break;
            }
            case 14: {
                if (msg.timeDiff > 3500L) {
                    return;
                }
                KickOutRoomData kickOutRoomData = parseJson(msg.content, KickOutRoomData.class);
                // needFinish is set before finish() for a kick aimed at the current user. Kicks
                // aimed at other users are ignored.
                if (UserCache.getUserId().equals(kickOutRoomData.getTargetUserId())) {
                    ToastUtil.showMessage("您已被管理员踢出房间");
                    needFinish = true;
                    finish();
                }
                break;
            }
            case 15:
                refreshRoomState(false);
                break;
            case 16:
                handleRoomSettingMessage(msg);
                break;
            case 17:
                // 只有主播、房主或超管能看到收藏提示
                if (!isAnchor && mChatRoomDetailInfo.getUserType() != 1
                        && !UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                    break;
                }
                msg.content = parseJson(msg.content, ChatRoomCollectRoomBean.class).getTips();
                addMessageToChat(toChatMessage(msg));
                break;
            case 20: {
                if (msg.timeDiff > 3500L) {
                    return;
                }
                ChatRoomRewardData rewardData = parseJson(msg.content, ChatRoomRewardData.class);
                if (rewardData == null) {
                    return;
                }
                // The coin drop animation plays only for the reward's recipient and only when a
                // URL is present. showReward and the blue chat line apply to every viewer.
                if (rewardData.getRewardUid().equals(UserCache.getUserId()) && !TextUtils.isEmpty(rewardData.getCoinDropUrl())) {
                    startAnim(rewardData.getCoinDropUrl());
                }
                giftAnimView.showReward(rewardData);
                if (!TextUtils.isEmpty(rewardData.getBlueMsg())) {
                    ChatRoomMsgBean chatRoomMsgBean = new ChatRoomMsgBean();
                    chatRoomMsgBean.setText(rewardData.getBlueMsg());
                    chatRoomMsgBean.setChatRoomRewardData(rewardData);
                    chatRoomMsgBean.setType(20);
                    addMessageToChat(chatRoomMsgBean);
                }
                break;
            }
            case 23: {
                if (msg.timeDiff > 3500L) {
                    return;
                }
                // Any parse or lookup failure is swallowed, and the privilege list keeps its
                // previous value.
                try {
                    ChatRoomAuthChangeData authChangeData = parseJson(msg.content, ChatRoomAuthChangeData.class);
                    if (authChangeData.getUid().equals(UserCache.getUserId())) {
                        mChatRoomDetailInfo.setPrivilegeList(authChangeData.getPrivilegeList());
                    }
                } catch (Exception e) {
                }
                break;
            }
            case 25: {
                // Invites are shown only to the anchor, only when fresh, and only while no PK
                // relay is running.
                if (isAnchor && msg.timeDiff <= 3500L && !connecting) {
                    InvitePkBean invitePkBean = parseJson(msg.content, InvitePkBean.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_cancel", "拒绝");
                    bundle.putString("intent_submit", "接受");
                    bundle.putInt("intent_expired", invitePkBean.getExpired());
                    bundle.putString("intent_content", invitePkBean.getMsg());
                    CommonConfirmDialog inviteDialog = (CommonConfirmDialog) BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
                    // Each invite dialog is kept in recordDialogs.
                    recordDialogs.add(inviteDialog);
                    inviteDialog.setArguments(bundle);
                    inviteDialog.setOnActionListener(new PkInviteCallback(this, invitePkBean, inviteDialog));
                }
                break;
            }
            case 26: {
                if (isAnchor && msg.timeDiff <= 3500L) {
                    AcceptPkBean acceptPkBean = parseJson(msg.content, AcceptPkBean.class);
                    // Only an accepted invite (type 1) with no relay already running starts the
                    // PK. The break skips the toast. A type 1 reply that arrives while connecting
                    // does nothing.
                    if (!connecting && acceptPkBean.getType() == 1) {
                        voteId = acceptPkBean.getVoteId();
                        // Seconds become milliseconds, e.g. 300 gives 300000, the same as the
                        // default in totalTime.
                        totalTime = acceptPkBean.getPkTotalTime() * 1000;
                        pkOpponentUid = String.valueOf(acceptPkBean.getBeInvitedUid());
                        ImageLoadUtil.loadImage(mActivity, acceptPkBean.getBeInvitedUserInfo().getAvatar(), pkOpponentAvatar);
                        pkOpponentName.setText(acceptPkBean.getBeInvitedUserInfo().getNickName());
                        pkProgressView.reset();
                        startCountdown();
                        startPkChannelRelay(acceptPkBean.getRoomId());
                        break;
                    }
                    // A reply other than type 1 shows the server's message as a toast.
                    if (acceptPkBean.getType() != 1) {
                        ToastUtil.showMessage(acceptPkBean.getMsg());
                    }
                }
                break;
            }
            case 27: {
                if (msg.timeDiff > 3500L) {
                    return;
                }
                final EndPkBean endPkBean = parseJson(msg.content, EndPkBean.class);
                // Both PK layouts are hidden at once, ahead of the delayed result handling.
                pkRelativeLayout.setVisibility(View.GONE);
                rightPkRelativeLayout.setVisibility(View.GONE);
                pkSeatLeft.setMode(1);
                pkSeatBottom.setMode(2);
                pkSeatLeftCopy.setMode(1);
                pkSeatRight.setMode(2);
                // The penalty or result toast runs 500 ms after the PK views are hidden and the
                // seat modes are reset. The winner id is compared as a string against the cached
                // user id.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (LiveChatRoomActivity.shouldShowPkPenalty(LiveChatRoomActivity.this)) {
                            LiveChatRoomActivity.showPkPenalty(LiveChatRoomActivity.this,
                                    endPkBean.getWinnerId(), endPkBean.getPenaltyTime());
                        } else {
                            LiveChatRoomActivity.setBatterCount(LiveChatRoomActivity.this, -1);
                            if (LiveChatRoomActivity.isPkParticipant(LiveChatRoomActivity.this)) {
                                if (TextUtils.equals(String.valueOf(endPkBean.getWinnerId()), UserCache.getUserId())) {
                                    ToastUtil.showMessage("恭喜你赢得本次pk～");
                                } else {
                                    ToastUtil.showMessage("很遗憾，对方胜利～");
                                }
                            }
                        }
                    }
                }, 500L);
                break;
            }
            case 28:
                if (msg.timeDiff > 3500L) {
                    return;
                }
                liveEndedView.setVisibility(View.VISIBLE);
                mTextCloseLive.setText("- 直播已结束 -");
                break;
            case 102:
            case 103:
                addMessageToChat(toChatMessage(msg));
                break;
            case 104: {
                ChatRoomEmoijData emoijData = parseJson(msg.content, ChatRoomEmoijData.class);
                msg.content = emoijData.getText();
                ChatRoomMsgBean chatRoomMsgBean = toChatMessage(msg);
                chatRoomMsgBean.setGameResult(emoijData.getGameResult());
                // Unlike the other cases, a fresh game emoji is routed to playGameEmojiMessage
                // instead of being added directly. At exactly 3500 or later it goes straight into
                // the chat list.
                if (msg.timeDiff < 3500L) {
                    playGameEmojiMessage(chatRoomMsgBean);
                    break;
                }
                addMessageToChat(chatRoomMsgBean);
                break;
            }
            case 108: {
                EmojiResponse emojiResponse = parseJson(msg.content, EmojiResponse.class);
                msg.content = emojiResponse.getThumb().getGif();
                ChatRoomMsgBean chatRoomMsgBean = toChatMessage(msg);
                chatRoomMsgBean.setEmojiResponse(emojiResponse);
                addMessageToChat(chatRoomMsgBean);
                break;
            }
            case 140:
            case 141:
                handleGameMessage(msg);
                break;
            default:
                break;
        }
    }

    /**
     * 显示进房红包弹窗
     */
    public final void showEnterRoomRedbagDialog() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("enterRoomRedbagConfig", mChatRoomDetailInfo.getEnterRoomRedbagConfig());
        bundle.putLong("countTime", num);
        // Only one red bag dialog can be open. A second call while it is showing returns without
        // replacing it, even though the bundle has already been built.
        if (mEnterRoomRedbagDialog != null && mEnterRoomRedbagDialog.isShowing()) {
            return;
        }
        mEnterRoomRedbagDialog = (RedPacketDialog) BaseDialogFragment.showDialog(mActivity, RedPacketDialog.class, bundle);
        mEnterRoomRedbagDialog.setListener(new RedPacketDialog.RedPacketCallback() {
            @Override
            public void onResult(boolean grabbed) {
                LiveChatRoomActivity activity = LiveChatRoomActivity.this;
                activity.haveRedBag = grabbed;
                // The promo layout is hidden and its animation cleared only when the bag was
                // grabbed. haveRedBag is set in both cases.
                if (grabbed) {
                    LiveChatRoomActivity.getPromoLayout(activity).clearAnimation();
                    LiveChatRoomActivity.getPromoLayout(LiveChatRoomActivity.this).setAnimation(null);
                    LiveChatRoomActivity.getPromoLayout(LiveChatRoomActivity.this).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 加入频道
     */
    public final void joinRoomChannel(boolean isMicUp) {
        mChatRoomDetailInfo.getRoomId().equals(ChatRoomInfoCache.getInstance().getRoomId());
        try {
            if (RemoteServiceManager.getInstance().getService() != null) {
                RemoteServiceManager.getInstance().getService().joinRoom(mChatRoomDetailInfo.getRoomId(), mChatRoomDetailInfo.getRoomType(), isMicUp);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Order matters: the remote service is told first, then any previous channel is left and
        // the playlist released before a new handler is registered and the audio and video
        // settings are applied ahead of joinChannel.
        CallManager.engine.leaveChannel();
        MusicPlaylist.getInstance().release();
        mRtcEventHandler = new AgoraEventHandler();
        CallManager.eventHandler.addHandler(mRtcEventHandler);
        CallManager.engine.enableAudio();
        CallManager.engine.adjustRecordingSignalVolume(200);
        if (CacheStore.getInstance().getBoolean("shengka_module", false)) {
            // AEC关
            CallManager.engine.setParameters("{\"che.audio.enable.aec\":false}");
            // noise suppression 开
            CallManager.engine.setParameters("{\"che.audio.enable.ns\":true}");
            // auto gain control 关
            CallManager.engine.setParameters("{\"che.audio.enable.agc\":false}");
        }
        CallManager.engine.enableVideo();

        ChannelMediaOptions option = new ChannelMediaOptions();
        option.autoSubscribeAudio = option.autoSubscribeVideo = true;
        // Accid must parse as an int or this throws NumberFormatException. Any nonzero return
        // closes the activity before the session is opened or system messages are added.
        final int joinChannelSuc = CallManager.engine.joinChannel(mChatRoomDetailInfo.getAgoraToken(), mChatRoomDetailInfo.getRoomId(),
                Integer.parseInt(UserCache.getLoginInfo().getUserInfo().getAccid()), option);
        if (joinChannelSuc != 0) {
            ToastUtil.showMessage("加入频道失败");
            needFinish = true;
            finish();
            return;
        }
        // Set after a successful join. toggleAudioMute flips this same flag and then calls
        // refreshLocalMicState.
        CallManager.channelJoined = false;
        CallManager.engine.enableInEarMonitoring(false);
        CallManager.engine.adjustPlaybackSignalVolume(200);
        LogUtils.logWithObject(TAG, "加入频道" + mChatRoomDetailInfo.getRoomId() + "成功");
        openRoomSession();
        //添加系统消息
        ChatRoomMsgBean chatRoomMsgBean = new ChatRoomMsgBean();
        chatRoomMsgBean.setText(mChatRoomDetailInfo.getSystempMsg());
        ChatRoomChatMessage chatRoomChatMessage = new ChatRoomChatMessage();
        chatRoomChatMessage.setChatTagType(2);
        chatRoomMsgBean.setChatRoomChatMessage(chatRoomChatMessage);
        // The system message uses type 101 with chat tag type 2, and the announcement uses type
        // -100, so the chat list can tell them apart from user messages.
        chatRoomMsgBean.setType(101);
        addMessageToChat(chatRoomMsgBean);

        ChatRoomMsgBean msgHint = new ChatRoomMsgBean();

        msgHint.setText("房间公告：" + mChatRoomDetailInfo.getAnnouncement());
        msgHint.setType(-100);
        addMessageToChat(msgHint);
    }

    public final void copyRoomId() {
        ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(CLIPBOARD_SERVICE);
        // A positive shine id is copied in preference to the room id. With shine id 0 the room id
        // is copied.
        clipboardManager.setText(mChatRoomDetailInfo.getShineId() > 0 ? String.valueOf(mChatRoomDetailInfo.getShineId()) : mChatRoomDetailInfo.getRoomId());
        ToastUtil.showMessage("复制成功");
    }

    public final void startPkChannelRelay(String chatId) {
        int uid = Integer.parseInt(UserCache.getLoginInfo().getUserInfo().getAccid());
        ChannelMediaRelayConfiguration channelMediaRelayConfiguration = new ChannelMediaRelayConfiguration();
        // The source is this room with uid 0. The destination is keyed by the opponent's room id
        // and uses the local accid as uid. Calling again updates an existing relay.
        ChannelMediaInfo srcChannelMediaInfo = new ChannelMediaInfo(mChatRoomDetailInfo.getRoomId(), "", 0);
        channelMediaRelayConfiguration.setSrcChannelInfo(srcChannelMediaInfo);
        ChannelMediaInfo destChannelMediaInfo = new ChannelMediaInfo(String.valueOf(chatId), "", uid);
        channelMediaRelayConfiguration.setDestChannelInfo(String.valueOf(chatId), destChannelMediaInfo);
        CallManager.engine.startOrUpdateChannelMediaRelay(channelMediaRelayConfiguration);
    }

    public final void openRoomSession() {
        ChatRoomManager.getInstance().openSession(mActivity, mChatRoomDetailInfo);
    }

    @SuppressLint("SetTextI18n")
    public final void handleTimestampMessage(ChatRoomMessage msg) {
        final long currentTimestamp = msg.timeDiff;
    }

    /**
     * Puts the PK UI back to its idle state with the same seat modes as a PK end message: 1 for
     * the left views, 2 for bottom and right. batterCount returns to -1.
     */
    public final void resetPkState() {
        batterCount = -1;
        maskView.setVisibility(View.GONE);
        pkRelativeLayout.setVisibility(View.GONE);
        rightPkRelativeLayout.setVisibility(View.GONE);

        pkSeatLeft.setMode(1);
        pkSeatBottom.setMode(2);

        pkSeatLeftCopy.setMode(1);
        pkSeatRight.setMode(2);


        statusText.setText("闲聊中");

        giftIconView.setVisibility(View.GONE);
        muteIcon.setVisibility(View.GONE);
    }

    public final void handleSeatMusicMessage(ChatRoomMessage msg) {
        ChatRoomSpeakInfo speakInfo = parseJson(msg.content, ChatRoomSpeakInfo.class);
        msg.content = String.format(getString(speakInfo.isStatus() ? R.string.open_seat_music : R.string.close_seat_music), speakInfo.getSeatId());
        addMessageToChat(toChatMessage(msg));
        // The chat line is always added, but only seat 8 with a fresh message changes the seat's
        // music flag. Local mixing follows only when that seat's user is the current user.
        if (speakInfo.getSeatId() == 8) {
            if (msg.timeDiff < 1000 * 3.5) {
                liveSeatView.getChatRoomSeatInfo().setMusic(speakInfo.isStatus());
                if (liveSeatView.getChatRoomSeatInfo().getUid().equals(UserCache.getUserId())) {
                    audioMixing = speakInfo.isStatus();
                    // When music is turned off for the local user, playback stops and the panel is
                    // refreshed.
                    if (!audioMixing) {
                        MusicPlaylist.getInstance().stop();
                        updateMusicPanel();
                    }
                }
            }
        }
    }

    public final void playNextMountAnim() {
        // A new mount animation starts only when none is playing and the queue has entries. A null
        // entry is skipped by recursing to the next one.
        if (!enterRoomAnimation.isPlaying() && mountsInfoQueue.size() != 0) {
            enterRoomAnimation.setVisibility(View.VISIBLE);
            MountsInfo mountsInfo = mountsInfoQueue.poll();
            if (mountsInfo != null) {
                enterRoomAnimation.play(mountsInfo.getUrl(), mountsInfo.getSvgaConfig());
            } else {
                playNextMountAnim();
            }
        } else {
            enterRoomAnimation.setVisibility(View.GONE);
        }
    }

    public final void toggleAudioMute() {
        // A mic closed by an admin cannot be toggled back on from here.
        if (isSelfSpeakClosed()) {
            ToastUtil.showMessage("已被管理员禁麦");
            return;
        }
        CallManager.channelJoined = !CallManager.channelJoined;
        refreshLocalMicState();
    }
}
