package com.eltalin.room.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.gift.GiftComboFinishEvent;
import com.eltalin.base.eventbus.gift.UpdateCansEvent;
import com.eltalin.base.eventbus.gift.UpdateDiamondEvent;
import com.eltalin.base.eventbus.gift.UpdatePacketInfoEvent;
import com.eltalin.base.eventbus.gift.UpdatePacketNumEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomEditInfoRequest;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.KtQueueBean;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.main.AdvBannerEntity;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.rxbus.chatroom.AltUserEvent;
import com.eltalin.base.rxbus.chatroom.AutoConnectEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomCollectEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomJoinEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomLiveVideoSettingEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineInfo;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineNumber;
import com.eltalin.base.rxbus.chatroom.ChatRoomRefreshSeatInfo;
import com.eltalin.base.rxbus.chatroom.CollectChatRoomStatusEvent;
import com.eltalin.base.rxbus.chatroom.EmoijMsgEvent;
import com.eltalin.base.rxbus.chatroom.EnterChatRoomEvent;
import com.eltalin.base.rxbus.chatroom.GiftFullScreenAnimRunEvent;
import com.eltalin.base.rxbus.chatroom.UserInfoUpdateEvent;
import com.eltalin.base.rxbus.chatroom.ZhuanPanEvent;
import com.eltalin.base.rxbus.im.SelectGifEvent;
import com.eltalin.base.rxbus.main.RongYunReconnectEvent;
import com.eltalin.base.widget.adv.AdvBannerView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.network.response.EmojiHttpResponse;
import com.eltalin.room.R;
import com.eltalin.room.widget.MyLiveSeatView;
import com.xiaweizi.marquee.MarqueeTextView;

import app.gift2.ChatRoomTargetActivity;
import app.dialog.BaseBottomDialog;
import app.call.CallManager;
import chatlistener.ChatRoomListener;
import app.chat.ChatRoomMsgBean;
import chatroom.AudioMixingManager;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatRoomManager2;
import app.chatroom3.ChatRoomManager3;
import app.dialog5.CommonConfirmDialog;
import app.greet.EmojiAdapter;
import app.richtext.EmojiTextWatcher;
import gift.GiftManager;
import gift.GiftManager2;
import event.GiftSendEvent;
import giftqueue.GiftQueueHelper;
import guide.GuideManager;
import guidepage.GuideBuilder;
import guidepage.GuideComponent;
import guidepage.GuideShape;
import io.agora.rtc2.RtcEngine;
import itemlistener.OnItemClickListener;
import app.chatroom.adapter.RankMemberAdapter;
import quickadapter.BaseQuickAdapter;
import com.eltalin.room.activity.AgoraEventHandler;
import svga.RoomTheme;
import svga.SvgaParser;
import tracker.AnalyticsTracker;
import app.util.KeyboardUtils;
import app.util.LogUtil;
import app.util4.ViewUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

@Route(path = "/room/LiveChatRoomActivity")
public class LiveChatRoomActivity extends BaseActivity implements ChatRoomListener,
        View.OnTouchListener, AudioMixingManager.AudioMixingListener, SensorEventListener {

    /**
     * Injected at routing. Nearly every method reads the room id from it, so it must be set before
     * any of them runs.
     */
    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;

    public String TAG = LiveChatRoomActivity.class.getSimpleName();

    //聊天室主要控件
    public RelativeLayout chatRoomLayout;
    public Space spacer;

    public FrameLayout comboFrameLayout;
    public FrameLayout chatMsgLayout;
    public LinearLayout bottomBar;

    public RecyclerView chatRecycler;
    public RecyclerView messageRecyclerView;
    public FrameLayout animContainer2;
    public View dividerView;
    public EmoticonsEditText inputEditText;
    public Button sendButton;
    public TextView bottomTextView;
    public TextView countTextView;
    public TextView bigHornView;

    public long countdownStart;
    /**
     * 5 * 60 * 1000 = 300000 ms, which is five minutes.
     */
    public long countdownDuration = 5 * 60 * 1000;
    public boolean isAnchor = false; //是否房主
    public List<CommonConfirmDialog> inviteDialogs = new ArrayList<>();

    public EmojiAdapter chatPresenter;
    public LinearLayout musicLayout;
    public RoundImageView albumImage;
    public MarqueeTextView musicNameView;

    public RecyclerView memberListView;

    public TextView memberCountView;
    public RankMemberAdapter chatMessageBinder;

    public boolean audioMixingEnabled = false;
    public int activeSeatCount;
    public ImageView lockImage;
    public View beautyPanel;
    public GiftQueueHelper giftQueueHelper = new GiftQueueHelper();
    public com.app.hubert.guide.core.a guideController;

    public TextView srtText;

    public MyLiveSeatView liveSeatView;
    /**
     * -1 means no index has been recorded. handleExit treats 0 as a PK in progress.
     */
    public int lastSeatIndex2 = -1;
    public View contentView;
    public TextView roomRankText;
    public ImageView kickUserButton;
    public LinearLayout bottomLayout2;
    public AdvBannerView bannerView;

    public View inputBarView;
    public View bottomBarView;
    public SVGAImageView svgaView;
    public SensorManager sensorManager;
    public Bitmap coverBitmap;

    public SvgaParser giftAnimHelper;
    public AgoraEventHandler rtcEventHandler;
    public LiveRoomDelegate roomDelegate;

    public TextView seatCountText;
    public FrameLayout animFrameLayout;

    public int exitReason = 0;

    /**
     * Air drops that arrive while one is playing wait here. playAirDropAnimation takes them in
     * arrival order.
     */
    public Queue<KtQueueBean> giftQueue = new LinkedList<>();
    /**
     * Set by releaseRtc after a successful leaveChannel. From then on releaseRtc returns at once,
     * so the teardown runs once per successful leave.
     */
    public boolean isBusy = false;
    public MarqueeTextView marqueeTextView;
    public TextView statusText;
    public SendGiftAnimView giftAnimView;

    public int batterCount = 0;

    /**
     * 初始化房主座位
     */
    public final void initHostSeat() {
        liveSeatView = (MyLiveSeatView) animFrameLayout.findViewById(R.id.hostSeatView); //房主
        liveSeatView.setSvgHost(animFrameLayout.findViewById(R.id.svg_host));
        final ChatRoomSeatInfo chatRoomSeatInfo = new ChatRoomSeatInfo(8);
        liveSeatView.setChatRoomSeatInfo(chatRoomSeatInfo);
        liveSeatView.setOnSeatClickListener(new MyLiveSeatView.OnSeatClickListener() {
            @Override
            public void onClick(View view) {
                // The uid is read when the 500 ms delay ends, not at click time. So the dialog
                // shows whoever holds the host seat then.
                getHandler(LiveChatRoomActivity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveChatRoomActivity activity = LiveChatRoomActivity.this;
                        showUserInfoDialog(activity, getRoomActivity(activity),
                                mChatRoomDetailInfo.getRoomId(),
                                getLiveSeatView(activity).getChatRoomSeatInfo().getUid());
                    }
                }, 500L);
            }
        });
    }

    /**
     * 离开房间：
     * 1. 退出声网频道
     * 2. 退出多频道
     * 3. 执行RtcEngine.destroy();
     * 4. 退出聊天室
     */
    public void releaseRtc() {
        if (isBusy) {
            return;
        }
        // Only a zero return from leaveChannel sets isBusy. If it fails, the rest still runs, and
        // a later call repeats the whole teardown, including destroy.
        if (CallManager.engine.leaveChannel() == 0) {
            isBusy = true;
        }
        LogUtil.log("live-chat-room", TAG, "leaveClose - leaveChannel");//leaveChannel
        // The channel calls must come before RtcEngine.destroy(), which releases the SDK engine.
        CallManager.engine.stopChannelMediaRelay();//退出多频道
        RtcEngine.destroy(); //销毁
        // The gift listener is cleared so that gift callbacks no longer reach this activity after
        // leaving.
        GiftManager.getInstance().setListener(null);
        ChatRoomManager3.getInstance().exitChatRoom(mChatRoomDetailInfo.getRoomId());
        ChatRoomInfoCache.getInstance().setRoomName("");
    }

    public final void showShareGuide() {
        // Any exception while building or showing the guide is dropped, so the room works without
        // it.
        try {
            // A tap on the highlight also performs a click on lockImage, so one tap reaches the
            // real button's own handler.
            GuideComponent nextButton = new GuideComponent.Builder().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getGuideController(LiveChatRoomActivity.this).k();
                    getLockImage(LiveChatRoomActivity.this).performClick();
                }
            }).build();
            // With label "guide_share" and a show count of 1, this guide is meant to appear once
            // for that label.
            guideController = GuideManager.with(mActivity)
                    .setLabel("guide_share")
                    .setShowCounts(1)
                    .addGuidePage(GuideBuilder
                            .newInstance()
                            .addHighLight(lockImage, GuideShape.Shape.CIRCLE, 0, 10, nextButton)
                            .setLayoutRes(R.layout.view_live_share_guide))
                    .show();
        } catch (Exception e) {

        }
    }

    /**
     * 聊天室聊天输入控件
     */
    public final void initChatInputViews() {
        bannerView = contentView.findViewById(R.id.advBannerView);
        comboFrameLayout = contentView.findViewById(R.id.fl_chat_room_msg_container);//消息布局
        chatMsgLayout = contentView.findViewById(R.id.layout_chat_room_msg);//消息布局
        bottomBar = contentView.findViewById(R.id.layout_chatroom_edit);//edit父布局
        chatRecycler = contentView.findViewById(R.id.rl_emoji);//表情搜索结果列表
        animContainer2 = contentView.findViewById(R.id.fl_msg_container);//消息过度布局
        spacer = contentView.findViewById(R.id.key_board_height);//键盘高度
        dividerView = contentView.findViewById(R.id.view_out);
        sendButton = contentView.findViewById(R.id.chatroom_msg_sendbutton);//发送
        inputEditText = contentView.findViewById(R.id.chatroom_msg_edit);
        inputEditText.addEmoticonFilter(new EmojiTextWatcher());
        bottomTextView = contentView.findViewById(R.id.tv_free);
        countTextView = contentView.findViewById(R.id.tv_small_horn);
        bigHornView = contentView.findViewById(R.id.tv_big_horn);
        //emoji
        LinearLayoutManager manager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        chatRecycler.setLayoutManager(manager);
        chatPresenter = new EmojiAdapter(0);
        chatRecycler.setAdapter(chatPresenter);
        chatPresenter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LiveChatRoomActivity activity = LiveChatRoomActivity.this;
                sendEmoji(activity, getGiftController(activity).getItem(position));
            }
        });
        bottomTextView.setOnClickListener(this);
        countTextView.setOnClickListener(this);
        bigHornView.setOnClickListener(this);

        contentView.findViewById(R.id.iv_edit_del).setOnClickListener(this);
        contentView.findViewById(R.id.iv_emoij).setOnClickListener(this);
        contentView.findViewById(R.id.iv_photo).setOnClickListener(this);
        dividerView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputEditText.setOnTouchListener((v, event) -> onEditTouch(v, event));
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The send button follows the trimmed length, so input like "   " (trimmed length
                // 0) keeps it disabled.
                String content = s.toString().trim();
                int len = content.length();
                if (len >= 1) {
                    getSendButton(LiveChatRoomActivity.this).setEnabled(true);
                } else {
                    getSendButton(LiveChatRoomActivity.this).setEnabled(false);
                }
                if (TextUtils.isEmpty(content)) {
                    getRecyclerView(LiveChatRoomActivity.this).setVisibility(View.GONE);
                } else {
                    // The query sends the untrimmed text, while the empty check above uses the
                    // trimmed text. Each text change starts a new search.
                    BizLayer.getInstance()
                            .getMessageModule()
                            .search(s.toString(), 0, 0, 10,
                                    new AresSubscriber<EmojiHttpResponse<List<EmojiResponse>>>() {
                                        @Override
                                        public void onSuccess(EmojiHttpResponse<List<EmojiResponse>> response) {
                                            List<EmojiResponse> datas = response.data;
                                            // Null or empty results only hide the list. The
                                            // adapter keeps its previous items.
                                            if (datas != null && datas.size() != 0) {
                                                getGiftController(LiveChatRoomActivity.this).setList(datas);
                                                getRecyclerView(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                                            } else {
                                                getRecyclerView(LiveChatRoomActivity.this).setVisibility(View.GONE);
                                            }
                                        }
                                    });
                }
            }
        });

        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    getSubtitleContainer(LiveChatRoomActivity.this).setVisibility(View.GONE);
                    // ADJUST_RESIZE shrinks the window above the keyboard. The emoji panel is
                    // hidden so only one input panel is open at a time.
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    getContentView(LiveChatRoomActivity.this).findViewById(R.id.ll_emoji).setVisibility(View.GONE);
                } else {
                    // On focus loss the subtitle container comes back only while the PK layout is
                    // visible.
                    if (getPkRelativeLayout(LiveChatRoomActivity.this).getVisibility() == View.VISIBLE) {
                        getSubtitleContainer(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    public void handleExit() {
        // Integer.valueOf needs a numeric uid. A uid of "0" means the host seat is empty and the
        // activity finishes with no dialog. A null or non-numeric uid throws here.
        String uid = liveSeatView.getChatRoomSeatInfo().getUid();//退出的时候需要判断房主麦位是不是有人
        if (Integer.valueOf(uid) != 0) {
            if (isAnchor) { //房主退出
                String content = "你正在开播，确定离开？";
                // lastSeatIndex2 == 0 switches the prompt to the PK warning.
                if (lastSeatIndex2 == 0) {
                    content = "退出房间将结束PK\n" + "倒计时还未结束退出PK？";
                }
                Bundle bundle = new Bundle();
                // The labels are swapped against the keys: "intent_submit" shows 取消 and
                // "intent_cancel" shows 确定. So selectCancel is the leave path and selectSubmit
                // keeps the user in the room.
                bundle.putString("intent_submit", "取消");
                bundle.putString("intent_cancel", "确定");
                bundle.putString("intent_content", content);
                CommonConfirmDialog dialog = (CommonConfirmDialog) BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
                dialog.setArguments(bundle);
                dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                    @Override
                    public void selectSubmit() {

                    }

                    @Override
                    public void selectCancel() {
                        // Leaving from the confirm dialog passes true. The minimize path below
                        // passes false and is tracked as "最小化房间".
                        setCanFinish(LiveChatRoomActivity.this, true);
                        finish();
                    }
                });
                // Each dialog branch returns so that the finish() at the end runs only when the
                // host seat is empty.
                return;
            } else { //非房主退出
                ChatRoomDialogs.getInstance().confirmLeaveRoom(mActivity, mChatRoomDetailInfo, isAnchor, new ChatRoomDialogs.RoomDialogCallback() {
                    @Override
                    public void onGranted() {
                        AnalyticsTracker.getInstance().track(mChatRoomDetailInfo, "最小化房间", 3);
                        setCanFinish(LiveChatRoomActivity.this, false);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        setCanFinish(LiveChatRoomActivity.this, true);
                        finish();
                    }
                });
                return;
            }
        }
        finish();
    }


    /**
     * 输入框弹出，并填入给定文字
     */
    public void showInputBar(String hint) {
        delayPkRefresh();
        comboFrameLayout.removeAllViews();
        bottomBar.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // chatMsgLayout is detached from animContainer2 before it is re-added, because addView
        // throws while the child still has that parent. comboFrameLayout is emptied for the same
        // reason.
        animContainer2.removeView(chatMsgLayout);
        animContainer2.addView(chatMsgLayout, layoutParams);
        animContainer2.requestLayout();

        // Here the argument becomes the actual text, not a hint, with the cursor at its end. A
        // null or empty argument leaves the current text in place.
        inputEditText.setHint("");
        if (!TextUtils.isEmpty(hint)) {
            inputEditText.setText(hint);
            inputEditText.setSelection(hint.length());
        }
        KeyboardUtils.showKeyboard(inputEditText);
    }


    /**
     * 初始化 成员列表
     */
    public final void initMemberList() {
        memberCountView = (TextView) contentView.findViewById(R.id.tv_people_number);//人数
        memberCountView.setOnClickListener(this);
        contentView.findViewById(R.id.layout_heat).setOnClickListener(this);
        memberListView = (RecyclerView) contentView.findViewById(R.id.rl_member_list);//成员列表
        memberListView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        memberListView.setLayoutManager(manager);
        chatMessageBinder = new RankMemberAdapter(mActivity);
        // Adapters that use stable ids must supply them. This has to be set before setAdapter,
        // since RecyclerView refuses the change once it observes the adapter.
        chatMessageBinder.setHasStableIds(true);
        memberListView.setAdapter(chatMessageBinder);

        chatMessageBinder.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The adapter data must hold UserListDTO items, or this cast fails.
                ChatRoomMemberOnlineNumber.UserListDTO userListDTO = (ChatRoomMemberOnlineNumber.UserListDTO) adapter.getData().get(position);
                LiveChatRoomActivity activity = LiveChatRoomActivity.this;
                showUserInfoDialog(activity, getFragmentActivity(activity), mChatRoomDetailInfo.getRoomId(), userListDTO.getUid());
            }
        });
        // The online count is fetched once the list and its click handler are ready.
        fetchRoomPeopleNum();
    }

    public final void loadDefaultPhoto() {
        // The default cover is loaded only while coverBitmap is null. onError leaves it null, so a
        // later call tries again.
        if (coverBitmap != null) {
            return;
        }
        ImageLoadUtil.loadResourceSized(this, R.mipmap.default_photo, 140, 140, new ImageLoadUtil.MyImageResourceCallback() {
            @Override
            public void onResourceReady(@NonNull Drawable resource) {
                // This cast assumes the resource decodes to a BitmapDrawable at 140 x 140.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                setCoverBitmap(LiveChatRoomActivity.this, bitmapDrawable.getBitmap());
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * 输入框弹出带提示，且直接获取焦点
     */
    public void showInputBarFocused(String hint) {
        delayPkRefresh();
        comboFrameLayout.removeAllViews();
        bottomBar.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        animContainer2.removeView(chatMsgLayout);
        animContainer2.addView(chatMsgLayout, layoutParams);
        animContainer2.requestLayout();
        // Here the argument is the placeholder. A null or empty argument keeps the previous hint.
        // The cursor goes to the start.
        if (!TextUtils.isEmpty(hint)) {
            inputEditText.setHint(hint);
        }
        // Gaining focus runs the focus listener, which switches to ADJUST_RESIZE and hides the
        // emoji panel.
        inputEditText.requestFocus();
        inputEditText.setSelection(0);
        KeyboardUtils.showKeyboard(inputEditText);
    }


    public final void initMusicViews() {
        musicLayout = (LinearLayout) contentView.findViewById(R.id.ll_music);
        albumImage = (RoundImageView) contentView.findViewById(R.id.riv_music);
        musicNameView = (MarqueeTextView) contentView.findViewById(R.id.tv_music_name);
        musicLayout.setOnClickListener(this);
        updateMusicPanel();
    }


    public final void loadAdvList() {
        BizLayer.getInstance().getMainModule().getAdvList(mChatRoomDetailInfo.getAdvIds() + "," + mChatRoomDetailInfo.getBannerId(), new AresSubscriber<AdvBannerEntity>() {
            @Override
            public void onSuccess(AdvBannerEntity advBannerEntity) {
                getBannerView(LiveChatRoomActivity.this).setData(advBannerEntity.getAdvLists());
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });

    }

    public final void playAirDropAnimation(SelfSendGiftInfo giftInfo, List<AirDropGiftBean> airDropGifts) {
        // Any other gift name loads no new animation, but the callback below still replaces the
        // previous one.
        if (giftInfo.getGiftName().equals("普通空投")) {
            ViewUtils.loadSvgaFromAssets(this, "normal.svga", svgaView);
        } else if (giftInfo.getGiftName().equals("超级空投")) {
            ViewUtils.loadSvgaFromAssets(this, "super.svga", svgaView);
        }
        svgaView.setCallback(new RoomTheme() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                GiftManager2.getInstance().loadWarehouseTab(2, 0, 1, "");
                // Gifts from every air drop in the chain pile up in one list before it is handed
                // to ChatRoomManager2.
                getAirDropGifts(LiveChatRoomActivity.this).addAll(airDropGifts);
                ChatRoomManager2.getInstance().setAirDropGifts(getAirDropGifts(LiveChatRoomActivity.this));
                // 队列为空时展示结果，否则继续播放下一个空投
                if (giftQueue.size() == 0) {
                    setPendingFlag(LiveChatRoomActivity.this, false);
                    BaseBottomDialog.show(LiveChatRoomActivity.this, ChatRoomTargetActivity.class);
                } else {
                    KtQueueBean data = giftQueue.poll();
                    startAirDrop(LiveChatRoomActivity.this, data.getSendGiftInfo(), data.getAirDropGifts());
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });

    }


    public final void observeRxBus() {
        observerRxBus(EnterChatRoomEvent.class, event -> onEnterChatRoom(event));
        observerRxBus(UpdatePacketInfoEvent.class, event -> onUpdatePacketInfo(event));
        observerRxBus(UpdateDiamondEvent.class, event -> onUpdateDiamond(event));
        observerRxBus(UpdateCansEvent.class, event -> onUpdateCans(event));
        observerRxBus(UpdatePacketNumEvent.class, event -> onUpdatePacketNum(event));
        observerRxBus(AltUserEvent.class, event -> onAltUser(event));
        observerRxBus(ChatRoomEditInfoRequest.class, request -> onEditInfo(request));
        observerRxBus(ChatRoomMsgBean.class, message -> onMessageEvent(message));
        observerRxBus(EmoijMsgEvent.class, event -> onEmojiMsg(event));
        observerRxBus(ZhuanPanEvent.class, event -> onZhuanPan(event));
        observerRxBus(AutoConnectEvent.class, event -> onAutoConnectEvent(event));
        observeChatRoomButtonClick();
        observerRxBus(CollectChatRoomStatusEvent.class, event -> onCollectStatusEvent(event));
        observerRxBus(ChatRoomMemberOnlineInfo.class, info -> onMemberOnline(info));
        observerRxBus(ChatRoomCollectEvent.class, event -> onChatRoomCollect(event));
        observerRxBus(GiftFullScreenAnimRunEvent.class, event -> onGiftFullScreenAnimRun(event));
        observerRxBus(UserInfoUpdateEvent.class, event -> onUserInfoUpdate(event));
        // The UserInfoUpdateEvent subscription is registered above this post, so onUserInfoUpdate
        // can receive this first refresh.
        RxBus.getDefault().post(new UserInfoUpdateEvent());
        observerRxBus(GiftSendEvent.class, event -> onRoomMessage(event));
        observerRxBus(GiftComboFinishEvent.class, event -> onGiftComboFinish(event));
        observerRxBus(RongYunReconnectEvent.class, event -> onRongYunReconnect(event));
        observerRxBus(ChatRoomRefreshSeatInfo.class, info -> onRefreshSeatInfo(info));
        observerRxBus(SelectGifEvent.class, event -> onSelectGif(event));
        observerRxBus(ChatRoomLiveVideoSettingEvent.class, event -> onLiveVideoSetting(event));
        observerRxBus(ChatRoomJoinEvent.class, event -> onChatRoomJoin(event));
    }

    public final void loadSeatInfoList() {
        // 房主、管理员、开播者或超管
        audioMixingEnabled = mChatRoomDetailInfo.getUserType() == 1
                || mChatRoomDetailInfo.getUserType() == 2
                || isAnchor
                || UserCache.getLoginInfo().getUserInfo().isSuperAdmin();
        BizLayer.getInstance()
                .getChatRoomModule()
                .getChatRoomSeatInfoList(mChatRoomDetailInfo.getRoomId(), new AresSubscriber<ArrayList<ChatRoomSeatInfo>>() {
                    @Override
                    public void onSuccess(final ArrayList<ChatRoomSeatInfo> chatRoomSeatInfos) {
                        // 填充座位信息
                        mChatRoomDetailInfo.setSeatInfos(chatRoomSeatInfos);
                        // The list is stored on mChatRoomDetailInfo first, because these calls get
                        // only the activity, not the list. onSeatListLoaded runs after both
                        // refreshes.
                        applySeatInfos(LiveChatRoomActivity.this);
                        refreshSeatInfo(LiveChatRoomActivity.this);
                        refreshHostInfo(LiveChatRoomActivity.this);
                        onSeatListLoaded(LiveChatRoomActivity.this);
                    }
                });
    }

}
