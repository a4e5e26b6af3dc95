package com.eltalin.room.activity;

import app.chatroom.adapter.ChatRoomMsgAdapter;
import app.chatroom.adapter.RankMemberAdapter;
import android.hardware.SensorEventListener;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.gift.GiftIconList;
import app.beauty.BeautyRenderer;
import app.call.CallManager;
import app.chat.ChatRoomMsgBean;
import app.chat.ChatRoomMsgListener;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.MusicPlaylist;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.github.lzyzsd.circleprogress.DonutProgress;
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
import com.eltalin.base.network.entity.chatroom.GiftFullScreenAnimInfo;
import com.eltalin.base.network.entity.chatroom.GrabRedEnvelopeBefore;
import com.eltalin.base.network.entity.chatroom.KtQueueBean;
import com.eltalin.base.network.entity.chatroom.MagicChangeUserBean;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.SendGiftPerson;
import com.eltalin.base.network.entity.chatroom.VideoChatRoomConfigResponse;
import com.eltalin.base.network.entity.gift.SendGiftObjectUser;
import com.eltalin.base.rxbus.chatroom.ChatRoomButtonClick;
import com.eltalin.base.rxbus.im.RefreshCollectEmojiEvent;
import com.eltalin.base.util.TAnimationDrawable;
import com.eltalin.base.widget.app.ShineRoomIdView;
import com.eltalin.base.widget.chatroom.EnterRoomFullScreenAnimView;
import com.eltalin.base.widget.chatroom.FullScreenAnimView;
import com.eltalin.base.widget.danmu.DanmuView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.base.widget.recycler.SmoothScrollLayoutManager;
import com.eltalin.beauty.faceunity.ui.control.FaceBeautyControlView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.eltalin.room.fragment.RedPackOpenDialog;
import com.eltalin.room.widget.MyLiveSeatView;
import com.xiaweizi.marquee.MarqueeTextView;

import app.dialog5.CollectEmojiDialog;
import app.dialog5.CommonConfirmDialog;
import app.util4.EmojiFavorites;
import app.function.Action1;
import gift.GiftManager;
import app.gift2.GiftDialog;
import io.agora.rtc2.video.VideoCanvas;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import listener.ChatRoomListener;
import popup.DialogLauncher;
import app.route.MainRouter;
import app.route.MineNavigator;
import app.util.Analytics;
import app.util.CacheStore;
import app.util.KeyboardUtils;
import app.util.StaticStore;
import app.util.StringUtils;

@Route(path = "/room/LiveChatRoomActivity")
public class LiveChatRoomActivity extends BaseActivity implements ChatRoomListener,
        View.OnTouchListener, MusicPlaylist.PlaylistListener, SensorEventListener {

    public EmoticonsEditText inputEditText;
    public TextView bottomTextView;
    public View contentView;
    public FrontInfoResponse frontInfo;
    public DanmuView danmuView;
    public GiftDialog giftDialog;
    public FullScreenAnimView fullScreenAnimView;
    public FrameLayout topAnimLayout;
    public EnterRoomFullScreenAnimView enterRoomAnimView;
    public FrameLayout bottomAnimLayout;
    public ImageView giftButton;
    public ImageView heartView;
    public FaceBeautyControlView beautyControlView;
    public View beautyPanel;
    public ImageView myMicButton;
    public ImageView remoteMicMuteButton;
    public ImageView videoPkButton;
    public ImageView videoVoiceButton;
    public LinearLayout hostLayout;
    public LinearLayout chatButtonLayout;
    public BeautyRenderer beautyRenderer;
    public RoomHandler roomHandler;
    public MyLiveSeatView liveSeatView;
    public ShineRoomIdView roomIdView;
    public TextView titleText;
    public FrameLayout animRootLayout;
    public MarqueeTextView giftMessageText;
    public SendGiftAnimView sendGiftAnimView;
    public RelativeLayout chatBottomLayout;
    public RankMemberAdapter rankMemberAdapter;
    public DonutProgress comboProgress;
    public RecyclerView messageRecyclerView;
    /**
     * Filled by ARouter injection. Most methods dereference it without a null check, so injection
     * must finish before any of them run.
     */
    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;
    public ChatRoomMsgAdapter messageAdapter;
    public int scrollPosition;
    public SmoothScrollLayoutManager layoutManager;
    public TextView newMessageCountText;
    public LinearLayout newMessageLayout;
    public FrameLayout comboAnimLayout;
    public int unReadMsgCount;
    public FrameLayout chatMessageLayout;
    public LinearLayout inputLayout;
    public String accountId;
    public RecyclerView memberRecyclerView;
    public FrameLayout chatAnimLayout;
    public View dotView;
    public TextView onlineCountText;
    public String tag = LiveChatRoomActivity.class.getSimpleName();
    public boolean isHost = false;
    public int unreadCount = 0;
    public List<ChatRoomSeatInfo> seatInfos = new ArrayList<>();
    public Queue<KtQueueBean> giftQueue = new LinkedList<>();
    public boolean needAddBubble = false;
    //坐骑动画队列
    public Queue<MountsInfo> mountAnimQueue = new LinkedList<>();
    public long saveTime = 0L;
    /**
     * Full-screen gift animations wait here. Each enqueue immediately calls
     * playNextFullScreenAnim, so gifts that arrive together play in order.
     */
    public Queue<GiftFullScreenAnimInfo> fullScreenAnimQueue = new LinkedList<>();
    public int pendingCount = 0;

    /**
     * Handles the red-pack grab status. It keeps the pack id so the open dialog can receive it
     * when the pack has not been grabbed yet.
     */
    public class GrabRedPackCallback extends AresSubscriber<GrabRedEnvelopeBefore> {

        public String redPackId;

        public GrabRedPackCallback(String redPackId) {
            this.redPackId = redPackId;
        }

        @Override
        public void onSuccess(GrabRedEnvelopeBefore response) {
            // A pack that is already grabbed goes straight to the detail page with the returned
            // info, instead of opening again.
            if (response.isIs_grabbed()) {
                //已经领过了,去查看详情
                ChatRoomRedPackReceiveActivity.start(
                        LiveChatRoomActivity.getRedPackDetailActivity(LiveChatRoomActivity.this), response.getInfo());
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("key_argument_redpack_id", redPackId);
                bundle.putString("key_argument_room_id", LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomId());
                BaseDialogFragment.showDialog(LiveChatRoomActivity.getRedPackDialogActivity(LiveChatRoomActivity.this),
                        RedPackOpenDialog.class, bundle);
            }
        }

        @Override
        public void onFinallyEnd() {
            // Closes the progress shown in onRedPackClick before this request was sent.
            super.onFinallyEnd();
            LiveChatRoomActivity.this.closeProgress();
        }
    }

    public final void setupRemoteVideoView(ViewGroup parent, int rtcUid) {
        // Any earlier surface is dropped first, so repeated calls leave exactly one video view in
        // the parent.
        parent.removeAllViews();

        SurfaceView rtcVideoView = new SurfaceView(mActivity.getApplicationContext());

        // Both z-order flags are set before addView because a SurfaceView's z-order must be chosen
        // before it is attached to a window.
        rtcVideoView.setZOrderOnTop(true);

        rtcVideoView.setZOrderMediaOverlay(true);

        parent.addView(rtcVideoView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // RENDER_MODE_HIDDEN fills the whole view while keeping the aspect ratio, cropping
        // whatever overflows.
        VideoCanvas canvas = new VideoCanvas(rtcVideoView, VideoCanvas.RENDER_MODE_HIDDEN, rtcUid);

        // Binds the canvas to the remote uid on the shared engine, so CallManager.rtcEngine must
        // already exist.
        CallManager.rtcEngine.setupRemoteVideo(canvas);
    }

    /**
     * 获取视频聊天室配置
     */
    public void loadVideoChatRoomConfig() {
        BizLayer.getInstance().getChatRoomModule().getVideoChatRoomConfig(new AresSubscriber<VideoChatRoomConfigResponse>() {
            @Override
            public void onSuccess(VideoChatRoomConfigResponse response) {
                // A null response leaves the current video settings as they are.
                if(response == null) return;

                // The mode from the response is stored first, so that applyVideoConfig runs after
                // it.
                setOsMode(LiveChatRoomActivity.this,response.getAos());

                applyVideoConfig(LiveChatRoomActivity.this);
            }
        });
    }

    //带弹性作用的动画
    public final Animation createShakeAnimation(int repeat) {
        RotateAnimation go = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF, 50.0f, Animation.RELATIVE_TO_SELF, 50.0f);
        // CycleInterpolator swings the angle as 20 times sin(2π·repeat·t), so repeat 2 gives two
        // full left-right swings between -20 and +20 degrees in each 700 ms run.
        go.setInterpolator(new CycleInterpolator(repeat));
        // -1 is Animation.INFINITE, so the shake keeps running until the animation is cleared or
        // cancelled.
        go.setRepeatCount(-1);
        go.setDuration(700);
        go.setStartOffset(500);

        return go;
    }

    /**
     * Rebuilds seatInfos from the room detail. Every listed seat first loses the boos flag, only
     * seat 7 can regain it, and only seat 8 feeds liveSeatView. A null seat list returns early,
     * leaving seatInfos empty and the flags untouched.
     */
    public final void updateBoosSeat() {
        seatInfos.clear();

        int num = mChatRoomDetailInfo.getSeatNum();

        List<ChatRoomSeatInfo> seatInfos_ex = mChatRoomDetailInfo.getSeatInfos();

        if (null == seatInfos_ex) return;

        int size = seatInfos_ex.size();

        ChatRoomSeatInfo boosSeay = null;

        for (int i = 0; i < size; i++) {

            ChatRoomSeatInfo info = seatInfos_ex.get(i);

            //默认都为非BOOS座位
            info.setBoosSeat(false);

            if (info.getSeatId() < 7 || info.getSeatId() > 9) {
                continue;
            }
            // For example, seatNum 1 leaves seat 7 unflagged, so seatInfos ends up empty.
            if (info.getSeatId() == 7 && num > 1) {
                info.setBoosSeat(true);
                boosSeay = info;
            }

            if (info.getSeatId() == 8) {
                liveSeatView.setChatRoomSeatInfo(info);
            }

        }

        // seatInfos holds at most one entry: the last seat 7 found.
        if (null != boosSeay) {
            seatInfos.add(boosSeay);
        }

    }

    /**
     * The favorite guide runs once, 60 s (60 * 1000 ms) later, and only on first entry, when the
     * room is not yet favorited and the current user is not the host. getRoomHostUid must not be
     * null.
     */
    public final void scheduleFavoriteGuide() {
        if (!mChatRoomDetailInfo.isFirstEnter() || mChatRoomDetailInfo.isFavorited() || mChatRoomDetailInfo.getRoomHostUid().equals(UserCache.getAccid())) {
            return;
        }

        // Posting through roomIdView runs the task on the main thread.
        roomIdView.postDelayed(favoriteGuideTask, 60 * 1000);
    }

    /**
     * The message list must be removed from chatAnimLayout before it is added to comboAnimLayout,
     * because a view that still has a parent cannot be added to another.
     */
    public void restoreChatLayout() {
        chatAnimLayout.removeView(chatMessageLayout);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        comboAnimLayout.addView(chatMessageLayout, layoutParams);

        inputLayout.setVisibility(View.GONE);

        comboAnimLayout.requestLayout();

        KeyboardUtils.hideKeyboardForView(inputEditText);

        contentView.findViewById(R.id.ll_emoji).setVisibility(View.GONE);

        //frontinfo参数清空
        this.frontInfo = null;

    }

    public void enqueueMountMessage(MountsInfo mountsInfo) {
        //特效关闭或已在展示坐骑时不触发坐骑动画
        if (UserCache.getGiftEffectShow() == -1) return;

        if (UserCache.isCarShown()) return;

        // The end listener set in initGiftViews calls playNextMountAnim again, so queued mounts
        // play one after another.
        mountAnimQueue.offer(mountsInfo);
        Analytics.log("TYPE_MSG", "\u5750\u9a91\u6d88\u606f" + mountsInfo.toString());
        playNextMountAnim();
    }

    /**
     * Binds the message list and the bottom buttons, and routes message clicks. Host and audience
     * button visibility is chosen once here, so isHost and contentView must be set before this
     * runs.
     */
    public final void initMessageList() {
        newMessageCountText = (TextView) contentView.findViewById(R.id.tv_new_msg);
        newMessageLayout = (LinearLayout) contentView.findViewById(R.id.ll_new_msg);
        messageRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_chat_room_msg);
        // The list's own size does not depend on its content, so adapter changes skip resizing the
        // RecyclerView.
        messageRecyclerView.setHasFixedSize(true);
        messageRecyclerView.setOnTouchListener(this);
        layoutManager = new SmoothScrollLayoutManager(this);
        // Stacking from the end keeps the newest messages against the bottom edge.
        layoutManager.setStackFromEnd(true);
        messageRecyclerView.setLayoutManager(layoutManager);
        messageAdapter = new ChatRoomMsgAdapter(mActivity);
        messageRecyclerView.setAdapter(messageAdapter);
        messageRecyclerView.setOnClickListener(this);
        videoPkButton = (ImageView) contentView.findViewById(R.id.iv_video_pk);
        videoPkButton.setOnClickListener(this);
        hostLayout = (LinearLayout) contentView.findViewById(R.id.layout_host);
        videoVoiceButton = (ImageView) contentView.findViewById(R.id.iv_video_voice);
        chatButtonLayout = (LinearLayout) contentView.findViewById(R.id.ll_chatroom_chat);
        remoteMicMuteButton = (ImageView) contentView.findViewById(R.id.iv_mic_remote_mute);
        chatButtonLayout.setOnClickListener(this);
        videoVoiceButton.setOnClickListener(this);
        contentView.findViewById(R.id.iv_video_beauty).setOnClickListener(this);
        contentView.findViewById(R.id.iv_video_chat).setOnClickListener(this);
        //主播与观众显示不同的操作按钮
        if (isHost) {
            hostLayout.setVisibility(View.VISIBLE);
            chatButtonLayout.setVisibility(View.GONE);
            videoPkButton.setVisibility(View.VISIBLE);
            remoteMicMuteButton.setVisibility(View.GONE);
        } else {
            hostLayout.setVisibility(View.GONE);
            chatButtonLayout.setVisibility(View.VISIBLE);
            videoPkButton.setVisibility(View.GONE);
            remoteMicMuteButton.setVisibility(View.VISIBLE);
        }
        myMicButton = (ImageView) contentView.findViewById(R.id.iv_my_mic);
        contentView.findViewById(R.id.fl_message_list).setOnClickListener(this);
        myMicButton.setOnClickListener(this);
        remoteMicMuteButton.setOnClickListener(this);
        newMessageLayout.setOnClickListener(this);
        messageAdapter.setOnMsgClickListener(new ChatRoomMsgListener() {
            @Override
            public void onLinkClick(int position, ChatRoomMsgBean msg) {
                KeyboardUtils.hideKeyboard(LiveChatRoomActivity.getLinkClickActivity(LiveChatRoomActivity.this));
                MainRouter.open(msg.getLink());
            }

            @Override
            public void onRedPackClick(int position, ChatRoomMsgBean msg) {
                if (msg == null) {
                    return;
                }
                KeyboardUtils.hideKeyboard(LiveChatRoomActivity.getRedPackClickActivity(LiveChatRoomActivity.this));
                String redBagId = msg.getRedBagInfo().getRedBagId();
                // Shown here and closed in GrabRedPackCallback.onFinallyEnd.
                LiveChatRoomActivity.this.showMProgress();
                GrabRedPackCallback callback = new GrabRedPackCallback(redBagId);
                BizLayer.getInstance().getChatRoomModule()
                        .postGrabChatRoomRedBagStatus(redBagId,
                        LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomId(), callback);
            }

            @Override
            public void onGreetClick(int position, ChatRoomMsgBean msg, ResultCallback<Boolean> callback) {
                String uid = msg.getUser().getUid();
                BizLayer.getInstance().getMineModule().greet(uid, 1, new AresSubscriber() {
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        //未设置打招呼文案,引导去设置
                        if (code == 754) {
                            Bundle bundle = new Bundle();
                            bundle.putString("intent_title", "\u6e29\u99a8\u63d0\u793a");
                            bundle.putString("intent_cancel", "\u4e0b\u6b21\u518d\u8bf4");
                            bundle.putString("intent_submit", "\u524d\u5f80\u8bbe\u7f6e");
                            bundle.putString("intent_content",
                                    "\u524d\u5f80\"\u6211\u7684\"-\"\u804a\u5929\u8bbe\u7f6e\"\u9875\u9762\u81ea\u5b9a\u4e49\u6253\n\u62db\u547c\u6587\u6848\u540e\u65b9\u53ef\u5feb\u6377\u6253\u62db\u547c");
                            bundle.putBoolean("intent_show_close", true);
                            CommonConfirmDialog dialog = (CommonConfirmDialog) BaseDialogFragment.showDialog(
                                    LiveChatRoomActivity.getGreetDialogActivity(LiveChatRoomActivity.this),
                                    CommonConfirmDialog.class, bundle);
                            dialog.setArguments(bundle);
                            dialog.setOnSelectListener(new CommonConfirmDialog.OnSelectListener() {
                                @Override
                                public void selectCancel() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void selectSubmit() {
                                    MineNavigator.openChatSettings();
                                    dialog.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        ToastUtil.showMessage("\u6253\u62db\u547c\u6210\u529f");
                        // After a successful greet, stores FALSE under accid + "sayHi" + uid, for
                        // example "a1sayHiu2".
                        CacheStore.getInstance().put(UserCache.getAccid() + "sayHi" + uid, Boolean.FALSE);
                        // Tells the message item that the greeting succeeded.
                        callback.call(Boolean.TRUE);
                    }
                });
            }

            @Override
            public boolean onEmojiLongClick(int position, ChatRoomMsgBean msg) {
                // Returning false leaves a long click on a message with no emoji unconsumed.
                if (msg.getEmoji() == null) {
                    return false;
                }
                ((CollectEmojiDialog) BaseDialogFragment.showDialog(
                        LiveChatRoomActivity.getCollectEmojiActivity(LiveChatRoomActivity.this),
                        CollectEmojiDialog.class)).setOnCollectListener(new CollectEmojiDialog.OnCollectListener() {
                    @Override
                    public void onCollect() {
                        // The refresh event and toast follow only when add returns true. A false
                        // result shows nothing.
                        if (EmojiFavorites.add(msg.getEmoji())) {
                            RxBus.getDefault().post(new RefreshCollectEmojiEvent());
                            ToastUtil.showMessage("\u6536\u85cf\u6210\u529f");
                        }
                    }
                });
                return true;
            }

            @Override
            public void onMagicChangeClick(int position, ChatRoomMsgBean msg) {
                KeyboardUtils.hideKeyboard(LiveChatRoomActivity.getMagicChangeActivity(LiveChatRoomActivity.this));
                MagicChangeUserBean bean = msg.getMagicChangeUser();
                SendGiftObjectUser user = new SendGiftObjectUser();
                user.setAvatar(bean.getAvatar());
                user.setUid(bean.getUid());
                user.setUserName(bean.getNickName());
                LiveChatRoomActivity activity = LiveChatRoomActivity.this;
                activity.showGiftDialog(activity.createSendGiftPerson(bean.getAvatar(), bean.getNickName(), -1, bean.getUid(), 1, 0), 0);
            }

            @Override
            public void onUserClick(int position, ChatRoomMsgBean msg, boolean fromScreen) {
                KeyboardUtils.hideKeyboard(LiveChatRoomActivity.getUserClickActivity(LiveChatRoomActivity.this));
                // Ignores messages with no user, an empty uid, or the uid "-1".
                if (msg != null && msg.getUser() != null && !TextUtils.isEmpty(msg.getUser().getUid()) && !"-1".equals(msg.getUser().getUid())) {
                    String uid = msg.getUser().getUid();
                    // A click from the message list opens the user card directly. A click from the
                    // screen asks the server for seat info first.
                    if (!fromScreen) {
                        ChatRoomDialogs.getInstance().showUserCard(LiveChatRoomActivity.getUserCardActivity(LiveChatRoomActivity.this),
                                LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomId(), uid, 3);
                        return;
                    }
                    BizLayer.getInstance().getChatRoomModule()
                            .getInfoByPubScreen(LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomId(), uid,
                            new AresSubscriber<ChatRoomSeatInfo>() {
                        @Override
                        public void onSuccess(ChatRoomSeatInfo info) {
                            // Without seat info, falls back to showUserInfo.
                            if (info == null) {
                                LiveChatRoomActivity activity = LiveChatRoomActivity.this;
                                LiveChatRoomActivity.showUserInfo(activity, LiveChatRoomActivity.getUserInfoActivity(activity),
                                        LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomId(), uid);
                                return;
                            }
                            // Users with seat permission get the seat dialog; everyone else gets
                            // the plain user card.
                            if (LiveChatRoomActivity.hasSeatPermission(LiveChatRoomActivity.this)) {
                                LiveChatRoomActivity.showSeatUserDialog(LiveChatRoomActivity.this, info, false, true);
                            } else {
                                ChatRoomDialogs.getInstance().showUserCard(LiveChatRoomActivity.getSeatUserCardActivity(LiveChatRoomActivity.this),
                                        LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomId(), uid, 3);
                            }
                        }
                    });
                }
            }

            @Override
            public boolean onItemLongClick(int position, ChatRoomMsgBean msg) {
                // Long clicks on other items are never consumed.
                return false;
            }

            @Override
            public void onRewardClick(int position, ChatRoomMsgBean msg) {
                KeyboardUtils.hideKeyboard(LiveChatRoomActivity.getRewardClickActivity(LiveChatRoomActivity.this));
                // Preselects the rewarded gift id. Passing a null person sends the gift to the
                // host seat by default.
                LiveChatRoomActivity.this.openGiftDialog(null, 0, msg.getChatRoomRewardData().getGiftId());
            }
        });
    }

    public void showBeautyPanel(String type, boolean show) {
        beautyPanel.setVisibility(View.VISIBLE);
        beautyControlView.setVisibility(View.VISIBLE);
        setToolbarVisible(false);
    }

    public final void initDanmu() {
        danmuView = (DanmuView) contentView.findViewById(R.id.danmaku_view);
    }

    public void showGiftDialog(SendGiftPerson person, int isContinue) {
        openGiftDialog(person, isContinue, 0);
    }

    public final void observeButtonClick() {
        observerRxBus(ChatRoomButtonClick.class, new Action1<ChatRoomButtonClick>() {
            @Override
            public void call(ChatRoomButtonClick click) {
                // Only the "more" event is handled; other button events are ignored.
                if ("more".equals(click.getEvent())) {
                    LiveChatRoomActivity.showMoreMenu(LiveChatRoomActivity.this);
                }
            }
        });
    }

    /**
     * Chooses who receives the gift. A person with isInSeat other than 1 becomes the only
     * receiver, a seated person goes through addSeatGiftPersons, and null falls back to the seat
     * held by liveSeatView, which must already be set.
     */
    public void openGiftDialog(SendGiftPerson person, int isContinue, int giftId) {
        BaseBundle bundle = new Bundle();
        ArrayList<SendGiftPerson> list = new ArrayList<>();
        if (person != null && person.getIsInSeat() != 1) {
            bundle.putBoolean("isSingle", true);
            list.add(person);
        } else if (person != null && person.getIsInSeat() == 1) {
            addSeatGiftPersons(list, person);
        } else {
            //默认送给主播
            ChatRoomSeatInfo chatRoomSeatInfo = liveSeatView.getChatRoomSeatInfo();
            list.add(createSendGiftPerson(chatRoomSeatInfo.getAvatar(), chatRoomSeatInfo.getUsername(), 0, chatRoomSeatInfo.getUid(), 1,
                    1));
        }
        // The gift manager is reset and given scene 2 before the dialog opens, so no state carries
        // over from an earlier scene.
        GiftManager.getInstance().reset();
        GiftManager.getInstance().setScene(2);
        // The receiver list reaches the dialog through StaticStore under this key, not through the
        // dialog arguments.
        StaticStore.put("open_give_gift_person", list);
        Bundle arguments = new Bundle();
        arguments.putString("intent_room_id", mChatRoomDetailInfo.getRoomId());
        arguments.putSerializable("ktSetting", mChatRoomDetailInfo.getAirdropOpenFlag());
        arguments.putInt("is_continue", isContinue);
        arguments.putString("intent_scenario", "\u76f4\u64ad\u95f4");
        arguments.putInt("intent_gift_id", giftId);
        giftDialog = (GiftDialog) DialogLauncher.show(mActivity, GiftDialog.class, arguments);
        giftDialog.setOnGiftSendListener(new GiftDialog.OnGiftSendListener() {
            @Override
            public void onGiftSent(SelfSendGiftInfo info) {
                LiveChatRoomActivity.setSelfSendGiftInfo(LiveChatRoomActivity.this, info);
                // Gifts with isWareHouse 1 hide the cost icon. All others show it, as a can for
                // canned gifts and a diamond otherwise.
                if (LiveChatRoomActivity.getSelfSendGiftInfo(LiveChatRoomActivity.this).getIsWareHouse() == 1) {
                    LiveChatRoomActivity.getComboCostIcon(LiveChatRoomActivity.this).setVisibility(View.GONE);
                } else {
                    LiveChatRoomActivity.getComboCostIcon(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                    if (info.isCans()) {
                        LiveChatRoomActivity.getComboCostIcon(LiveChatRoomActivity.this)
                                .setImageResource(R.mipmap.ic_gift_canned_small);
                    } else {
                        LiveChatRoomActivity.getComboCostIcon(LiveChatRoomActivity.this).setImageResource(R.mipmap.icon_diamond);
                    }
                }
                LiveChatRoomActivity.getSendGiftAnimView(LiveChatRoomActivity.this)
                        .startCombo(info, LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomId(), 3);
                ImageLoadUtil.loadImage(LiveChatRoomActivity.getGiftIconActivity(LiveChatRoomActivity.this), info.getGiftIcon(),
                        LiveChatRoomActivity.getComboGiftIcon(LiveChatRoomActivity.this));
                //重新开始连击倒计时
                if (LiveChatRoomActivity.getComboAnimator(LiveChatRoomActivity.this).isRunning()) {
                    // The countdown is ended before being restarted, so each sent gift starts the
                    // combo timer from zero instead of resuming it.
                    LiveChatRoomActivity.getComboAnimator(LiveChatRoomActivity.this).end();
                }
                // comboTime is in seconds and the animator takes milliseconds, so 5 gives a 5000
                // ms countdown.
                LiveChatRoomActivity.getComboAnimator(LiveChatRoomActivity.this).setDuration(info.getComboTime() * 1000);
                LiveChatRoomActivity.getComboAnimator(LiveChatRoomActivity.this).start();
            }

            @Override
            public void onComboFinish() {
                LiveChatRoomActivity.getSendGiftAnimView(LiveChatRoomActivity.this).stopCombo();
            }
        });
    }

    /**
     * Must run after animRootLayout and contentView are set, because every view here is looked up
     * inside them.
     */
    public final void initGiftViews() {
        sendGiftAnimView = (SendGiftAnimView) animRootLayout.findViewById(R.id.view_self_send_gift);
        fullScreenAnimView = (FullScreenAnimView) animRootLayout.findViewById(R.id.fl_anim_container);
        LiveChatRoomActivity activity = this;
        enterRoomAnimView = (EnterRoomFullScreenAnimView) animRootLayout.findViewById(R.id.fl_enter_room_mounts);
        //坐骑动画播完后播放队列中的下一个
        enterRoomAnimView.setAnimEndListener(() -> activity.playNextMountAnim());
        giftButton = (ImageView) contentView.findViewById(R.id.iv_gift);
        TAnimationDrawable drawable = new TAnimationDrawable(getLifecycle());
        drawable.setup(giftButton, GiftIconList.getFrames());
        drawable.start(true, 50, null);
        giftButton.setOnClickListener(this);
        initComboGiftView();
    }

    public void enqueueFullScreenAnim(String key, String animUrl, String title, String svgaUrl, String mp4Url,
                                      String senderName, String receiverName, int price, int count) {
        int giftEffectShow = mChatRoomDetailInfo.getGiftEffectShow();
        //特效开启且礼物价值超过阈值才播放全屏动画
        if (giftEffectShow != -1 && price > giftEffectShow) {
            // With no animation, SVGA or MP4 URL there is nothing to play, so the gift is dropped.
            if (StringUtils.isEmpty(animUrl) && StringUtils.isEmpty(svgaUrl) && StringUtils.isEmpty(mp4Url)) {
                return;
            }
            // The constructor takes mp4Url last, which is a different order from this method's
            // parameters.
            GiftFullScreenAnimInfo info = new GiftFullScreenAnimInfo(key, animUrl, title, svgaUrl, senderName, receiverName, mp4Url);
            fullScreenAnimQueue.offer(info);
            playNextFullScreenAnim();
        }
    }

}
