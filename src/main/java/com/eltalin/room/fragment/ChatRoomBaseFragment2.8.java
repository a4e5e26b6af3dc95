package com.eltalin.room.fragment;

import app.chatroom.adapter.ChatRoomMsgAdapter;
import app.chatroom.adapter.SeatAdapter2;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.call.CallManager;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatRoomState;
import app.chatroom3.MusicPlaylist;
import app.chatroom3.SongPlayer;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.FrontInfoResponse;
import com.eltalin.base.network.entity.chatroom.GrabRedEnvelopeBefore;
import com.eltalin.base.network.entity.chatroom.GrabRedIdInfo;
import com.eltalin.base.network.entity.chatroom.Music;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.rxbus.chatroom.ChatRoomGuideEvent;
import com.eltalin.base.util.TAnimationDrawable;
import com.eltalin.base.widget.app.ShineRoomIdView;
import com.eltalin.base.widget.chatroom.EnterRoomAnimView;
import com.eltalin.base.widget.chatroom.EnterRoomFullScreenAnimView;
import com.eltalin.base.widget.chatroom.FullScreenAnimView;
import com.eltalin.base.widget.danmu.DanmuView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.eltalin.room.activity.ChatRoomActivity;
import com.eltalin.room.activity.ChatRoomRedPackReceiveActivity;
import com.eltalin.room.data.music.db.ChatRoomDBHelper;
import com.eltalin.room.services.ChatRoomService;
import com.eltalin.room.widget.InteractiveGiftView;
import com.eltalin.room.widget.MyLinearLayout;
import com.eltalin.room.widget.MySeatView;
import com.eltalin.room.widget.RelationshipLineLayerFragmentLayout;
import com.xiaweizi.marquee.MarqueeTextView;
import gift.GiftManager;
import gift.GiftManager2;
import helper.RoomHelper;
import manager.ChatRoomManager;
import quickadapter.BaseQuickAdapter;
import app.util.DisplayUtils;
import app.util.KeyboardUtils;
import app.util.StaticStore;
import app.util.StatusBarHelper;
import app.util.TimeUtils;

import java.util.List;

@SuppressLint("SetTextI18n")
public abstract class ChatRoomBaseFragment2 extends BaseLazyFragment implements MusicPlaylist.PlaylistListener {
    public TextView applyMicText;
    public FrameLayout chatRoomLayout;
    public TextView collectRoomText;
    public DanmuView danmuView;
    public ImageView giftIconView;
    public FullScreenAnimView fullScreenAnimView;
    public TAnimationDrawable animDrawable;
    public EnterRoomFullScreenAnimView enterFullScreenAnimView;
    public RecyclerView quickReplyList;
    public EnterRoomFullScreenAnimView enterFullScreenAnimViewAlt;
    public ImageView quickReplyIcon;
    public ImageView backgroundImage;
    public View peopleNumberGameLayout;
    public View giftCoverView;
    public View hostSeatLayout;
    public ChatRoomMsgAdapter chatAdapter;
    public ImageView ivMyMic;
    public ChatRoomMsgAdapter chatAdapterAlt;
    public ImageView ivRemoteMute;
    public SeatAdapter2 seatAdapter;
    public TextView tvRoomName;
    public MyLinearLayout quickReplyLayout;
    public LinearLayout musicLayout;
    public View topRightLayout;
    public RoundImageView albumImage;
    public EnterRoomAnimView enterRoomAnimView;
    public MarqueeTextView marqueeText;
    public RelativeLayout redPacketLayout;
    public TextView redGetText;
    public TextView redTimeText;
    public ImageView ivPkIcon;
    public FrameLayout gameContentLayout;
    @Nullable
    public RelationshipLineLayerFragmentLayout relationLineLayer;
    public LinearLayout contentLayout;
    public InteractiveGiftView interactiveGiftView;
    public ChatRoomDetailInfo roomInfo;
    public View redPackTimeLayout;
    public MySeatView firstSeatView;
    public TextView redPackTimeText;
    public MySeatView secondSeatView;
    public String redBagId;
    public RecyclerView chatRecyclerView;
    public AnimatorSet animatorSet;
    public LinearLayout bottomLayout;
    public TextView titleText;
    public SelfSendGiftInfo selfGiftInfo;
    public ShineRoomIdView roomIdView;
    public TextView chatTitleText;
    public SendGiftAnimView giftAnimView;
    public View chatEditView;
    public RelativeLayout magicOverlay;
    public ViewGroup contentContainer;
    public ImageView ivMagicRelieve;
    public TextView magicStateText;
    public RoomHelper roomHelper;
    public View bottomView;
    public Button sendButton;
    public SVGAImageView svgaEffectView;
    public EmoticonsEditText inputEdit;
    public TextView tipText;
    public View viewTopBar;
    public TextView infoText;
    public FrontInfoResponse frontInfo;
    public final String logTag = ChatRoomActivity.class.getSimpleName();
    public boolean isAnchor;
    public boolean isInSeat;
    public boolean canShowFloat;
    public IChatRoomService.RoomEntryType roomStatus;
    public boolean isChannelLeft;
    public boolean isRoomReady;
    public Runnable favoritePromptTask;

    /**
     * Keeps the red bag id so the not-yet-grabbed path can pass it on.
     */
    public class GrabRedEnvelopeSubscriber extends AresSubscriber<GrabRedEnvelopeBefore> {
        public final String redPackId;

        public GrabRedEnvelopeSubscriber(String redPackId) {
            this.redPackId = redPackId;
        }

        @Override
        public void onSuccess(GrabRedEnvelopeBefore beforeData) {
            if (beforeData.isIs_grabbed()) {
                // 已领取过：跳转到红包领取详情页面
                ChatRoomRedPackReceiveActivity.start(ChatRoomBaseFragment2.getHostActivity(ChatRoomBaseFragment2.this),
                        beforeData.getInfo());
            } else {
                ChatRoomBaseFragment2.forwardStatusText(ChatRoomBaseFragment2.this, redPackId);
            }
        }

        @Override
        public void onFinallyEnd() {
            super.onFinallyEnd();
        }
    }

    /**
     * When canShowFloat is true the room is being left for good, so global room state is cleared
     * and leaveRoom runs unless the channel was already left. When false the floating service
     * keeps the room alive and that state stays. Listener removal and view cleanup run in both
     * cases.
     */
    public void releaseResources() {
        super.onDestroy();
        if (canShowFloat) {
            ChatRoomInfoCache.getInstance().setRoomId("");
            CallManager.reset();
            // Resets all four tab positions to -1.
            GiftManager2.getInstance().setPositionsTab0(new int[]{-1, -1, -1, -1});
            GiftManager2.getInstance().setGiftIds(null);
            if (!isChannelLeft) {
                leaveRoom();
            }
        }
        MusicPlaylist.getInstance().removeListener(this);
        if (giftAnimView != null) {
            giftAnimView.cancelAnimations();
            giftAnimView.setVisibility(View.GONE);
        }
        GiftManager.getInstance().release();
        if (fullScreenAnimView != null) {
            try {
                fullScreenAnimView.cancelDismiss();
                fullScreenAnimView.removeAllViews();
                fullScreenAnimView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
        if (enterFullScreenAnimView != null) {
            try {
                enterFullScreenAnimView.stopAnim();
                enterFullScreenAnimView.removeAllViews();
                enterFullScreenAnimView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
        if (enterFullScreenAnimViewAlt != null) {
            enterFullScreenAnimViewAlt.stopAnim();
            enterFullScreenAnimViewAlt.removeAllViews();
            enterFullScreenAnimViewAlt.setVisibility(View.GONE);
        }
        if (albumImage != null) {
            albumImage.clearAnimation();
        }
        if (roomIdView != null) {
            roomIdView.removeCallbacks(favoritePromptTask);
        }
        if (danmuView != null) {
            danmuView.release();
        }
    }

    /**
     * Counts above 99 show "99+", e.g. 150. Zero or less hides the view but still sets the text.
     */
    public void setUnreadCount(int unreadCount) {
        if (tvRoomName == null)
            return;
        tvRoomName.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        if (unreadCount > 99) {
            tvRoomName.setText("99+");
        } else
            tvRoomName.setText(String.valueOf(unreadCount));

    }

    /**
     * Does nothing when shouldInterceptBack() returns true. Room type 7 picks a fixed game
     * background: game types 1, 2 and 4 share one image and 3 uses another. Any other game type
     * leaves the current background. Type 2 with play mode 3 is the KTV layout, matching
     * setKtvMode in installViews.
     */
    public void loadRoomBackground() {
        if (shouldInterceptBack()) return;
        if (roomInfo.getRoomType() == 7) {
            if (roomInfo.getGameType() == 1) {
                ImageLoadUtil.loadResourceImage(mActivity, R.mipmap.chat_room_bg_five_cheese, backgroundImage);
            } else if (roomInfo.getGameType() == 2) {
                ImageLoadUtil.loadResourceImage(mActivity, R.mipmap.chat_room_bg_five_cheese, backgroundImage);
            } else if (roomInfo.getGameType() == 3) {
                ImageLoadUtil.loadResourceImage(mActivity, R.mipmap.chat_room_bg_draw_guess, backgroundImage);
            } else if (roomInfo.getGameType() == 4) {
                ImageLoadUtil.loadResourceImage(mActivity, R.mipmap.chat_room_bg_five_cheese, backgroundImage);
            }
        } else if (roomInfo.getRoomType() == 2 && roomInfo.getPlayModeType() == 3) {
            ImageLoadUtil.loadResourceImage(mActivity, R.mipmap.chat_room_bg_ktv, backgroundImage);
        } else {
            // An animated background wins over the static one; the static load falls back to the
            // default voice-room image.
            if (!TextUtils.isEmpty(roomInfo.getBackgroundForGif())) {
                ImageLoadUtil.loadGifLoop(mActivity, roomInfo.getBackgroundForGif(), backgroundImage);
            } else {
                ImageLoadUtil.loadImageQuiet(mActivity, roomInfo.getBackground(), backgroundImage, R.mipmap.chat_room_bg_voice);
            }
        }
    }

    /**
     * value is in dp. The margin is applied only when the parent is a LinearLayout, since the
     * layout params are cast to LinearLayout.LayoutParams.
     */
    public final void setBottomMargin(int value) {
        if (contentContainer != null && contentContainer.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtils.dipToPx(value);
            contentContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * canShowFloat false keeps the room running in ChatRoomService. The self-gift info and the
     * paused animator are handed to GiftManager so they outlive this fragment. animatorSet must be
     * non-null on this path.
     */
    public void exitRoom() {
        if (canShowFloat) {
            leaveRoom();
        } else {
            // 保留房间并以悬浮服务的形式继续运行
            ChatRoomService.startService(roomInfo.getRoomId(), roomInfo.getIcon());
            GiftManager.getInstance().setSelfGift(selfGiftInfo);
            animatorSet.pause();
            GiftManager.getInstance().setAnimator(animatorSet);
            ChatRoomInfoCache.getInstance().setRoomName("");
            ChatRoomState.getInstance().setUserList(null);
        }
        if (interactiveGiftView != null) {
            interactiveGiftView.dismiss();
        }
        SongPlayer.getInstance().setLyricListener(null);
        RxBus.getDefault().post(new ChatRoomGuideEvent());
    }

    /**
     * Focus is requested in a posted task and only when the keyboard is closed.
     */
    public void setRoomName(String roomName) {
        chatTitleText.setText(roomName);
        if (!KeyboardUtils.isKeyboardOpen(mActivity)) {
            chatTitleText.post(() -> requestInputFocus());
        }
    }

    @Override
    public void onMusicEnd() {
        refreshMusicPanel();
    }

    /**
     * The old id is cleared and the timer hidden before the request, so a room without an open red
     * bag shows nothing stale. With autoGrab and zero seconds left it grabs at once. Otherwise it
     * starts a countdown keyed by the red bag id.
     */
    public void loadRedBag(boolean autoGrab) {
        redBagId = null;
        redPackTimeLayout.setVisibility(View.GONE);
        BizLayer.getInstance().getChatRoomModule()
                .getChatRoomOpenRedBag(roomInfo.getRoomId(), new AresSubscriber<GrabRedIdInfo>() {
            @Override
            public void onSuccess(GrabRedIdInfo info) {
                if (!TextUtils.isEmpty(info.getRedBagId())) {
                    ChatRoomBaseFragment2.setRedBagId(ChatRoomBaseFragment2.this, info.getRedBagId());
                    ChatRoomBaseFragment2.this.redPackTimeLayout.setVisibility(View.VISIBLE);
                    if (info.getOpenTimeSurplusSecond() == 0 && autoGrab) {
                        ChatRoomBaseFragment2.this.redPackTimeText.setText("可领取");
                        KeyboardUtils.hideKeyboard(ChatRoomBaseFragment2.getChatActivity(ChatRoomBaseFragment2.this));
                        GrabRedEnvelopeSubscriber subscriber = new GrabRedEnvelopeSubscriber(info.getRedBagId());
                        BizLayer.getInstance().getChatRoomModule()
                                .postGrabChatRoomRedBagStatus(info.getRedBagId(), ChatRoomBaseFragment2.this.roomInfo.getRoomId(), subscriber);
                    } else {
                        String timeText = TimeUtils.formatSeconds(info.getOpenTimeSurplusSecond());
                        ChatRoomBaseFragment2.this.redPackTimeText.setText(timeText);
                        // Covers zero seconds left without autoGrab, where the formatted time
                        // reads "00:00" and the countdown has nothing to show.
                        if ("00:00".equals(timeText)) {
                            ChatRoomBaseFragment2.this.redPackTimeText.setText("可领取");
                        }
                        ChatRoomInfoCache.getInstance().startCountdown(ChatRoomBaseFragment2.getRedBagId(ChatRoomBaseFragment2.this), info.getOpenTimeSurplusSecond());
                        // The listener is stored on the fragment first, then that same stored
                        // instance is registered with the shared countdown.
                        ChatRoomBaseFragment2.setCountdownListener(ChatRoomBaseFragment2.this, new ChatRoomInfoCache.CountdownListener() {
                            @Override
                            public void onTick(long millisLeft) {
                                TextView timeView = ChatRoomBaseFragment2.this.redPackTimeText;
                                if (timeView != null) {
                                    // The countdown reports milliseconds; 65000 ms becomes 65 s
                                    // before formatting.
                                    timeView.setText(TimeUtils.formatSeconds(millisLeft / 1000L));
                                }
                            }

                            @Override
                            public void onFinish() {
                                TextView timeView = ChatRoomBaseFragment2.this.redPackTimeText;
                                if (timeView != null) {
                                    timeView.setText("可领取");
                                }
                            }
                        });
                        ChatRoomInfoCache.getInstance().addCountdownListener(ChatRoomBaseFragment2.getCountdownListener(ChatRoomBaseFragment2.this));
                    }
                }
            }
        });
    }

    /**
     * Existing children are removed first, so repeated calls replace the content instead of
     * stacking it.
     */
    public void inflateContent(int id) {
        contentLayout.removeAllViews();
        mInflater.inflate(id, contentLayout);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_room;
    }

    /**
     * Returns "" rather than null when the first seat view or its seat info is absent.
     */
    public String getOnSeatUid() {
        if (firstSeatView != null && firstSeatView.getChatRoomSeatInfo() != null) {
            return firstSeatView.getChatRoomSeatInfo().getUid();
        }
        return "";
    }

    /**
     * A regular member has userType other than 1 or 2, is not the anchor and is not a super admin.
     * Seated regular members get "下麦"; privileged users always see the apply-queue count, seated
     * or not.
     */
    public void updateApplyMicText() {
        if (isInSeat) {
            if (roomInfo.getUserType() != 1 && roomInfo.getUserType() != 2 && !isAnchor
                    && !UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                applyMicText.setText("下麦");
            } else {
                applyMicText.setText("申请队列" + ChatRoomInfoCache.getInstance().getApplyQueueCount());
            }
        } else if (roomInfo.getUserType() != 1 && roomInfo.getUserType() != 2 && !isAnchor
                && !UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
            // onSeatQueue 1 or 2 means the user is already queued for a seat.
            if (roomInfo.getOnSeatQueue() != 1 && roomInfo.getOnSeatQueue() != 2) {
                applyMicText.setText("申请上麦");
            } else {
                applyMicText.setTag(Integer.valueOf(roomInfo.getOnSeatQueue()));
                applyMicText.setText("排队中");
                // Clearing the queue flag after showing "排队中" makes it a one-shot value: a second
                // call without a fresh server value shows "申请上麦" again. The raw flag is kept in
                // the view's tag first.
                roomInfo.setOnSeatQueue(0);
            }
        } else {
            applyMicText.setText("申请队列" + ChatRoomInfoCache.getInstance().getApplyQueueCount());
        }
    }

    @Override
    public void initView() {
        super.initView();
    }

    public void initViews() {
        viewTopBar = findViewById(R.id.fl_throne);
        magicOverlay = (RelativeLayout) findViewById(R.id.rl_relieve_magic);
        ivMagicRelieve = (ImageView) findViewById(R.id.iv_relieve_magic);
        magicStateText = (TextView) findViewById(R.id.tv_relieve_magic);
        backgroundImage = (ImageView) findViewById(R.id.iv_background);
        enterRoomAnimView = (EnterRoomAnimView) findViewById(R.id.view_enter_room);
        enterRoomAnimView
                .setAnimEndListener(() -> drainBannerQueue());

        enterFullScreenAnimView = (EnterRoomFullScreenAnimView) findViewById(
                R.id.fl_enter_room_mounts);
        // Mount animations drain their own queue. The banner view and the alternate full-screen
        // view both drain the banner queue.
        enterFullScreenAnimView.setAnimEndListener(() -> processMountQueue());

        enterFullScreenAnimViewAlt = (EnterRoomFullScreenAnimView) findViewById(R.id.fl_enter_room_anim);
        enterFullScreenAnimViewAlt
                .setAnimEndListener(() -> drainBannerQueue());
        giftIconView = (ImageView) findViewById(R.id.iv_task);
        roomIdView = (ShineRoomIdView) findViewById(R.id.room_id_tv);
        chatTitleText = (TextView) findViewById(R.id.tv_chatroom_name);
        chatEditView = findViewById(R.id.ll_right_view);
        svgaEffectView = (SVGAImageView) findViewById(R.id.svgaKtLocal);
        redPacketLayout =
                (RelativeLayout) findViewById(R.id.rl_red_layout);
        redGetText = (TextView) findViewById(R.id.tv_red_get);
        redTimeText = (TextView) findViewById(R.id.tv_red_time);
        giftCoverView = findViewById(R.id.layout_undercover);
        findViewById(R.id.ll_chatroom_chat).setOnClickListener(this);
        ivMyMic = (ImageView) findViewById(R.id.iv_my_mic);
        ivRemoteMute = (ImageView) findViewById(R.id.iv_mic_remote_mute);
        findViewById(R.id.fl_message_list).setOnClickListener(this);
        ivMyMic.setOnClickListener(this);
        ivRemoteMute.setOnClickListener(this);
        ChatRoomManager.getInstance()
                .setCloseListener(new ChatRoomManager.CloseListener() {
                    @Override
                    public void onClose() {
                        ChatRoomBaseFragment2.getBottomView(ChatRoomBaseFragment2.this).setVisibility(View.GONE);
                    }
                });
        collectRoomText = (TextView) findViewById(R.id.tv_collect_room);
        ivPkIcon = (ImageView) findViewById(R.id.iv_pk_icon);
        ivPkIcon.setOnClickListener(view -> handleInviteClick(view));
        giftCoverView.setOnClickListener(this);
        redPacketLayout.setOnClickListener(this);
        magicOverlay.setOnClickListener(this);
        giftIconView.setOnClickListener(this);
        findViewById(R.id.room_id_layout).setOnClickListener(this);
        findViewById(R.id.ll_gonggao).setOnClickListener(this);
        findViewById(R.id.iv_setting).setOnClickListener(this);
        findViewById(R.id.iv_chatroom_more).setOnClickListener(this);
        collectRoomText.setOnClickListener(this);
        // Only the room host (host uid equals the logged-in accid) loses the collect button. Even
        // then the PK icon appears only in a 3-seat room.
        if (roomInfo.getRoomHostUid() != null && roomInfo.getRoomHostUid().equals(UserCache.getAccid())) {
            collectRoomText.setVisibility(View.GONE);
            if (roomInfo.getSeatNum() == 3) {
                ivPkIcon.setVisibility(View.VISIBLE);
            }
        } else {
            ivPkIcon.setVisibility(View.GONE);
            collectRoomText.setVisibility(View.VISIBLE);
            updateCollectBtn(roomInfo.isFavorited());
        }
        // Enchanted takes precedence over hallucination when both flags are set.
        if (roomInfo.isHasEnchanted()) {
            magicOverlay.setVisibility(View.VISIBLE);
            ivMagicRelieve.setImageResource(R.mipmap.icon_relieve_magic);
            magicStateText.setText("解除魔咒");
        } else if (roomInfo.isHasHallucinationEnchanted()) {
            magicOverlay.setVisibility(View.VISIBLE);
            ivMagicRelieve.setImageResource(R.mipmap.icon_relieve_hallucination);
            magicStateText.setText("解除幻影");
        } else {
            magicOverlay.setVisibility(View.GONE);
        }
        // Room id 12345 is shown as "ID12345".
        roomIdView.bindRoomId(String.format("ID%s", roomInfo.getRoomId()), roomInfo.getShineId(), "#99FFFFFF", 10);
        setRoomName(roomInfo.getRoomName());
        loadRoomBackground();
    }

    /**
     * A null roomInfo sets canShowFloat before finishing, so releaseResources later takes the
     * full-exit path (clears global room state and leaves the room) instead of the
     * floating-service one.
     */
    @Override
    public void installViews() {
        if (roomInfo == null) {
            canShowFloat = true;
            mActivity.finish();
            return;
        }
        ChatRoomInfoCache.getInstance().setRoomName(roomInfo.getRoomId());
        findViewById(R.id.view_status_bar).getLayoutParams().height = StatusBarHelper.getStatusBarHeight(getActivity());
        gameContentLayout = (FrameLayout) findViewById(R.id.fl_game_content);
        chatRoomLayout = (FrameLayout) findViewById(R.id.layout_chat_room);
        roomStatus = (IChatRoomService.RoomEntryType) StaticStore.get("cache_chat_room_soure");
        quickReplyLayout = (MyLinearLayout) findViewById(R.id.layout_quick_reply);
        // 快捷回复栏显隐时调整消息区底部间距
        quickReplyLayout.setOnVisibilityChangedListener(new MyLinearLayout.OnVisibilityChangedListener() {
            @Override
            public void onVisibilityChanged(View view, int visibility) {
                if (view.getVisibility() == View.VISIBLE) {
                    ChatRoomBaseFragment2.applyBottomMargin(ChatRoomBaseFragment2.this, 40);
                } else if (view.getVisibility() == View.GONE) {
                    ChatRoomBaseFragment2.applyBottomMargin(ChatRoomBaseFragment2.this, 10);
                }
            }
        });
        peopleNumberGameLayout = findViewById(R.id.layout_people_number_game);
        peopleNumberGameLayout.setOnClickListener(this);
        topRightLayout = findViewById(R.id.layout_chat_room_top_right);
        hostSeatLayout = findViewById(R.id.layout_host_seat);
        interactiveGiftView = (InteractiveGiftView) findViewById(R.id.view_interactive_gift);
        contentLayout = (LinearLayout) findViewById(R.id.frameLayout_content);
        redPackTimeLayout = findViewById(R.id.layout_red_pack_time);
        redPackTimeText = (TextView) findViewById(R.id.tv_red_pack_time);
        redPackTimeLayout.setOnClickListener(this);
        seatAdapter = new SeatAdapter2();
        seatAdapter.setKtvMode(roomInfo.getRoomType() == 2 && roomInfo.getPlayModeType() == 3);
        chatAdapter = new ChatRoomMsgAdapter(mActivity);
        // Status bar height minus 10 dp; a 24 dp status bar gives 14 dp of top padding.
        int topPadding = StatusBarHelper.getStatusBarHeight(getActivity()) - DisplayUtils.dipToPx(10.0F);
        contentLayout.setPadding(0, topPadding, 0, 0);
        // Status bar height minus 7 dp; a 24 dp status bar gives a 17 dp top margin.
        int topMargin = StatusBarHelper.getStatusBarHeight(getActivity()) - DisplayUtils.dipToPx(7.0F);
        ViewGroup.MarginLayoutParams layoutParams = (FrameLayout.LayoutParams) hostSeatLayout.getLayoutParams();
        layoutParams.setMargins(DisplayUtils.dipToPx(6.5F), topMargin, 0, 0);
        hostSeatLayout.setLayoutParams(layoutParams);
        // Content is inflated before the init calls below, because they look up views inside the
        // inflated layout.
        inflateContent(getContentLayoutId());
        // Paired with removeListener in releaseResources.
        MusicPlaylist.getInstance().addListener(this);
        // The room is shown in this fragment now, so a floating service left from an earlier exit
        // is stopped.
        ChatRoomService.stopService();
        GiftManager2.getInstance().setScene(2);
        initRoomMode();
        initHeaderViews();
        initChatList();
        initViews();
        initProgress();
        initAnimViews();
        initRewardAnim();
        initBottomBar();
        if (roomInfo.isRussianWheel()) {
            initRussianWheel();
        }
        initListeners();
        initGiftPanel();
        setupSeats();
        setupMicState();
        setupManagerState();
        registerEvents();
        refreshRoomState();
        initExtraViews();
        appendMessage(null);
        // Set only after all views and listeners are wired; releaseResources resets it to "" on a
        // full exit.
        ChatRoomInfoCache.getInstance().setRoomId(roomInfo.getRoomId());
        quickReplyList = (RecyclerView) findViewById(R.id.rv_quick_reply);
        quickReplyIcon = (ImageView) findViewById(R.id.iv_quick_reply);
        initQuickReply();
        onViewsReady();
        // true grabs the red bag automatically if it is already open on entry.
        loadRedBag(true);
        requestRoomData();
        onInstallFinished();
    }

    /**
     * playState 0 hides the panel and stops the cover spin. Otherwise the first track stored for
     * the current user is shown, and an empty or null list hides the panel. The track name must be
     * non-null.
     */
    public void refreshMusicPanel() {
        if (musicLayout == null) {
            return;
        }
        if (MusicPlaylist.playState == 0) {
            musicLayout.setVisibility(View.GONE);
            if (albumImage != null) {
                albumImage.clearAnimation();
            }
        } else {
            musicLayout.setVisibility(View.VISIBLE);
            String userId = UserCache.getUserId();
            List<Music> list = ChatRoomDBHelper.getInstance().queryChatRoomMusicList(userId);
            if (list == null || list.size() == 0) {
                musicLayout.setVisibility(View.GONE);
                return;
            }
            Music music = list.get(0);
            ImageLoadUtil.loadImageQuiet(mActivity, music.getAlbum(), albumImage, R.mipmap.icon_song_default);
            marqueeText.setText(music.getMusicName());
            // Names of 7 or more characters start scrolling after a 2 s delay.
            if (music.getMusicName().length() >= 7) {
                marqueeText.postDelayed(() -> startMarquee(), 2000L);
            }
            // 专辑封面旋转
            Animation animation = AnimationUtils.loadAnimation(mActivity, R.anim.float_widow_anim);
            animation.setInterpolator(new LinearInterpolator());
            albumImage.startAnimation(animation);
        }
    }

    /**
     * Returns the first non-blocked seat whose uid matches, or null. uid must be non-null because
     * equals is called on it.
     */
    public ChatRoomSeatInfo findSeatByUid(String uid) {
        BaseQuickAdapter adapter = seatAdapter;
        if (adapter != null) {
            List list = adapter.getData();
            for (int index = 0; index < list.size(); index++) {
                ChatRoomSeatInfo seat = (ChatRoomSeatInfo) list.get(index);
                if (seat != null && !seat.isSeatBlocked() && uid.equals(seat.getUid())) {
                    return seat;
                }
            }
        }
        return null;
    }

    public void refreshMicState() {
        updateMicState(true);
    }

    @Override
    public void onMusicStart(int musicId, Music music) {
        refreshMusicPanel();
    }

    public View getHeadViewAt(int pos) {
        return seatAdapter.getViewByPosition(pos, R.id.riv_headview);
    }
}
