package com.eltalin.room.fragment;

import svga.SvgaParser;

import app.chatroom.adapter.ChatRoomMsgAdapter;
import app.chatroom.adapter.SeatAdapter2;
import app.chatroom.adapter.SimpleMemberAdapter;
import app.call.CallManager;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatRoomManager2;
import app.chatroom3.MusicPlaylist;
import app.room.dialog.ChatRoomMoreDialog;
import app.room.dialog.RedPacketDialog;
import emoji.EmojiPanel;
import event.GiftSendEvent;
import room.gift.SendStrategy;
import room.gift.SendType;
import manager.RoomStateManager;
import turntable.TurnTableDialog;
import app.util.LogUtil;
import app.util.StaticStore;
import app.util.StringUtils;

import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.chatroom.ChatRoomBackgroundEvent;
import com.eltalin.base.eventbus.gift.GiftComboFinishEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomEditInfoRequest;
import com.eltalin.base.network.entity.chatroom.ChatRoomSpeakInfo;
import com.eltalin.base.network.entity.chatroom.FrontInfoResponse;
import com.eltalin.base.network.entity.chatroom.GiftFullScreenAnimInfo;
import com.eltalin.base.network.entity.chatroom.LineUpOnSeatInfo;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.SendGiftPerson;
import com.eltalin.base.network.entity.turntable.TurnTableGameInfo;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.chatroom.AltUserEvent;
import com.eltalin.base.rxbus.chatroom.AutoConnectEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomCollectEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineInfo;
import com.eltalin.base.rxbus.chatroom.CollectChatRoomStatusEvent;
import com.eltalin.base.rxbus.chatroom.EmoijMsgEvent;
import com.eltalin.base.rxbus.chatroom.GiftFullScreenAnimRunEvent;
import com.eltalin.base.rxbus.chatroom.UpdateMicEvent;
import com.eltalin.base.rxbus.chatroom.UserInfoUpdateEvent;
import com.eltalin.base.rxbus.chatroom.ZhuanPanEvent;
import com.eltalin.base.rxbus.im.SelectGifEvent;
import com.eltalin.base.rxbus.main.RongYunReconnectEvent;
import com.eltalin.base.widget.chatroom.EnterRoomAnimView;
import com.eltalin.base.widget.chatroom.EnterRoomFullScreenAnimView;
import com.eltalin.base.widget.chatroom.FullScreenAnimView;
import com.eltalin.base.widget.danmu.DanmuView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.network.response.HttpResponse;
import com.eltalin.room.R;
import com.eltalin.room.activity.ChatRoomActivity;
import com.eltalin.room.widget.InteractiveGiftView;
import com.eltalin.room.widget.MyLinearLayout;
import com.eltalin.room.widget.MySeatView;
import com.eltalin.room.widget.RelationshipLineLayerFragmentLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;

/**
 * Abstract base for the chat room screen. It holds the view references and room state that
 * subclasses and the static accessors below read and write. It also reacts to bus events, room
 * messages and queued animations.
 */
@SuppressLint("SetTextI18n")
public abstract class ChatRoomBaseFragment2 extends BaseLazyFragment
        implements MusicPlaylist.PlaylistListener {

    public TextView applyMicText;
    public DanmuView danmuView;
    public FullScreenAnimView fullScreenAnimView;
    public EnterRoomFullScreenAnimView enterFullScreenAnimView;
    public ImageView giftAnimImageView;
    public ImageView giftIcon;
    public ChatRoomMsgAdapter msgAdapter;
    public ChatRoomMsgAdapter giftAdapterAlt;
    public SeatAdapter2 seatAdapter;
    public MyLinearLayout giftContainer;
    public View dimView;
    public EnterRoomAnimView enterRoomAnimView;
    public RoundImageView leftAvatarView;
    public RoundImageView rightAvatarView;
    public TextView titleText;
    public SimpleMemberAdapter giftPanel2;
    public ImageView cornerImageView;
    public FrameLayout flSide;
    @Nullable
    public RelationshipLineLayerFragmentLayout relationLineLayer;
    public LinearLayout bottomLinearLayout;
    public InteractiveGiftView interactiveGiftView;
    public ChatRoomDetailInfo roomInfo;
    public MySeatView firstSeatView;
    public TextView magicStateText;
    public MySeatView secondSeatView;
    public String seatCodeCache;
    public RecyclerView chatRecyclerView;
    public AnimatorSet animatorSet;
    public ChatRoomInfoCache.CountDownListener audioCallback;
    public LinearLayout bottomLayout;
    public TextView nameText;
    public SelfSendGiftInfo selfGiftInfo;
    public ChatRoomMoreDialog baseDialog;
    public TextView comboText;
    public TextView chatTitleText;
    public SvgaParser svgaParser;
    public SVGAImageView svgaImageView;
    public ViewGroup rootLayout;
    public TextView noticeText;
    public LinearLayout emojiLayout;
    public Runnable timeoutRunnable;
    public long redBagCountTime;
    public RedPacketDialog giftSpinner;
    public TurnTableDialog giftAnimQueueManager;
    public Bitmap backgroundBitmap;
    public Button sendButton;
    public EmojiPanel chatRoomListener;
    public FrontInfoResponse frontInfo;
    public final String logTag = ChatRoomActivity.class.getSimpleName();
    public int selectedIndex = 0;
    public boolean isAnchor;
    public boolean isInSeat;
    public boolean isMicOn;
    public boolean redBagOpened;
    public boolean giftSendingFlag;
    public int layoutSeatNum;
    public boolean hasPendingAnim;
    public final Queue<MountsInfo> mountsQueue;
    public Queue<GiftFullScreenAnimInfo> giftAnimQueue;

    // Static accessors used by the inner and anonymous classes of this fragment.

    public static Button getActionButton(ChatRoomBaseFragment2 fragment) {
        return fragment.sendButton;
    }

    public static FragmentActivity getHostActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    public static String getCachedSeatCode(ChatRoomBaseFragment2 fragment) {
        return fragment.seatCodeCache;
    }

    public static TextView getSeatHintText(ChatRoomBaseFragment2 fragment) {
        return fragment.comboText;
    }

    public static InteractiveGiftView getInteractiveGiftView(ChatRoomBaseFragment2 fragment) {
        return fragment.interactiveGiftView;
    }

    public static void setBackgroundBitmap(ChatRoomBaseFragment2 fragment, Bitmap bitmap) {
        fragment.backgroundBitmap = bitmap;
    }

    public static void setMuted(ChatRoomBaseFragment2 fragment, boolean muted) {
        fragment.giftSendingFlag = muted;
    }

    public static void setAirDropPlaying(ChatRoomBaseFragment2 fragment, boolean playing) {
        fragment.hasPendingAnim = playing;
    }

    public static void setChatRoomListener(ChatRoomBaseFragment2 fragment, EmojiPanel listener) {
        fragment.chatRoomListener = listener;
    }

    public static void setFrontInfo(ChatRoomBaseFragment2 fragment, FrontInfoResponse info) {
        fragment.frontInfo = info;
    }

    public static void setTurnTableDialog(ChatRoomBaseFragment2 fragment, TurnTableDialog dialog) {
        fragment.giftAnimQueueManager = dialog;
    }

    public static void setTurnTableCallback(ChatRoomBaseFragment2 fragment, ChatRoomInfoCache.CountDownListener listener) {
        fragment.audioCallback = listener;
    }

    public static void setSelfSendGiftInfo(ChatRoomBaseFragment2 fragment, SelfSendGiftInfo info) {
        fragment.selfGiftInfo = info;
    }

    public static void setCachedSeatCode(ChatRoomBaseFragment2 fragment, String code) {
        fragment.seatCodeCache = code;
    }

    public static void openMoreDialog(ChatRoomBaseFragment2 fragment) {
        fragment.showMoreDialog();
    }

    public static void handleSeatClick(ChatRoomBaseFragment2 fragment) {
        fragment.onSeatClick();
    }

    public static void openTurnTableDialog(ChatRoomBaseFragment2 fragment, TurnTableGameInfo info) {
        fragment.showTurnTableDialog(info);
    }

    public static void applyBottomMargin(ChatRoomBaseFragment2 fragment, int margin) {
        fragment.setBottomMargin(margin);
    }

    private void onUserInfoUpdate(UserInfoUpdateEvent event) {
        BizLayer.getInstance().getMineModule().getMineUserInfo(new PersonalDetailSubscriber(this));
    }

    private void onAutoConnectEvent(AutoConnectEvent event) {
        roomInfo.setAutoConnectSeat(event.getAutoConnect());
    }

    //房间背景
    private void onRoomBackgroundEvent(ChatRoomBackgroundEvent event) {
        // Exactly one of the gif and static background fields is kept and the other is cleared.
        // loadRoomBackground then sees a single source.
        if (event.getImgType() != null && TextUtils.equals(event.getImgType(), "gif")) {
            roomInfo.setBackgroundForGif(event.getBackground());
            roomInfo.setBackground(null);
        } else {
            roomInfo.setBackgroundForGif(null);
            roomInfo.setBackground(event.getBackground());
        }
        loadRoomBackground();

    }

    private void onUpdateMicEvent(UpdateMicEvent event) {
        applyMicText.setText(event.getContent());
        applyMicText.setTag(event.getSeatType());
    }

    private void onEmojiEvent(EmoijMsgEvent event) {
        refreshSeatOrder(event.getI());
    }

    private void onMemberOnline(ChatRoomMemberOnlineInfo info) {
        handleMemberOnline(info);
    }

    private void onCollectStatusEvent(CollectChatRoomStatusEvent event) {
        // The status change is applied through runOnUiThread, whatever thread delivers the event.
        mActivity.runOnUiThread(new CollectStatusRunnable(this, event));
    }

    private void onRongYunReconnect(RongYunReconnectEvent event) {
        // Re-enters only if a room was already loaded. A successful enter replaces roomInfo as a
        // whole.
        if (roomInfo != null) {
            Map<String, String> params = new HashMap<>();
            params.put("diversionType", "4");
            enterChatRoom(roomInfo.getRoomId(), params);
        }
    }

    private void onTurnTableEvent(ZhuanPanEvent event) {
        requestTurnTableInfo();
    }

    private void onCollectEvent(ChatRoomCollectEvent event){
        applyFavoriteState(event.type);
    }

    private void onGiftSendEvent(GiftSendEvent event) {
        showSendGift(event.getPerson(), event.getPosition());
    }

    private void onGiftComboFinish(GiftComboFinishEvent event) {
        LogUtil.log("ChatRoom", logTag, "准备调发送礼物接口 eventRoomId: " + event.getRoomId() + "，当前界面roomID:" + roomInfo.getRoomId());
        // Sends only when the event names the room shown here, carries gift info and its type id
        // is not 1397. A gift type with no registered handler sends nothing.
        if (!TextUtils.isEmpty(event.getRoomId()) && event.getGiftInfo() != null
                && event.getGiftInfo().getTypeId() != 1397 && roomInfo.getRoomId().equals(event.getRoomId())) {
            SendStrategy handler = SendType.getHandler(event.getGiftInfo().getType());
            if(handler != null) handler.onSendToChatRoom((ChatRoomActivity)mActivity, roomInfo, event.getGiftInfo(), false);
        }
    }

    private void onGiftAnimRunEvent(GiftFullScreenAnimRunEvent event) {
        processGiftAnimQueue();
    }


    private void onRoomInfoEdited(ChatRoomEditInfoRequest request) {
        // An empty announcement leaves the current one in place rather than clearing it.
        if (!TextUtils.isEmpty(request.getAnnouncement()))
            roomInfo.setAnnouncement(request.getAnnouncement());
    }

    private void onAltUserEvent(AltUserEvent event) {
        // Handled 500 later on the fragment's handler.
        handler.postDelayed(new MentionUserRunnable(this, event), 500L);
    }

    private void onSelectGifEvent(SelectGifEvent event) {
        // Type 3 loads the first page of 10 entries of the album, type 4 sends the chosen gif, and
        // other types are ignored.
        if (event.getType() == 3) {
            BizLayer.getInstance().getMessageModule()
                    .album(event.getAlbums().getAid(), 0, 10, new EmojiListSubscriber(this));
        } else if (event.getType() == 4) {
            sendGif(event.getEmoji());
        }
    }

    private void onLineUpMessage(ChatRoomMessage message) {
        // Messages with a delay of 3000 or more are dropped entirely, so the queue count is not
        // updated either.
        if (message.delay >= 3000) return;
        LineUpOnSeatInfo temp = parseObject(message.content, LineUpOnSeatInfo.class);
        ChatRoomInfoCache.getInstance().setQueueCount(temp.getPeopleNumOnQueue());
        // Only the current user's own status changes their button. Status 1 marks them queued and
        // stores the seat type in the tag, which onSeatButtonClick reads back. Any other status
        // resets the label.
        if (temp.getUid().equals(UserCache.getAccid())) {
            if (temp.getStatus() == 1) {
                applyMicText.setTag(temp.getSeatType());
    
                applyMicText.setText("排队中");
    
                // Unless the room has 3 seats, the queue dialog opens at once. The label was just
                // set to the queued text, so onSeatButtonClick takes that branch.
                if (roomInfo.getSeatNum() != 3) {
                    onSeatButtonClick();
                }

            } else {
                applyMicText.setText("申请上麦");
            }
        } else if (roomInfo.getUserType() == 1 || roomInfo.getUserType() == 2 || isAnchor
                || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
            applyMicText.setText("申请队列" + ChatRoomInfoCache.getInstance().getQueueText());
        }
    }

    private void onSeatButtonClick() {
        // Dispatches on the label text that onLineUpMessage and onUpdateMicEvent write. The checks
        // run in this order, and any other label falls through to the line-up confirmation.
        String text = applyMicText.getText().toString();

        if (text.contains("下麦")) {
            ChatRoomManager2.getInstance().postChatRoomSeat(getGiftRowCount(), true, roomInfo.getRoomId(), null);
        }else if(text.contains("申请队列")) {
            ChatRoomDialogs.getInstance().showSeatAutoConnectDialog(mActivity
                    , roomInfo.getRoomId(), roomInfo.getSeatNum(), roomInfo.getAutoConnectSeat());
        }else if (text.contains("排队中")) {
            // Unboxes the tag written when the queued label was set. If the label shows queued but
            // no integer tag was set, this cast fails.
            int seatType = (int) applyMicText.getTag();
            ChatRoomDialogs.getInstance().showQueueDialogWithSeat(mActivity, roomInfo.getRoomId(), seatType, roomInfo.getSeatNum());
        }else {
            ChatRoomDialogs.getInstance().lineUpOnSeatConfirm(mActivity, roomInfo.getRoomId(), roomInfo.getSeatNum());
        }
    }

    // 进房红包弹窗，已在显示时不重复弹出
    private void showRedBagDialog() {
        // Does nothing while a previous red packet dialog is still showing. The new dialog is kept
        // in giftSpinner so the next call can make that check.
        Bundle bundle = new Bundle();
        bundle.putSerializable("enterRoomRedbagConfig", roomInfo.getEnterRoomRedbagConfig());
        bundle.putLong("countTime", redBagCountTime);
        BaseDialogFragment current = giftSpinner;
        if (current != null && current.isShowing()) {
            return;
        }
        (giftSpinner = (RedPacketDialog) BaseDialogFragment.showDialog(mActivity, RedPacketDialog.class, bundle))
                .setOnOpenListener(new RedPacketDialog.OnOpenListener() {
            @Override
            public void onResult(boolean opened) {
                ChatRoomBaseFragment2 fragment = ChatRoomBaseFragment2.this;
                fragment.redBagOpened = opened;
                // Once the packet is opened, the gift animation layout is stopped and hidden.
                if (opened) {
                    getGiftAnimLayout(fragment).clearAnimation();
                    getGiftAnimLayout(ChatRoomBaseFragment2.this).setAnimation(null);
                    getGiftAnimLayout(ChatRoomBaseFragment2.this).setVisibility(View.GONE);
                }
            }
        });
    }

    private void showMoreDialog() {
        // The receiver list is stored under this key before the dialog is created.
        ArrayList<SendGiftPerson> list = new ArrayList<>();
        collectGiftReceivers(list, null);
        StaticStore.put("SendGiftPersonList", list);
        // isMicOn is re-read from the music permission every time the dialog opens.
        isMicOn = hasMusicPermission();
        ChatRoomMoreDialog moreDialog = ChatRoomDialogs.getInstance().showMoreDialog(getSeatMode(), mActivity, roomInfo,
                isAnchor, isMicOn, isInSeat, new ChatRoomMoreDialog.MoreDialogListener() {
            @Override
            public void onOpen() {}

            @Override
            public void onStopPlayers() {
                ChatRoomBaseFragment2.this.stopPlayers();
            }

            @Override
            public void dismiss() {
                // On dismiss the room state is refreshed and then updated with 2.
                RoomStateManager.getInstance().refresh();
                RoomStateManager.getInstance().update(2);
            }
        });
        // baseDialog keeps the previous dialog when showMoreDialog returns null.
        if (moreDialog != null) {
            moreDialog.setOnBaseDialogDismiss(() -> clearGuideHelper());
            baseDialog = moreDialog;
        }
    }

    /**
     * Plays at most one full-screen gift at a time. It returns early while the interactive view or
     * the full-screen view is busy, so a later GiftFullScreenAnimRunEvent is what resumes the
     * queue.
     */
    private void processGiftAnimQueue() {
        if (interactiveGiftView.isShowing()) {
            return;
        }

        if (fullScreenAnimView.isActive()) {
            return;
        }

        if (giftAnimQueue.size() == 0) {
            return;
        }

        GiftFullScreenAnimInfo info = giftAnimQueue.poll();

        // An item with no icon, gif, svga or video clears and hides the view and stops. It does
        // not move on to the next item, which waits for the next run event.
        if (info == null || (TextUtils.isEmpty(info.getGiftIcon())
                && TextUtils.isEmpty(info.getGifPath())
                && TextUtils.isEmpty(info.getSvgaImage())
                && TextUtils.isEmpty(info.getAlphaVideoUrl()))) {
            try {
                fullScreenAnimView.removeAllViews();
                fullScreenAnimView.setVisibility(View.GONE);
            } catch (Exception ignored) {
            }
            return;
        }

        // Items with dynamic effect 1 go to the interactive view instead. It is marked showing
        // inside the posted runnable, so calls made before that runnable runs can still poll
        // another item.
        if (info.getDynamicEffect() == 1 && chatRecyclerView != null && seatAdapter != null) {
            chatRecyclerView.post(new Runnable() {
                @Override
                public void run() {
                    interactiveGiftView.setShowing(true);
                    forwardGiftFullScreenAnim(ChatRoomBaseFragment2.this, info);
                }
            });
            return;
        }

        // The order of precedence is alpha video, then gif, then svga. The gif path must contain
        // ".gif" and the svga path ".svga", or the item is skipped.
        if (!StringUtils.isEmpty(info.getAlphaVideoUrl())) {
            fullScreenAnimView.setVisibility(View.VISIBLE);
            fullScreenAnimView.setup(null, null, null,
                    null, info.getSoundFile(), null,
                    info.getAlphaVideoUrl());
        } else if (!StringUtils.isEmpty(info.getGifPath()) && info.getGifPath().contains(".gif")) {
            fullScreenAnimView.setVisibility(View.VISIBLE);
            fullScreenAnimView.setup(null, null, info.getGifPath(),
                    null, info.getSoundFile(), null,
                    null);
        } else if (!StringUtils.isEmpty(info.getSvgaImage()) && info.getSvgaImage().contains(".svga")) {
            fullScreenAnimView.setVisibility(View.VISIBLE);
            fullScreenAnimView.setup(info.getGiftName(), info.getSpeContent(), null,
                    info.getSvgaImage(), info.getSoundFile(), info.getSvgaConfig(),
                    null);
        } else {
            // Skips an unplayable item by recursing to the next one. The depth is bounded by the
            // queue length, because each call polls one item.
            processGiftAnimQueue();
        }

    }

    //播放进场特效
    private void processMountQueue() {
        // Hides the entry view when nothing is queued, and starts the next mount only after the
        // current one finishes playing.
        if (enterFullScreenAnimView == null) return;
        if (mountsQueue.size() == 0) {
            enterFullScreenAnimView.setVisibility(View.GONE);
            return;
        }

        if (enterFullScreenAnimView.isPlaying()) {
            return;
        }

        enterFullScreenAnimView.setVisibility(View.VISIBLE);

        MountsInfo itemBean = mountsQueue.poll();

        // A null entry is skipped by recursing, and each call removes one entry.
        if (itemBean != null) {
            enterFullScreenAnimView.play(itemBean.getUrl(), itemBean.getSvgaConfig());
        } else {
            //再次调用处理下一个
            processMountQueue();
        }

    }

    private void postCollectRoom(int type) {
        BizLayer.getInstance().getChatRoomModule()
                .postCollectMyRoom(type, roomInfo.getRoomId(), new AresSubscriber<HttpResponse>() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }

            @Override
            public void onSuccess(HttpResponse response) {
                // The favourite state is forwarded only after the request succeeds, so a failed
                // request leaves the UI unchanged.
                forwardFavoriteState(ChatRoomBaseFragment2.this, type);
            }
        });
    }

    private void enterChatRoom(String roomId, Map<String, String> params) {
        BizLayer.getInstance().getChatRoomModule().postEnterChatRoom(roomId, params,
                new AresSubscriber<ChatRoomDetailInfo>() {

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }

            @Override
            public void onSuccess(ChatRoomDetailInfo response) {
                roomInfo = response;
            }

            @Override
            public void onError(int errCode, String errMsg) {
                // Error codes 947 and 913 are not shown as a toast, and all other errors are.
                if (errCode == 947 || errCode == 913) {
                } else {
                    ToastUtil.showMessage(errMsg);
                }

            }
        });
    }

    private void showTurnTableDialog(TurnTableGameInfo gameInfo) {
        // Each call builds a new dialog and overwrites the field. The close listener nulls it
        // again.
        giftAnimQueueManager = new TurnTableDialog(mActivity);
        giftAnimQueueManager.setDefaultBitmap(backgroundBitmap);
        giftAnimQueueManager.setRoomId(roomInfo.getRoomId());
        giftAnimQueueManager.setCanceledOnTouchOutside(false);
        giftAnimQueueManager.show();
        giftAnimQueueManager.initGame(gameInfo);

        giftAnimQueueManager.setCloseListener(new TurnTableDialog.CloseListener() {
            @Override
            public void onClosed() {
                giftAnimQueueManager = null;
            }
        });

        giftAnimQueueManager.setContentListener(new TurnTableDialog.ContentListener() {
            @Override
            public void onShowContent(String text) {

            }
        });
    }

    private void onSeatMusicMessage(ChatRoomMessage message) {
        ChatRoomSpeakInfo speakInfo = parseObject(message.content, ChatRoomSpeakInfo.class);
        // The chat line is always added, whatever the delay. The content is replaced by the
        // formatted text, and the seat number shown is the adapter index plus one, so index 0
        // reads as seat 1.
        message.content = String.format(getString(speakInfo.isStatus() ? R.string.open_seat_music : R.string.close_seat_music),
                (seatAdapter.indexOfSeat(speakInfo.getSeatId()) + 1));
        addMessage(getChatRoomMsgBean(message));

        // Seat ids 8 and 9 map to the two standalone seat views, and every other id is looked up
        // in the adapter. State is applied only when the delay is under 3000.
        if (speakInfo.getSeatId() == 8) {
            if (message.delay >= 3000) return;
            firstSeatView.getChatRoomSeatInfo().setMusic(speakInfo.isStatus());
            // isMicOn is reassigned only when this seat belongs to the current user, because &&
            // short-circuits. Music is paused and the panel refreshed only when the status turned
            // off.
            if (firstSeatView.getChatRoomSeatInfo().getUid().equals(UserCache.getAccid())
                    && !(isMicOn = speakInfo.isStatus())) {
                MusicPlaylist.getInstance().pauseMusic();
                //刷新音乐面板
                refreshMusicPanel();
            }
        } else if (speakInfo.getSeatId() == 9) {
            if (message.delay >= 3000) return;
            secondSeatView.getChatRoomSeatInfo().setMusic(speakInfo.isStatus());
            secondSeatView.updateSeatView();
            if (secondSeatView.getChatRoomSeatInfo().getUid().equals(UserCache.getAccid())
                    && !(isMicOn = speakInfo.isStatus())) {
                MusicPlaylist.getInstance().pauseMusic();
                //刷新音乐面板
                refreshMusicPanel();
            }
        } else if (message.delay < 3000) {
            seatAdapter.getSeatInfo(speakInfo.getSeatId()).setMusic(speakInfo.isStatus());
            seatAdapter.refreshSeat(speakInfo.getSeatId());
            if (seatAdapter.getSeatInfo(speakInfo.getSeatId()).getUid().equals(UserCache.getAccid())
                    && !(isMicOn = speakInfo.isStatus())) {
                MusicPlaylist.getInstance().pauseMusic();
                //刷新音乐面板
                refreshMusicPanel();
            }
        }
    }

    private void onSeatClick() {
        if (secondSeatView.getChatRoomSeatInfo() != null && secondSeatView.getChatRoomSeatInfo().getUid() != null) {
            String clickAccId = secondSeatView.getChatRoomSeatInfo().getUid();

            // The uid must parse as an integer. 0 is an empty seat, which needs privilege "1" to
            // take, and negative uids do nothing.
            if (Integer.valueOf(clickAccId) == 0 && roomInfo.isPrivilege("1")) {
                if (isInSeat) {
                    ToastUtil.showMessage("您已在座位上了");
                    return;
                }
                ChatRoomManager2.getInstance().postChatRoomSeat(secondSeatView.getChatRoomSeatInfo().getSeatId(), isInSeat, roomInfo.getRoomId(), null);
            } else if (Integer.valueOf(clickAccId) > 0) {
                // Admins always get the seat action sheet. Other users get it only for their own
                // seat, and for anyone else's seat they open that user's room.
                if (!isRoomAdmin()) {
                    if (secondSeatView.getChatRoomSeatInfo().getUid().equals(UserCache.getAccid())) {
                        showSeatActions(secondSeatView.getChatRoomSeatInfo(), true);
                    } else {
                        openRoomWithDefault(mActivity,roomInfo.getRoomId(), secondSeatView.getChatRoomSeatInfo().getUid());
                    }
                } else {
                    showSeatActions(secondSeatView.getChatRoomSeatInfo(), true);
                }
            }
        }
    }

    private void releaseSeat(int index) {
        // The index is stored per room and per user, under a key built from both ids.
        StaticStore.put("chatroom_trans_edit_" + roomInfo.getRoomId() + "_" + UserCache.getAccid(), index);
    }

    private void onListenClick() {
        // Toggling whether remote users are heard is refused while the cache is locked.
        if (ChatRoomInfoCache.getInstance().isLocked()) {
            ToastUtil.showMessage("当前游戏状态不可收听其他用户发言");
            return;
        }
        ChatRoomInfoCache.getInstance().setOnline(!ChatRoomInfoCache.getInstance().isOnline());
        refreshRemoteMicState();

    }

    private void onSpeakClick() {
        // Speaking cannot be toggled while the user is muted by an admin or while
        // CallManager.audioReady is set. Otherwise the flag flips and the mic state is redrawn.
        if (isMeCloseSpeak()) {
            ToastUtil.showMessage("已被管理员禁麦");
            return;
        }

        if (CallManager.audioReady) {
            ToastUtil.showMessage("当前游戏状态不可发言");
            return;
        }
        CallManager.initialized = !CallManager.initialized;
        refreshMicState();

    }
}
