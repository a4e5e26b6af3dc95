package com.eltalin.room.activity;

import anim.SvgaParser;

import app.chatroom.adapter.ChatRoomMsgAdapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.SensorEventListener;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.model.message.ChatRoomGiftComboAnimInfo;
import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.GiftBatterInfo;
import com.eltalin.base.network.entity.chatroom.GiftFullScreenAnimInfo;
import com.eltalin.base.network.entity.chatroom.KtQueueBean;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.VoteStartBean;
import com.eltalin.base.network.entity.turntable.TurnTableGameInfo;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.chatroom.ChatRoomGuideEvent;
import com.eltalin.base.rxbus.chatroom.ShowGiftFullScreenAnimEvent;
import com.eltalin.base.rxbus.gift.SystemPublishEvent;
import com.eltalin.base.widget.app.ShineRoomIdView;
import com.eltalin.base.widget.chatroom.FullScreenAnimView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.eltalin.room.services.LiveRoomService;
import com.eltalin.room.widget.MyLiveSeatView;
import com.eltalin.room.widget.VideoPkProgressView;
import com.xiaweizi.marquee.MarqueeTextView;

import app.greet.EmojiAdapter;
import app.permission.PermissionRequester;
import app.util.ActivityStack;
import app.util.StringUtils;
import app.util.TimeUtils;
import app.call.CallManager;
import app.chat.ChatRoomMsgBean;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatRoomManager2;
import app.chatroom3.DiceUtils;
import app.chatroom3.EmojiResolver;
import app.chatroom3.MusicPlaylist;
import gift.GiftManager;
import listener.ChatRoomListener;
import svg.SvgHelper;
import turntable.TurnTableDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Queue;

import org.qiyi.video.svg.event.Event;

@Route(path = "/room/LiveChatRoomActivity")
public class LiveChatRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener, MusicPlaylist.PlaylistListener, SensorEventListener {

    public AnimatorSet animatorSet;
    public LinearLayout newMsgLayout;
    public TextView newMsgTextView;
    public FrameLayout animFrameLayout;
    //礼物横幅
    public SendGiftAnimView giftAnimView;
    public RelativeLayout bottomLayout3;
    public TextView titleText;
    public MyLiveSeatView liveSeatView;
    public ImageView muteIcon;
    public RelativeLayout batterLayout;
    public ImageView batterIconView;
    public DonutProgress donutProgress;
    public TextView diamondNumText;
    public View contentView;
    public ImageView giftIconView;
    public ImageView batterImageView;
    public View countdownView;
    public RecyclerView messageList;
    public TextView chatTipText;
    public TextView seatCountText;
    public View maskView;
    public View overlayView;
    public View giftPanelView;
    public FullScreenAnimView fullScreenAnimView;
    public TextView statusText;
    public RecyclerView chatRecycler;
    public ImageView backgroundImage;
    public VideoPkProgressView pkProgressView;
    public RelativeLayout pkRelativeLayout;
    public View dividerView;
    public MarqueeTextView marqueeTextView;
    public EmoticonsEditText inputEditText;
    public ShineRoomIdView roomIdView;
    public TurnTableDialog turnTableDialog;
    public SvgaParser giftAnimHelper;
    public Animation batterAnimation;
    /**
     * ARouter injects this field from the route extras, so it must not be private.
     */
    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;
    public String TAG = LiveChatRoomActivity.class.getSimpleName();
    public SVGAImageView rewardSvgaView;
    public boolean isAnchor = false;
    public boolean micPermitted = false;
    public boolean isConnecting = false;
    public int unreadCount = 0;
    public CountDownTimer countDownTimer;
    public long countdownStart;
    public EmojiAdapter chatPresenter;
    /**
     * Defaults to true, so finish releases RTC unless this is cleared first.
     */
    public boolean exitRequested = true;

    /**
     * 60 * 5 * 1000 = 300000 ms, that is five minutes.
     */
    public long countdownDuration = 60 * 5 * 1000;
    public ChatRoomMsgAdapter chatAdapter;
    /**
     * -1 until a countdown starts, 0 during the regular countdown, 1 during the punishment
     * countdown.
     */
    public int lastSeatIndex2 = -1;
    public int timerMode = 1;
    public int serviceFlag = -1;
    public Queue<KtQueueBean> giftQueue = new LinkedList<>();
    public List<AirDropGiftBean> airDropGifts = new ArrayList<>();
    public boolean hasPendingBubble = false;
    public long lastEventTime = 0;
    public Queue<GiftFullScreenAnimInfo> giftAnimQueue = new LinkedList<>();
    public SelfSendGiftInfo selfGiftInfo;
    public int pendingCount = 0;

    /**
     * Plays at most one full-screen animation at a time: it returns while the view is active, and
     * otherwise takes the oldest entry from giftAnimQueue.
     */
    public final void playNextFullScreenAnim() {
        if (fullScreenAnimView.isActive()) return;
        if (giftAnimQueue.size() == 0) return;
        GiftFullScreenAnimInfo animInfo = giftAnimQueue.poll();

        // An entry with no gif, svga or video path clears and hides the view and stops here. It
        // does not go on to the next queued entry.
        if (animInfo == null || (TextUtils.isEmpty(animInfo.getGifPath()) && TextUtils.isEmpty(animInfo.getSvgaImage()) && TextUtils.isEmpty(animInfo.getAlphaVideoUrl()))) {
            try {
                fullScreenAnimView.removeAllViews();
                fullScreenAnimView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            return;
        }
        // The alpha video wins over gif and svga when more than one path is set, and only its
        // sound file goes with it.
        if (!StringUtils.isEmpty(animInfo.getAlphaVideoUrl())) {//mp4
            fullScreenAnimView.setVisibility(View.VISIBLE);
            fullScreenAnimView.setup(null, null, null, null, animInfo.getSoundFile(), null, animInfo.getAlphaVideoUrl());
            return;
        }
        // The gif and svga branches only need the suffix to appear somewhere in the path, not at
        // its end.
        if (!StringUtils.isEmpty(animInfo.getGifPath()) && animInfo.getGifPath().contains(".gif")) {//Gif
            fullScreenAnimView.setVisibility(View.VISIBLE);
            fullScreenAnimView.setup(null, null, animInfo.getGifPath(), null, animInfo.getSoundFile(), null, null);
        } else if (!StringUtils.isEmpty(animInfo.getSvgaImage()) && animInfo.getSvgaImage().contains(".svga")) {//Svga
            fullScreenAnimView.setVisibility(View.VISIBLE);
            fullScreenAnimView.setup(animInfo.getGiftName(), animInfo.getSpeContent(), null, animInfo.getSvgaImage(), animInfo.getSoundFile(), animInfo.getSvgaConfig(), null);
        } else {//异常继续播放下一个
            // Each call polls one entry, so this recursion ends at the latest when the queue is
            // empty.
            playNextFullScreenAnim();
        }
    }

    /**
     * Only message type 104 on seat 8 is handled; everything else is ignored. The emoji is hidden
     * again 1500 ms later.
     */
    public final void handleDiceEmoji(ChatRoomMsgBean bean) {
        if (bean.getType() == 104) {
            int seatId = bean.getChatRoomChatMessage().getSeatId();
            final String text = bean.getText();
            final ChatRoomMsgBean msgBean = bean;
            if (seatId == 8) {
                int resId = EmojiResolver.getEmojiResId(bean.getText());
                liveSeatView.getIvHostEmoij().setVisibility(View.VISIBLE);
                // The cast below assumes the dice resource resolves to an AnimationDrawable.
                if (text.equals("[摇骰子]")) {
                    liveSeatView.getIvHostEmoij().setImageResource(resId);
                    AnimationDrawable animation = (AnimationDrawable) liveSeatView.getIvHostEmoij().getDrawable();
                    animation.start();
                } else {
                    ImageLoadUtil.loadResourceGifLoop(mActivity, resId, liveSeatView.getIvHostEmoij());
                    // Other emojis are added to the chat at once. The dice message is instead
                    // posted on RxBus when the 1500 ms delay ends.
                    addMessageToChat(bean);
                }
                liveSeatView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (text.equals("[摇骰子]")) {
                            RxBus.getDefault().post(msgBean);
                        }
                        LiveChatRoomActivity.getLiveSeatView(LiveChatRoomActivity.this).getIvHostEmoij().setVisibility(View.GONE);
                    }
                }, 1500);
            }
        }
    }

    /**
     * lastSeatIndex2 is 0 for this countdown and 1 for the punishment one. Both share
     * countDownTimer, so starting either cancels the other.
     */
    public void startCountdown() {
        lastSeatIndex2 = 0;
        timerMode = 1;
        maskView.setVisibility(View.VISIBLE);
        bottomLayout3.setVisibility(View.VISIBLE);
        pkRelativeLayout.setVisibility(View.VISIBLE);
        giftIconView.setVisibility(View.GONE);
        muteIcon.setVisibility(View.GONE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(countdownDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // mm:ss of the remaining time; for example, 299000 ms shows "04:59".
                LiveChatRoomActivity.getCountdownTextView(LiveChatRoomActivity.this).setText(TimeUtils.formatDate(millisUntilFinished, new SimpleDateFormat("mm:ss", Locale.getDefault())));
            }

            @Override
            public void onFinish() {
                // Only the mask is hidden at the end; the other views made visible above stay
                // visible.
                LiveChatRoomActivity.getMaskView(LiveChatRoomActivity.this).setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    public final void toggleMute() {
        ChatRoomInfoCache.getInstance().setOnline(!ChatRoomInfoCache.getInstance().isOnline());
        refreshRemoteMicState();
    }

    /**
     * time is in milliseconds. Unlike startCountdown, this leaves timerMode, the gift icon and the
     * mute icon unchanged.
     */
    public final void startPunishCountdown(int time) {
        maskView.setVisibility(View.VISIBLE);
        bottomLayout3.setVisibility(View.VISIBLE);
        pkRelativeLayout.setVisibility(View.VISIBLE);
        lastSeatIndex2 = 1;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LiveChatRoomActivity.getCountdownTextView(LiveChatRoomActivity.this).setText("惩罚时间 " + TimeUtils.formatDate(millisUntilFinished, new SimpleDateFormat("mm:ss", Locale.getDefault())));
            }

            @Override
            public void onFinish() {
                triggerA6(LiveChatRoomActivity.this);
            }
        };
        countDownTimer.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_chat_room;
    }

    /**
     * Every topic subscribed here needs a matching string check in onEvent, or its events are
     * ignored.
     */
    public final void registerEvents() {
        SvgHelper.subscribe("chat_room_message", this);
        SvgHelper.subscribe("chat_room_mounts", this);
        SvgHelper.subscribe("chat_room_full_screen_anim", this);
        SvgHelper.subscribe("chat_room_box_integral", this);
        SvgHelper.subscribe("chat_room_gift_combo", this);
        SvgHelper.subscribe("chat_room_fate_wheel_update", this);
        SvgHelper.subscribe("chat_room_fate_wheel_close", this);
        SvgHelper.subscribe("chat_room_message_unread_count", this);
        SvgHelper.subscribe("amount_change", this);
        SvgHelper.subscribe("start_calling", this);
        SvgHelper.subscribe("exit_app", this);
    }

    @Override
    public void onMusicEnd() {
        updateMusicPanel();
    }

    /**
     * Messages with elapsedTime of 3500 or more are dropped without touching any seat.
     */
    public final void handleSeatLeave(ChatRoomMessage message) {
        if (message.elapsedTime >= 3500L) return;
        ChatRoomSeatInfo chatRoomSeatInfo = parseJson(message.content, ChatRoomSeatInfo.class);
        ChatRoomSeatInfo newSeatInfo = new ChatRoomSeatInfo(chatRoomSeatInfo.getSeatId());
        String uid = "";
        if (chatRoomSeatInfo.getSeatId() == 8) {
            // The uid is read before the seat is replaced, because afterwards the view holds the
            // empty seat info.
            uid = liveSeatView.getChatRoomSeatInfo().getUid();
            liveSeatView.setChatRoomSeatInfo(newSeatInfo);
            liveSeatView.setIvChatroomSeatMuteState(false);
        }
        resetPanels();
        if (uid.equals(UserCache.getAccid())) {
            onSeatUpdate();
        }
    }

    /**
     * hasPendingBubble lets only one air drop play at a time, and it must be cleared before the
     * next one can start. The caller must ensure giftQueue is not empty, because poll returns null
     * when it is.
     */
    public void playNextAirDrop() {
        if (!hasPendingBubble) {
            hasPendingBubble = true;
            airDropGifts.clear();
            KtQueueBean bean = giftQueue.poll();
            playAirDropAnimation(bean.getSendGiftInfo(), bean.getAirDropGifts());
        }
    }

    /**
     * super.finish() runs first, and cleanup follows. When exitRequested is false the room is kept
     * alive in LiveRoomService and the combo state is saved to GiftManager, and the RTC engine is
     * not released.
     */
    @Override
    public void finish() {
        super.finish();
        if (isAnchor && CallManager.engine != null) {
            CallManager.engine.stopPreview();
        }
        if (exitRequested) {
            releaseRtc();
        } else {
            // Integer.valueOf throws NumberFormatException unless the host uid is a plain decimal
            // integer.
            LiveRoomService.startService(mChatRoomDetailInfo.getRoomId(), Integer.valueOf(mChatRoomDetailInfo.getRoomHostUid()), serviceFlag);
            GiftManager.getInstance().saveSelfGift(selfGiftInfo);
            // The same AnimatorSet that initProgress loads from progress_anim is paused here.
            animatorSet.pause();
            ChatRoomInfoCache.getInstance().setRoomName("");
        }

        // The guide event is posted on both the leave path and the keep-alive path.
        RxBus.getDefault().post(new ChatRoomGuideEvent());
    }

    /**
     * UI work goes through runOnUiThread, which runs at once on the main thread and is posted
     * otherwise. The balance update runs on the calling thread.
     */
    @Override
    public void onEvent(Event event) {
        if (event == null) return;
        if ("chat_room_message".equals(event.e())) {
            ChatRoomMessage message = event.b().getParcelable("data_chat_room_message");
            if (message != null) {
                runOnUiThread(() -> onChatMessage(message));
            }
            return;
        }
        if ("chat_room_mounts".equals(event.e())) {
            MountsInfo message = (MountsInfo) event.b().getSerializable("data_chat_room_mounts");
            runOnUiThread(() -> onMountsInfo(message));
            return;
        }
        if ("chat_room_full_screen_anim".equals(event.e())) {
            ShowGiftFullScreenAnimEvent message = (ShowGiftFullScreenAnimEvent) event.b().getSerializable("data_chat_room_full_screen_anim");
            if (message == null) return;
            runOnUiThread(() -> onGiftFullScreenEvent(message));
            return;
        }
        if ("chat_room_box_integral".equals(event.e())) {
            String integral = event.b().getString("data_chat_room_box_integral");
            if (!TextUtils.isEmpty(integral)) {
                runOnUiThread(() -> setRoomNameText(integral));
            }
            return;
        }
        if ("chat_room_gift_combo".equals(event.e())) {
            ChatRoomGiftComboAnimInfo message = event.b().getParcelable("data_chat_room_gift_combo");
            if (message == null) return;
            runOnUiThread(() -> onGiftComboEvent(message));
            return;
        }
        if ("chat_room_fate_wheel_update".equals(event.e())) {
            TurnTableGameInfo message = (TurnTableGameInfo) event.b().getSerializable("data_chat_room_fate_wheel_update");
            if (message == null) return;
            runOnUiThread(() -> onTurnTableEvent(message));
            return;
        }
        if ("chat_room_fate_wheel_close".equals(event.e())) {
            // Bundle.getBoolean and getInt return false and 0 when the key is missing.
            Boolean isClose = event.b().getBoolean("data_chat_room_fate_wheel_close");
            runOnUiThread(() -> setMusicPaused(isClose));
            return;
        }
        if ("chat_room_message_unread_count".equals(event.e())) {
            int count = event.b().getInt("data_message_unread_count");
            runOnUiThread(() -> updateUnreadCount(count));
            return;
        }
        if ("amount_change".equals(event.e())) {
            SystemPublishEvent message = (SystemPublishEvent) event.b().getSerializable("data_common_amount_change");
            if (message == null) return;
            // Only type 2 changes the balance, by adding the event amount; other types are
            // ignored.
            if (message.getType() == 2) {
                double userBalance = GiftManager.getInstance().getBalance();
                GiftManager.getInstance().setBalance(userBalance + message.getAmount());
            }
            return;
        }
        if ("start_calling".equals(event.e())) {
            runOnUiThread(() -> exitRoom());
            return;
        }
        if ("exit_app".equals(event.e())) {
            runOnUiThread(() -> exitRoom());
            return;
        }
    }

    /**
     * Uses the same 3500 elapsedTime cut-off as handleSeatLeave.
     */
    public final void handleSeatJoin(ChatRoomMessage message) {
        if (message.elapsedTime >= 3500L)
            return;
        ChatRoomSeatInfo chatRoomSeatInfo = parseJson(message.content, ChatRoomSeatInfo.class);
        if (chatRoomSeatInfo.getSeatId() == 8) {
            giftPanelView.setVisibility(View.GONE);
            liveSeatView.setChatRoomSeatInfo(chatRoomSeatInfo);
        }
        resetPanels();
        // micPermitted is set before the permission result arrives. A refusal posts the seat
        // change through ChatRoomManager2 instead of starting voice chat.
        if (chatRoomSeatInfo.getUid().equals(UserCache.getAccid())) {
            micPermitted = true;
            String[] permission = new String[]{
                    "android.permission.RECORD_AUDIO",
                    "android.permission.MODIFY_AUDIO_SETTINGS"
            };
            PermissionRequester.getInstance().requestPermissionsArray(ActivityStack.getInstance().getTopActivity(), permission, "聊天室中的语音",
                    new PermissionRequester.PermissionCallback() {
                        @Override
                        public void open(List<String> permissions) {
                            LiveChatRoomActivity.startVoiceChat(LiveChatRoomActivity.this);
                        }

                        @Override
                        public void notOpen(List<String> permissions, String openSettingTips) {
                            ChatRoomManager2.getInstance().postChatRoomSeat(LiveChatRoomActivity.getSeatCount(LiveChatRoomActivity.this), true, LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomId(), null);
                        }
                    });
        }
    }

    /**
     * A vote for the user shown in liveSeatView, whose uid is not "0", fills the left bar and is
     * stored on that seat. Any other vote fills the right bar.
     */
    public final void updateVoteProgress(VoteStartBean.VoteInfo voteInfo, boolean startVote) {
        if (voteInfo == null || !voteInfo.getUid().equals(liveSeatView.getChatRoomSeatInfo().getUid()) || TextUtils.equals(liveSeatView.getChatRoomSeatInfo().getUid(), "0")) {
            pkProgressView.setRightProgress(voteInfo.getVoteNum());
        } else {
            liveSeatView.getChatRoomSeatInfo().setVoteNum(voteInfo.getVoteNum());
            liveSeatView.getChatRoomSeatInfo().setStartVoteFlag(startVote);
            pkProgressView.setLeftProgress(voteInfo.getVoteNum());
        }
    }

    public final void handlePlaceholderMessage(ChatRoomMessage message) {
    }

    public final void showInviteDialog() {
        sendDanmu(DiceUtils.getDiceLabel(), DiceUtils.rollDice());
    }

    public final void handleTurnTableResult(TurnTableGameInfo info) {
        if (info.getNow_info().is_winner && info.getNow_info().show_content != null && info.getNow_info().show_content.length() > 0) {
            ChatRoomMsgBean msg = new ChatRoomMsgBean();
            msg.setType(130);
            msg.setText(info.getNow_info().show_content);
            msg.setChatMessageTextColor("#009BFC");
            addMessageToChat(msg);
            // When the list is not at its last item, the unread badge counts the message;
            // otherwise the list scrolls to the bottom.
            if (!isAtLastItem()) {
                unreadCount++;
                newMsgTextView.setText(buildUnreadMessage());
                newMsgLayout.setVisibility(View.VISIBLE);
            } else {
                mActivity.runOnUiThread(() -> scrollToBottom());
            }
        }
        if (turnTableDialog != null) {
            // A winner always gets onPlayingGame, even when status is 1. A non-winner with any
            // status other than 1 or 2 leaves the dialog unchanged.
            if (info.getStatus() == 1 && !info.getNow_info().is_winner) {
                turnTableDialog.resetWithGame(info);
            } else if (info.getStatus() == 2 || info.getNow_info().is_winner) {
                turnTableDialog.onPlayingGame(info);
            }
        }
    }

    public final void initProgress() {
        this.batterLayout = (RelativeLayout) this.contentView.findViewById(R.id.rl_batter);
        this.batterIconView = (ImageView) this.contentView.findViewById(R.id.iv_icon);
        this.donutProgress = (DonutProgress) this.contentView.findViewById(R.id.donut_progress);
        this.diamondNumText = (TextView) this.contentView.findViewById(R.id.tv_diamond_num);
        this.batterImageView = (ImageView) this.contentView.findViewById(R.id.iv_gift_icon);
        this.chatTipText = (TextView) this.contentView.findViewById(R.id.tv_combo);
        // Android angles run clockwise from three o'clock, so 270 starts the ring at twelve.
        this.donutProgress.setStartingDegree(270);
        this.batterLayout.setVisibility( View.GONE);
        // Taps on the combo layout go to this activity's own click handling.
        this.batterLayout.setOnClickListener(this);
        Typeface mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/num2.ttf");
        this.chatTipText.setTypeface(mTypeFace);
        this.batterAnimation = AnimationUtils.loadAnimation(mActivity, com.eltalin.base.R.anim.anim_num_batter);
        // Saved combo state is restored only when the cached room id equals this room's. Entering
        // any other room releases GiftManager instead.
        if(mChatRoomDetailInfo.getRoomId().equals(ChatRoomInfoCache.getInstance().getRoomId())){
            SelfSendGiftInfo giftSelfInfo = GiftManager.getInstance().getCurrentGiftInfo();
            if (giftSelfInfo != null) {
                GiftBatterInfo batterInfo = GiftManager.getInstance().getBatterInfo(giftSelfInfo.getGiftId());
                if(batterInfo != null){
                    selfGiftInfo = giftSelfInfo;
                    batterLayout.setVisibility(View.VISIBLE);
                    int userNum;
                    // The combo count is multiplied by the number of receivers, with a minimum of
                    // one. For example, 3 receivers and giftNum 10 show "x 30".
                    if(giftSelfInfo.getList() != null && giftSelfInfo.getList().size() > 0){
                        userNum = giftSelfInfo.getList().size();
                    }else {
                        userNum = 1;
                    }
                    chatTipText.setText("x " + userNum * giftSelfInfo.getGiftNum());
                    // Casting to float first keeps the division fractional. For example, time 3000
                    // and comboTime 3 give 3000 / 3 / 10 = 100, so the ring starts full and drains
                    // to 0 over 3000 ms.
                    float floatNum = (float)batterInfo.getTime() / giftSelfInfo.getComboTime()/10;
                    ObjectAnimator oa = ObjectAnimator.ofFloat(donutProgress, "progress", floatNum, 0);
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.playTogether(oa);
                    animSet.setDuration(batterInfo.getTime());
                    animSet.start();
                    ImageLoadUtil.loadImageSimple(mActivity, giftSelfInfo.getGiftIcon(), batterImageView);
                    // While the combo ring runs, the top-right layout replaces the banner. The
                    // banner is only shown again if it holds data.
                    animSet.addListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            LiveChatRoomActivity.getTopRightLayout(LiveChatRoomActivity.this).setVisibility(View.GONE);
                            if(LiveChatRoomActivity.getBannerView(LiveChatRoomActivity.this).getDataSize() > 0){
                                LiveChatRoomActivity.getBannerView(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                            }
                        }

                        public void onAnimationStart(Animator animator) {
                            super.onAnimationStart(animator);
                            LiveChatRoomActivity.getTopRightLayout(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                            if(LiveChatRoomActivity.getBannerView(LiveChatRoomActivity.this).getDataSize() > 0){
                                LiveChatRoomActivity.getBannerView(LiveChatRoomActivity.this).setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }else {
            GiftManager.getInstance().release();
        }

        this.animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, com.eltalin.base.R.anim.progress_anim);
        this.animatorSet.setTarget(this.donutProgress);
        this.animatorSet.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                LiveChatRoomActivity.getTopRightLayout(LiveChatRoomActivity.this).setVisibility(View.GONE);
                if(LiveChatRoomActivity.getBannerView(LiveChatRoomActivity.this).getDataSize() > 0){
                    LiveChatRoomActivity.getBannerView(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                }
            }

            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                LiveChatRoomActivity.getTopRightLayout(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                if(LiveChatRoomActivity.getBannerView(LiveChatRoomActivity.this).getDataSize() > 0){
                    LiveChatRoomActivity.getBannerView(LiveChatRoomActivity.this).setVisibility(View.GONE);
                }
            }
        });
    }

    public final void initRewardAnim() {
        rewardSvgaView = (SVGAImageView) animFrameLayout.findViewById(com.eltalin.base.R.id.erupt);
        rewardSvgaView.setLoops(1);
        // With one loop and clear-after-stop, the reward view is blank once it finishes playing.
        rewardSvgaView.setClearsAfterStop(true);
        giftAnimHelper = new SvgaParser(this);
    }
}
