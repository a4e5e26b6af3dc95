package com.eltalin.room.activity;

import svga.RoomTheme;
import svga.SvgaParser;

import app.chatroom.adapter.ChatRoomMsgAdapter;
import adapter.SeatAdapter;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.model.message.ChatRoomGiftComboAnimInfo;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.GetFirstEnterRoomReward;
import com.eltalin.base.network.entity.chatroom.GiftBatterInfo;
import com.eltalin.base.network.entity.chatroom.GiftFullScreenAnimInfo;
import com.eltalin.base.network.entity.chatroom.KtQueueBean;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.turntable.TurnTableGameInfo;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.chatroom.ChatRoomGuideEvent;
import com.eltalin.base.rxbus.chatroom.ShowGiftFullScreenAnimEvent;
import com.eltalin.base.rxbus.gift.SystemPublishEvent;
import com.eltalin.base.widget.app.ShineRoomIdView;
import com.eltalin.base.widget.webview.GameJavaScriptInterface;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.eltalin.room.services.ChatRoomService;
import com.eltalin.room.widget.MySeatView;
import com.xiaweizi.marquee.MarqueeTextView;

import app.util.GameFileUtil;
import app.util.DisplayUtils;
import app.util4.ViewUtils;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.qiyi.video.svg.event.Event;

import analytics.AnalyticsTracker;
import chatroom.AudioMixingManager;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.ChatRoomManager;
import app.chatroom3.ChatRoomManager2;
import app.dialog.BaseBottomDialog;
import app.gift2.ChatRoomTargetActivity;
import gift.GiftManager;
import gift.GiftManager2;
import emoji.EmojiPanel;
import listener.ChatRoomListener;
import roomhelper.ChatRoomHelper;

/**
 * Game-room variant of the chat room. It combines the seats, chat, gift combo and airdrop
 * animations, and a WebView-hosted mini game. The exitOnFinish flag decides whether leaving tears
 * the room down or keeps it running in the background.
 */
@Deprecated
@Route(path = "/room/GameRoomActivity")
public class GameRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener, AudioMixingManager.AudioMixingListener {

    public FrameLayout bottomContainer;
    public EmojiPanel inputHelper;
    public RtcEventHandler rtcEventHandler;
    public ChatRoomHelper roomHelper;
    public View mainView;

    /* ================= Data ================= */
    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;

    public SeatAdapter seatAdapter;
    public SeatAdapter guestSeatAdapter;
    public ChatRoomMsgAdapter chatAdapter;
    public String tag = GameRoomActivity.class.getSimpleName();

    /* ================= Gift Animation ================= */
    public Queue<KtQueueBean> ktQueue = new LinkedList<>();
    /**
     * Airdrop gifts build up here across every airdrop that finishes. The whole list is handed to
     * ChatRoomManager2 each time.
     */
    public List<AirDropGiftBean> airDropGifts = new ArrayList<>();
    public long lastAnimTime = 0;


    /* 全屏动画队列 */
    public Queue<GiftFullScreenAnimInfo> fullScreenAnimQueue = new LinkedList<>();
    public SVGAImageView svgaAnimView;

    public SvgaParser magicHelper;
    public SVGAImageView eruptAnimView;


    /* 数据变量*/
    public boolean exitOnFinish=true;
    public CountDownTimer comboTimer;//红包领取倒计时
    /**
     * Posted to mHandler with a delay. It is kept in a field so the same instance can be removed
     * again later.
     */
    public Runnable pendingRunnable;

    public RelativeLayout batterLayout;
    public ImageView coverImage;
    public Animation animation;
    public DonutProgress progressView;
    public AnimatorSet animatorSet;
    public TextView diamondNumView;
    public ImageView giftIconView;
    public SelfSendGiftInfo lastComboGiftInfo;//可用于连击的礼物信息
    public TextView comboView;


    public final void initProgress() {
        // Requires rootView and the injected mChatRoomDetailInfo to be set already. getRoomId() is
        // used below without a null check.
        batterLayout = (RelativeLayout) rootView.findViewById(R.id.rl_batter);
        coverImage = (ImageView) rootView.findViewById(R.id.iv_icon);
        progressView = (DonutProgress) rootView.findViewById(R.id.donut_progress);
        diamondNumView = (TextView) rootView.findViewById(R.id.tv_diamond_num);
        giftIconView = (ImageView) rootView.findViewById(R.id.iv_gift_icon);
        comboView = (TextView) rootView.findViewById(R.id.tv_combo);
        // Canvas angles start at three o'clock and run clockwise, so 270 puts the start of the
        // ring at twelve o'clock.
        progressView.setStartingDegree(270);
        batterLayout.setVisibility(View.GONE);
        batterLayout.setOnClickListener(this);
        // createFromAsset throws if the font asset is absent from the APK.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "fonts/num2.ttf");
        comboView.setTypeface(typeFace);
        animation = AnimationUtils.loadAnimation(mActivity, com.eltalin.base.R.anim.anim_num_batter);
        // A running combo is restored only when re-entering the same room that is held in
        // ChatRoomInfoCache. Entering any other room drops the cached gift state instead.
        if (mChatRoomDetailInfo.getRoomId().equals(ChatRoomInfoCache.getInstance().getRoomId())) {
            SelfSendGiftInfo batterGift = GiftManager.getInstance().getCurrentGift();
            if (batterGift != null) {
                GiftBatterInfo batter = GiftManager.getInstance().getBatterInfo(batterGift.getGiftId());
                if (batter != null) {
                    lastComboGiftInfo = batterGift;
                    batterLayout.setVisibility(View.VISIBLE);
                    // A null or empty recipient list counts as one recipient. For example, 5 gifts
                    // sent to 3 targets shows "x 15".
                    int batterNum = batterGift.getList() != null && batterGift.getList().size() > 0 ? batterGift.getList().size() : 1;
                    comboView.setText("x " + (batterGift.getGiftNum() * batterNum));
                    //如果重进房间还有连击则继续连击
                    float process = (float) batter.getTime() / batterGift.getComboTime() / 10;
                    ObjectAnimator circleAnim = ObjectAnimator.ofFloat(progressView, "progress", process, 0);
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.playTogether(circleAnim);
                    // The duration equals the remaining combo time, so the ring drains from the
                    // restored value to 0 exactly as the combo window closes.
                    animSet.setDuration(batter.getTime());
                    animSet.start();
                    ImageLoadUtil.loadImageSimple(mActivity, batterGift.getGiftIcon(), giftIconView);
                    animSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The combo layout and the banner share the same space, so one is
                            // shown while the other is hidden. The banner only comes back if it
                            // has data.
                            getBatterLayout(GameRoomActivity.this).setVisibility(View.GONE);
                            if (getBannerView(GameRoomActivity.this).getDataSize() > 0) {
                                getBannerView(GameRoomActivity.this).setVisibility(View.VISIBLE);
                            }

                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            getBatterLayout(GameRoomActivity.this).setVisibility(View.VISIBLE);
                            if (getBannerView(GameRoomActivity.this).getDataSize() > 0) {
                                getBannerView(GameRoomActivity.this).setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        } else {
            GiftManager.getInstance().clearGiftCache();
        }


        // This animator is inflated once and reused for later combos. finish() pauses it when the
        // room is only minimized.
        animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, com.eltalin.base.R.anim.progress_anim);
        animatorSet.setTarget(progressView);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getBatterLayout(GameRoomActivity.this).setVisibility(View.GONE);
                if (getBannerView(GameRoomActivity.this).getDataSize() > 0) {
                    getBannerView(GameRoomActivity.this).setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getBatterLayout(GameRoomActivity.this).setVisibility(View.VISIBLE);
                if (getBannerView(GameRoomActivity.this).getDataSize() > 0) {
                    getBannerView(GameRoomActivity.this).setVisibility(View.GONE);
                }
            }
        });
    }
    /* ================= View ================= */
    public View rootView;
    public View ownSeatPanel;
    public WebView webView;

    /* headerview */
    public TextView nameText, countText;
    public ImageView leftIconView, rightIconView;
    public RelativeLayout cornerIconView;
    public Bitmap backgroundBitmap;
    public ImageView backgroundImage;
    public LinearLayout headerLayout;
    public MarqueeTextView marqueeText;
    public ShineRoomIdView roomIdView;
    public TextView hotValueView;
    public TextView boxValueView;
    public TextView redBagGetView;//红包领取
    public TextView redBagTimeView; //红包倒计时
    public RelativeLayout headerLayout2;


    /* Content */
    public RecyclerView memberList, seatRecyclerView;
    public FrameLayout chatRoomMsgLayout;

    /* Bottom */
    public LinearLayout bottomLayout2;

    public MySeatView guestSeatView;//嘉宾位
    public MySeatView hostSeatView;//主持位以及麦位


    @Override
    public void finish() {
        super.finish();
        ChatRoomInfoCache.getInstance().setRoomName("");
        // If true, this is a real exit: leave the channel, forget the combo gift, and let the game
        // page release its resources. If false, the room is minimized: a service keeps it alive
        // and the combo gift is stored so initProgress can resume it on re-entry.
        if (exitOnFinish){
            saveTransEditFlag(-1);
            leaveRoomChannel();
            GiftManager.getInstance().setCurrentGift(null);
            //小游戏释放渲染页面资源
            webView.post(new Runnable() {
                @Override
                public void run() {
                    getWebView(GameRoomActivity.this).loadUrl("javascript:onExitGame()");
                }
            });
        }else {
            ChatRoomService.startService(mChatRoomDetailInfo.getRoomId(),mChatRoomDetailInfo.getIcon(),mChatRoomDetailInfo.getRoomType());
            GiftManager.getInstance().setCurrentGift(lastComboGiftInfo);
            animatorSet.pause();
        }

        // Sent on both the exit path and the minimize path.
        RxBus.getDefault().post(new ChatRoomGuideEvent());
    }

    @Override
    public void onEvent(Event event) {
        // Each branch compares the constant first, so a null event name matches nothing instead of
        // throwing. Every handler is switched onto the UI thread before it touches views.
        if (event == null) {
            return;
        }
        if ("chat_room_message".equals(event.e())) {
            ChatRoomMessage message = (ChatRoomMessage) event.b().getParcelable("data_chat_room_message");
            if (message != null) {
                mActivity.runOnUiThread(() -> handleChatRoomMessage(message));
            }
        } else if ("chat_room_mounts".equals(event.e())) {
            MountsInfo mountsInfo = (MountsInfo) event.b().getSerializable("data_chat_room_mounts");
            runOnUiThread(() -> handleMountsInfo(mountsInfo));
        } else if ("chat_room_full_screen_anim".equals(event.e())) {
            ShowGiftFullScreenAnimEvent animEvent = (ShowGiftFullScreenAnimEvent) event.b()
                    .getSerializable("data_chat_room_full_screen_anim");
            if (animEvent == null) {
                return;
            }
            runOnUiThread(() -> handleFullScreenAnim(animEvent));
        } else if ("chat_room_box_integral".equals(event.e())) {
            String boxIntegral = event.b().getString("data_chat_room_box_integral");
            if (!TextUtils.isEmpty(boxIntegral)) {
                runOnUiThread(() -> handleBoxIntegral(boxIntegral));
            }
        } else if ("chat_room_gift_combo".equals(event.e())) {
            ChatRoomGiftComboAnimInfo comboInfo = (ChatRoomGiftComboAnimInfo) event.b()
                    .getParcelable("data_chat_room_gift_combo");
            if (comboInfo == null) {
                return;
            }
            runOnUiThread(() -> handleGiftCombo(comboInfo));
        } else if ("chat_room_fate_wheel_update".equals(event.e())) {
            TurnTableGameInfo gameInfo = (TurnTableGameInfo) event.b()
                    .getSerializable("data_chat_room_fate_wheel_update");
            if (gameInfo == null) {
                return;
            }
            runOnUiThread(() -> handleTurnTableUpdate(gameInfo));
        } else if ("chat_room_fate_wheel_close".equals(event.e())) {
            boolean closed = event.b().getBoolean("data_chat_room_fate_wheel_close");
            runOnUiThread(() -> handleTurnTableClose(closed));
        } else if ("chat_room_message_unread_count".equals(event.e())) {
            int unreadCount = event.b().getInt("data_message_unread_count");
            runOnUiThread(() -> handleUnreadCount(unreadCount));
        } else if ("amount_change".equals(event.e())) {
            SystemPublishEvent publishEvent = (SystemPublishEvent) event.b()
                    .getSerializable("data_common_amount_change");
            if (publishEvent == null) {
                return;
            }
            runOnUiThread(() -> handleAmountChange(publishEvent));
        }
    }

    public final void loadGameHtml(String turnTableName) {
        String entryInfoGame = GameFileUtil.getFilePath(turnTableName, "index.html");
        webView.setVisibility(View.VISIBLE);
        webView.loadUrl("file://" + entryInfoGame);
    }

    public final void openRoomDialog() {
        ChatRoomManager.getInstance().joinChatRoom(mActivity, mChatRoomDetailInfo);
    }

    public final void playAirDropAnim(SelfSendGiftInfo sendGiftInfo, final List<AirDropGiftBean> airDropGiftList) {
        // Only these two gift names choose an asset. Any other name keeps whatever SVGA was loaded
        // before.
        if (sendGiftInfo.getGiftName().equals("普通空投")) {
            ViewUtils.loadSvgaFromAssets(this, "normal.svga", svgaAnimView);
        } else if (sendGiftInfo.getGiftName().equals("超级空投")) {
            ViewUtils.loadSvgaFromAssets(this, "super.svga", svgaAnimView);
        }

        svgaAnimView.setCallback(new RoomTheme() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onRepeat() {
                // Completion work happens in onRepeat, which fires when the first loop ends.
                // onFinished is left empty.
                GiftManager2.getInstance().loadWarehouseTab(2, 0, 1, "");
                getAirDropGifts(GameRoomActivity.this).addAll(airDropGiftList);
                ChatRoomManager2.getInstance().setAirDropGifts(getAirDropGifts(GameRoomActivity.this));
                // Queued airdrops play one after another. The target dialog opens, and the playing
                // flag clears, only after the queue is empty.
                if (ktQueue.size() == 0) {
                    setAirDropPlaying(GameRoomActivity.this, false);
                    BaseBottomDialog.show(GameRoomActivity.this, ChatRoomTargetActivity.class);
                } else {//队列中还有等待的空投则接着播放
                    KtQueueBean next = ktQueue.poll();
                    GameRoomActivity.playAirDrop(GameRoomActivity.this, next.getSendGiftInfo(), next.getAirDropGifts());
                }
            }

            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_chat_room;
    }

    public final void showFreeWaggle() {
        if (mChatRoomDetailInfo.getFreeWaggleConfig() != null) {
            // A Handler built without a Looper binds to the calling thread's Looper, so this must
            // be called from the main thread.
            new android.os.Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    ChatRoomDialogs.getInstance().showFreeWaggleDialog(getActivity(GameRoomActivity.this), mChatRoomDetailInfo.getFreeWaggleConfig());
                }
            }, mChatRoomDetailInfo.getFreeWaggleConfig().getSpringWasher() * 1000);

        }


    }

    public int lastSeatId =0;
    public  int pageIndex=0;

    public final void updateMemberCount(boolean addMember) {
        // A running member count, adjusted by one per join or leave.
        lastSeatId = addMember?lastSeatId+1:lastSeatId-1;
        StringBuilder builder = new StringBuilder();
        builder.append("membernumber ==").append(lastSeatId);
        // Above 4 members, each change increments pageIndex and shows the local count. The early
        // return then skips the server fetch until pageIndex passes 3. As a result, only every
        // fourth change fetches, and pageIndex resets to 0. At 4 or fewer members, every change
        // fetches.
        if (lastSeatId>4){
            pageIndex = pageIndex + 1;
            comboText.setText(String.valueOf(lastSeatId));
        }
        if (lastSeatId>4&&pageIndex<=3)return;
        pageIndex =0;
        fetchOnlineNumber();

    }

    public final void showExitDialog() {
        ChatRoomDialogs.getInstance().showRedPacketExitDialog(mActivity, mChatRoomDetailInfo, new ChatRoomDialogs.RoomDialogCallback() {
            @Override
            public void onGranted() {
                AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "最小化房间", 2);
                setExitOnFinish(GameRoomActivity.this,false);
                BizLayer.getInstance()
                        .getChatRoomModule()
                        .getFirstenterroomreward(mChatRoomDetailInfo.
                                        getEnterRoomRedbagConfig().getToken(), getRewardType(GameRoomActivity.this),
                                new AresSubscriber<GetFirstEnterRoomReward>() {
                                    @Override
                                    public void onSuccess(GetFirstEnterRoomReward userInfo) {

                                    }
                                    @Override
                                    public void onError(int errcode, String errmsg) {
                                        super.onError(errcode,errmsg);
                                    }
                                });
                finish();
            }

            @Override
            public void onCancel() {
                setExitOnFinish(GameRoomActivity.this,true);
                finish();
            }
        });

    }

    public final void showRoomDialog(FragmentActivity fragmentActivity, String thumbUrl, String seatNumber) {
        sendSeatEffect(fragmentActivity, thumbUrl, seatNumber, "", -1);
    }


    public final void initView() {
        ownSeatPanel = rootView.findViewById(R.id.fl_throne);
        cornerIconView = (RelativeLayout) rootView.findViewById(R.id.rl_relieve_magic);
        backgroundImage = (ImageView) rootView.findViewById(R.id.iv_background);
        roomIdView = (ShineRoomIdView) rootView.findViewById(R.id.room_id_tv);
        hotValueView = (TextView) rootView.findViewById(R.id.tv_hot_value);
        boxValueView = (TextView) rootView.findViewById(R.id.tv_box_value);
        marqueeText = (MarqueeTextView) rootView.findViewById(R.id.tv_chatroom_name);
        svgaAnimView = (SVGAImageView) rootView.findViewById(R.id.svgaKtLocal);
        headerLayout2 = (RelativeLayout) rootView.findViewById(R.id.rl_red_layout);
        redBagGetView = (TextView) rootView.findViewById(R.id.tv_red_get);
        redBagTimeView = (TextView) rootView.findViewById(R.id.tv_red_time);
        webView = (WebView) rootView.findViewById(R.id.wv_game);
        //设置允许调试
        WebView.setWebContentsDebuggingEnabled(true);

        // The game page reaches native code through the JavaScript object name "xys".
        webView.addJavascriptInterface(new GameJavaScriptInterface(mActivity), "xys");
        WebSettings mWebSettings = webView.getSettings();
        // JavaScript must stay on for the javascript:onExitGame() call made in finish().
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setAllowFileAccessFromFileURLs(true);
        mWebSettings.setAllowUniversalAccessFromFileURLs(false);

        headerLayout2.setOnClickListener(this);
        cornerIconView.setOnClickListener(this);
        rootView.findViewById(R.id.room_id_layout).setOnClickListener(this);
        rootView.findViewById(R.id.ll_gonggao).setOnClickListener(this);
        rootView.findViewById(R.id.iv_setting).setOnClickListener(this);
        rootView.findViewById(R.id.iv_chatroom_more).setOnClickListener(this);
        rootView.findViewById(R.id.iv_collect_room).setOnClickListener(this);
        rootView.findViewById(R.id.ll_hot_human).setOnClickListener(this);
        rootView.findViewById(R.id.ll_box_gift_value).setOnClickListener(this);

        if (mChatRoomDetailInfo.isHasEnchanted()) {
            cornerIconView.setVisibility(View.VISIBLE);
        } else {
            cornerIconView.setVisibility(View.GONE);
        }

        // String.format("%s", …) turns a null id into the text "null" rather than throwing.
        roomIdView.bindRoomId("ID" + String.format("%s", mChatRoomDetailInfo.getRoomId()), mChatRoomDetailInfo.getShineId(), "#99FFFFFF", 10);
        showMarqueeText(mChatRoomDetailInfo.getRoomName());
        hotValueView.setText(String.format("人气值%s", mChatRoomDetailInfo.getPopularity()));
        boxValueView.setText(String.valueOf(mChatRoomDetailInfo.getBoxIntegral()));
        if (mChatRoomDetailInfo.getEnterRoomRedbagConfig() != null) {
            headerLayout2.setVisibility(View.VISIBLE);
            //进入房间先震动，然后开始倒计时。
            headerLayout2.setAnimation(createShakeAnimation(3));

            pendingRunnable = () -> checkCollectStatus();
            mHandler.postDelayed(pendingRunnable, mChatRoomDetailInfo.getEnterRoomRedbagConfig().getSpringWasher() * 1000);
            // The timer ticks once per second. onTick truncates, so 9999 ms left shows as 9.
            comboTimer = new CountDownTimer(mChatRoomDetailInfo.getEnterRoomRedbagConfig().getGetTime() * 1000, 1000) {
                @Override
                public void onTick(long l) {
                    setRedBagSeconds(GameRoomActivity.this, l / 1000);
                    getRedBagTimeView(GameRoomActivity.this).setText(getLastActionTime(GameRoomActivity.this) + "s");
                }

                @Override
                public void onFinish() {
                    // When the countdown ends, the timer text is hidden and the claim button gets
                    // its final label and padding.
                    setRedBagSeconds(GameRoomActivity.this, 0);//reset
                    getRedBagTimeView(GameRoomActivity.this).setVisibility(View.GONE);
                    getRedBagGetView(GameRoomActivity.this).setText("立即领取");
                    getRedBagGetView(GameRoomActivity.this).setPadding(DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(2.0F), DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(2.0F));
                }
            }.start();
        }

        loadRoomBackground();
    }

    public TextView comboText;


    public final void initRewardAnim() {
        eruptAnimView = (SVGAImageView) rootView.findViewById(com.eltalin.base.R.id.erupt);
        // The reward SVGA plays a single time and clears its last frame when it stops.
        eruptAnimView.setLoops(1);
        eruptAnimView.setClearsAfterStop(true);
        magicHelper = new SvgaParser(this);
    }
}
