package com.eltalin.room.activity;
import svga.SvgaParser;

import app.chatroom.adapter.ChatRoomMsgAdapter;
import app.chatroom.adapter.EmptyPageAdapter;
import adapter.SeatAdapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomCannotSpeakBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomGiftDetail;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.FrontInfoResponse;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.chatroom.Music;
import com.eltalin.base.network.entity.chatroom.SendGiftAnimViewInfo;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.chatroom.ChatRoomDismissEvent;
import com.eltalin.base.widget.danmu.DanmuView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;
import com.eltalin.room.fragment.ChatRoomMasterActionDialog;
import com.eltalin.room.services.ChatRoomService;
import com.eltalin.room.widget.MySeatView;
import com.xiaweizi.marquee.MarqueeTextView;
import app.room.dialog.MagicChangeDialog;

import app.util.KeyboardUtils;
import app.util.StaticStore;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import app.util4.ChatRoomSession;

import app.chat.ChatRoomMsgBean;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatMessageSender;
import app.chatroom3.MusicPlaylist;
import app.chatroom3.RemoteServiceManager;
import chatroom.SeatOperationManager;
import app.route.MessageRouter;
import gift.GiftManager2;
import danmu.DanmuBuilder;
import dialog.BaseDanmuDialog;
import analytics.AnalyticsTracker;
import listener.ChatRoomListener;

/**
 * Game room screen reached through the route below; isCreateRoom and mChatRoomDetailInfo are
 * filled by ARouter autowiring, and mChatRoomDetailInfo is dereferenced from the first step of
 * installViews, so it must not be null.
 */
@Deprecated
@Route(path = "/room/GameRoomActivity")
public class GameRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener, MusicPlaylist.PlaylistListener {
    public LinearLayout bottomPanel;//未读消息提醒
    public SvgaParser svgaParser;
    public FrameLayout bottomContainer;
    public long lastClickTime;
    public EmoticonsEditText inputEdit;//输入区域
    public View rootView;
    public ViewPager2 viewPager;
    public DanmuView danmuView;
    public ImageView cornerIconView;
    public ImageView emojiToggle;
    public ImageView leftIconView;
    public RecyclerView bottomRecycler;
    public View emptyView;
    /**
     * Set by openSeatActionDialog to 0 (empty), 1 (occupied) or 2 (blocked), and read later by the
     * "result_disable_sit" action of the dialog opened last.
     */
    public int seatType;
    public MySeatView hostSeatView;
    public MySeatView guestSeatView;
    public TextView nameText;
    public LinearLayout msgLayout;
    @Autowired
    boolean isCreateRoom;
    public TextView titleText;
    public MarqueeTextView marqueeText;
    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;
    public SeatAdapter seatAdapter;
    public SendGiftAnimView giftAnimView;
    public RecyclerView chatMsgList;
    public ChatRoomMsgAdapter chatAdapter;
    public ChatRoomMsgAdapter adapterThree;
    public int chatIndex;
    public TextView countText2;
    public String tag = GameRoomActivity.class.getSimpleName();
    public boolean isHost = false;
    public boolean isOnSeat = false;
    public int newMsgCount = 0;
    public int selectIndex = 0;
    public IChatRoomService.RoomEntryType roomMode = IChatRoomService.RoomEntryType.DEFAULT;
    public List<ChatRoomSeatInfo> seatList = new ArrayList<>();
    public Queue<MountsInfo> mountsQueue = new LinkedList<>();

    @Override
    public void installViews() {
        // The room id, current account and create flag go into both caches before any view or
        // service setup below runs.
        ChatRoomInfoCache.getInstance().setRoomId(mChatRoomDetailInfo.getRoomId());
        ChatRoomSession.getInstance().setRoomId(mChatRoomDetailInfo.getRoomId());
        ChatRoomSession.getInstance().setUserId(UserCache.getAccid());
        ChatRoomSession.getInstance().setCreateRoom(isCreateRoom);
        // The layout is inflated without a parent and handed to the page adapter as its page
        // content.
        rootView = LayoutInflater.from(mActivity).inflate(R.layout.activity_game_room, null);
        viewPager = (ViewPager2) findViewById(R.id.viewpager2);
        viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        List<String> urlList = new ArrayList<>();
        // One empty entry gives the pager exactly one page. The list must not be empty, because
        // setOffscreenPageLimit rejects 0 with IllegalArgumentException.
        urlList.add("");

        EmptyPageAdapter pageAdapter = new EmptyPageAdapter(mActivity, urlList, rootView);
        viewPager.setAdapter(pageAdapter);
        // With a single item, ViewPager2 clamps index 1 to the last valid index, 0.
        viewPager.setCurrentItem(1);
        viewPager.setOffscreenPageLimit(urlList.size());

        // This overwrites the DEFAULT mode with whatever is stored under this key, null included.
        // A value of another type throws ClassCastException.
        roomMode = (IChatRoomService.RoomEntryType) StaticStore.get("cache_chat_room_soure");

        // Registers this screen for playlist callbacks such as onMusicStart.
        MusicPlaylist.getInstance().addListener(this);
        RemoteServiceManager.getInstance().bind();
        subscribeChatRoomEvents();
        ChatRoomService.stopService();
        GiftManager2.getInstance().loadGiftList(2);
        ChatMessageSender.getInstance().initMessage(mChatRoomDetailInfo);

        setFullScreen(true, R.color.white);
        setAndroidNativeLightStatusBar(false);
        initChatRoomMsgViews();
        initView();
        initProgress();
        initGiftAnim();
        initRewardAnim();
        initHostSeat();
        initKingSeatView();
        initSeatRecycler();
        initMemberList();
        initChatMessageList();
        joinRoomChannel();
        initDanmuView();

        // The turn game is requested only for Russian wheel rooms.
        if (mChatRoomDetailInfo.isRussianWheel())
            requestTurnGame();
        updateRoomAdminState();
        loadSeatInfos();
        initMusicViews();
        initUnreadMsgView();
        scheduleFavoritePrompt();
        checkFollowHost();
        updateRemoteAudioState();
        //加载轮播图
        loadAdvBanners();
        updateMixingVolume();
        showFreeWaggle();
        loadGameResource();
    }

    /**
     * open slides the input container and left icon up from below into place. Closing slides them
     * back down and shows the bottom message list instead.
     */
    public final void animateBottomPanel(boolean open) {
        if (open) {

            emojiToggle.setVisibility(View.GONE);
            cornerIconView.setVisibility(View.VISIBLE);
            bottomRecycler.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
            // 创建一个ObjectAnimator，将底部容器从底部移动到原位置
            ObjectAnimator animator = ObjectAnimator.ofFloat(bottomContainer, "translationY",
                    bottomContainer.getHeight() + getResources().getDimension(R.dimen.dp_64), 0f);
            animator.setDuration(500); // 设置动画持续时间为 500 毫秒

            // 创建一个ObjectAnimator，将左侧图标从底部移动到原位置
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(leftIconView, "translationY",
                    leftIconView.getHeight(), 0f);
            // Both animators use the same 500 ms so the two views move together.
            animator2.setDuration(500); // 设置动画持续时间为 500 毫秒

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The container is made visible only once the slide starts, because closing
                    // leaves it INVISIBLE.
                    GameRoomActivity.getBottomContainer(GameRoomActivity.this).setVisibility(View.VISIBLE);
                }
            });

            animator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    GameRoomActivity.getLeftIcon(GameRoomActivity.this).setVisibility(View.VISIBLE);
                    GameRoomActivity.getBottomLayout(GameRoomActivity.this).setVisibility(View.VISIBLE);
                }
            });

            // 开始执行动画
            animator.start();
            animator2.start();
            chatMsgList.smoothScrollToPosition(chatAdapter.getItemCount());
        } else {
            cornerIconView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);

            // 创建一个ObjectAnimator，将底部容器从原位置移动到底部以下
            ObjectAnimator animator = ObjectAnimator.ofFloat(bottomContainer, "translationY",
                    0f, bottomContainer.getHeight() + getResources().getDimension(R.dimen.dp_64));
            animator.setDuration(500); // 设置动画持续时间为 500 毫秒

            // 创建一个ObjectAnimator，将左侧图标从原位置移动到底部以下
            ObjectAnimator animator2 = ObjectAnimator.ofFloat(leftIconView, "translationY",
                    0f, leftIconView.getHeight());
            animator2.setDuration(500); // 设置动画持续时间为 500 毫秒

            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // INVISIBLE rather than GONE keeps the container laid out, so its height still
                    // sets the distance for the next open. The bottom list is shown only after the
                    // slide-out ends.
                    GameRoomActivity.getBottomContainer(GameRoomActivity.this).setVisibility(View.INVISIBLE);
                    GameRoomActivity.getBottomRecycler(GameRoomActivity.this).setVisibility(View.VISIBLE);
                }
            });

            animator2.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    GameRoomActivity.getLeftIcon(GameRoomActivity.this).setVisibility(View.INVISIBLE);
                    GameRoomActivity.getBottomLayout(GameRoomActivity.this).setVisibility(View.INVISIBLE);
                }
            });

            // 开始执行动画
            animator.start();
            animator2.start();

            // The keyboard is hidden only on close, after both animations have started.
            KeyboardUtils.hideKeyboardForView(inputEdit);
        }
    }

    public final void showUserInfoDialog(FragmentActivity activity, String roomId, String uid, String seatEffectUrl, int position) {
        // 未传座位特效且查看的是嘉宾座位用户时，使用该座位的特效
        String effectUrl = TextUtils.isEmpty(seatEffectUrl) && uid.equals(guestSeatView.getChatRoomSeatInfo().getUid())
                ? guestSeatView.getChatRoomSeatInfo().getSeatEffectUrl() : seatEffectUrl;
        ChatRoomDialogs.getInstance().showUserInfoDialog(activity, roomId, uid, effectUrl, position);
    }

    public final void onSoundClosed() {
        // Every seat view is redrawn so the closed-sound state shows on the list and on both
        // single seats.
        seatAdapter.notifyDataSetChanged();
        hostSeatView.refresh();
        guestSeatView.refresh();
        AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "关闭声音", 2);
    }

    public final void showSeatActionDialog(ChatRoomSeatInfo seatInfo, boolean showMagic) {
        openSeatActionDialog(seatInfo, showMagic, false);
    }

    public final void handleGagMessage(ChatRoomMessage message) {

        // 1000 * 7 / 2 is integer math and equals 3500, so any message whose time exceeds 3500 is
        // dropped before its content is parsed.
        if (message.time > 1000 * 7 / 2) {
            return;
        }

        ChatRoomCannotSpeakBean chatRoomCannotSpeakBean = parseJson(message.content, ChatRoomCannotSpeakBean.class);
        // Only a gag aimed at the current account changes the local gag flag and shows a toast.
        // Status 1 means gagged, and any other status lifts it.
        if (chatRoomCannotSpeakBean.getTargetUserId().equals(UserCache.getAccid())) {

            mChatRoomDetailInfo.setGagFlag(chatRoomCannotSpeakBean.getStatus() == 1);
            ToastUtil.showMessage(chatRoomCannotSpeakBean.getStatus() == 1 ? "您已被禁言" : "禁言状态已被解除");
        }

        // The first seat in the list whose uid matches is updated and redrawn, and the method
        // returns. The host seat is checked only when no seat in the list matches.
        List<ChatRoomSeatInfo> list = seatAdapter.getData();
        for (int i = 0; i < list.size(); i++) {
            ChatRoomSeatInfo chatRoomSeatInfo = list.get(i);
            if (chatRoomSeatInfo.getUid().equals(chatRoomCannotSpeakBean.getTargetUserId())) {
                chatRoomSeatInfo.setCloseSendMessage(chatRoomCannotSpeakBean.getStatus() == 1);
                seatAdapter.notifyDataSetChanged();
                return;
            }
        }

        // The host seat's flag is set without a refresh call here, unlike the seat list above.
        if (hostSeatView.getChatRoomSeatInfo().getUid().equals(chatRoomCannotSpeakBean.getTargetUserId())) {
            hostSeatView.getChatRoomSeatInfo().setCloseSendMessage(chatRoomCannotSpeakBean.getStatus() == 1);
        }
    }

    public final void openSeatActionDialog(ChatRoomSeatInfo seatInfo, boolean showMagic, boolean byPubScreen) {
        Bundle bundle = new Bundle();
        // 座位类型：2 为已封锁，1 为座位上有用户
        seatType = 0;
        // A blocked seat counts as 2 even when it holds a user. Otherwise the uid must parse as an
        // int: a non-numeric uid makes Integer.parseInt throw NumberFormatException, and a uid of
        // 0 or below leaves the type at 0.
        if (seatInfo.isSeatBlocked()) {
            seatType = 2;
        } else if (Integer.parseInt(seatInfo.getUid()) > 0) {
            seatType = 1;
        }
        bundle.putInt("mRoomType", mChatRoomDetailInfo.getRoomType());
        bundle.putInt("mSeatType", seatType);
        bundle.putInt("mPowerRole", 1);
        bundle.putBoolean("mIsAnchor", false);
        bundle.putBoolean("mIsInSeat", isOnSeat);
        bundle.putBoolean("isByPubScreen", byPubScreen);
        // A seat id of -1 marks a user who is not in a seat.
        bundle.putBoolean("userIsOnSear", seatInfo.getSeatId() != -1);
        bundle.putBoolean("mCanSendMessage", seatInfo.isCloseSendMessage());
        bundle.putStringArrayList("mPrivilegeList", mChatRoomDetailInfo.getPrivilegeList());
        bundle.putInt("seatId", seatInfo.getSeatId());
        // User-specific keys are added only for an occupied seat. The magic keys are added only
        // when the room grants magic authority and the caller asked for them.
        if (Integer.parseInt(seatInfo.getUid()) > 0) {
            bundle.putBoolean("mCanSpeak", !seatInfo.isCloseSpeak());
            bundle.putBoolean("mCanPlayMusic", seatInfo.isMusic());
            bundle.putBoolean("mIsMySelf", UserCache.getAccid().equals(seatInfo.getUid()));
            bundle.putInt("mSeatUserType", seatInfo.getGrade());
            if (mChatRoomDetailInfo.getHasMagicAuthority() && showMagic) {
                bundle.putInt("magicChangeUid", seatInfo.getMagicChangeUid());
                bundle.putString("uid", seatInfo.getUid());
            }
        }
        BaseDanmuDialog dialog = (ChatRoomMasterActionDialog) BaseDanmuDialog.show(mActivity, ChatRoomMasterActionDialog.class, bundle);
        // When show returns null, no result listener is attached and no seat action can run.
        if (dialog != null) {
            dialog.setOnResultListener(new BaseDanmuDialog.OnResultListener() {
                @Override
                public void onResult(String... results) {
                    // The dismiss event is posted for every result, including unknown actions,
                    // before dispatch. results must hold at least one entry, or results[0] throws.
                    RxBus.getDefault().post(new ChatRoomDismissEvent());
                    String action = results[0];
                    switch (action) {
                        case "shape_shifting":
                            GameRoomActivity.setShapeShiftingSeatId(GameRoomActivity.this, seatInfo.getSeatId());
                            GameRoomActivity.getSeatAdapter(GameRoomActivity.this).setShapeShiftingSeat(seatInfo.getSeatId());
                            GameRoomActivity.getSeatAdapter(GameRoomActivity.this).notifyDataSetChanged();
                            break;
                        case "message_mute":
                            SeatOperationManager.getInstance()
                                    .muteMessage(seatInfo.isCloseSendMessage(), seatInfo.getUid(),
                                            GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(), seatInfo.getSeatId());
                            break;
                        case "result_set_to_seat":
                            ChatRoomDialogs.getInstance().showInviteToSeatDialog(GameRoomActivity.getInviteSeatActivity(GameRoomActivity.this),
                                    GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(), seatInfo.getSeatId());
                            break;
                        case "result_send_gift": {
                            // 座位列表中的位置从 1 开始计
                            int itemPosition = GameRoomActivity.getSeatAdapter(GameRoomActivity.this).getItemPosition(seatInfo);
                            int position = itemPosition >= 0 ? itemPosition + 1 : itemPosition;
                            GameRoomActivity activity = GameRoomActivity.this;
                            activity.showGiftDialog(activity.buildSendGiftPerson(seatInfo.getAvatar(), seatInfo.getUsername(), position,
                                    seatInfo.getUid(), 1, seatInfo.getSeatId() >= 0 ? 1 : 0).setSeatEffectUrl(seatInfo.getSeatEffectUrl()), 0);
                            break;
                        }
                        case "result_open_music_permission":
                            SeatOperationManager.getInstance()
                                    .setSeatControl(!seatInfo.isMusic() ? 1 : 0, 3, seatInfo.getSeatId(),
                                            GameRoomActivity.this.mChatRoomDetailInfo.getRoomId());
                            break;
                        case "result_set_to_manager":
                            SeatOperationManager.getInstance()
                                    .setManager(seatInfo.getGrade() == 2 || seatInfo.getGrade() == 3, seatInfo.getUid(),
                                            GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(), seatInfo.getSeatId());
                            if (seatInfo.getGrade() == 3) {
                                SeatOperationManager.getInstance()
                                        .changeSeat(seatInfo.getSeatId(), true, GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(),
                                                seatInfo.getUid());
                            }
                            break;
                        case "result_mute":
                            SeatOperationManager.getInstance()
                                    .setSeatControl(!seatInfo.isCloseSpeak() ? 1 : 0, 1, seatInfo.getSeatId(),
                                            GameRoomActivity.this.mChatRoomDetailInfo.getRoomId());
                            break;
                        case "parody_speech": {
                            // The start time is taken before the progress dialog is shown, so the
                            // 200 ms check below measures the whole request.
                            long startTime = System.currentTimeMillis();
                            GameRoomActivity.this.showMProgress("正在获取用户信息...");
                            BizLayer.getInstance().getChatRoomModule()
                                    .getFrontInfo(GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(), seatInfo.getUid(),
                                            new AresSubscriber<FrontInfoResponse>() {
                                                @Override
                                                public void onSuccess(FrontInfoResponse response) {
                                                    GameRoomActivity.applyFrontInfo(GameRoomActivity.this, response);
                                                    // 请求耗时不足 200ms 时延迟弹出，避免与加载框冲突
                                                    if (System.currentTimeMillis() - startTime > 200L) {
                                                        GameRoomActivity.this.startImitateInput("将模仿" + seatInfo.getUsername()
                                                                + "发言，收起键盘取消模仿");
                                                    } else {
                                                        GameRoomActivity.getHandler(GameRoomActivity.this).postDelayed(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                GameRoomActivity.this.startImitateInput("将模仿" + seatInfo.getUsername()
                                                                        + "发言，收起键盘取消模仿");
                                                            }
                                                        }, 200L);
                                                    }
                                                }

                                                @Override
                                                public void onFinallyEnd() {
                                                    GameRoomActivity.this.closeProgress();
                                                    super.onFinallyEnd();
                                                }
                                            });
                            break;
                        }
                        case "result_set_to_leave_room":
                            ChatRoomDialogs.getInstance().showKickOutDialog(GameRoomActivity.getKickOutActivity(GameRoomActivity.this),
                                    GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(), seatInfo.getUid());
                            break;
                        case "result_look_info": {
                            int itemPosition = GameRoomActivity.getSeatAdapter(GameRoomActivity.this).getItemPosition(seatInfo);
                            int position = itemPosition >= 0 ? itemPosition + 1 : itemPosition;
                            GameRoomActivity activity = GameRoomActivity.this;
                            GameRoomActivity.openUserInfoDialog(activity, GameRoomActivity.getUserInfoActivity(activity),
                                    GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(), seatInfo.getUid(),
                                    seatInfo.getSeatEffectUrl(), position);
                            break;
                        }
                        case "relieve_magic":
                            GameRoomActivity.this.showMProgress("正在解除魔法...");
                            BizLayer.getInstance().getChatRoomModule()
                                    .magicChanges(0, 1, GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(),
                                            seatInfo.getUid(), 2, new AresSubscriber() {
                                                @Override
                                                public void onFinallyEnd() {
                                                    super.onFinallyEnd();
                                                    GameRoomActivity.this.closeProgress();
                                                }

                                                @Override
                                                public void onSuccess(Object result) {
                                                    ToastUtil.showMessage("解除魔法成功");
                                                }
                                            });
                            break;
                        case "result_set_observer":
                            SeatOperationManager.getInstance()
                                    .changeSeat(seatInfo.getSeatId(), true, GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(),
                                            seatInfo.getUid());
                            break;
                        case "result_set_to_up_down_mai":
                            SeatOperationManager.getInstance()
                                    .changeSeat(seatInfo.getSeatId(), GameRoomActivity.getSeatUpDownFlag(GameRoomActivity.this),
                                            GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(), null);
                            break;
                        case "magic_change": {
                            Bundle magicBundle = new Bundle();
                            magicBundle.putString("userId", seatInfo.getUid());
                            magicBundle.putString("roomId", GameRoomActivity.this.mChatRoomDetailInfo.getRoomId());
                            magicBundle.putString("avatar", seatInfo.getAvatar());
                            magicBundle.putString("username", seatInfo.getUsername());
                            BaseDialogFragment.showDialog(GameRoomActivity.getMagicChangeActivity(GameRoomActivity.this), MagicChangeDialog.class, magicBundle);
                            break;
                        }
                        case "result_disable_sit":
                            SeatOperationManager.getInstance()
                                    .setSeatControl(GameRoomActivity.getSeatType(GameRoomActivity.this) != 2 ? 1 : 0, 2, seatInfo.getSeatId(),
                                            GameRoomActivity.this.mChatRoomDetailInfo.getRoomId());
                            break;
                        case "result_im_chat":
                            MessageRouter.openConversation(seatInfo.getUid(), seatInfo.getUsername());
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onMusicStart(int musicId, Music music) {
        updateMusicPanel();
    }

    /**
     * Appends one batch to the main chat list and the bottom list, each at its own end.
     */
    public void appendMessages(List<ChatRoomMsgBean> comments) {
        // An empty batch changes nothing: no scroll, and no unread count change.
        if (comments.size() == 0) {
            return;
        }
        chatAdapter.insertMessages(chatAdapter.getItemCount(), comments);
        adapterThree.insertMessages(adapterThree.getItemCount(), comments);
        // The bottom list always follows new messages. The main list follows only when it is on
        // its last page.
        bottomRecycler.smoothScrollToPosition(adapterThree.getItemCount());
        if (isLastPage()) {
            // chatIndex records the item count at the moment the main list was last brought to the
            // end.
            chatIndex = chatAdapter.getItemCount();
            chatMsgList.smoothScrollToPosition(chatAdapter.getItemCount());
        } else {
            // The counter grows once per batch, not per message. Example: a batch of 5 arriving
            // while scrolled up adds 1.
            newMsgCount++;
            countText2.setText(buildNewMsgTip());
            bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    public final void handleGiftMessage(ChatRoomMessage message) {
        String content = message.content;
        ChatRoomChatMessage chatRoomChatMessage = parseJson(message.extension, ChatRoomChatMessage.class);
        // The extension is parsed as the chat message and the content as the gift detail. Both go
        // into one bean of the incoming type.
        ChatRoomGiftDetail chatRoomGiftDetail = parseJson(JSON.toJSON(content).toString(), ChatRoomGiftDetail.class);

        ChatRoomMsgBean msg = new ChatRoomMsgBean();
        msg.setType(message.type);
        msg.setMsgId(message.msgId);
        msg.setGiftDetail(chatRoomGiftDetail);
        msg.setChatRoomChatMessage(chatRoomChatMessage);
        addChatMessage(msg);
    }

    public void showSendGiftAnim(int isShow, String sendUserName, String sendHeadPic, String recUserName, String recHeadPic, String giftName, int giftNum, String img, String url) {
        // The constructor takes isShow last, unlike this method's parameter order.
        SendGiftAnimViewInfo sendGiftAnimViewInfo = new SendGiftAnimViewInfo(sendUserName, sendHeadPic, recUserName,
                recHeadPic, giftName, giftNum, img, url, isShow);
        giftAnimView.addAnimInfo(sendGiftAnimViewInfo);
    }

    @Override
    public void mSoftInputHeight(int height) {
        // The base handling runs first, then the new height is forwarded.
        super.mSoftInputHeight(height);
        onKeyboardHeightChanged(height);
    }

    public void showDanmu(String text) {
        danmuView.addDanmu(new DanmuBuilder(text), false, true);
    }
}
