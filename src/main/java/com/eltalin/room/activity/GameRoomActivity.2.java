package com.eltalin.room.activity;

import app.chatroom.adapter.ChatRoomMsgAdapter;
import app.chatroom.adapter.SeatAdapter;
import app.gift.GiftIconList;
import app.route.MainRouter;
import app.route.MineNavigator;
import app.util.CacheStore;
import app.util.DateUtil;
import app.util.KeyboardUtils;
import app.util.StaticStore;
import app.dialog5.CollectEmojiDialog;
import app.dialog5.CommonConfirmDialog;
import app.chat.ChatRoomMsgBean;
import app.chat.ChatRoomMsgListener;
import n9.AnalyticsTracker;
import app.function.Action1;
import app.util4.EmojiFavorites;
import sk.ChatRoomListener;
import app.chatroom3.ChatMessageSender;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.MusicPlaylist;
import emoji.EmojiPanel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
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
import com.eltalin.base.base.ResultCallback;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.FrontInfoResponse;
import com.eltalin.base.network.entity.chatroom.GrabRedEnvelopeBefore;
import com.eltalin.base.network.entity.chatroom.MagicChangeUserBean;
import com.eltalin.base.network.entity.gift.SendGiftObjectUser;
import com.eltalin.base.rxbus.chatroom.ChatRoomButtonClick;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineInfo;
import com.eltalin.base.rxbus.im.RefreshCollectEmojiEvent;
import com.eltalin.base.util.TAnimationDrawable;
import com.eltalin.base.widget.chatroom.EnterRoomFullScreenAnimView;
import com.eltalin.base.widget.chatroom.FullScreenAnimView;
import com.eltalin.base.widget.danmu.DanmuView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.base.widget.recycler.SmoothScrollLayoutManager;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.eltalin.room.fragment.RedPackOpenDialog;
import com.eltalin.room.widget.MySeatView;
import com.xiaweizi.marquee.MarqueeTextView;

@Deprecated
@Route(path = "/room/GameRoomActivity")
public class GameRoomActivity extends BaseActivity implements
        ChatRoomListener, View.OnTouchListener, MusicPlaylist.PlaylistListener {
    public String tag = GameRoomActivity.class.getSimpleName();

    /* ==================== 根视图 ==================== */
    public View rootView;
    public FrameLayout chatContainer;
    public FrameLayout fullScreenContainer;
    public FrameLayout chatRoomMsgLayout;
    public LinearLayout fullScreenBar;

    public RtcEventHandler rtcEventHandler;

    /* ==================== 房间信息 ==================== */
    public int roomType = 0;
    public int messageMode = 2;
    public int sentMsgCount = 0;
    public int audioState = 0;
    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;

    public RelativeLayout bottomLayout;
    public ImageView backgroundImage;
    public RoundImageView gameAvatar;
    public TextView countText, boxValueView;
    public TextView hintText;
    public Runnable pendingRunnable;

    /* ==================== 弹幕和动画 ==================== */
    public DanmuView danmuView;
    public FullScreenAnimView animContainer;
    public EnterRoomFullScreenAnimView enterRoomAnimView;
    public SendGiftAnimView giftAnimView;

    /* ==================== 输入区域 ==================== */
    public EmoticonsEditText inputEdit;
    public TextView changeGameText;
    public EmojiPanel inputHelper;

    /* ==================== Seat相关 ==================== */
    public ImageView giftIcon, micIcon, giftIcon2;
    public MySeatView hostSeatView, guestSeatView;
    public SeatAdapter seatAdapter;
    public FrontInfoResponse frontInfo;
    public LinearLayout headerLayout;
    public LinearLayout ticketLayout;
    public TextView ticketNum;

    public MarqueeTextView marqueeText;

    /* ==================== 列表和列表管理 ==================== */
    public RecyclerView chatMsgList, bottomRecycler;
    public ChatRoomMsgAdapter chatAdapter, adapterThree;
    public SmoothScrollLayoutManager chatLayoutManager, gameLayoutManager;
    public TextView tvNewMsg;
    public LinearLayout newMsgLayout;
    public ImageView messageDownButton, messageUpButton;
    public View gameMessageView, messageListEmptyView;
    public ImageView messageListBackground;

    public int chatIndex;

    public void exitFullScreenChat() {
        // Move the chat layout from the full-screen container back into its container
        fullScreenContainer.removeView(chatRoomMsgLayout);

        // -1 is MATCH_PARENT in both dimensions, so the chat layout fills its container again.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        chatContainer.addView(chatRoomMsgLayout, layoutParams);

        fullScreenBar.setVisibility(View.GONE);
        chatContainer.requestLayout();

        // Clean up input state
        KeyboardUtils.hideSoftInput(inputEdit);
        // The emoji panel is hidden along with the soft keyboard, so neither input surface stays
        // open after leaving full screen.
        rootView.findViewById(R.id.ll_emoji).setVisibility(View.GONE);

        // Clear front info reference
        frontInfo = null;
    }

    /**
     * Sends one chat line from the input. The message must not be null, because contains() is
     * called on it first.
     */
    public void sendChatMessage(String message) {
        // Sanitize input: remove bidi control characters
        if (message.contains("\u202e") || message.contains("\u202d")) {
            message = message.replaceAll("\u202e", "");
            message = message.replaceAll("\u202d", "");
        }

        AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "发送弹幕", 2);

        // Room types 1 and 2 post a system horn through the server, and that path never touches
        // the send-message task count. Every other type sends through ChatMessageSender and counts
        // toward the task.
        if (roomType == 1 || roomType == 2) {
            // Target user ID (front user if available, otherwise 0)
            int targetUser = (frontInfo != null) ? frontInfo.getTargetUid() : 0;

            BizLayer.getInstance()
                    .getChatRoomModule()
                    .postSystemHorn(
                            mChatRoomDetailInfo.getRoomId(),
                            message,
                            roomType,
                            mChatRoomDetailInfo.getChatAirUrl(),
                            targetUser,
                            new AresSubscriber<Object>() {
                                @Override
                                public void onSuccess(Object response) {
                                }
                            });

        } else {
            // Regular chat message
            if (frontInfo != null) {
                // Send with front info (user mention/reply)
                ChatMessageSender.getInstance()
                        .sendColorfulTextMessageFrom(
                                message,
                                mChatRoomDetailInfo.getRoomId(),
                                mChatRoomDetailInfo.getColorfulFont(),
                                frontInfo,
                                null);

            } else {
                // Send regular message
                ChatMessageSender.getInstance()
                        .sendColorfulTextMessage(
                                message, mChatRoomDetailInfo.getRoomId(),
                                mChatRoomDetailInfo.getColorfulFont(),
                                null);
            }

            // Track message count for the daily task (sendMsgTaskNum)
            if (sentMsgCount >= mChatRoomDetailInfo.getSendMsgTaskNum()) {
                return;
            }

            // Load cached count
            String cacheKey =
                    "sendMsgTaskNum__" + UserCache.getAccid() + "__" + DateUtil.getToday();
            Object o1 = StaticStore.get(cacheKey);

            if (o1 != null) {
                sentMsgCount = (Integer) o1;
            }

            // Increment count
            sentMsgCount += 1;

            // Persist count
            StaticStore.put(cacheKey, sentMsgCount);

            // Check if task goal reached
            if (sentMsgCount == mChatRoomDetailInfo.getSendMsgTaskNum()) {
                // Report task completion to server
                BizLayer.getInstance().getChatRoomModule().completeSendMsgTask(new AresSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {

                    }
                });
            }
        }
    }

    public final void initChatMessageList() {
        tvNewMsg = (TextView) this.rootView.findViewById(R.id.tv_new_msg);
        newMsgLayout = (LinearLayout) this.rootView.findViewById(R.id.ll_new_msg);
        messageDownButton = (ImageView) this.rootView.findViewById(R.id.iv_game_room_message_down);
        messageUpButton = (ImageView) this.rootView.findViewById(R.id.iv_game_room_message_up);
        gameMessageView = this.rootView.findViewById(R.id.view_game_message);
        messageListBackground = (ImageView) this.rootView.findViewById(R.id.message_list_bg);
        messageListEmptyView = this.rootView.findViewById(R.id.view_message_list_empty);
        messageDownButton.setOnClickListener(this);
        messageUpButton.setOnClickListener(this);
        gameMessageView.setOnClickListener(this);
        messageListEmptyView.setOnClickListener(this);


        // 获取房间的消息列表
        chatMsgList = this.rootView.findViewById(R.id.rv_chat_room_msg);
        bottomRecycler = this.rootView.findViewById(R.id.rv_game_room_msg);

        chatMsgList.setHasFixedSize(true);
        chatMsgList.setOnTouchListener(this);
        chatLayoutManager = new SmoothScrollLayoutManager(this);
        // Stacking from the end fills the list from the bottom, so the newest messages sit next to
        // the input area.
        chatLayoutManager.setStackFromEnd(true);

        gameLayoutManager = new SmoothScrollLayoutManager(this);
        bottomRecycler.setLayoutManager(gameLayoutManager);
        gameLayoutManager.setStackFromEnd(true);

        chatMsgList.setLayoutManager(chatLayoutManager);

        // Only chatAdapter receives the listener below. adapterThree, built with mode 1, feeds
        // bottomRecycler without click callbacks.
        chatAdapter = new ChatRoomMsgAdapter(mActivity);
        adapterThree = new ChatRoomMsgAdapter(mActivity, 1);

        chatMsgList.setAdapter(chatAdapter);
        bottomRecycler.setAdapter(adapterThree);

        chatMsgList.setOnClickListener(this);
        rootView.findViewById(R.id.ll_chatroom_chat)
                .setOnClickListener(this);
        micIcon = (ImageView) this.rootView.findViewById(R.id.iv_my_mic);
        giftIcon2 = (ImageView) this.rootView.findViewById(R.id.iv_mic_remote_mute);
        this.rootView.findViewById(R.id.fl_message_list).setOnClickListener(this);
        micIcon.setOnClickListener(this);
        giftIcon2.setOnClickListener(this);
        newMsgLayout.setOnClickListener(this);

        // 注册监听
        chatAdapter.setListener(new ChatRoomMsgListener() {

            @Override
            public void onMessageAdded(int position, ChatRoomMsgBean msg) {
                KeyboardUtils.hideKeyboard(GameRoomActivity.getNameClickActivity(GameRoomActivity.this));
                MainRouter.openBigPic(msg.getText());
            }

            @Override
            public void onMessageRemoved(int position, ChatRoomMsgBean msg) {
                // A null message returns before the keyboard is hidden and before any request is
                // made.
                if (msg == null) {
                    return;
                }
                KeyboardUtils.hideKeyboard(GameRoomActivity.getBubbleClickActivity(GameRoomActivity.this));
                String id = msg.getRedBagBean().getRedBagId();

                // The progress indicator shown here is closed in
                // RedEnvelopeGrabSubscriber.onFinallyEnd.
                GameRoomActivity.this.showMProgress();
                RedEnvelopeGrabSubscriber redEnvelopeGrabSubscriber = new RedEnvelopeGrabSubscriber(
                        id);
                BizLayer.getInstance().getChatRoomModule()
                        .postGrabChatRoomRedBagStatus(id, mChatRoomDetailInfo.getRoomId(),
                                redEnvelopeGrabSubscriber);

            }

            @Override
            public void requestPermission(int position, final ChatRoomMsgBean msg,
                                          final ResultCallback<Boolean> callback) {
                final String uid = msg.getChatRoomChatMessage().getUid();
                BizLayer.getInstance().getMineModule()
                        .greet(uid, 1, new AresSubscriber() {
                            @Override
                            public void onSuccess(Object o) {
                                ToastUtil.showMessage("打招呼成功");
                                // After a successful greeting, the per-account, per-target "sayHi"
                                // flag is stored as FALSE before the callback reports TRUE.
                                CacheStore.getInstance().put(
                                        UserCache.getAccid() + "sayHi" + uid, Boolean.FALSE);
                                callback.call(Boolean.TRUE);
                            }

                            @Override
                            public void onError(int i, String s) {
                                super.onError(i, s);
                                // Only error code 754 shows the dialog leading to the chat
                                // settings page. Other codes get only the base handling from
                                // super.onError.
                                if (i == 754) {
                                    Bundle arguments = new Bundle();
                                    arguments.putString("intent_title", "温馨提示");
                                    arguments.putString("intent_cancel", "下次再说");
                                    arguments.putString("intent_submit", "前往设置");
                                    arguments
                                            .putString("intent_content",
                                                    "前往\"我的\"-\"聊天设置\"页面自定义打\n招呼文案后方可快捷打招呼");
                                    arguments.putBoolean("intent_show_close", true);
                                    final CommonConfirmDialog dialog = (CommonConfirmDialog) BaseDialogFragment
                                            .showDialog(GameRoomActivity.getGreetDialogActivity(GameRoomActivity.this),
                                                    CommonConfirmDialog.class,
                                                    arguments);
                                    dialog.setArguments(arguments);
                                    dialog.setListener(new CommonConfirmDialog.ChoiceListener() {

                                        @Override
                                        public void selectSubmit() {
                                            MineNavigator.openChatSetting();
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void selectCancel() {
                                            dialog.dismiss();
                                        }
                                    });
                                }
                            }


                        });
            }

            @Override
            public boolean isMessageEnabled(int position, ChatRoomMsgBean msg) {
                // This callback always reports false, whatever the message.
                return false;
            }

            @Override
            public boolean isMessageVisible(int position, final ChatRoomMsgBean msg) {

                // Returns true only when the message carries an emoji response, after opening the
                // collect dialog. Otherwise it returns false and shows nothing.
                if (msg.getEmojiResponse() == null) {
                    return false;
                } else {
                    CollectEmojiDialog chatRoomCollectEmojiDialog = (CollectEmojiDialog) BaseDialogFragment
                            .showDialog(GameRoomActivity.getLongClickActivity(GameRoomActivity.this),
                                    CollectEmojiDialog.class);
                    chatRoomCollectEmojiDialog
                            .setCollectListener(new CollectEmojiDialog.CollectListener() {

                                @Override
                                public void onCollect() {
                                    boolean flag = EmojiFavorites
                                            .addFavorite(msg.getEmojiResponse());
                                    // The refresh event and the toast are posted only when
                                    // addFavorite reports true.
                                    if (flag) {

                                        RxBus.getDefault().post(new RefreshCollectEmojiEvent());

                                        ToastUtil.showMessage("收藏成功");
                                    }
                                }
                            });
                }
                return true;
            }

            @Override
            public void setMessageSelected(int position, ChatRoomMsgBean msg, boolean checked) {
                KeyboardUtils.hideKeyboard(GameRoomActivity.getAvatarClickActivity(GameRoomActivity.this));
                if (msg == null) {
                    return;
                }
                if (msg.getChatRoomChatMessage() == null) {
                    return;
                }
                if (!TextUtils.isEmpty(msg.getChatRoomChatMessage().getUid())) {
                    // An empty uid or "-1" ends the click with no gift dialog and no seat lookup.
                    if (!"-1".equals(msg.getChatRoomChatMessage().getUid())) {
                        final String uid = msg.getChatRoomChatMessage().getUid();
                        // Unchecked opens the gift dialog directly. Checked first fetches the
                        // user's seat info from the server and chooses a panel from the result.
                        if (!checked) {
                            // 送礼
                            ChatRoomDialogs.getInstance().showGiftDialog(
                                    GameRoomActivity.getMenuActivity(GameRoomActivity.this),
                                    mChatRoomDetailInfo.getRoomId(), uid);
                        } else {
                            BizLayer.getInstance().getChatRoomModule()
                                    .getInfoByPubScreen(mChatRoomDetailInfo.getRoomId(), uid,
                                            new AresSubscriber<ChatRoomSeatInfo>() {

                                                @Override
                                                public void onSuccess(ChatRoomSeatInfo data) {
                                                    // A null result still opens the user dialog, with
                                                    // only the room id and uid.
                                                    if (data == null) {
                                                        GameRoomActivity.showUserDialog(GameRoomActivity.this,
                                                                GameRoomActivity.getUserInfoActivity(GameRoomActivity.this),
                                                                mChatRoomDetailInfo.getRoomId(),
                                                                uid);
                                                    } else {
                                                        // A seat id of -1 means no seat, the same value
                                                        // showMemberCard assigns to members who are not
                                                        // seated. On a blocked seat, only a caller passing
                                                        // checkCurrentUser gets the seat card; everyone else
                                                        // gets a toast.
                                                        if (data.getSeatId() != -1 && data
                                                                .isSeatBlocked()) {
                                                            if (GameRoomActivity.checkCurrentUser(GameRoomActivity.this)) {
                                                                GameRoomActivity.showSeatCard(GameRoomActivity.this,
                                                                        data, false, true);
                                                            } else {
                                                                ToastUtil.showMessage("该座位已被封");
                                                            }
                                                        } else {
                                                            // The branch where checkCurrentUser passes always
                                                            // shows the seat card. Otherwise, your own uid gets
                                                            // the card in the self form, a seated user you have
                                                            // permission for gets the invite panel with a
                                                            // position, and anyone else gets the line panel with
                                                            // position -1.
                                                            if (!GameRoomActivity.checkCurrentUser(GameRoomActivity.this)) {

                                                                if (String.valueOf(
                                                                        data.getUid())
                                                                        .equals(UserCache
                                                                                .getAccid())) {
                                                                    GameRoomActivity.showSeatCard(GameRoomActivity.this,
                                                                            data, true, true);
                                                                } else {

                                                                    if (data.getSeatId() != -1 &&
                                                                            GameRoomActivity.checkSeatPermission(
                                                                                    GameRoomActivity.this,
                                                                                    data.getSeatId(),
                                                                                    null)) {
                                                                        int position = GameRoomActivity
                                                                                .getSeatAdapter(GameRoomActivity.this)
                                                                                .getItemPosition(
                                                                                        data);
                                                                        // A found adapter index is shifted up by one, for
                                                                        // example index 0 becomes 1. A negative result from
                                                                        // getItemPosition is passed through unchanged.
                                                                        if (position >= 0) {
                                                                            position++;
                                                                        }
                                                                        GameRoomActivity.showSeatPanel(
                                                                                GameRoomActivity.this,
                                                                                GameRoomActivity.getSeatInviteActivity(
                                                                                        GameRoomActivity.this),
                                                                                mChatRoomDetailInfo
                                                                                        .getRoomId(),
                                                                                data.getUid(), "",
                                                                                position);
                                                                    } else {
                                                                        GameRoomActivity.showSeatPanel(
                                                                                GameRoomActivity.this,
                                                                                GameRoomActivity.getSeatLineActivity(
                                                                                        GameRoomActivity.this),
                                                                                mChatRoomDetailInfo
                                                                                        .getRoomId(),
                                                                                data.getUid(), "",
                                                                                -1);
                                                                    }

                                                                }
                                                            } else {
                                                                GameRoomActivity.showSeatCard(GameRoomActivity.this,
                                                                        data, true, true);
                                                            }
                                                        }
                                                    }
                                                }
                                            });
                        }

                    }
                }
            }

            @Override
            public void onMessageClick(int position, ChatRoomMsgBean msg) {
                KeyboardUtils.hideKeyboard(GameRoomActivity.getGiftClickActivity(GameRoomActivity.this));
                // 礼物条
                GameRoomActivity.this.showSendGiftDialog(null, 0, msg.getChatRoomRewardData().getGiftId());

            }

            @Override
            public void onMessageUpdated(int position, ChatRoomMsgBean msg) {
                KeyboardUtils.hideKeyboard(GameRoomActivity.getMagicClickActivity(GameRoomActivity.this));
                MagicChangeUserBean magicChangeUserBean = msg.getMagicChangeUserBean();
                SendGiftObjectUser sendGiftObjectUser = new SendGiftObjectUser();
                sendGiftObjectUser.setAvatar(magicChangeUserBean.getAvatar());
                sendGiftObjectUser.setUid(magicChangeUserBean.getUid());
                sendGiftObjectUser.setUserName(magicChangeUserBean.getNickName());
                GameRoomActivity activity = GameRoomActivity.this;
                activity.showGiftPanel(activity.buildSendGiftPerson(
                        magicChangeUserBean.getAvatar(), magicChangeUserBean.getNickName(),
                        -1, magicChangeUserBean.getUid(), 1, 0), 0);
            }

        });

    }

    public final void saveTransEditFlag(int flag) {
        // The flag is stored per room and per account, so other rooms and accounts keep their own
        // values.
        StaticStore.put("chatroom_trans_edit_" + mChatRoomDetailInfo.getRoomId() + "_"
                + UserCache.getAccid(), flag);
    }

    public final void initDanmuView() {
        danmuView = (DanmuView) rootView.findViewById(R.id.danmaku_view);
    }

    public final void loadRoomBackground() {
        // A GIF background, when present, takes precedence and loops. Otherwise the static
        // background loads, with chatroom_default_bg as its placeholder.
        if (!TextUtils.isEmpty(mChatRoomDetailInfo.getBackgroundForGif())) {
            ImageLoadUtil.loadGifLoop(mActivity, mChatRoomDetailInfo.getBackgroundForGif(), backgroundImage);
        } else {
            ImageLoadUtil.loadImageQuiet(mActivity, mChatRoomDetailInfo.getBackground(), backgroundImage, R
                    .drawable.chatroom_default_bg);
        }
    }

    public final void observeButtonClicks() {
        observerRxBus(ChatRoomButtonClick.class,
                new Action1<ChatRoomButtonClick>() {
                    @Override
                    public void call(ChatRoomButtonClick arg0) {
                        // Only the "more" event triggers a refresh; all other button events are
                        // ignored here.
                        if ("more".equals(arg0.getEvent())) {
                            GameRoomActivity.triggerRefresh(GameRoomActivity.this);
                        }
                    }
                });
    }

    public final void showMemberCard(ChatRoomMemberOnlineInfo data) {
        ChatRoomSeatInfo chatRoomSeatInfo;
        int seatId = data.getSeatId();
        chatRoomSeatInfo = new ChatRoomSeatInfo();
        if (seatId >= 0) {
            // Seat 8 is read from the host seat view, matching the ChatRoomSeatInfo(8) set in
            // initHostSeat. Seat 9 is read from the guest view, and other non-negative ids are
            // looked up in the adapter. A negative id builds a seat info from the member data with
            // seat id -1 and every flag off.
            if (seatId == 8) {
                chatRoomSeatInfo = hostSeatView
                        .getChatRoomSeatInfo();
            } else if (seatId == 9) {
                chatRoomSeatInfo = guestSeatView
                        .getChatRoomSeatInfo();
            } else {
                chatRoomSeatInfo = seatAdapter.findSeatById(seatId);
            }
        } else {
            chatRoomSeatInfo.setAvatar(data.getAvatar());
            chatRoomSeatInfo.setCloseSpeak(false);
            chatRoomSeatInfo.setGrade(data.getUserType());
            chatRoomSeatInfo.setMusic(false);
            chatRoomSeatInfo.setSeatId(-1);
            chatRoomSeatInfo.setStartVoteFlag(false);
            chatRoomSeatInfo.setUid(data.getUid());
            chatRoomSeatInfo.setUsername(data.getNickName());
            chatRoomSeatInfo.setVoteNum(-1);
            chatRoomSeatInfo.setSeatBlocked(false);
            chatRoomSeatInfo.setCloseSendMessage(false);
        }
        // Your own uid opens the room dialog; anyone else gets the seat menu.
        if (chatRoomSeatInfo.getUid().equals(
                UserCache.getAccid())) {
            showRoomDialog(mActivity, mChatRoomDetailInfo.getRoomId(),
                    chatRoomSeatInfo.getUid());
        } else {
            showSeatMenu(chatRoomSeatInfo, false);
        }
    }

    public final void initGiftAnim() {
        giftAnimView = (SendGiftAnimView) rootView
                .findViewById(R.id.view_self_send_gift);
        animContainer = (FullScreenAnimView) rootView
                .findViewById(R.id.fl_anim_container);
        enterRoomAnimView = (EnterRoomFullScreenAnimView) rootView.findViewById(R.id.fl_enter_room_mounts);
        enterRoomAnimView.setAnimEndListener(this::onEnterAnimationEnd
        );
        giftIcon = (ImageView) rootView
                .findViewById(R.id.iv_gift);
        giftAnimView.setVisibility(View.GONE);
        TAnimationDrawable tAnimationDrawable = new TAnimationDrawable(getLifecycle());
        tAnimationDrawable.setFrames(giftIcon, GiftIconList.getGiftIcons());
        tAnimationDrawable.start(true, 50, null);
        giftIcon.setOnClickListener(this);
        initGiftListener();
    }

    public final void showMarqueeText(String text) {
        marqueeText.setText(text);
        // Text of 7 or more characters schedules resetMarquee after 2000 ms; shorter text is left
        // as set.
        if (text.length() >= 7) {
            marqueeText.postDelayed(this::resetMarquee, 2000L);
        }
    }

    public final void initHostSeat() {
        gameAvatar = (RoundImageView) rootView
                .findViewById(R.id.riv_game_avatar);
        ImageLoadUtil.loadImageSimple(mActivity, mChatRoomDetailInfo.getIcon(), gameAvatar);
        hostSeatView = (MySeatView) rootView
                .findViewById(R.id.hostSeatView);
        changeGameText = (TextView) rootView.findViewById(R.id.tv_change_game);
        hostSeatView.setSvgHost((SVGAImageView) this.findViewById(R.id.svg_host));
        changeGameText.setOnClickListener(this);
        // The host view starts with seat id 8, which is the id showMemberCard uses to look up the
        // host seat.
        hostSeatView.setChatRoomSeatInfo(new ChatRoomSeatInfo(8));
        hostSeatView.setOnSeatClickListener(new MySeatView.OnSeatClickListener() {

            @Override
            public void onClick(View v) {
                if (GameRoomActivity.checkCurrentUser(GameRoomActivity.this)
                        || GameRoomActivity.isSeatSelectable(GameRoomActivity.this)) {
                    GameRoomActivity.triggerStateSync(GameRoomActivity.this);
                } else {
                    // Integer.parseInt throws NumberFormatException for an empty or non-numeric
                    // uid. Only a uid above 0 schedules the delayed user dialog.
                    if (Integer
                            .parseInt(GameRoomActivity.getSelectedSeat(GameRoomActivity.this)
                                    .getChatRoomSeatInfo()
                                    .getUid()) > 0) {
                        // After the 500 ms delay, the selected seat is read again inside run().
                        // The permission check and the uid therefore reflect the selection at that
                        // moment, not at the time of the click.
                        GameRoomActivity.getSeatHandler(GameRoomActivity.this).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (GameRoomActivity.checkSeatPermission(
                                        GameRoomActivity.this,
                                        GameRoomActivity.getSelectedSeat(GameRoomActivity.this)
                                                .getChatRoomSeatInfo()
                                                .getSeatId(),
                                        GameRoomActivity.getSelectedSeat(GameRoomActivity.this)
                                                .getChatRoomSeatInfo())) {
                                    GameRoomActivity.showUserDialog(
                                            GameRoomActivity.this,
                                            GameRoomActivity.getSeatClickActivity(GameRoomActivity.this),
                                            mChatRoomDetailInfo
                                                    .getRoomId(),
                                            GameRoomActivity.getSelectedSeat(GameRoomActivity.this)
                                                    .getChatRoomSeatInfo()
                                                    .getUid());
                                }
                            }
                        }, 500L);
                    }
                }

            }
        });
        ticketLayout = (LinearLayout) rootView.findViewById(R.id.ll_ticket);
        ticketNum = (TextView) rootView.findViewById(R.id.tv_ticket_num);
        // The ticket count is shown only while the host seat's vote flag is set.
        if (hostSeatView.getChatRoomSeatInfo() != null) {
            ticketLayout.setVisibility(hostSeatView
                    .getChatRoomSeatInfo().isStartVoteFlag() ? View.VISIBLE : View.GONE);
            ticketNum.setText(String.valueOf(hostSeatView
                    .getChatRoomSeatInfo().getVoteNum()));
        } else {
            ticketLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the red-bag status reply for one red bag id. A grabbed bag opens the receive screen;
     * otherwise the open dialog is shown with the bag id and room id.
     */
    public class RedEnvelopeGrabSubscriber extends AresSubscriber<GrabRedEnvelopeBefore> {
        public String redBagId;

        public RedEnvelopeGrabSubscriber(String redBagId) {
            this.redBagId = redBagId;
        }

        @Override
        public void onSuccess(GrabRedEnvelopeBefore grabRedEnvelope) {
            // 拆开了
            if (grabRedEnvelope.isIs_grabbed()) {

                ChatRoomRedPackReceiveActivity.start(
                        GameRoomActivity.getRedPackActivity(GameRoomActivity.this),
                        grabRedEnvelope.getInfo());
            }
            // 未拆开
            else {
                Bundle bundle = new Bundle();
                bundle.putString("key_argument_redpack_id", redBagId);
                bundle.putString("key_argument_room_id", GameRoomActivity.this.mChatRoomDetailInfo.getRoomId());
                BaseDialogFragment.showDialog(GameRoomActivity.getRedPackDialogActivity(GameRoomActivity.this),
                        RedPackOpenDialog.class,
                        bundle);
            }
        }

        @Override
        public void onFinallyEnd() {

            // Closes the progress indicator that onMessageRemoved showed before the request was
            // sent.
            super.onFinallyEnd();

            GameRoomActivity.this.closeProgress();
        }

    }
}
