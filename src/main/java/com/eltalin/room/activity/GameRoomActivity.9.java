package com.eltalin.room.activity;

import svga.SvgaParser;
import svga.SvgaVideoItem;

import app.chatroom.adapter.ChatRoomMsgAdapter;
import app.chatroom.adapter.SeatAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSpeakInfo;
import com.eltalin.base.network.entity.chatroom.KtQueueBean;
import com.eltalin.base.network.entity.chatroom.SendGiftPerson;
import com.eltalin.base.network.entity.chatroom.VoteStartBean;
import com.eltalin.base.network.entity.turntable.TurnTableGameInfo;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.widget.adv.AdvBannerView;
import com.eltalin.base.widget.danmu.DanmuView;
import com.eltalin.base.widget.recycler.SmoothScrollLayoutManager;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.network.response.HttpResponse;
import com.eltalin.room.R;
import com.eltalin.room.widget.MySeatView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import app.util.StaticStore;
import app.call.CallManager;
import app.chat.ChatRoomMsgBean;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.ChatRoomManager2;
import app.chatroom3.EmojiResolver;
import app.chatroom3.MusicPlaylist;
import app.room.dialog.ChatRoomMoreDialog;
import gift.GiftManager2;
import listener.ChatRoomListener;
import svg.SvgHelper;
import turntable.TurnTableDialog;

/**
 * Routed at /room/GameRoomActivity. Seat ids 8 and 9 are always handled through hostSeatView and
 * guestSeatView, and all other seats through seatAdapter.
 */
@Deprecated
@Route(path = "/room/GameRoomActivity")
public class GameRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener, MusicPlaylist.PlaylistListener {
    public LinearLayout newMsgTipLayout;
    public SvgaParser magicHelper;
    public FrameLayout bottomContainer;
    public RelativeLayout bottomLayout;
    public Runnable pendingRunnable;
    public Space keyboardHeightSpace;
    public View dividerView;
    public SVGAImageView svgaImageView;
    public TextView nameText;
    public View ownSeatPanel;
    public TextView hintText;
    public View rootView;
    public DanmuView danmuView;
    public WebView webView;
    public MySeatView hostSeatView;
    public MySeatView guestSeatView;
    public LinearLayout headerLayout;
    public TextView countText2;
    public LinearLayout bottomLayout2;
    public TurnTableDialog gameDialog;
    public TextView countText;
    public ImageView giftIcon2;
    public Bitmap backgroundBitmap;
    public LinearLayout headerLayout2;
    public RoundImageView avatarImage;
    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;//房间详情信息
    public RecyclerView seatRecyclerView;//麦序列表控件
    public AdvBannerView advBannerView;
    public SeatAdapter seatAdapter;
    public RelativeLayout topLayout;
    public TextView redBagGetView;
    public RecyclerView chatMsgList;//聊天室列表
    public ChatRoomMsgAdapter adapterThree;
    public SmoothScrollLayoutManager gameLayoutManager;
    public TextView newMsgTipText;
    public ImageView giftIcon;
    public String tag = GameRoomActivity.class.getSimpleName();
    public boolean isHost = false;//是否是房主
    public boolean isOnSeat = false;//是否在座位上
    public boolean canManageRoom = false;
    public int newMsgCount = 0;
    public boolean isLocked = false;
    public int maxDisplayGiftCount = 10;
    public Queue<KtQueueBean> airDropQueue = new LinkedList<>();
    public List<AirDropGiftBean> airDropGifts = new ArrayList<>();
    public boolean isPlayingAirDrop = false;
    public int pendingCount = 0;

    /**
     * 播放队列中的下一个空投礼物
     */
    public void playNextAirDrop() {
        // The flag is set before the next entry is taken, so a call made while a drop is playing
        // leaves the queue untouched.
        if (!isPlayingAirDrop) {
            isPlayingAirDrop = true;
            // Gifts from the previous drop are cleared before the next one starts.
            airDropGifts.clear();
            KtQueueBean bean = airDropQueue.poll();
            playAirDropGift(bean.getSendGiftInfo(), bean.getAirDropGifts());
        }
    }

    /**
     * 发送礼物
     */
    public final void showSendGiftDialog() {
        List<SendGiftPerson> list = new ArrayList<>();
        fillGiftTargets(list, null);
        // The gift targets are stored under "SendGiftPersonList" before the dialog opens.
        StaticStore.put("SendGiftPersonList", list);

        // The permission is read again on each open, so the dialog gets the current music right.
        canManageRoom = hasMusicPermission();

        ChatRoomDialogs.getInstance().showChatRoomDetailSimple(mActivity, mChatRoomDetailInfo,
                isHost, canManageRoom, 2, new ChatRoomMoreDialog.ChatRoomMoreListener() {
                    @Override
                    public void onReverseRequested() {
                    }

                    @Override
                    public void onClearScreenRequested() {
                        GameRoomActivity.getMessageAdapter(GameRoomActivity.this).clearMessages();
                        GameRoomActivity.getGameMessageAdapter(GameRoomActivity.this).clearMessages();
                    }

                    @Override
                    public void dismiss() {
                        // On dismiss, both the gift warehouse and gift list type 2 are reloaded.
                        GiftManager2.getInstance().reloadWarehouse();//刷新礼包数据
                        GiftManager2.getInstance().loadGiftList(2);
                    }
                });
    }

    /**
     * 申请队列
     * 下麦
     */
    public final void onSeatButtonClick() {
        // The action is chosen from the button label, and "下麦" is checked first. The queue branch
        // expects hintText's tag to hold an Integer seat id.
        String title = hintText.getText().toString();
        if (title.contains("下麦")) {
            ChatRoomManager2.getInstance().postGameRoomSeat(findMySeatIndex(), true, mChatRoomDetailInfo.getRoomId(), null);
        } else if (title.contains("申请队列")) {
            ChatRoomDialogs.getInstance().showAutoConnectDialog(mActivity, mChatRoomDetailInfo.getRoomId(), mChatRoomDetailInfo.getAutoConnectSeat());
        } else if (title.contains("排队中")) {
            int seatId = (int) hintText.getTag();
            ChatRoomDialogs.getInstance().showQueueDialog(mActivity, mChatRoomDetailInfo.getRoomId(), seatId);
        } else {
            ChatRoomDialogs.getInstance().lineUpOnSeatDefault(mActivity, mChatRoomDetailInfo.getRoomId());
        }
    }


    /**
     * 投票数量
     */
    public final void updateVoteInfo(VoteStartBean.VoteInfo voteInfo, boolean isOpen) {
        List<ChatRoomSeatInfo> seatList = seatAdapter.getData();
        String uid = voteInfo.getUid();
        int voteNum = voteInfo.getVoteNum();

        for (int i = 0; i < seatList.size(); i++) {
            ChatRoomSeatInfo seatInfo = seatList.get(i);
            // A uid of "0" marks an empty seat, so those seats are skipped. Setting i to the size
            // ends the loop after the first match.
            if (!"0".equals(seatInfo.getUid())) {
                if (seatInfo.getUid().equals(uid)) {
                    seatInfo.setStartVoteFlag(isOpen);
                    seatInfo.setVoteNum(voteNum);
                    i = seatList.size();
                }
            }

        }

        // 房主
        if (voteInfo.getUid().equals(hostSeatView.getChatRoomSeatInfo().getUid()) && !TextUtils.equals(hostSeatView.getChatRoomSeatInfo().getUid(), "0")) {
            countText2.setText(String.valueOf(voteInfo.getVoteNum()));
            hostSeatView.getChatRoomSeatInfo().setVoteNum(voteInfo.getVoteNum());
            hostSeatView.getChatRoomSeatInfo().setStartVoteFlag(isOpen);
            headerLayout.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        }

        if (voteInfo.getUid().equals(guestSeatView.getChatRoomSeatInfo().getUid())) {
            countText.setText(String.valueOf(voteInfo.getVoteNum()));
            guestSeatView.getChatRoomSeatInfo().setVoteNum(voteInfo.getVoteNum());
            guestSeatView.getChatRoomSeatInfo().setStartVoteFlag(isOpen);
            bottomLayout2.setVisibility(isOpen ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 键盘高度改变后的回调
     */
    public void onKeyboardHeightChanged(final int keyboardHeight) {
        ViewGroup.LayoutParams layoutParams = keyboardHeightSpace.getLayoutParams();
        layoutParams.height = keyboardHeight;
        keyboardHeightSpace.setLayoutParams(layoutParams);
        // 如果键盘需要关闭，并且输入面板存在，并且表情面板不存在的时候
        if (keyboardHeight == 0 && rootView.findViewById(R.id.layout_chatroom_edit).getVisibility() == View.VISIBLE &&
                rootView.findViewById(R.id.ll_emoji).getVisibility() == View.GONE) exitFullScreenChat();
    }

    /**
     * 处理麦位音乐开关消息
     */
    public final void handleSeatMusicMessage(ChatRoomMessage message) {
        ChatRoomSpeakInfo speakInfo = parseJson(message.content, ChatRoomSpeakInfo.class);
        // The seat position is shown 1-based, so adapter index 0 appears as seat 1 in the text.
        message.content = String.format(getString(speakInfo.isStatus() ? R.string.open_seat_music : R.string.close_seat_music), seatAdapter.indexOfSeat(speakInfo.getSeatId()) + 1);
        // 加入到房间消息里面
        addChatMessage(buildChatItem(message));
        if (speakInfo.getSeatId() == 8) {
            if (message.delay >= 3500L)
                return;
            hostSeatView.getChatRoomSeatInfo().setMusic(speakInfo.isStatus());
            if (hostSeatView.getChatRoomSeatInfo().getUid().equals(UserCache.getAccid())) {
                // Only the user on the changed seat has their music permission updated; when it is
                // turned off, playback is paused and the panel redrawn.
                canManageRoom = speakInfo.isStatus();
                if (!canManageRoom) {
                    MusicPlaylist.getInstance().pauseMusic();
                    updateMusicPanel();
                }
            }
        } else if (speakInfo.getSeatId() == 9) {
            if (message.delay >= 3500L)
                return;
            guestSeatView.getChatRoomSeatInfo().setMusic(speakInfo.isStatus());
            guestSeatView.updateSeatView();
            if (guestSeatView.getChatRoomSeatInfo().getUid().equals(UserCache.getAccid())) {
                canManageRoom = speakInfo.isStatus();
                if (!canManageRoom) {
                    MusicPlaylist.getInstance().pauseMusic();
                    updateMusicPanel();
                }
            }
        } else {
            if (message.delay >= 3500L)
                return;
            seatAdapter.findSeatById(speakInfo.getSeatId()).setMusic(speakInfo.isStatus());
            seatAdapter.refreshSeat(speakInfo.getSeatId());
            if (seatAdapter.findSeatById(speakInfo.getSeatId()).getUid().equals(UserCache.getAccid())) {
                canManageRoom = speakInfo.isStatus();
                if (!canManageRoom) {
                    MusicPlaylist.getInstance().pauseMusic();
                    updateMusicPanel();
                }
            }
        }

    }

    public final void subscribeChatRoomEvents() {
        SvgHelper.subscribe("chat_room_message", this);
        SvgHelper.subscribe("chat_room_mounts", this);
        SvgHelper.subscribe("chat_room_full_screen_anim", this);
        SvgHelper.subscribe("chat_room_box_integral", this);
        SvgHelper.subscribe("chat_room_gift_combo", this);
        SvgHelper.subscribe("chat_room_fate_wheel_update", this);
        SvgHelper.subscribe("chat_room_fate_wheel_close", this);
        SvgHelper.subscribe("chat_room_message_unread_count", this);
        SvgHelper.subscribe("amount_change", this);
    }

    /**
     * 播放svga的动画
     */
    public final void startAnim(String url) {
        try {
            // Any scheme starting with "http", including https, goes through URL decoding;
            // anything else is treated as a local path.
            if (url.startsWith("http")) {
                URL realUrl = new URL(url);
                magicHelper.decodeFromUrl(realUrl, new SvgaParser.ParseCallback() {
                    @Override
                    public void onComplete(SvgaVideoItem videoItem) {
                        GameRoomActivity.getSvgaImageView(GameRoomActivity.this).setVisibility(View.VISIBLE);
                        GameRoomActivity.getSvgaImageView(GameRoomActivity.this).setVideoItem(videoItem);
                        GameRoomActivity.getSvgaImageView(GameRoomActivity.this).t();
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                // This branch does not set the view visible; it relies on svgaImageView already
                // being shown.
                magicHelper.decodeFromPath(url, new SvgaParser.ParseCallback() {
                    @Override
                    public void onComplete(SvgaVideoItem videoItem) {
                        GameRoomActivity.getSvgaImageView(GameRoomActivity.this).setVideoItem(videoItem);
                        GameRoomActivity.getSvgaImageView(GameRoomActivity.this).t();
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    public final void onHostSeatClick() {
        // The uid is parsed as a number: 0 means empty, and a positive value means occupied.
        // isOnSeat is always false when it is passed below.
        if (Integer.valueOf(hostSeatView.getChatRoomSeatInfo().getUid()) == 0) {
            if (isOnSeat) {
                ToastUtil.showMessage("您已在座位上了");
                return;
            } else {
                ChatRoomManager2.getInstance().postGameRoomSeat(hostSeatView.getChatRoomSeatInfo().getSeatId(), isOnSeat,
                        mChatRoomDetailInfo.getRoomId(), null);
            }
        } else if (Integer.valueOf(hostSeatView.getChatRoomSeatInfo().getUid()) > 0) {
            showSeatMenu(hostSeatView.getChatRoomSeatInfo(), true);
        }
    }

    public final void toggleMicMute() {
        //麦克风开关
        if (isSelfCloseSpeak()) {
            ToastUtil.showMessage("已被管理员禁麦");
            return;
        }

        // CallManager.initialized is used as the mic toggle here and flipped on each tap, unless
        // an admin has muted this user.
        CallManager.initialized = !CallManager.initialized;
        updateMicMuteState();
    }

    public final void handleTurnTableResult(TurnTableGameInfo gameInfo) {
        // 1.显示中奖信息
        if (gameInfo.getNow_info().is_winner &&
                gameInfo.getNow_info().show_content != null &&
                gameInfo.getNow_info().show_content.length() > 0) {
            ChatRoomMsgBean msgBean = new ChatRoomMsgBean();
            // Type 130 marks a win notice so it gets its own color.
            msgBean.setType(130);//中奖信息颜色区分
            msgBean.setContent(gameInfo.getNow_info().show_content);
            msgBean.setTextColor("#009BFC");
            addChatMessage(msgBean);
            // If the list is not at the last page, the user is scrolled up, so the unread tip
            // count grows; otherwise the list follows the new message.
            if (!isLastPage()) {
                newMsgCount += 1;
                newMsgTipText.setText(buildNewMsgTip());
                newMsgTipLayout.setVisibility(View.VISIBLE);
            } else {
                mActivity.runOnUiThread(() -> scrollToBottom());
            }
        }
        // 2.判断下注阶段
        if (gameDialog != null) {
            // 2.1开始下注
            if (gameInfo.getStatus() == 1 && !gameInfo.getNow_info().is_winner) {
                gameDialog.resetWithGame(gameInfo);
            }
            // 2.2下注完成
            else if (gameInfo.getStatus() == 2 || gameInfo.getNow_info().is_winner) {
                gameDialog.onPlayingGame(gameInfo);
            }
        }
    }


    public final void onGuestSeatClick() {
        // An empty guest seat can only be taken by users holding privilege "1".
        if (Integer.valueOf(guestSeatView.getChatRoomSeatInfo().getUid()) == 0 && mChatRoomDetailInfo.isPrivilege("1")) {
            if (isOnSeat) {
                ToastUtil.showMessage("您已在座位上了");
                return;
            } else {
                ChatRoomManager2.getInstance().postGameRoomSeat(guestSeatView.getChatRoomSeatInfo().getSeatId(), isOnSeat,
                        mChatRoomDetailInfo.getRoomId(), null);
            }
        } else if (Integer.valueOf(guestSeatView.getChatRoomSeatInfo().getUid()) > 0) {
            showSeatMenu(guestSeatView.getChatRoomSeatInfo(), true);
        }
    }

    public final void handleEmojiMessage(ChatRoomMsgBean chatRoomMsgBean) {
        // Only type 104 messages carry a seat emoji; all others are ignored.
        if (chatRoomMsgBean.getType() == 104) {
            int seatId = chatRoomMsgBean.getSeatInfo().getSeatId();
            String emoji = chatRoomMsgBean.getEmojiName();
            // 房主表情
            if (seatId == 8) {
                int resId = EmojiResolver.getEmojiResId(chatRoomMsgBean.getEmojiName());
                hostSeatView.getIvHostEmoij().setVisibility(View.VISIBLE);

                // The dice emoji plays as a frame animation and is not added to the chat at once.
                // Its message is posted on RxBus after the 1500 ms display, when the roll has
                // played out.
                if (emoji.equals("[摇骰子]")) {//摇骰子使用帧动画
                    hostSeatView.getIvHostEmoij().setImageResource(resId);
                    ((AnimationDrawable) hostSeatView.getIvHostEmoij().getDrawable()).start();

                } else {
                    ImageLoadUtil.loadResourceGifLoop(mActivity, resId, hostSeatView.getIvHostEmoij());
                    addChatMessage(chatRoomMsgBean);
                }

                hostSeatView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (emoji.equals("[摇骰子]"))
                            RxBus.getDefault().post(chatRoomMsgBean);
                        GameRoomActivity.getHostSeat(GameRoomActivity.this).getIvHostEmoij().setVisibility(View.GONE);
                    }
                }, 1500L);
            } else if (seatId == 9) {
                int resId = EmojiResolver.getEmojiResId(chatRoomMsgBean.getEmojiName());
                guestSeatView.getIvHostEmoij().setVisibility(View.VISIBLE);
                if (emoji.equals("[摇骰子]")) { // 摇色子

                    guestSeatView.getIvHostEmoij().setImageResource(resId);
                    ((AnimationDrawable) guestSeatView.getIvHostEmoij().getDrawable()).start();

                } else {
                    ImageLoadUtil.loadResourceGifLoop(mActivity, resId, guestSeatView.getIvHostEmoij());
                    addChatMessage(chatRoomMsgBean);
                }

                guestSeatView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (emoji.equals("[摇骰子]")) {
                            RxBus.getDefault().post(chatRoomMsgBean);
                        }
                        GameRoomActivity.getGuestSeat(GameRoomActivity.this).getIvHostEmoij().setVisibility(View.GONE);
                    }
                }, 1500L);
            } else { // 普通座位
                ChatRoomSeatInfo seatInfo = seatAdapter.findSeatById(seatId);
                // A negative seat id from findSeatById means no seat matched, so the emoji only
                // goes to the chat.
                if (seatInfo.getSeatId() >= 0) {
                    seatInfo.setEmoijPath(chatRoomMsgBean.getEmojiName());
                    seatInfo.setChatRoomMsgBean(chatRoomMsgBean);
                    seatAdapter.setData(seatId, seatInfo);
                    if (!emoji.equals("[摇骰子]")) //摇骰子表情不加入消息列表
                        addChatMessage(chatRoomMsgBean);
                } else {
                    addChatMessage(chatRoomMsgBean);
                }
            }
        }
    }


    //房主所在麦位的刷新
    public final void refreshHostSeat() {
        // While a magic-change effect URL is set, the header info is left as it is; only the seat
        // view is redrawn.
        if (TextUtils.isEmpty(hostSeatView.getChatRoomSeatInfo().getMagicChangeEffectUrl())) {
            //显示左上角对应的信息
            if (!TextUtils.isEmpty(hostSeatView.getChatRoomSeatInfo().getAvatar())) {
                showMarqueeText(hostSeatView.getChatRoomSeatInfo().getUsername() + "-" + mChatRoomDetailInfo.getRoomName());
                headerLayout.setVisibility(hostSeatView.getChatRoomSeatInfo().isStartVoteFlag() ? View.VISIBLE : View.GONE);
                countText2.setText(String.valueOf(hostSeatView.getChatRoomSeatInfo().getVoteNum()));
            } else {
                showMarqueeText(mChatRoomDetailInfo.getRoomName());
                headerLayout.setVisibility(View.GONE);
            }
        }
        hostSeatView.updateSeatView();
    }

    /**
     * 收藏我的房间
     */
    public final void collectRoom(final int type) {
        showMProgress();
        BizLayer.getInstance().getChatRoomModule().postCollectMyRoom(type, mChatRoomDetailInfo.getRoomId(), new AresSubscriber<HttpResponse>() {
            @Override
            public void onFinallyEnd() {
                // The progress dialog is closed in onFinallyEnd, so it goes away on both success
                // and failure.
                super.onFinallyEnd();
                GameRoomActivity.this.closeProgress();
            }

            @Override
            public void onSuccess(HttpResponse data) {
                GameRoomActivity.onCollectStateChanged(GameRoomActivity.this, type);
            }
        });
    }

    public final void toggleSeatLock() {
        // The cached online flag is flipped first, because updateRemoteAudioState reads the new
        // value.
        ChatRoomInfoCache.getInstance().setOnline(
                !ChatRoomInfoCache.getInstance().isOnline());
        updateRemoteAudioState();
    }


    /**
     * 根据value更改是否是房主的标志
     */
    public final void updateIsSelfHost() {
        String seatUid = getMySeatUid();
        String userId = UserCache.getLoginInfo().getUserInfo().getAccid();
        // An empty seat uid never counts as the host.
        if (!TextUtils.isEmpty(seatUid) && seatUid.equals(userId))
            isHost = true;
        else
            isHost = false;
    }


    public final void showTurnTableDialog(TurnTableGameInfo info) {
        gameDialog = new TurnTableDialog(mActivity);
        gameDialog.setDefaultBitmap(backgroundBitmap);
        gameDialog.setRoomId(mChatRoomDetailInfo.getRoomId());
        // Touching outside does not close the turntable; onClosed below resets gameDialog to null
        // so result handling stops.
        gameDialog.setCanceledOnTouchOutside(false);
        gameDialog.show();
        gameDialog.initGame(info);
        gameDialog.setCloseListener(new TurnTableDialog.CloseListener() {
            @Override
            public void onClosed() {
                GameRoomActivity.setTurnTableDialog(GameRoomActivity.this, null);
            }
        });
        gameDialog.setContentListener(new TurnTableDialog.ContentListener() {
            @Override
            public void onShowContent(String content) {
            }
        });

    }


    /**
     * 刷新座位信息
     */
    public final void handleSeatChangeMessage(ChatRoomMessage message) {
        // Seat updates delayed by 3500 ms or more are dropped, so a stale message cannot overwrite
        // the current seat state.
        if (message.delay >= 3500L)
            return;
        ChatRoomSeatInfo seatInfo = parseJson(message.content, ChatRoomSeatInfo.class);
        // 离开的用户的UID
        String goneUid = "";
        // 清空原来的数据
        ChatRoomSeatInfo newSeatInfo = new ChatRoomSeatInfo(seatInfo.getSeatId());
        // Seat id 8 is the host seat view and 9 is the guest seat view; every other id is looked
        // up in seatAdapter.
        if (seatInfo.getSeatId() == 8) {
            goneUid = hostSeatView.getChatRoomSeatInfo().getUid();
            // 下麦seatInfo
            hostSeatView.setChatRoomSeatInfo(newSeatInfo);
            hostSeatView.setIvChatroomSeatMuteState(false);
        } else if (seatInfo.getSeatId() == 9) {
            goneUid = guestSeatView.getChatRoomSeatInfo().getUid();
            // Unlike the host branch, the guest seat takes the incoming info as it is and then
            // refreshes the seat list.
            guestSeatView.setChatRoomSeatInfo(seatInfo);
            guestSeatView.setIvChatroomSeatMuteState(false);
            refreshSeats();
        } else if (seatInfo.getSeatId() >= 0) {
            goneUid = seatAdapter.findSeatById(seatInfo.getSeatId()).getUid();
            // If the user leaving is this user and they held music permission, playback stops
            // before the seat is cleared.
            if (goneUid.equals(UserCache.getAccid()) && hasMusicPermission()) {
                MusicPlaylist.getInstance().pauseMusic();
                updateMusicPanel();
            }
            seatAdapter.setData(seatInfo.getSeatId(), newSeatInfo);
            // The lambda needs an effectively final copy, since goneUid is reassigned above.
            String finalGoneUid = goneUid;
            webView.post(new Runnable() {
                @Override
                public void run() {
                    // The page is told which uid left, for example onSeatDown('12345').
                    GameRoomActivity.getWebView(GameRoomActivity.this).loadUrl("javascript:onSeatDown('" + finalGoneUid + "')");
                }
            });
        }
        refreshAll();
        // 刷新自己的身份信息，自动申请上麦逻辑需要的刷新身份信息
        if (goneUid.equals(UserCache.getAccid()))
            if (hintText.post(new Runnable() {
                @Override
                public void run() {
                    // User type 1, the room host and super admins get the queue label; everyone
                    // else gets the plain request label.
                    if (mChatRoomDetailInfo.getUserType() == 1 || GameRoomActivity.isSelfHost(GameRoomActivity.this) || UserCache.getLoginInfo().getUserInfo().isSuperAdmin())
                        GameRoomActivity.getSeatHintText(GameRoomActivity.this).setText("申请队列" + ChatRoomInfoCache.getInstance().getQueueText());
                    else
                        GameRoomActivity.getSeatHintText(GameRoomActivity.this).setText("申请上麦");
                }
            })) {
                updateAudioRole();
            }
    }

    /**
     * 刷新嘉宾座位
     */
    public final void refreshGuestSeat() {
        // 隐藏投票
        bottomLayout2.setVisibility(View.GONE);
        // Without privilege "1" and with the guest seat empty, this user's seat panel is hidden.
        // The vote panel starts hidden and only reappears for an occupied seat.
        if (!mChatRoomDetailInfo.isPrivilege("1") && "0".equals(guestSeatView.getChatRoomSeatInfo().getUid())) {
            // 隐藏自己的座位
            ownSeatPanel.setVisibility(View.GONE);
        } else {
            // 显示自己的座位
            ownSeatPanel.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(guestSeatView.getChatRoomSeatInfo().getAvatar())) {
                bottomLayout2.setVisibility(guestSeatView.getChatRoomSeatInfo().isStartVoteFlag() ? View.VISIBLE : View.GONE);
                countText.setText(String.valueOf(guestSeatView.getChatRoomSeatInfo().getVoteNum()));
            }
            guestSeatView.updateSeatView();
        }
    }

    //请求进入房间
    public final void enterChatRoom(String roomId, Map<String, String> paramMap) {
        BizLayer.getInstance().getChatRoomModule().postEnterChatRoom(roomId, paramMap, new AresSubscriber<ChatRoomDetailInfo>() {

            @Override
            public void onSuccess(ChatRoomDetailInfo chatRoomDetailInfo) {
                // The room detail is replaced only on success; on failure the previous value is
                // kept.
                GameRoomActivity.this.mChatRoomDetailInfo = chatRoomDetailInfo;
            }

            @Override
            public void onError(int totalError, String msg) {
                // Errors 913 and 947 are not shown as toasts; all other errors show the server
                // message.
                if (totalError != 913 && totalError != 947) {
                    ToastUtil.showMessage(msg);
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });
    }
}
