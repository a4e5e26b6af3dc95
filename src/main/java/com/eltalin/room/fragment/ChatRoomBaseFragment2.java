package com.eltalin.room.fragment;

import app.common.RoomTheme;
import app.common.SvgaParser;

import app.dialog.BaseBottomDialog;

import app.chatroom.adapter.ChatRoomMsgAdapter;
import app.chatroom.adapter.QuickReplyAdapter;
import app.chatroom.adapter.SeatAdapter2;
import app.chatroom.adapter.SimpleMemberAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.chatroom.ChatRoomBackgroundEvent;
import com.eltalin.base.eventbus.gift.GiftComboFinishEvent;
import com.eltalin.base.eventbus.gift.UpdateCansEvent;
import com.eltalin.base.eventbus.gift.UpdateDiamondEvent;
import com.eltalin.base.eventbus.gift.UpdatePacketInfoEvent;
import com.eltalin.base.eventbus.gift.UpdatePacketNumEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomCannotSpeakBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomEditInfoRequest;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.FrontInfoResponse;
import com.eltalin.base.network.entity.chatroom.GetFirstEnterRoomReward;
import com.eltalin.base.network.entity.chatroom.GiftFullScreenAnimInfo;
import com.eltalin.base.network.entity.chatroom.KtQueueBean;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.gift.SendGiftResult;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.chatroom.AltUserEvent;
import com.eltalin.base.rxbus.chatroom.AutoConnectEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomButtonClick;
import com.eltalin.base.rxbus.chatroom.ChatRoomCollectEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomJoinEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineInfo;
import com.eltalin.base.rxbus.chatroom.CollectChatRoomStatusEvent;
import com.eltalin.base.rxbus.chatroom.EmoijMsgEvent;
import com.eltalin.base.rxbus.chatroom.EnterChatRoomEvent;
import com.eltalin.base.rxbus.chatroom.GiftFullScreenAnimRunEvent;
import com.eltalin.base.rxbus.chatroom.SendRedEnvelopeEvent;
import com.eltalin.base.rxbus.chatroom.ShowShareDialogEvent;
import com.eltalin.base.rxbus.chatroom.SmallWindowClose;
import com.eltalin.base.rxbus.chatroom.UndercoverMinimizeEvent;
import com.eltalin.base.rxbus.chatroom.UpdateMicEvent;
import com.eltalin.base.rxbus.chatroom.UserInfoUpdateEvent;
import com.eltalin.base.rxbus.chatroom.ZhuanPanEvent;
import com.eltalin.base.rxbus.im.SelectGifEvent;
import com.eltalin.base.rxbus.main.RongYunReconnectEvent;
import com.eltalin.base.util.TAnimationDrawable;
import com.eltalin.base.widget.adv.AdvBannerView;
import com.eltalin.base.widget.app.ShineRoomIdView;
import com.eltalin.base.widget.chatroom.EnterRoomAnimView;
import com.eltalin.base.widget.chatroom.EnterRoomFullScreenAnimView;
import com.eltalin.base.widget.chatroom.FullScreenAnimView;
import com.eltalin.base.widget.danmu.DanmuView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;
import com.eltalin.room.activity.ChatRoomActivity;
import com.eltalin.room.widget.InteractiveGiftView;
import com.eltalin.room.widget.MyLinearLayout;
import com.eltalin.room.widget.MySeatView;
import com.eltalin.room.widget.RelationshipLineLayerFragmentLayout;
import com.xiaweizi.marquee.MarqueeTextView;
import app.room.dialog.ChatRoomMoreDialog;

import i0.f_2;
import app.greet.EmojiAdapter;
import app.gift2.ChatRoomTargetActivity;
import app.gift2.GiftDialog;
import app.room.dialog.OpenMikeTipDialog;
import app.room.dialog.RedPacketDialog;
import n0.d_2;
import app.analytics.AnalyticsTracker;
import app.util4.ViewUtils;
import turntable.TurnTableDialog;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatRoomManager2;
import app.chatroom3.ChatMessageSender;
import app.chatroom3.MusicPlaylist;
import event.ReloadEvent;
import event.GiftSendEvent;
import gift.GiftManager2;
import emoji.EmojiPanel;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Text is built by concatenation, e.g. "x " plus a count, so the lint check for literal text in
 * setText is silenced for the class.
 */
@SuppressLint("SetTextI18n")

public abstract class ChatRoomBaseFragment2 extends BaseLazyFragment implements MusicPlaylist.PlaylistListener {

    /**
     * Static, so the panel visibility choice is shared by every instance of this fragment in the
     * process and survives leaving a room.
     */
    public static boolean showMicList = true;

    //********************* View **********************************
    public TextView nameText;

    public FrameLayout flSide;

    public RoundImageView hostAvatarView;

    public OpenMikeTipDialog openMikeTipDialog;

    public TurnTableDialog turnTableDialog;

    public TextView nameText2;

    public DanmuView danmuView;

    public ImageView giftAnimCountDown;

    public GiftDialog giftDialog;

    public FullScreenAnimView fullScreenAnimView;

    public TAnimationDrawable animDrawable;

    public EnterRoomFullScreenAnimView enterFullScreenAnimView;

    public RecyclerView chatRecyclerView;

    public EnterRoomFullScreenAnimView enterFullScreenAnimViewAlt;

    public ImageView ivRedEnvelope;

    public ImageView ivLogo;

    public ChatRoomMsgAdapter chatMsgAdapter;

    public ImageView cornerImageView;

    public View viewTopBar;

    public View chatRoomView;

    public View dimView;

    public SimpleMemberAdapter memberAdapter;

    public ImageView avatarIcon;

    public SimpleMemberAdapter memberAdapterAlt;

    public ImageView giftIconView;

    public SeatAdapter2 seatAdapter;

    public TextView titleText;

    public MyLinearLayout touchLayout;

    public LinearLayout llMusic;

    public View maskView;

    public RoundImageView avatarImage;

    public EnterRoomAnimView enterRoomAnimView;

    public MarqueeTextView marqueeText;

    public RoundImageView leftAvatarView;

    public AdvBannerView advBanner;

    public RoundImageView rightAvatarView;

    public RelativeLayout batterLayout;

    public TextView batterCountDown;

    public TextView redGetText;

    public QuickReplyAdapter quickReplyAdapter;

    public TextView redTimeText;

    public ImageView batterMugView;

    public RelativeLayout redPacketLayout;

    public FrameLayout flBanner;

    public TextView amountInput;

    @Nullable
    public RelationshipLineLayerFragmentLayout relationLineLayer;

    public LinearLayout emojiLayout;

    public InteractiveGiftView interactiveGiftView;

    public ChatRoomDetailInfo roomInfo;

    public View giftHeaderView;

    public MySeatView firstSeatView;

    public TextView magicStateText;

    public MySeatView secondSeatView;

    public ImageView giftCurrencyIcon;

    public String currentTag;

    public RecyclerView giftRecyclerView;

    public AnimatorSet animatorSet;

    public ChatRoomInfoCache.CountDownListener countDownListener;

    public LinearLayout bottomLayout;

    public Animation animation;

    public TextView tvRoomName;

    public SelfSendGiftInfo selfGiftInfo;

    public ChatRoomMoreDialog baseDialog;

    public TextView noticeText;

    public ShineRoomIdView roomIdView;

    public ImageView ivGift;

    public TextView chatTitleText;

    public SvgaParser svgaParser;

    public SendGiftAnimView giftAnimView;

    public SVGAImageView svgaImageView;

    //底部弹出的聊天布局
    public View chatView;

    public RelativeLayout magicOverlay;

    public int currentMode;

    public ViewGroup contentContainer;

    public ImageView batterIcon;

    public FrameLayout animContainer;

    public TextView collectRoomText;

    public LinearLayout bottomLinearLayout;

    public Runnable mRunnable;

    public RecyclerView quickReplyList;

    public long countTime;

    public FrameLayout emojiContainer;

    public RedPacketDialog redPacketDialog;

    public Space spaceView;

    public EmojiAdapter emojiAdapter;

    public View chatEditView;

    //背景
    public Bitmap backgroundBitmap;

    public Button sendButton;

    public SVGAImageView svgaAirDrop;

    public EmoticonsEditText inputEdit;

    public TextView giftCountText;

    public long startTime;

    public View bottomView2;

    public TextView comboText;

    public EmojiPanel emojiPanel;

    public FrontInfoResponse frontInfo;

    public TextView applyMicText;

    //***********************************************************************

    //****************** Data ************************************************
    public final String logTag = ChatRoomActivity.class.getSimpleName();

    public int currentIndex = 0;
    /**
     * Fixed page size of 2, read together with currentIndex.
     */
    public final int pageSize = 2;

    public boolean isAnchor = false;

    public boolean isInSeat = false;
    public boolean isMicOn = false;

    public boolean giftSendingFlag = false;

    public boolean canShowFloat = true;

    public int comboCount = 0;

    public IChatRoomService.RoomEntryType roomStatus = IChatRoomService.RoomEntryType.DEFAULT;

    public boolean isFirstJoinRoom = true;

    //*****************************************************************************
    public d_2 itemClickListener = new d_2() {
        @Override
        public void onItemClick(@NonNull f_2<?, ?> adapter, @NonNull View view, int position) {
            // 点击快捷回复,发送对应文字
            sendChatMessage((String) adapter.getItem(position), true);
        }
    };

    public int currentPage = 0;
    public int pageIndex = 0;
    public int lastGiftIndex = 10;

    public boolean isChannelLeft = false;

    //空投
    public Queue<KtQueueBean> ktQueue = new LinkedList<>();

    public List<AirDropGiftBean> airDropGifts = new ArrayList<>();

    public boolean hasPendingAnim = false;

    //座驾
    public final Queue<MountsInfo> mountsQueue = new LinkedList<>();

    //直播间聊天消息队列
    public final Queue<ChatRoomChatMessage> chatMessageQueue = new LinkedList<>();

    //礼物动画队列
    public Queue<GiftFullScreenAnimInfo> giftAnimQueue = new LinkedList<GiftFullScreenAnimInfo>();

    // 页面仍在时显示房间小窗
    public Runnable pendingRunnable = new Runnable() {
        @Override
        public void run() {
            // Skips the float window when the host activity is already finishing.
            if (getRoomActivity(ChatRoomBaseFragment2.this).isFinishing()) {
                return;
            }
            ChatRoomDialogs.getInstance().showRoomFloatWindow(getAttachedActivity(ChatRoomBaseFragment2.this),
                    roomInfo.getRoomId(), roomInfo.getIcon());
        }
    };

    // 供内部类访问字段的静态方法
    public static EmojiPanel getEmojiPanel(ChatRoomBaseFragment2 fragment) {
        return fragment.emojiPanel;
    }

    public static FragmentActivity getHostActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static ChatRoomMsgAdapter getChatMsgAdapter(ChatRoomBaseFragment2 fragment) {
        return fragment.chatMsgAdapter;
    }

    public static FragmentActivity getAttachedActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static RecyclerView getChatRecyclerView(ChatRoomBaseFragment2 fragment) {
        return fragment.chatRecyclerView;
    }

    public static FragmentActivity getOwnerActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static SendGiftAnimView getGiftAnimView(ChatRoomBaseFragment2 fragment) {
        return fragment.giftAnimView;
    }

    public static FragmentActivity getHostFragmentActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static EmojiAdapter getEmojiAdapter(ChatRoomBaseFragment2 fragment) {
        return fragment.emojiAdapter;
    }

    public static FragmentActivity getCurrentActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static int getCurrentIndex(ChatRoomBaseFragment2 fragment) {
        return fragment.currentIndex;
    }

    public static FragmentActivity getParentActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static ChatRoomInfoCache.CountDownListener getCountDownListener(ChatRoomBaseFragment2 fragment) {
        return fragment.countDownListener;
    }

    public static FragmentActivity getBaseActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static AnimatorSet getAnimatorSet(ChatRoomBaseFragment2 fragment) {
        return fragment.animatorSet;
    }

    public static FragmentActivity getContextActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static RelativeLayout getBatterLayout(ChatRoomBaseFragment2 fragment) {
        return fragment.batterLayout;
    }

    public static FragmentActivity getMicActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static RelativeLayout getRedPacketLayout(ChatRoomBaseFragment2 fragment) {
        return fragment.redPacketLayout;
    }

    public static FragmentActivity getContainerActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static RecyclerView getQuickReplyList(ChatRoomBaseFragment2 fragment) {
        return fragment.quickReplyList;
    }

    public static FragmentActivity getFragmentHostActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static int getCurrentMode(ChatRoomBaseFragment2 fragment) {
        return fragment.currentMode;
    }

    public static FragmentActivity getOwningActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static SelfSendGiftInfo getSelfSendGiftInfo(ChatRoomBaseFragment2 fragment) {
        return fragment.selfGiftInfo;
    }

    public static FragmentActivity getLinkedActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    private void initMusicViews() {
        llMusic = (LinearLayout) findViewById(R.id.ll_music);
        avatarImage = (RoundImageView) findViewById(R.id.riv_music);
        marqueeText = (MarqueeTextView) findViewById(R.id.tv_music_name);
        llMusic.setOnClickListener(this);
        // Runs after the music views are bound so the panel refresh can use them.
        refreshMusicPanel();
    }

    private void startFreeWaggle() {
        // Returns early with no config, so no delayed dialog is scheduled.
        if (roomInfo.getFreeWaggleConfig() == null) return;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatRoomDialogs.getInstance().showFreeWaggleDialog(getMicActivity(ChatRoomBaseFragment2.this), roomInfo.getFreeWaggleConfig());
            }
        }, roomInfo.getFreeWaggleConfig().getSpringWasher() * 1000);

    }

    //播放空投动画
    private void playGiftSvga(final SelfSendGiftInfo data, final List<AirDropGiftBean> airDropGifts) {
        // Names are matched exactly; any other gift name loads no asset, but the finish callback
        // below is still installed.
        if (data.getGiftName().equals("普通空投")) {
            // 普通空投
            ViewUtils.loadSvgaFromAssets(mActivity, "normal.svga", svgaAirDrop);
        } else if (data.getGiftName().equals("超级空投")) {
            // 超级空投
            ViewUtils.loadSvgaFromAssets(mActivity, "super.svga", svgaAirDrop);
        }

        svgaAirDrop.setCallback(new RoomTheme() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // 加载对应的仓库数据
                GiftManager2.getInstance().loadWarehouseTab(2, 0, 1, "");
                // 更新仓库数据
                getAirDropGifts(ChatRoomBaseFragment2.this).addAll(airDropGifts);
                ChatRoomManager2.getInstance().setAirDropGifts(getAirDropGifts(ChatRoomBaseFragment2.this));
                // Airdrops play one at a time: when the queue is empty the playing flag is
                // cleared, the dialog is shown and the view is hidden; otherwise the next queued
                // airdrop starts and the view stays visible.
                if (ktQueue.size() == 0) {
                    setAirDropPlaying(ChatRoomBaseFragment2.this, false);
                    BaseBottomDialog.show(
                            getPageActivity(ChatRoomBaseFragment2.this), ChatRoomTargetActivity.class);

                    // 隐藏动画
                    svgaAirDrop.setVisibility(View.GONE);
                } else {
                    //开始执行下一个动画
                    KtQueueBean up = ktQueue.poll();
                    forwardAirDrop(ChatRoomBaseFragment2.this, up.getSendGiftInfo(), up.getAirDropGifts());
                }

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });

    }

    //注册所有RxBus
    private void registerRxBusObservers() {
        //发送红包事件
        observerRxBus(SendRedEnvelopeEvent.class, this::handleRedEnvelopeEvent);
        // 处理卧底模式
        observerRxBus(UndercoverMinimizeEvent.class, this::handleUndercoverMinimize);
        observerRxBus(EnterChatRoomEvent.class, this::handleMountsEvent);
        //更新背包接口数据
        observerRxBus(UpdatePacketInfoEvent.class, event -> handlePacketInfoUpdate(event));
        observerRxBus(SmallWindowClose.class, this::handleSmallWindowClose);
        // 钻石数量变换通知
        observerRxBus(UpdateDiamondEvent.class, this::handleDiamondUpdate);
        //罐子数量
        observerRxBus(UpdateCansEvent.class, this::handleCansUpdate);
        //空投数量改变
        observerRxBus(UpdatePacketNumEvent.class, this::updateWarehouseCount);
        observerRxBus(AltUserEvent.class, this::onAltUserEvent);
        observerRxBus(ChatRoomEditInfoRequest.class, this::onRoomInfoEdited);
        observerRxBus(ChatRoomBackgroundEvent.class, this::onRoomBackgroundEvent);
        observerRxBus(EmoijMsgEvent.class, this::onEmojiEvent);
        observerRxBus(ZhuanPanEvent.class, this::onTurnTableEvent);
        observerRxBus(UpdateMicEvent.class, this::onUpdateMicEvent);
        observerRxBus(AutoConnectEvent.class, this::onAutoConnectEvent);
        observerRxBus(ChatRoomButtonClick.class, new nl.b_2<ChatRoomButtonClick>() {
            @Override
            public void call(ChatRoomButtonClick chatRoomButtonClick) {
                // Only the "more" event opens the gift dialog; every other button event is ignored
                // here.
                if ("more".equals(chatRoomButtonClick.getEvent())) {
                    openSendGiftDialog(ChatRoomBaseFragment2.this);
                }
            }
        });
        observerRxBus(CollectChatRoomStatusEvent.class, this::onCollectStatusEvent);
        observerRxBus(ChatRoomMemberOnlineInfo.class, this::onMemberOnline);
        observerRxBus(ChatRoomCollectEvent.class, this::onCollectEvent);
        observerRxBus(GiftFullScreenAnimRunEvent.class, this::onGiftAnimRunEvent);
        observerRxBus(UserInfoUpdateEvent.class, this::onUserInfoUpdate);
        // Posted only after the UserInfoUpdateEvent observer above is registered, so this
        // fragment's own handler receives the event once during setup.
        RxBus.getDefault().post(new UserInfoUpdateEvent());

        observerRxBus(GiftSendEvent.class, this::onSeatUpdateEvent);
        observerRxBus(GiftComboFinishEvent.class, this::onGiftComboFinish);
        observerRxBus(RongYunReconnectEvent.class, this::onReconnect);
        //礼物item点击选中的礼物信息
        observerRxBus(SelectGifEvent.class, this::onSelectGifEvent);
        observerRxBus(ChatRoomJoinEvent.class, this::handleJoinEvent);
        observerRxBus(ShowShareDialogEvent.class, this::handleShowShareDialog);
        observerRxBus(ReloadEvent.class, this::handleReloadEvent);


    }


    private void showMinimizeDialog() {
        ChatRoomDialogs.getInstance().showRedPacketExitDialog(mActivity, roomInfo, new ChatRoomDialogs.RoomDialogCallback() {
            @Override
            public void onCancel() {
                canShowFloat = true;
                getHostFragmentActivity(ChatRoomBaseFragment2.this).finish();
            }

            @Override
            public void onGranted() {
                AnalyticsTracker.getInstance().trackRoomEvent(roomInfo, "最小化房间", 2);

                // Minimizing with the reward token clears canShowFloat, while cancelling sets it
                // back to true; both paths finish the activity.
                canShowFloat = false;
                // The reward result is not awaited: the activity is finished right after the
                // request is made, and the success handler does nothing.
                BizLayer.getInstance().getChatRoomModule()
                        .getFirstenterroomreward(roomInfo.getEnterRoomRedbagConfig().getToken(), 2, new AresSubscriber<GetFirstEnterRoomReward>() {
                                    @Override
                                    public void onSuccess(GetFirstEnterRoomReward reward) {

                                    }

                                    @Override
                                    public void onError(int code, String msg) {
                                        super.onError(code, msg);
                                    }
                                }
                        );
                getOwnerActivity(ChatRoomBaseFragment2.this).finish();
            }
        });
    }

    /**
     * 礼物
     */
    private void setupGiftListener() {
        // The room id is set before the listener so combo sends know which room to target.
        giftAnimView.setRoomId(roomInfo.getRoomId());
        giftAnimView.setSendGiftListener(new SendGiftAnimView.GiftSendListener() {
            @Override
            public void sendGift(SelfSendGiftInfo data, boolean ubiGift) {

            }

            @Override
            public void sendComboGift(SelfSendGiftInfo data) {
                // Gift count multiplier is the number of selected targets, or 1 when the list is
                // null or empty. With giftNum 3 sent to 2 targets the hint reads "x 6".
                int count = getSelfSendGiftInfo(ChatRoomBaseFragment2.this).getList() != null && getSelfSendGiftInfo(ChatRoomBaseFragment2.this).getList().size() > 0 ? getSelfSendGiftInfo(ChatRoomBaseFragment2.this).getList().size() : 1;
                getSeatHintText(ChatRoomBaseFragment2.this).setText("x " + getSelfSendGiftInfo(ChatRoomBaseFragment2.this).getGiftNum() * count);
                // 发送礼物消息
                ChatMessageSender.getInstance().sendGiftMessage(data, roomInfo.getRoomId(), null);
            }

            @Override
            public void sendUbiGift(SendGiftResult res, SelfSendGiftInfo giftInfo) {

            }
        });

    }


    private void onCloseSound() {
        // Refreshes every seat, then stops the speaking animation on the two single seat views,
        // each of which may be null.
        seatAdapter.notifyDataSetChanged();
        if (firstSeatView != null) {
            firstSeatView.stopSpeakAnim();
        }
        if (secondSeatView != null) {
            secondSeatView.stopSpeakAnim();
        }
        AnalyticsTracker.getInstance().trackRoomEvent(roomInfo, "关闭声音", 2);
    }


    /**
     * 禁言状态更改
     *
     * @param message 数据
     */
    private void handleMuteStatus(ChatRoomMessage message) {
        // Mute notices that arrived more than 3 seconds late (3 * 1000 ms) are dropped entirely,
        // so neither the current user's gag flag nor any seat is updated for them.
        if (message.delay > 3 * 1000L) return;
        ChatRoomCannotSpeakBean bean = parseObject(message.content, ChatRoomCannotSpeakBean.class);
        // The gag flag and the toast apply only when the target is the logged-in user; the seat
        // updates below run for any target.
        if (bean.getTargetUserId().equals(UserCache.getAccid())) {
            // Status 1 means muted; every other status value is treated as unmuted.
            roomInfo.setGagFlag(bean.getStatus() == 1);
            ToastUtil.showMessage(bean.getStatus() == 1 ? "您已被禁言" : "禁言状态已被解除");
        }
        // Only the first seat whose uid matches is updated, and the method returns right after
        // refreshing the adapter, so a user found in the seat list never reaches the firstSeatView
        // check below.
        List<ChatRoomSeatInfo> listInfo = seatAdapter.getData();
        for (int i = 0; i < listInfo.size(); i++) {
            ChatRoomSeatInfo chatRoomSeatInfo = listInfo.get(i);
            if (chatRoomSeatInfo.getUid().equals(bean.getTargetUserId())) {
                chatRoomSeatInfo.setCloseSendMessage(bean.getStatus() == 1);
                seatAdapter.notifyDataSetChanged();
                return;
            }
        }
        // firstSeatView is checked only when no seat in the adapter matched; it returns quietly if
        // that view holds no seat info.
        if (firstSeatView.getChatRoomSeatInfo() == null) return;
        if (TextUtils.equals(firstSeatView.getChatRoomSeatInfo().getUid(), bean.getTargetUserId())) {
            firstSeatView.getChatRoomSeatInfo().setCloseSendMessage(bean.getStatus() == 1);
        }

    }

    private void clearGuideHelper() {
        // Only drops the reference to the more dialog; the dialog itself is not dismissed here.
        baseDialog = null;
    }



    private void copyRoomId() {
        ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        // getSystemService result is used without a null check.
        cmb.setText(roomInfo.getShineId() > 0 ? String.valueOf(roomInfo.getShineId()) : roomInfo.getRoomId());
        // Copies the shine id when it is positive, otherwise the plain room id.
        ToastUtil.showMessage("复制成功");
    }



    private boolean onEditTouch(View v, MotionEvent event) {
        // Focus is enabled lazily on the first touch; returning false lets the EditText still
        // handle the touch itself.
        if (!inputEdit.isFocused()) {
            inputEdit.setFocusable(true);
            inputEdit.setFocusableInTouchMode(true);
        }
        return false;
    }


    private void onToggleClick(View view) {
        // Flips the shared flag and applies it to the panel with the second argument set to true.
        showMicList = !showMicList;
        setPanelVisible(showMicList, true);
    }


    private void updateWarehouseCount(UpdatePacketNumEvent event) {
        //仓库数量更新
        if (selfGiftInfo.getIsWareHouse() == 1 && selfGiftInfo.getGiftId() == event.getGift().getGift()) {
            amountInput.setText(String.valueOf(event.getGift().getCounts()));
        }

    }

}
