package com.eltalin.room.activity;

import app.chatroom.adapter.ChatRoomMsgAdapter;
import adapter.SeatAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.GiftFullScreenAnimInfo;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.SendGiftPerson;
import com.eltalin.base.network.entity.gift.SendGiftResult;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.main.AdvBannerEntity;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineNumber;
import com.eltalin.base.rxbus.chatroom.GameLoadCompleteEvent;
import com.eltalin.base.widget.adv.AdvBannerView;
import com.eltalin.base.widget.app.ShineRoomIdView;
import com.eltalin.base.widget.danmu.DanmuView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.network.response.HttpResponse;
import com.eltalin.room.R;
import com.eltalin.room.widget.MySeatView;
import com.xiaweizi.marquee.MarqueeTextView;

import room.RoomHelper;

import app.util.Analytics;
import app.util.KeyboardUtils;
import app.util.LogUtil;
import app.util.StaticStore;
import app.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import app.gift2.GiftDialog;
import app.chatroom3.ChatMessageSender;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.ChatRoomManager3;
import app.chatroom3.MusicPlaylist;
import chatroom.SeatManager;

import emoji.EmojiPanel;

import app.call.CallManager;
import app.dialog.BaseBottomDialog;
import download.DownloadManager;
import gift.GiftManager;
import gift.GiftManager2;
import listener.ChatRoomListener;
import download.FileCacheManager;

/**
 * 类 描 述：游戏房间
 */
@Route(path = "/room/GameRoomActivity")
@Deprecated
public class GameRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener, MusicPlaylist.PlaylistListener {
    public FrameLayout panelContainer;
    public FrameLayout inputLayout;
    public LinearLayout inputBar;
    public FrameLayout rootLayout;
    public RoomHelper roomHelper;
    public CountDownTimer comboTimer;
    public EmoticonsEditText inputEdit;
    public long lastUpdateTime;
    public EmojiPanel inputHelper;
    public View rootView;
    public ViewPager2 viewPager;
    public DanmuView danmuView;
    /**
     * 礼物弹窗
     */
    public GiftDialog giftDialog;
    public View emptyView;
    public RtcEventHandler rtcEventHandler;
    public int micIndex;
    public MySeatView hostSeatView;
    public MySeatView guestSeatView;
    public LinearLayout headerLayout;
    public TextView nameText;
    public LinearLayout bottomLayout;
    public ImageView giftImage;
    public Bitmap backgroundBitmap;
    public ShineRoomIdView roomIdView;
    public TextView unreadMsgText;
    public TextView hotValueView;
    public RoundImageView avatarImage;
    public MarqueeTextView marqueeText;
    /**
     * 房间信息
     */
    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;
    public RecyclerView seatRecyclerView;
    public AdvBannerView bannerView;
    public SeatAdapter seatAdapter;
    public SendGiftAnimView giftAnimView;
    public TextView diamondNumView;
    public RecyclerView chatMsgList;
    public TextView comboText;
    public ChatRoomMsgAdapter chatAdapter;
    public ChatRoomMsgAdapter adapterThree;
    public int chatIndex;
    public String tag = GameRoomActivity.class.getSimpleName();
    public boolean isHost = false;
    /**
     * 是否上座
     */
    public boolean isOnSeat = false;
    /**
     * 是否有管理员权限
     */
    public boolean canManageRoom = false;
    public int gameStatus = 0;
    public IChatRoomService.RoomState roomState = IChatRoomService.RoomState.DEFAULT;
    public List<ChatRoomSeatInfo> seatList = new ArrayList<>();
    public boolean isMountPlaying = false;
    public Queue<MountsInfo> mountsQueue = new LinkedList<>();
    public boolean isFullScreenAnimPlaying = false;
    public long lastAnimTime = 0L;
    public Queue<GiftFullScreenAnimInfo> fullScreenAnimQueue = new LinkedList<>();
    public int onlineNum = 0;
    public int pageIndex = 0;

    // 座位点击：封座、空座与有人的座位分别处理
    public final void onSeatClicked(int position) {
        ChatRoomSeatInfo info = seatAdapter.getData().get(position);
        // The blocked check comes first, so a blocked seat is never offered for taking, even when
        // its uid is 0.
        if (info.isSeatBlocked()) {
            if (isSelfHost()) {
                showSeatMenu(info, false);
            } else {
                ToastUtil.showMessage("该座位已被封");
            }
        } else if (Integer.parseInt(info.getUid()) == 0) {
            if (isSelfHost()) {
                showSeatMenu(info, false);
            } else if (isOnSeat) {
                ToastUtil.showMessage("您已在座位上了");
            } else {
                // isOnSeat is always false on this branch.
                SeatManager.getInstance().takeSeat(info.getSeatId(), isOnSeat, mChatRoomDetailInfo.getRoomId(), null);
            }
        } else if (Integer.parseInt(info.getUid()) > 0) {
            if (!isSelfHost()) {
                // Without host rights, a user still gets the menu for their own seat.
                if (info.getUid().equals(UserCache.getAccid())) {
                    showSeatMenu(info, true);
                } else if (checkSeatUser(info.getSeatId(), null)) {
                    showUserCardDialog(mActivity, mChatRoomDetailInfo.getRoomId(), info.getUid());
                }
            } else {
                showSeatMenu(info, true);
            }
        }
    }

    public final void initSeatRecycler() {
        int gameType = getSavedTransEdit();
        rootView.findViewById(R.id.iv_exit).setOnClickListener(this);
        seatRecyclerView = rootView.findViewById(R.id.rv_seat);
        seatRecyclerView.setHasFixedSize(true);
        // Eight columns; vertical scrolling is disabled, so every seat row is laid out at once.
        GridLayoutManager manager = new GridLayoutManager(this, 8) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        seatRecyclerView.setLayoutManager(manager);
        seatAdapter = new SeatAdapter();
        seatAdapter.setHasStableIds(true);
        seatRecyclerView.setAdapter(seatAdapter);
        seatAdapter.setOnItemClickListener((adapter, view1, position) -> {
            onSeatItemClick(adapter, view1, position);
        });
        seatAdapter.addChildClickViewIds(R.id.tv_seat_exchange);
        // The initial exchange seat id is taken from the saved game type.
        seatAdapter.setExchangeSeatId(gameType);
        seatAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tv_seat_exchange) {
                    ChatRoomSeatInfo item = GameRoomActivity.getSeatAdapter(GameRoomActivity.this).getItem(position);
                    // Tapping exchange on the seat already picked cancels the pick. Otherwise a
                    // change from the picked seat to this one is requested.
                    if (GameRoomActivity.getSeatAdapter(GameRoomActivity.this).getExchangeSeatId() == item.getSeatId()) {
                        GameRoomActivity.getSeatAdapter(GameRoomActivity.this).clearExchangeSeat();
                    } else {
                        GameRoomActivity.this.showMProgress();
                        BizLayer.getInstance().getChatRoomModule().changeSeat(GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(), GameRoomActivity.getSeatAdapter(GameRoomActivity.this).getExchangeSeatId(), item.getSeatId(), new AresSubscriber<HttpResponse>(){
                            @Override
                            public void onSuccess(HttpResponse httpResponse) {

                            }

                            @Override
                            public void onFinallyEnd() {
                                // Runs after success or failure, so the progress dialog always
                                // closes.
                                super.onFinallyEnd();
                                GameRoomActivity.this.closeProgress();
                            }
                        });
                        // micIndex and the exchange pick are reset as soon as the request is sent,
                        // without waiting for the reply.
                        GameRoomActivity.setMicIndex(GameRoomActivity.this, -1);
                        GameRoomActivity.getSeatAdapter(GameRoomActivity.this).clearExchangeSeat();
                    }
                }
            }
        });
    }

    public final void initUnreadMsgView() {
        unreadMsgText = rootView.findViewById(R.id.tv_unread_msg);
    }

    public final void initGiftListener() {
        giftAnimView.setRoomId(mChatRoomDetailInfo.getRoomId());
        giftAnimView.setSendGiftListener(new SendGiftAnimView.SendGiftListener() {
            @Override
            public void sendGift(SelfSendGiftInfo giftInfo, boolean success) {

            }

            @Override
            public void sendUbiGift(SendGiftResult result, SelfSendGiftInfo giftInfo) {

            }

            @Override
            public void sendComboGift(SelfSendGiftInfo giftInfo) {
                // Multiplier is the recipient count, never below 1. With 3 gifts and 4 recipients
                // the label reads "x 12". With a null or empty list it reads "x 3".
                int size = GameRoomActivity.getSelfGiftInfo(GameRoomActivity.this).getList() != null && GameRoomActivity.getSelfGiftInfo(GameRoomActivity.this).getList().size() > 0 ? GameRoomActivity.getSelfGiftInfo(GameRoomActivity.this).getList().size() : 1;
                GameRoomActivity.getComboText(GameRoomActivity.this).setText("x " + GameRoomActivity.getSelfGiftInfo(GameRoomActivity.this).getGiftNum() * size);
                ChatMessageSender.getInstance().sendGiftMessage(giftInfo, GameRoomActivity.this.mChatRoomDetailInfo.getRoomId(), null);
            }
        });
    }

    // 绕自身中心循环摇摆的旋转动画
    public final Animation createShakeAnimation(final int w) {
        // Rotates about the view's own centre. CycleInterpolator yields sin(2π·w·t), which runs
        // from -1 to 1, so the view swings between -20 and +20 degrees, w times per 700 ms run. It
        // repeats forever after a 500 ms start delay.
        Animation shake = new RotateAnimation(0F, 20F, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        shake.setInterpolator(new CycleInterpolator(w));
        shake.setRepeatCount(Animation.INFINITE);
        shake.setDuration(700L);
        shake.setStartOffset(500L);
        return shake;
    }

    public final boolean hasMusicPermission() {
        // The host always has music rights. Any other user needs a seat.
        if (isSelfHost()) {
            return true;
        }
        if (!isOnSeat) {
            return false;
        }

        List<ChatRoomSeatInfo> list = seatAdapter.getData();
        // The first grid seat holding the current user decides, by its music flag.
        for (int i = 0; i < list.size(); i++) {
            ChatRoomSeatInfo info = list.get(i);
            if (info.getUid().equals(UserCache.getAccid())) {
                return info.isMusic();
            }
        }

        // Reached only for a seated user found on no grid seat. The guest seat's music flag
        // decides when that seat is occupied, meaning its uid is not "0".
        if (guestSeatView != null && !"0".equals(guestSeatView.getChatRoomSeatInfo().getUid())) {
            if (guestSeatView.getChatRoomSeatInfo().isMusic()) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    public void leaveRoomChannel() {
        // The voice channel is left before the room exit call.
        CallManager.engine.leaveChannel();
        LogUtil.info("game-room", tag, "leaveClose - leaveChannel");
        ChatRoomManager3.getInstance().exitGameRoom(mChatRoomDetailInfo.getRoomId());
    }

    public final void scheduleFavoritePrompt() {
        // Prompt is only for a first entry into an unfavorited room by someone other than its
        // host.
        if (!mChatRoomDetailInfo.isFirstEnter()) {
            return;
        }
        if (mChatRoomDetailInfo.isFavorited()) {
            return;
        }
        String selfId = UserCache.getAccid();
        if (mChatRoomDetailInfo.getRoomHostUid().equals(selfId)) {
            return;
        }
        // 60 * 1000 ms is one minute. It is posted on a view, so the runnable runs on the UI
        // thread.
        roomIdView.postDelayed(favoritePromptRunnable, 60 * 1000);
    }

    public final boolean isSelfCloseSpeak() {
        String id = UserCache.getAccid();
        // The host seat is checked before the grid seats.
        if (hostSeatView.getChatRoomSeatInfo().getUid().equals(id) && hostSeatView.getChatRoomSeatInfo().isCloseSpeak()) {
            return true;
        }
        for (ChatRoomSeatInfo info : seatAdapter.getData()) {
            if (info.isCloseSpeak() && info.getUid().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public void showLeaveDialog() {
        ChatRoomDialogs.getInstance().showLeaveRoomDialog(mActivity, mChatRoomDetailInfo, new ChatRoomDialogs.RoomDialogCallback() {
            @Override
            public void onConfirm() {
                GameRoomActivity.setExitFlag(GameRoomActivity.this, true);
                GameRoomActivity.this.finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 坐骑消息入队并播放
     */
    public void queueMountInfo(MountsInfo info) {
        // A gift-effect setting of -1 or the car-shown flag skips the mount entirely; otherwise
        // the mount is queued, then playback is triggered.
        if (UserCache.getGiftEffectShow() == -1) {
            return;
        }
        if (UserCache.isCarShown()) {
            return;
        }
        mountsQueue.offer(info);
        Analytics.log("TYPE_MSG", "坐骑消息" + info.toString());
        playNextMount();
    }

    public final boolean isLastPage() {
        // Three items or fewer always count as the last page. Past that, chatIndex must point at
        // the final item: with 5 items, index 4.
        if (chatAdapter.getItemCount() <= 3) {
            return true;
        }
        boolean is = chatAdapter.getItemCount() == 0 || chatIndex == (chatAdapter.getItemCount() - 1);
        return is;
    }

    public final void loadDefaultAvatar() {
        // Loaded only once; an existing bitmap is kept.
        if (backgroundBitmap != null) {
            return;
        }
        ImageLoadUtil.loadResourceSized(this, R.mipmap.default_photo, 140, 140, new ImageLoadUtil.ResourceCallback() {
            @Override
            public void onResourceReady(@NonNull Drawable resource) {
                // Assumes the decoded resource is a BitmapDrawable; any other drawable type fails
                // the cast.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                GameRoomActivity.setBackgroundBitmap(GameRoomActivity.this, bitmapDrawable.getBitmap());
            }

            @Override
            public void onError() {

            }
        });
    }

    public void showGiftPanel(SendGiftPerson giftPerson, int isContinue) {

        showSendGiftDialog(giftPerson, isContinue, 0);

    }

    public final boolean isSelfHost() {
        for (ChatRoomSeatInfo info : seatList) {
            // Host means a seat in seatList with grade 1 that holds the current user. The state of
            // seatAdapter is not consulted here.
            if (info.getGrade() == 1 && info.getUid().equals(UserCache.getAccid())) {
                return true;
            }
        }
        return false;
    }

    public final void loadAdvBanners() {
        BizLayer.getInstance().getMainModule().getAdvList(mChatRoomDetailInfo.getAdvIds(), new AresSubscriber<AdvBannerEntity>() {
            @Override
            public void onSuccess(AdvBannerEntity advBannerEntity) {
                GameRoomActivity.getBannerView(GameRoomActivity.this).setData(advBannerEntity.getAdvLists());
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });
    }

    public void showSendGiftDialog(SendGiftPerson person, int isContinue, int receivedGiftId) {
        Bundle extras = new Bundle();
        ArrayList<SendGiftPerson> giftList = new ArrayList<>();
        // Three cases. A person not on a seat gets a single-recipient list. A seated person fills
        // the seated targets. With no person, the seated targets are merged with earlier
        // recipients who still hold a grid, host or guest seat.
        if (person != null && person.getIsInSeat() != 1) {
            extras.putBoolean("isSingle", true);
            giftList.add(person);
        } else if (person != null && person.getIsInSeat() == 1) {
            fillGiftTargets(giftList, person);
        } else {
            fillGiftTargets(giftList, person);
            List<SendGiftPerson> sendGiftPersons = GiftManager.getInstance().getSendGiftPersons();
            if (sendGiftPersons != null && sendGiftPersons.size() > 0) {
                for (SendGiftPerson sendGiftPerson : sendGiftPersons) {
                    // 只保留仍在座位上的人
                    boolean isSelected = false;
                    for (ChatRoomSeatInfo bean : seatAdapter.getData()) {
                        if (bean.getUid().equals(sendGiftPerson.getUid())) {
                            isSelected = true;
                            break;
                        }
                    }
                    if (!isSelected && TextUtils.equals(hostSeatView.getChatRoomSeatInfo().getUid(), sendGiftPerson.getUid())) {
                        isSelected = true;
                    }
                    if (!isSelected && TextUtils.equals(guestSeatView.getChatRoomSeatInfo().getUid(), sendGiftPerson.getUid())) {
                        isSelected = true;
                    }

                    if (isSelected) {
                        sendGiftPerson.setIsSelected(1);
                        // Match by contains and indexOf relies on SendGiftPerson equality. A match
                        // is marked selected in place, so the same recipient is not listed twice.
                        if (giftList.contains(sendGiftPerson)) {
                            giftList.get(giftList.indexOf(sendGiftPerson)).setIsSelected(1);
                        } else {
                            giftList.add(sendGiftPerson);
                        }
                    }
                }
            }
        }
        GiftManager2.getInstance().reloadWarehouse();
        GiftManager2.getInstance().loadGiftList(2);
        // Recipient list is stored under this key before the dialog is shown.
        StaticStore.put("open_give_gift_person", giftList);
        Bundle bundle = new Bundle();
        bundle.putString("intent_room_id", mChatRoomDetailInfo.getRoomId());
        bundle.putSerializable("ktSetting", mChatRoomDetailInfo.getAirdropOpenFlag());
        bundle.putInt("is_continue", isContinue);
        bundle.putString("intent_scenario", "聊天室");
        bundle.putInt("intent_gift_id", receivedGiftId);
        giftDialog = (GiftDialog) BaseBottomDialog.showWithBundle(mActivity, GiftDialog.class, bundle);
        giftDialog.setSendListener(new GiftDialog.GiftSendListener() {
            @Override
            public void onSend(SelfSendGiftInfo giftInfo) {
                GameRoomActivity.setSelfGiftInfo(GameRoomActivity.this, giftInfo);
                // Warehouse gifts hide the cost icon. Others show a can icon or a diamond,
                // depending on the gift.
                if (GameRoomActivity.getSelfGiftInfo(GameRoomActivity.this).getIsWareHouse() == 1) {
                    GameRoomActivity.getGiftIcon2(GameRoomActivity.this).setVisibility(View.GONE);
                } else {
                    GameRoomActivity.getGiftIcon2(GameRoomActivity.this).setVisibility(View.VISIBLE);
                    if (giftInfo.isCans()) {
                        GameRoomActivity.getGiftIcon2(GameRoomActivity.this).setImageResource(R.mipmap.ic_gift_canned_small);
                    } else {
                        GameRoomActivity.getGiftIcon2(GameRoomActivity.this).setImageResource(R.mipmap.icon_diamond);
                    }
                }

                GameRoomActivity.getGiftAnimView(GameRoomActivity.this).sendRoomGift(giftInfo, GameRoomActivity.this.mChatRoomDetailInfo.getRoomId());
                ImageLoadUtil.loadImageSimple(GameRoomActivity.getFragmentActivity(GameRoomActivity.this), giftInfo.getGiftIcon(), GameRoomActivity.getGiftImage(GameRoomActivity.this));
                // A running combo animation is ended before its duration changes. Ending it first
                // avoids changing the duration of a run already under way.
                if (GameRoomActivity.getComboAnimator(GameRoomActivity.this).isRunning()) {
                    GameRoomActivity.getComboAnimator(GameRoomActivity.this).end();
                }
                // Combo time is in seconds; 5 becomes 5000 ms.
                GameRoomActivity.getComboAnimator(GameRoomActivity.this).setDuration(giftInfo.getComboTime() * 1000);
                GameRoomActivity.getComboAnimator(GameRoomActivity.this).start();
            }

            @Override
            public void onDismissed() {
                GameRoomActivity.getGiftAnimView(GameRoomActivity.this).cancelAnimations();
            }
        });
    }

    public final boolean isAdminUser() {
        UserLoginInfo userInfo = UserCache.getLoginInfo();
        // User type 1, the isHost flag or a super-admin login makes an admin. Login info and its
        // user info may be null here.
        return mChatRoomDetailInfo.getUserType() == 1 || isHost || (userInfo != null && userInfo.getUserInfo() != null && UserCache.getLoginInfo().getUserInfo().isSuperAdmin());
    }

    public final void updateRoomAdminState() {
        // Type 2 counts here as well as type 1. Login info is read without a null check.
        canManageRoom = mChatRoomDetailInfo.getUserType() == 1
                || mChatRoomDetailInfo.getUserType() == 2
                || isHost
                || UserCache.getLoginInfo().getUserInfo().isSuperAdmin();
    }

    /**
     * 全屏礼物推送，价值超过房间设置的门槛才播放
     */
    public void showFullScreenGift(String userId, String senderName, String portraitUrl, String receiverName, String giftAnimationUrl, String giftImageUrl, String giftDesc, int giftTotalCoinsSum, int giftNum) {
        int showGift = mChatRoomDetailInfo.getGiftEffectShow();
        if (showGift == -1) {
            return;
        }
        // Only a total strictly above the room threshold plays. With a threshold of 1000, a total
        // of 1000 is dropped and 1001 plays. A setting of -1 turns the effect off before this
        // check.
        if (giftTotalCoinsSum <= showGift) {
            return;
        }
        // Dropped only when sender, receiver and animation URL are all empty; any one of them is
        // enough to queue the animation.
        if (StringUtils.isEmpty(senderName) && StringUtils.isEmpty(receiverName) && StringUtils.isEmpty(giftAnimationUrl)) {
            return;
        }

        GiftFullScreenAnimInfo info = new GiftFullScreenAnimInfo(userId, senderName, portraitUrl, receiverName, giftImageUrl, giftDesc, giftAnimationUrl);
        fullScreenAnimQueue.offer(info);
        playNextFullScreenGift();
    }

    public final boolean isAtPageEnd() {
        if (chatAdapter.getItemCount() <= 2) {
            return true;
        }
        // Past two items, true only when chatIndex equals the item count, one past the last index.
        // With 5 items, chatIndex must be 5.
        boolean is = chatAdapter.getItemCount() == 0 || chatIndex == (chatAdapter.getItemCount());
        return is;
    }

    public final void loadOnlineMembers() {
        BizLayer.getInstance().getChatRoomModule().getChatRoomPeopleNum(mChatRoomDetailInfo.getRoomId(), new AresSubscriber<ChatRoomMemberOnlineNumber>() {
            @Override
            public void onSuccess(ChatRoomMemberOnlineNumber memberOnlineNumber) {
                GameRoomActivity.getOnlineUserAdapter(GameRoomActivity.this).setNewInstance(memberOnlineNumber.getUserList());
                // The member list is replaced by the first page, so paging restarts from 0.
                pageIndex = 0;
                onlineNum = memberOnlineNumber.getTotalNum();
                GameRoomActivity.getOnlineNumText(GameRoomActivity.this).setText("" + memberOnlineNumber.getTotalNum());
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });
    }

    public void showInputPanel(String string) {
        resetPanels();
        panelContainer.removeAllViews();
        inputBar.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams emojiPanelLayoutParams = new FrameLayout.LayoutParams(-1, -1);
        // Removing, then re-adding, puts inputLayout last in rootLayout, drawn above its siblings.
        // It also avoids adding a view that still has a parent. The -1 values are MATCH_PARENT.
        rootLayout.removeView(inputLayout);
        rootLayout.addView(inputLayout, emojiPanelLayoutParams);
        rootLayout.requestLayout();
        inputEdit.setHint("");
        if (!TextUtils.isEmpty(string)) {
            // Prefilled text leaves the cursor at its end.
            inputEdit.setText(string);
            inputEdit.setSelection(string.length());
        }
        changeInputPanel(true);
        KeyboardUtils.showKeyboard(inputEdit);
    }

    @Override
    public void onStateChanged() {
        updateState();
    }

    public final boolean isSelfUid(String userId) {
        return UserCache.getAccid().equals(userId);
    }

    // 游戏资源已在本地则直接加载，否则先下载
    public final void prepareGameResource() {
        String sourceUrl = mChatRoomDetailInfo.getSourceUrl();
        // Without a source URL, nothing is started or downloaded.
        if (TextUtils.isEmpty(sourceUrl)) {
            return;
        }
        String gameVersion = mChatRoomDetailInfo.getGameVersion();
        // The directory name carries both game id and version, e.g. game_12_v3, so a new version
        // lands in a new directory instead of reusing the old files.
        String gamePath = FileCacheManager.gameDir + File.separator + "game_" + mChatRoomDetailInfo.getGameId() + "_v" + gameVersion;
        if (new File(gamePath).exists()) {
            startGame(gamePath);
        } else {
            DownloadManager.getInstance().download(sourceUrl, gamePath, new GameLoadCompleteEvent(gamePath, sourceUrl));
        }
    }

    public void showInputPanelWithHint(String string) {
        resetPanels();
        panelContainer.removeAllViews();
        inputBar.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams emojilayout = new FrameLayout.LayoutParams(-1, -1);
        // Same re-attach as in showInputPanel, bringing inputLayout to the front at full size.
        rootLayout.removeView(inputLayout);
        rootLayout.addView(inputLayout, emojilayout);
        rootLayout.requestLayout();
        // An empty hint argument leaves the hint that was cleared or set before.
        if (!TextUtils.isEmpty(string)) {
            inputEdit.setHint(string);
        }
        inputEdit.requestFocus();
        inputEdit.setSelection(0);
        changeInputPanel(true);
        KeyboardUtils.showKeyboard(inputEdit);
    }
}
