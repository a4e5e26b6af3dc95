package com.eltalin.room.activity;

import app.chatroom.adapter.ChatRoomMsgAdapter;
import app.chatroom.adapter.EmptyPageAdapter;
import app.chatroom.adapter.ViewPagerAdapter;
import analytics.AnalyticsTracker;
import android.Manifest;
import android.animation.AnimatorSet;
import android.hardware.SensorEventListener;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomManagerInfo;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.chatroom.Music;
import com.eltalin.base.network.entity.chatroom.VideoChatRoomConfigResponse;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.widget.app.ShineRoomIdView;
import com.eltalin.base.widget.danmu.DanmuView;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.room.R;
import com.eltalin.room.widget.MyLiveSeatView;
import com.eltalin.room.widget.VideoPkProgressView;
import com.eltalin.room.widget.VideoPkSeatView;
import com.xiaweizi.marquee.MarqueeTextView;

import app.util.DisplayUtils;
import app.util.KeyboardUtils;
import app.util.StaticStore;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import chatroom.AudioMixingManager;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatMessageSender;
import app.chatroom3.RemoteServiceManager;

import app.chat.ChatRoomMsgBean;
import app.call.CallManager;
import danmu.DanmuItem;
import listener.ChatRoomListener;
import app.permission.PermissionRequester;
import gift.GiftManager;

@Route(path = "/room/LiveChatRoomActivity")
public class LiveChatRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener, AudioMixingManager.AudioMixingListener, SensorEventListener {
    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;

    public boolean isAnchor = false;//是否是主播
    public FrameLayout animFrameLayout;
    public ViewPager pagerView;
    public Runnable followPromptTask;
    public RelativeLayout playingLayout;
    public TextView giftCountText;
    public TextView seatCountText;
    public RelativeLayout chatRoomLayout;

    public boolean isConnecting = false;
    public int unreadCount = 0;
    public TextView newMsgTextView;
    public LinearLayout newMsgLayout;
    public IChatRoomService.RoomEntryType roomType = IChatRoomService.RoomEntryType.DEFAULT;
    public ImageView muteIcon;
    public FrameLayout heartImage;
    public VideoPkSeatView pkSeatLeft;
    public RelativeLayout pkRelativeLayout;
    public VideoPkSeatView leftSeatCopy;
    public VideoPkSeatView leftPkSeatView;
    public VideoPkSeatView bottomPkSeatView;
    public FrameLayout animContainer;
    public FrameLayout fullScreenFrameLayout;
    public TextView statusText;
    public FrameLayout beautyFrameLayout;
    public RelativeLayout bottomLayout3;
    public LinearLayout bottomLayout;
    public LinearLayout bottomLayout2;
    public View emptyView;
    public ViewGroup.LayoutParams emptyViewParams;
    public CountDownTimer countDownTimer2;

    public RoundImageView avatarView;
    public TextView balanceText;
    public ImageView giftIconView;
    public VideoPkProgressView pkProgressView;
    public TextView countdownText;
    public RelativeLayout bottomBarLayout;
    public View comboOverlay;
    public View bottomBarView;
    public View inputBarView;
    public View beautyPanel;
    public View contentView;
    public ViewPager2 viewPager2;
    public ImageView backgroundImage;
    public ImageView banWheatImage;
    public View countdownView;
    public View liveCloseView;
    public ImageView lockImage;
    public View liveStartText;
    public MarqueeTextView marqueeTextView;
    public SVGAImageView svgaView;
    public ShineRoomIdView roomIdView;
    public TextView titleText;
    public TextView boxValueText;
    public RecyclerView chatRecycler;
    public View liveDataLayout;
    public ChatRoomMsgAdapter chatAdapter;
    public int scrollPosition;
    public RecyclerView messageList;
    public Animation batterAnimation;
    public ImageView batterIconView;
    public View giftPanelView;
    public MyLiveSeatView liveSeatView;

    public TextView giftNameText;
    public SendGiftAnimView giftAnimView;
    public ScaleAnimation giftScaleAnimation;
    public VideoChatRoomConfigResponse.OsMode osMode;

    public AnimatorSet animatorSet;
    public DanmuView danmuView;

    public LiveRoomController roomController;
    public com.app.hubert.guide.core.a guideController;
    public TextView pkTimeText;
    public View pkingView;
    public int liveState;
    public boolean audioMixingEnabled = false;
    /**
     * Mounts are queued in arrival order and taken first-in, first-out.
     */
    public Queue<MountsInfo> mountsQueue = new LinkedList<>();
    public boolean autoScrollDisabled = false;
    public int seatInfoReloadCount = 0;

    public final void initView() {
        viewPager2 = findViewById(R.id.viewpager2);
        //设置滚动方向 竖向
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        List<String> urlList = new ArrayList<>();
        urlList.add("");
        // Inflating with a null parent drops the root's layout_* attributes from the XML. The view
        // is sized by whatever container the adapter places it in.
        animFrameLayout = (FrameLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_live_chat_room, null);
        EmptyPageAdapter pagerAdapter = new EmptyPageAdapter(mActivity, urlList, animFrameLayout);
        viewPager2.setAdapter(pagerAdapter);
        // The limit equals the list size, so it is 1 here. ViewPager2 rejects a limit below 1
        // (other than the default constant), so this list must never be empty.
        viewPager2.setOffscreenPageLimit(urlList.size());//缓存数量
        viewPager2.setUserInputEnabled(false);//不可滚动

        contentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_live_chat_room_base, null);
        giftPanelView = animFrameLayout.findViewById(R.id.fl_live_end_container);
        countdownText = animFrameLayout.findViewById(R.id.tv_live_end_tip);
        pkProgressView = animFrameLayout.findViewById(R.id.video_progress);
        contentView.findViewById(R.id.iv_exit).setOnClickListener(this);
        pkTimeText = animFrameLayout.findViewById(R.id.tv_pk_time);
        pkingView = animFrameLayout.findViewById(R.id.iv_pking);
        comboOverlay = animFrameLayout.findViewById(R.id.iv_pk_close);
        banWheatImage = animFrameLayout.findViewById(R.id.iv_ban_wheat);
        comboOverlay.setOnClickListener(this);
        liveCloseView = animFrameLayout.findViewById(R.id.iv_live_close);
        beautyFrameLayout = animFrameLayout.findViewById(R.id.fl_pk_parent);
        pkRelativeLayout = animFrameLayout.findViewById(R.id.layout_pk_seat_copy);
        leftSeatCopy = animFrameLayout.findViewById(R.id.pk_seat_left_copy);
        leftPkSeatView = animFrameLayout.findViewById(R.id.pk_seat_right_copy);
        bottomLayout = animFrameLayout.findViewById(R.id.ll_pk);
        bottomLayout2 = animFrameLayout.findViewById(R.id.layout_pk_result);
        emptyView = contentView.findViewById(R.id.view_empty);
        ViewGroup.LayoutParams bottomLayoutParams = bottomLayout.getLayoutParams();
        ViewGroup.LayoutParams bottomLayoutParams2 = beautyFrameLayout.getLayoutParams();
        emptyViewParams = emptyView.getLayoutParams();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pkRelativeLayout.getLayoutParams();
        // All three heights scale with screen width. On a 1080 px wide screen, 1080 * 0.89 =
        // 961.2, which is truncated to 961 px, and then the dimension resource is added or
        // subtracted.
        bottomLayoutParams2.height = (int) (DisplayUtils.getScreenWidth() * 0.89f) + ((int) getResources().getDimension(R.dimen.dp_14));
        bottomLayoutParams.height = (int) (DisplayUtils.getScreenWidth() * 0.89f);
        emptyViewParams.height = (int) (DisplayUtils.getScreenWidth() * 0.89f) - ((int) getResources().getDimension(R.dimen.dp_100));
        // This must come after the height assignment above, because the top margin is built from
        // the new height of bottomLayoutParams2 plus another dimension.
        layoutParams.topMargin = bottomLayoutParams2.height + ((int) getResources().getDimension(R.dimen.dp_128));
        bottomLayout.setLayoutParams(bottomLayoutParams);
        emptyView.setLayoutParams(emptyViewParams);
        beautyFrameLayout.setLayoutParams(bottomLayoutParams2);
        heartImage = animFrameLayout.findViewById(R.id.fl_local_video);
        animContainer = animFrameLayout.findViewById(R.id.fl_remote_one);
        bottomLayout3 = animFrameLayout.findViewById(R.id.layout_pk_seat);
        pkSeatLeft = animFrameLayout.findViewById(R.id.pk_seat_left);
        bottomPkSeatView = animFrameLayout.findViewById(R.id.pk_seat_right);
        // Each copy view takes the same mode as its original, 1 on the left and 2 on the right.
        pkSeatLeft.setMode(1);
        bottomPkSeatView.setMode(2);
        leftSeatCopy.setMode(1);
        leftPkSeatView.setMode(2);
        pkSeatLeft.setOnItemClickListener(new VideoPkSeatView.OnSeatClickListener() {
            @Override
            public void onSeatClick(String index) {
                showSeatUserCard(LiveChatRoomActivity.this, getLeftFragmentActivity(LiveChatRoomActivity.this), mChatRoomDetailInfo.getRoomId(), index);
            }
        });
        bottomPkSeatView.setOnItemClickListener(new VideoPkSeatView.OnSeatClickListener() {
            @Override
            public void onSeatClick(String index) {
                showSeatUserCard(LiveChatRoomActivity.this, getRightFragmentActivity(LiveChatRoomActivity.this), mChatRoomDetailInfo.getRoomId(), index);
            }
        });
        View rightView = contentView.findViewById(R.id.ll_right_view);
        // Positions are read only after the first layout pass, because getLocationInWindow and
        // getHeight report 0 before the views are measured. The listener removes itself so the
        // values are written once per attach.
        animContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听器，防止重复调用
                getSeatFrameLeft(LiveChatRoomActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 获取组件位于整个窗口中的坐标
                int[] location = new int[2];
                getSeatFrameLeft(LiveChatRoomActivity.this).getLocationInWindow(location);
                int y = location[1];
                // 使用获取的坐标
                setRankPosition(LiveChatRoomActivity.this, y);
                // The seat index is the bottom edge of the seat frame in window coordinates. For
                // example, y = 300 and height = 960 give 1260, which then becomes the top margin
                // of the right-hand column.
                setSeatIndex(LiveChatRoomActivity.this, y + getSeatFrameLeft(LiveChatRoomActivity.this).getHeight());
                // The queue index is half the screen width, for example 540 on a 1080 px screen.
                setQueueIndex(LiveChatRoomActivity.this, DisplayUtils.getScreenWidth() / 2);
                // 设置右侧栏的上边距
                ((FrameLayout.LayoutParams) rightView.getLayoutParams()).setMargins(0, getCurrentSeatIndex(LiveChatRoomActivity.this), 0, 0);
            }
        });

        // This repeats the layout-listener computation 200 ms later, so the positions are applied
        // even if the global layout callback fires before the seat frame has its final size. Keep
        // both copies in step when changing either one.
        animContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取组件位于整个窗口中的坐标
                int[] location = new int[2];
                getSeatFrameLeft(LiveChatRoomActivity.this).getLocationInWindow(location);
                int y = location[1];
                // 使用获取的坐标
                setRankPosition(LiveChatRoomActivity.this, y);
                setSeatIndex(LiveChatRoomActivity.this, y + getSeatFrameLeft(LiveChatRoomActivity.this).getHeight());
                setQueueIndex(LiveChatRoomActivity.this, DisplayUtils.getScreenWidth() / 2);
                // 设置右侧栏的上边距
                ((FrameLayout.LayoutParams) rightView.getLayoutParams()).setMargins(0, getCurrentSeatIndex(LiveChatRoomActivity.this), 0, 0);
            }
        }, 200);
        fullScreenFrameLayout = animFrameLayout.findViewById(R.id.fl_remote_two);
        giftIconView = animFrameLayout.findViewById(R.id.iv_pk_result_left);
        muteIcon = animFrameLayout.findViewById(R.id.iv_pk_result_right);
        avatarView = animFrameLayout.findViewById(R.id.riv_pk_head);
        balanceText = animFrameLayout.findViewById(R.id.tv_pk_name);
        bottomBarLayout = animFrameLayout.findViewById(R.id.layout_pk_user);
        bottomBarLayout.setOnClickListener(this);
        // The animation scales from 0 to full size around the view's centre (pivot 0.5, 0.5
        // relative to itself) over 400 ms.
        giftScaleAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        giftScaleAnimation.setDuration(400);

        beautyPanel = animFrameLayout.findViewById(R.id.ll_meiyan_container);
        liveDataLayout = animFrameLayout.findViewById(R.id.ll_live_data);
        pagerView = animFrameLayout.findViewById(R.id.view_pager);
        countdownView = animFrameLayout.findViewById(R.id.ll_live_start);
        bottomBarView = animFrameLayout.findViewById(R.id.iv_live_meiyan);
        liveStartText = animFrameLayout.findViewById(R.id.tv_live_start);
        inputBarView = animFrameLayout.findViewById(R.id.view_meiyan_close);
        liveCloseView.setOnClickListener(this);
        liveStartText.setOnClickListener(this);
        inputBarView.setOnClickListener(this);
        bottomBarView.setOnClickListener(this);
        chatRoomLayout = contentView.findViewById(R.id.rl_relieve_magic);
        backgroundImage = animFrameLayout.findViewById(R.id.iv_background);
        roomIdView = animFrameLayout.findViewById(R.id.room_id_tv);
        titleText = contentView.findViewById(R.id.tv_hot_value);
        boxValueText = contentView.findViewById(R.id.tv_box_value);
        marqueeTextView = animFrameLayout.findViewById(R.id.tv_chatroom_name);
        svgaView = animFrameLayout.findViewById(R.id.svgaKtLocal);
        playingLayout = contentView.findViewById(R.id.rl_red_layout);
        giftCountText = contentView.findViewById(R.id.tv_red_get);
        seatCountText = contentView.findViewById(R.id.tv_red_time);
        statusText = contentView.findViewById(R.id.tv_heat);
        lockImage = contentView.findViewById(R.id.iv_chatroom_more);
        playingLayout.setOnClickListener(this);
        chatRoomLayout.setOnClickListener(this);
        animFrameLayout.findViewById(R.id.room_id_layout).setOnClickListener(this);
        contentView.findViewById(R.id.ll_gonggao).setOnClickListener(this);
        lockImage.setOnClickListener(this);
        animFrameLayout.findViewById(R.id.iv_collect_room).setOnClickListener(this);
        contentView.findViewById(R.id.ll_hot_human).setOnClickListener(this);
        contentView.findViewById(R.id.ll_box_gift_value).setOnClickListener(this);
        List<View> viewList = new ArrayList<>();
        // Page 0 is a blank View and page 1 holds the room content. Selecting item 1 by default
        // means the user opens on the content and can swipe over to the empty page.
        viewList.add(new View(mActivity));
        viewList.add(contentView);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(viewList);
        pagerView.setAdapter(viewPagerAdapter);
        // A limit of 2 keeps both pages attached, so the content page is not rebuilt when the user
        // swipes away and back.
        pagerView.setOffscreenPageLimit(viewList.size());
        //设置默认选中第二个
        pagerView.setCurrentItem(1);
        pagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // The keyboard is hidden on every scroll-state change, including the start of a
                // drag, so it never stays open over the blank page.
                KeyboardUtils.hideKeyboardForView(getEmoticonInput(LiveChatRoomActivity.this));
            }
        });
        // The collect button is hidden when the room is already favorited or when the current user
        // is the host.
        if (mChatRoomDetailInfo.isFavorited() || mChatRoomDetailInfo.getRoomHostUid().equals(UserCache.getAccid())) {
            animFrameLayout.findViewById(R.id.iv_collect_room).setVisibility(View.GONE);
        } else {
            animFrameLayout.findViewById(R.id.iv_collect_room).setVisibility(View.VISIBLE);
        }
        if (mChatRoomDetailInfo.isHasEnchanted()) {
            chatRoomLayout.setVisibility(View.VISIBLE);
        } else {
            chatRoomLayout.setVisibility(View.GONE);
        }
        this.roomIdView.bindRoomId(String.format("ID:%s", mChatRoomDetailInfo.getRoomId()), mChatRoomDetailInfo.getShineId(), "#99FFFFFF", 10);
        showNotice(mChatRoomDetailInfo.getRoomName());
        titleText.setText(String.format("人气值%s", mChatRoomDetailInfo.getPopularity()));
        boxValueText.setText(String.valueOf(mChatRoomDetailInfo.getBoxIntegral()));

        if (mChatRoomDetailInfo.getEnterRoomRedbagConfig() != null) {
            playingLayout.setVisibility(View.VISIBLE);
            playingLayout.setAnimation(createShakeAnimation(3));
            followPromptTask = () -> onRefreshRoom();
            // The value is in seconds and is converted to milliseconds. For example, 5 becomes
            // 5000 ms before onRefreshRoom runs.
            mHandler.postDelayed(followPromptTask, mChatRoomDetailInfo.getEnterRoomRedbagConfig().getSpringWasher() * 1000);
            // 计算并显示剩余时间给用户  起始时间 getTime  每（时间间隔） 1000毫秒执行一次
            countDownTimer2 = new CountDownTimer(mChatRoomDetailInfo.getEnterRoomRedbagConfig().getGetTime() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    setLastGiftTime(LiveChatRoomActivity.this, millisUntilFinished / 1000);
                    getGiftCountText(LiveChatRoomActivity.this).setText(getLastUpdateTime(LiveChatRoomActivity.this) + "s");
                }

                @Override
                public void onFinish() {
                    setLastGiftTime(LiveChatRoomActivity.this, 0L);
                    getGiftCountText(LiveChatRoomActivity.this).setVisibility(View.GONE);
                    getSeatCountText(LiveChatRoomActivity.this).setText("立即领取");
                    getSeatCountText(LiveChatRoomActivity.this).setPadding(DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(2.0F),
                            DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(2.0F));
                }
            }.start();
        }
        loadBackground();
    }

    @Override
    public void installViews() {
        ChatRoomInfoCache.getInstance().setRoomName(mChatRoomDetailInfo.getRoomId());
        // If nothing is stored under this key, the cast of null leaves roomType null instead of
        // keeping DEFAULT. A stored object of another type throws ClassCastException.
        roomType = (IChatRoomService.RoomEntryType) StaticStore.get("cache_chat_room_soure");
        // isAnchor must be set before the branch below, which chooses the anchor or viewer setup
        // from it.
        isAnchor = this.mChatRoomDetailInfo.getRoomHostUid().equals(UserCache.getAccid());
        AudioMixingManager.getInstance().addListener(this);
        RemoteServiceManager.getInstance().bind();
        registerEvents();
        GiftManager.getInstance().loadGiftList(2);
        ChatMessageSender.getInstance().initMessage(mChatRoomDetailInfo);
        setFullScreen(true, R.color.white);
        setAndroidNativeLightStatusBar(false);
        // initView must run before the visibility calls below, since the views they touch are only
        // assigned there.
        initView();
        initChatInputViews();
        initProgress();
        initGiftViews();
        initRewardAnim();
        initHostSeat();
        initMemberList();
        initDanmuView();
        initMessageList();
        if (mChatRoomDetailInfo.isRussianWheel()) {
            openTurnTableGame();
        }
        loadSeatInfoList();
        loadVideoChatRoomConfig();
        initMusicViews();
        bindUnreadMsgView();
        scheduleFavoriteGuide();
        requestFollowHost();
        loadAdvList();
        syncAudioMixing();
        showDelayedFreeWaggle();
        // These are the viewer defaults. The anchor branch overrides them afterwards, so they must
        // stay ahead of it.
        heartImage.setVisibility(View.VISIBLE);
        countdownView.setVisibility(View.GONE);
        liveDataLayout.setVisibility(View.VISIBLE);
        giftPanelView.setVisibility(View.GONE);
        liveCloseView.setVisibility(View.GONE);
        // The engine is initialised here, before either branch calls CallManager.engine.
        CallManager.initEngine(mActivity.getApplicationContext(), false);
        isConnecting = false;
        if (isAnchor) {
            liveCloseView.setVisibility(View.VISIBLE);
            List<String> requestPermissions = new ArrayList<>();
            requestPermissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
            requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            requestPermissions.add(Manifest.permission.RECORD_AUDIO);
            requestPermissions.add(Manifest.permission.CAMERA);
            // If any permission is refused, notOpen does nothing and onLivePermissionGranted is
            // never reached. The anchor path does not call joinRoomChannel itself.
            PermissionRequester.getInstance().requestPermissionsFromActivity(mActivity, requestPermissions, "视频直播", new PermissionRequester.PermissionCallback() {
                @Override
                public void notOpen(List<String> notOpenPermission, String permissionName) {
                }

                @Override
                public void open(List<String> openPermission) {
                    onLivePermissionGranted(LiveChatRoomActivity.this);
                }
            });
            loadVideoChatRoomConfig();
            applyVideoEncoderConfig();
            // Both roles use channel profile 1. Only the client role differs: 1 for the anchor and
            // 2 for viewers.
            CallManager.engine.setChannelProfile(1);
            CallManager.engine.setClientRole(1);
            countdownView.setVisibility(View.VISIBLE);
            liveDataLayout.setVisibility(View.INVISIBLE);
        } else {
            comboOverlay.setVisibility(View.GONE);
            CallManager.engine.setChannelProfile(1);
            CallManager.engine.setClientRole(2);
            joinRoomChannel(true);
            showShareGuide();
            // 主播麦位为空时显示直播已结束
            if (Integer.valueOf(liveSeatView.getChatRoomSeatInfo().getUid()) == 0) {
                giftPanelView.setVisibility(View.VISIBLE);
                beautyFrameLayout.setVisibility(View.INVISIBLE);
                bottomLayout3.setVisibility(View.GONE);
                pkRelativeLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                // These repeat the modes set in initView so the copies keep mirroring the
                // originals: mode 1 on the left, mode 2 on the right.
                pkSeatLeft.setMode(1);
                bottomPkSeatView.setMode(2);
                leftSeatCopy.setMode(1);
                leftPkSeatView.setMode(2);
                countdownText.setText("- 直播已结束 -");
            }
        }
        syncLocalMicState();
    }

    public final void onManagerMessage(ChatRoomMessage msg) {
        ChatRoomManagerInfo raw = parseJson(msg.content, ChatRoomManagerInfo.class);
        // Only types below 3500 change roles. Every manager message, whatever its type, is still
        // shown in the chat with its inner content.
        if (msg.msgType < 3500L) {
            //设置设置，取消管理员
            if (raw.getUid().equals(UserCache.getAccid())) {
                // A true status sets the user type to 2 and a false status resets it to 0. This
                // applies only when the message concerns the current user.
                if (raw.isStatus()) {
                    mChatRoomDetailInfo.setUserType(2);
                } else {
                    mChatRoomDetailInfo.setUserType(0);
                }
            }
            //设置麦位加V取消加V
            if (liveSeatView.getChatRoomSeatInfo().getUid().equals(raw.getUid())) {
                if (raw.isStatus()) {
                    liveSeatView.getChatRoomSeatInfo().setGrade(2);
                } else {
                    liveSeatView.getChatRoomSeatInfo().setGrade(0);
                }
            }
        }
        // msg.content is overwritten with the inner content before conversion, so the chat shows
        // that text and not the raw JSON.
        msg.content = raw.getContent();
        addMessageToChat(toChatMessage(msg));
    }

    public final void refreshRoomTitle() {
        // The title is left alone while a magic effect URL is set. A seat without an avatar shows
        // only the room name; otherwise the title is "username-roomname". The seat view is
        // refreshed in every case.
        if (TextUtils.isEmpty(liveSeatView.getChatRoomSeatInfo().getMagicChangeEffectUrl())) {
            if (TextUtils.isEmpty(liveSeatView.getChatRoomSeatInfo().getAvatar())) {
                showNotice(mChatRoomDetailInfo.getRoomName());
            } else {
                showNotice(liveSeatView.getChatRoomSeatInfo().getUsername() + "-" + mChatRoomDetailInfo.getRoomName());
            }
        }
        liveSeatView.refreshSeat();
    }

    public final void onRoomMessageIgnored(ChatRoomMessage msg) {
    }

    public final void updateIdleState() {
    }

    /**
     * Any parse failure yields null instead of an exception, so every caller must be ready for a
     * null result.
     */
    public <T> T parseJson(String str, Class<T> clazz) {
        try {
            return JSON.parseObject(str, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public final void refreshIdleViews() {
    }

    @Override
    public void onMusicStart(int idx, Music song) {
        updateMusicPanel();
    }

    public void appendMessages(List<ChatRoomMsgBean> msgs) {
        // An empty batch returns early, so it neither scrolls nor raises the unread counter.
        if (msgs.size() == 0) return;
        ChatRoomMsgAdapter adapter = chatAdapter;
        adapter.insertMessages(adapter.getItemCount(), msgs);
        if (isAtLastItem()) {
            // scrollPosition is kept equal to the item count whenever the list follows new
            // messages.
            scrollPosition = chatAdapter.getItemCount();
            messageList.smoothScrollToPosition(chatAdapter.getItemCount());
        } else {
            // The counter grows once per batch, not once per message. For example, a batch of 5
            // messages arriving off-screen adds 1.
            unreadCount++;
            newMsgTextView.setText(buildUnreadMessage());
            newMsgLayout.setVisibility(View.VISIBLE);
        }
    }

    public void delayPkRefresh() {
        mHandler.postDelayed(() -> resetPanel(), 300);
    }

    public final void scrollToBottom() {
        // While auto-scroll is disabled, neither the list position nor scrollPosition changes.
        if (autoScrollDisabled) return;
        messageList.smoothScrollToPosition(chatAdapter.getItemCount());
        scrollPosition = chatAdapter.getItemCount();
    }

    @Override
    public void mSoftInputHeight(int h) {
        super.mSoftInputHeight(h);
        setEditHeight(h);
    }

    public void sendDanmu(String msg) {
        danmuView.addDanmu(new DanmuItem(msg), false, true);
    }

    public void sendChatMessage(String msg) {
        refreshRemoteMicState();
        AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "发送弹幕", 3);
        ChatMessageSender.getInstance().sendEmojiMessage(msg, mChatRoomDetailInfo.getRoomId(), null);
    }

    public final void syncAudioMixing() {
        // When mixing is enabled, the user's saved song volume is reapplied only if music is
        // playing. When it is disabled, music is stopped whether or not it is playing.
        if (this.audioMixingEnabled) {
            if (AudioMixingManager.getInstance().isPlaying())
                CallManager.engine.adjustAudioMixingVolume(UserCache.getSongVolume());
        } else {
            AudioMixingManager.getInstance().stopMusic();
        }
    }
}
