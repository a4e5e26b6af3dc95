package com.eltalin.room.fragment;

import app.call.CallManager;
import app.chatroom.adapter.ChatRoomMsgAdapter;
import app.chatroom.adapter.QuickReplyAdapter;
import app.chatroom.adapter.SeatAdapter2;
import app.room.dialog.OpenMikeTipDialog;
import app.emoticon.BaseEmoticonsListener;
import turntable.TurnTableDialog;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.base.DialogHelper;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.FrontInfoResponse;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.turntable.TurnTableGameInfo;
import com.eltalin.base.rxbus.gift.SystemPublishEvent;
import com.eltalin.base.widget.MyWaveView;
import com.eltalin.base.widget.chatroom.EnterRoomAnimView;
import com.eltalin.base.widget.danmu.DanmuView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.room.R;
import com.eltalin.room.activity.ChatRoomActivity;
import com.eltalin.room.widget.MySeatView;
import app.util.DateUtil;
import app.util.JsonUtils;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import app.listener.OnItemClickListener;
import app.util4.ChatRoomManager;

import app.chatroom3.ChatMessageSender;
import app.chatroom3.MusicPlaylist;
import app.chatroom3.PlayOverTracker;

import gift.GiftManager;

@SuppressLint("SetTextI18n")
public abstract class ChatRoomBaseFragment2 extends BaseLazyFragment implements MusicPlaylist.PlaylistListener {

    public boolean canSendMessage;

    public LinearLayout bottomLayout;

    public ChatRoomDetailInfo roomInfo;
    /**
     * Logs use the activity's class name so entries from this fragment group with the activity's.
     */
    public final String logTag = ChatRoomActivity.class.getSimpleName();

    public MySeatView firstSeatView;
    public MySeatView secondSeatView;

    public int currentIndex = 0;
    public TextView titleText;
    public RoundImageView hostAvatarView;
    public BaseEmoticonsListener chatAdapter;

    public ChatRoomMsgAdapter giftAdapterAlt;
    public OnItemClickListener itemClickListener;
    public RecyclerView chatRecyclerView;
    public View chatEditView;
    public DanmuView danmuView;
    public EnterRoomAnimView enterRoomAnimView;
    public RecyclerView giftRecyclerView;
    public SendGiftAnimView giftAnimView;
    public View bottomView;

    public View bottomView2;

    public ChatRoomMsgAdapter emoticonPopup;

    public SelfSendGiftInfo selfGiftInfo;

    public QuickReplyAdapter quickReplyAdapter;
    public RecyclerView quickReplyList;
    public ViewGroup contentContainer;

    public boolean isAnchor = false;
    public boolean isInSeat = false;
    public boolean isMicOn = false;


    public EmoticonsEditText inputEdit;

    public TextView allTab;

    public RoundImageView leftAvatarView;

    public ImageView ivRedEnvelope;

    public ImageView giftAnimImageView;
    public TextView nameText;
    public View giftCurrencyIcon;

    public SeatAdapter2 seatAdapter;

    public TurnTableDialog giftAnimQueueManager;

    public int pageIndex;

    public FrontInfoResponse frontInfo;


    public final void setPanelVisible(final boolean isOpen, boolean playAnim){

        new StringBuilder().append("isOpen:").append(isOpen).append("--isPlayAnim:").append(playAnim);

        if (isOpen){
            giftAnimImageView.setImageResource(R.mipmap.icon_quick_reply_close);
            quickReplyList.setVisibility(View.VISIBLE);
            quickReplyAdapter.setOnItemClickListener(itemClickListener);
            if (playAnim){
                quickReplyList.clearAnimation();
                // The list slides in from 1.5 times its own width to the right. fillAfter keeps it
                // at the end position.
                Animation animUp = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.5f, Animation.RELATIVE_TO_SELF, 0,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                animUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });
                animUp.setDuration(500);
                animUp.setFillAfter(true);
                quickReplyList.setAnimation(animUp);
                animUp.start();
            }
            setBottomMargin(40);
        }else {
            giftAnimImageView.setImageResource(R.mipmap.icon_quick_reply_open);
            if (playAnim){
                quickReplyList.clearAnimation();
                Animation animDown = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1.5f,
                        Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0);
                animDown.setAnimationListener(new Animation.AnimationListener() {
                    // In the animated close, the list is hidden and its click listener detached
                    // only when the slide ends, so it stays visible while moving out.
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (getQuickReplyList(ChatRoomBaseFragment2.this)!=null){
                            getQuickReplyList(ChatRoomBaseFragment2.this).setVisibility(View.GONE);
                            getQuickReplyAdapter(ChatRoomBaseFragment2.this).setOnItemClickListener(null);
                        }
                        forwardSeatAction(ChatRoomBaseFragment2.this, 10);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }
                });

                animDown.setDuration(500);
                animDown.setFillAfter(true);
                quickReplyList.setAnimation(animDown);
                animDown.start();
            }else {
                // Without animation, the list is hidden and the bottom margin reset immediately.
                quickReplyList.setVisibility(View.GONE);
                quickReplyAdapter.setOnItemClickListener(null);
                setBottomMargin(10);
            }
        }
    }

    public void updateSeatCloseSpeak(int queryId, boolean speak) {
        // Acts only on the local user's own uid. parseInt throws if the cached accid is not
        // numeric.
        if (queryId != Integer.parseInt(UserCache.getAccid())) {
            return;
        }
        // Only speak == true is handled. The host seat is checked first, then the second seat,
        // then the seat list.
        if (speak) {
            String uid = getOnSeatUid();
            if (String.valueOf(queryId).equals(uid)) {
                firstSeatView.stopSpeakAnim();
            } else if (secondSeatView != null && String.valueOf(queryId).equals(secondSeatView.getChatRoomSeatInfo().getUid())) {
                secondSeatView.stopSpeakAnim();
            } else {
                ChatRoomSeatInfo info = findSeatByUid(String.valueOf(queryId));
                if (info != null) {
                    info.setCloseSpeak(speak);
                    // handleSeatAction is posted to the UI thread, so this method may be called
                    // from another thread.
                    mActivity.runOnUiThread(() -> handleSeatAction(info));
                }
            }
        }
    }

    public void onRoomReset() {

    }

    /**
     * 播放头像动画
     *
     * @param view    要播放动画的view ，也就是头像的位置
     */
    public final void playSeatAnim(View view, float minSize, String fromUrl, String toUrl, String uid) {
        if (view != null) {
            // post() queues the animation on the view's UI thread, so it runs after the current
            // layout pass rather than inside this loop.
            view.post(() -> playAvatarAnim(uid, view, minSize, fromUrl, toUrl));
        }
    }


    public void updateTurnTable(TurnTableGameInfo gameInfo) {
        if (giftAnimQueueManager != null) {
            // Status 1 without a winner resets the wheel. Status 2, or any winner, plays it. Other
            // statuses are ignored.
            if (gameInfo.getStatus() == 1 && !gameInfo.getNow_info().is_winner) {
                giftAnimQueueManager.resetWithGame(gameInfo);
            } else {
                if (gameInfo.getStatus() == 2 || gameInfo.getNow_info().is_winner) {
                    giftAnimQueueManager.onPlayingGame(gameInfo);
                }
            }
        }
    }

    /**
     * 刷新PlayOverTracker的上麦动画
     */
    public final void refreshEntranceAnims() {
        // Set before polling so the tracker sees a refresh in progress. It is cleared only in the
        // final else branch, when nothing is left to poll.
        PlayOverTracker.getInstance().hasActivePlay = true;
        // 记录需要播放动画的人，不在其中的人会从缓存中删除
        Set<String> fileterSet = new HashSet<>();
        Map<String, Map<String, PlayOverTracker.PlayRecord>> poll = PlayOverTracker.getInstance().poll();
        if (poll != null && !poll.isEmpty()) {
            //拿出第一个key
            String keyMap = poll.keySet().iterator().next();
            //根据key值，在获取对应key里面的值。
            Map<String, PlayOverTracker.PlayRecord> uids = poll.get(keyMap);

            // An entry with an empty key or no uid map is dropped by polling again. hasActivePlay
            // stays true until poll returns null or an empty map.
            if (TextUtils.isEmpty(keyMap) || uids == null) {
                refreshEntranceAnims();
                return;
            }
            int playModeType = getSeatMode();
            // Seat modes below 2 use the host seat view. Other modes use the PK left avatar with
            // the room host uid, so the same uid is checked against a different view.
            if (playModeType < 2) {
                if (firstSeatView != null && firstSeatView.getChatRoomSeatInfo() != null) {
                    String uid = firstSeatView.getChatRoomSeatInfo().getUid();
                    new StringBuilder().append("主持位有人：").append(uid);
                    try {
                        if (uids.containsKey(uid)) {
                            new StringBuilder().append("主持位有人：").append(uid).append("，这个人需要播放关系动画");
                            fileterSet.add(uid);
                            // 在动画缓存中，包含了这个人的uid，那么就需要播放他的动画
                            playSeatAnim(firstSeatView, 1f, keyMap, Objects.requireNonNull(uids.get(uid)).value, uid);
                        } else {
                            new StringBuilder().append("主持位有人：").append(uid).append("，不在动画的播放列表里，不播放动画");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new StringBuilder().append("主持位有人：").append(uid).append("，出错了=").append(e.getMessage());
                    }
                }
            } else {
                if (leftAvatarView != null) {
                    try {
                        String uid = roomInfo.getRoomHostUid();
                        new StringBuilder().append("正在pk ,pk左侧座位有人").append(uid);
                        if (uids.containsKey(uid)) {
                            new StringBuilder().append("正在pk ,pk左侧座位有人").append(uid).append("，这个人需要播放关系动画");
                            fileterSet.add(uid);
                            // 在动画缓存中，包含了这个人的uid，那么就需要播放他的动画
                            playSeatAnim(leftAvatarView, 1f, keyMap, Objects.requireNonNull(uids.get(uid)).value, uid);
                        } else {
                            new StringBuilder().append("正在pk ,pk左侧座位有人").append(uid).append("，不在动画的播放列表里，不播放动画");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new StringBuilder().append("正在pk ,pk左侧座位有人，出错了=").append(e.getMessage());
                    }
                }
            }


            if (secondSeatView != null && secondSeatView.getChatRoomSeatInfo() != null) {
                try {
                    String kingUid = secondSeatView.getChatRoomSeatInfo().getUid();
                    new StringBuilder().append("王座上有人：").append(kingUid);
                    //  播放列表中有王座的动画，需要把这个动画加入不移除列表中  fileterSet
                    if (uids.containsKey(kingUid)) {
                        new StringBuilder().append("王座上有人：").append(kingUid).append("需要播放动画");
                        fileterSet.add(kingUid);
                        playSeatAnim(secondSeatView, 1f, keyMap, uids.get(kingUid).value, kingUid);
                    } else {
                        new StringBuilder().append("王座上有人：").append(kingUid).append("不需要播放的动画");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    new StringBuilder().append("王座上有人，出错了").append(e.getMessage());

                }
            }


            List<ChatRoomSeatInfo> seatInfos = seatAdapter.getData();
            //然后遍历所有的麦位信息，在动画缓存中的人播放动画
            if (!seatInfos.isEmpty()) {
                for (int i = 0; i < seatInfos.size(); i++) {
                    ChatRoomSeatInfo item = seatInfos.get(i);
                    String uid = item.getUid();
                    new StringBuilder().append("座位列表有人：").append(uid);
                    try {
                        if (uids.containsKey(uid)) {
                            new StringBuilder().append("座位列表有人：").append(uid).append("，他需要播放动画");
                            fileterSet.add(uid);
                            View view = seatAdapter.getViewByPosition(i, R.id.chatroom_seat_head_area);
                            // playSeatAnim ignores a null view, but the uid is already in
                            // fileterSet, so that record is still kept in the tracker.
                            playSeatAnim(view, SeatAdapter2.horizontalScale, keyMap, Objects.requireNonNull(uids.get(uid)).value, uid);
                        } else {
                            new StringBuilder().append("座位列表有人：").append(uid).append("，不需要播放动画");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new StringBuilder().append("座位列表有人：出错了：").append(e.getMessage());
                    }
                }
            }

            new StringBuilder().append("把不播放动画的人删除掉,不需要删除的人是：").append(JsonUtils.toJson(fileterSet));
            // Removing through keySet() also removes those entries from the map inside poll, so
            // only uids seen on a visible seat stay queued for later.
            uids.keySet().removeIf(uid -> isNotInSet(fileterSet, uid));

            // If nobody in this batch is seated, poll the next batch. Otherwise the remaining uids
            // are handed back to the tracker with addRecord.
            if (poll.get(keyMap).isEmpty()) {
                refreshEntranceAnims();
            } else {
                new StringBuilder().append("把不播放动画的人删除掉，把剩下的要播放动画的人，添加到 缓存中=").append(JsonUtils.toJson(poll.get(keyMap)));
                PlayOverTracker.getInstance().addRecord(poll);
            }
        } else {
            PlayOverTracker.getInstance().hasActivePlay = false;
        }
    }

    public void stopSpeakAnim(String uid) {
        try {
            List<ChatRoomSeatInfo> infos = seatAdapter.getData();

            for (int i = 0; i < infos.size(); i++) {
                ChatRoomSeatInfo item = infos.get(i);
                // Seats that are empty, blocked or have uid "0" are skipped.
                if (item != null && !TextUtils.isEmpty(item.getUid()) && !item.isSeatBlocked() && !item.getUid().equals("0")) {
                    if (TextUtils.equals(uid, item.getUid())) {
                        MyWaveView view = (MyWaveView) seatAdapter.getViewByPosition(i, R.id.layout_speak_anim);
                        if (view != null) {
                            view.startWave();
                        }
                    }
                }
            }

            if (getOnSeatUid().equals(uid)) {
                //主持位
                firstSeatView.startSpeakAnim();
            }

            if (secondSeatView != null && secondSeatView.getChatRoomSeatInfo().getUid().equals(uid)) {
                secondSeatView.startSpeakAnim();
            }
        } catch (Exception e) {

        }
    }


    public void stopPlayers() {
        emoticonPopup.clearMessages();
        if (giftAdapterAlt != null)
            giftAdapterAlt.clearMessages();
    }


    /**
     * 演播室更新票数
     */
    public void updateVoteState() {
        // Hidden first, so every path that does not find an active vote leaves the layout hidden.
        bottomLayout.setVisibility(View.GONE);
        // Runs only with privilege "1" or when the second seat is occupied (uid not "0").
        if (roomInfo.isPrivilege("1") || !"0".equals(secondSeatView.getChatRoomSeatInfo().getUid())) {
            // The currency icon is hidden for room type 7, and for room type 2 with play mode 3.
            if (roomInfo.getRoomType() == 7 ||
                    (roomInfo.getRoomType() == 2 &&
                            roomInfo.getPlayModeType() == 3)) {
                giftCurrencyIcon.setVisibility(View.GONE);
            } else {
                giftCurrencyIcon.setVisibility(View.VISIBLE);
            }

            // Vote UI is shown only when the second seat has an avatar, and only while its vote
            // flag is set.
            if (!TextUtils.isEmpty(secondSeatView.getChatRoomSeatInfo().getAvatar())) {
                if (secondSeatView.getChatRoomSeatInfo().isStartVoteFlag()) {
                    bottomLayout.setVisibility(View.VISIBLE);
                } else {
                    bottomLayout.setVisibility(View.GONE);
                }

                nameText.setText(String.valueOf(secondSeatView.getChatRoomSeatInfo().getVoteNum()));
            }
            secondSeatView.updateSeatView();
        } else {
            giftCurrencyIcon.setVisibility(View.GONE);
        }
    }


    public void showRoomContent() {
        if (danmuView != null) {
            danmuView.setActive(true);
        }
        // The bottom view is shown, after 500 ms, only when the active chat room session is this
        // same room or the in-game flag is set.
        if ((ChatRoomManager.getInstance().isActive() && TextUtils.equals(roomInfo.getRoomId(), ChatRoomManager.getInstance().getRoomId())) || roomInfo.isInGameWd()) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getBottomView(ChatRoomBaseFragment2.this).setVisibility(View.VISIBLE);
                    // Clears the in-game flag so the delayed show applies only once.
                    roomInfo.setInGameWd(false);
                }
            }, 500);
        } else {
            bottomView.setVisibility(View.GONE);
        }

        refreshMusicPanel();

        gift.GiftManager2.getInstance().reloadWarehouse();
        gift.GiftManager.getInstance().refreshGiftList();

    }

    public void refreshAudioState() {
        applyAudioRole(true);
    }

    /**
     * 刷新转盘状态
     * */
    public void setTurntableEnabled(boolean visible) {
        if (giftAnimQueueManager != null)
            giftAnimQueueManager.dismissUnless(visible);
    }

    // 发送弹幕
    public void sendDanmu(String text) {
        // Same send gate and 1000 ms setMuted call as sendChatMessage.
        if (!canSendMessage) {
            return;
        }
        canSendMessage = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setMuted(ChatRoomBaseFragment2.this, true);
            }
        }, 1000);
        syncSeatState();
        app.analytics.AnalyticsTracker.getInstance().trackEvent(roomInfo, "发送弹幕", 2);
        // With front info present, the message is sent as that sender, otherwise as the plain
        // emoji message.
        if (frontInfo != null) {
            ChatMessageSender.getInstance().sendEmojiMessageFrom(text, roomInfo.getRoomId(), frontInfo, null);
        } else {
            ChatMessageSender.getInstance().sendEmojiMessage(text, roomInfo.getRoomId(), null);
        }
    }

    /**
     * 身份变更
     */
    public void applyAudioRole(boolean silence) {
        // Role 1 is used for the anchor or a seated user, role 2 for everyone else.
        if (isAnchor) {
            CallManager.engine.setClientRole(1);
        } else {
            CallManager.engine.setClientRole(isInSeat ? 1 : 2);
        }

        // Local audio is muted whenever the user is not seated, even for the anchor.
        CallManager.engine.muteLocalAudioStream(!isInSeat);
        if (isAnchor || isInSeat) {
            ivRedEnvelope.setVisibility(View.VISIBLE);
        } else {
            ivRedEnvelope.setVisibility(View.GONE);
        }

        setSelfMicEnabled(silence);
    }

    /**
     * 发送聊天消息
     *
     * @param text  内容
     */
    public void sendChatMessage(String text, boolean world) {
        // canSendMessage gates repeated sends. It is cleared here before sending, and setMuted is
        // called 1000 ms later.
        if (!canSendMessage) {
            return;
        }
        canSendMessage = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setMuted(ChatRoomBaseFragment2.this, true);
            }
        }, 1000);
        if (text != null) {
            // Strips the Unicode right-to-left (U+202E) and left-to-right (U+202D) override marks,
            // which would otherwise reorder how the text is displayed to other users.
            if (text.contains("\u202e") || text.contains("\u202d")) {
                text = text.replaceAll("\u202e", "");
                text = text.replaceAll("\u202d", "");
            }
        }
        app.analytics.AnalyticsTracker.getInstance().trackEvent(roomInfo, "发送弹幕", 2);
        // Outside world mode, tabs 1 and 2 send a paid horn after confirmation and return early.
        // Such a send is never posted as normal chat and never counts toward the daily message
        // task.
        if (!world && (currentIndex == 1 || currentIndex == 2)) {
            int targetUid = frontInfo != null ? frontInfo.getTargetUid() : 0;
            // The lambda needs an effectively final copy because text is reassigned above.
            String hornText = text;
            app.util.KeyboardUtils.hideKeyboardForView(inputEdit);
            Bundle bundle = new Bundle();
            bundle.putString("intent_cancel", "取消");
            bundle.putString("intent_submit", "确认");
            bundle.putString("intent_content", "确认发送聊天室喇叭消息吗？");
            ((OpenMikeTipDialog) DialogHelper.showDialog(mActivity, OpenMikeTipDialog.class, bundle)).setOnSelectListener(new OpenMikeTipDialog.OnSelectListener() {
                @Override
                public void selectCancel() {
                }

                @Override
                public void selectSubmit() {
                    BizLayer.getInstance().getChatRoomModule()
                            .postSystemHorn(roomInfo.getRoomId(), hornText, getCurrentIndex(ChatRoomBaseFragment2.this),
                                    roomInfo.getChatAirUrl(), targetUid, new AresSubscriber<Object>() {
                                        @Override
                                        public void onSuccess(Object o) {
                                        }
                                    });
                }
            });
            return;
        }
        String content = formatText(text);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        if (frontInfo != null) {
            ChatMessageSender.getInstance().sendColorfulTextMessageFrom(content, roomInfo.getRoomId(), roomInfo.getColorfulFont(), frontInfo, null);
        } else {
            ChatMessageSender.getInstance().sendColorfulTextMessage(content, roomInfo.getRoomId(), roomInfo.getColorfulFont(), null);
        }

        // Daily send-message task. The key is per account and per day, and a stored count replaces
        // the in-memory one. For example, with a task number of 3 and a stored count of 2, this
        // send makes it 3 and triggers completeSendMsgTask. Later sends return at the first check.
        if (pageIndex >= roomInfo.getSendMsgTaskNum()) {
            return;
        }
        String msg = "sendMsgTaskNum__" + UserCache.getAccid() + "__" + DateUtil.today();
        Object o = app.util.StaticStore.get(msg);
        if (o != null) {
            // The stored value is an Integer autoboxed from ++pageIndex, so the cast unboxes it.
            pageIndex = (int) o;
        }
        app.util.StaticStore.put(msg, ++pageIndex);
        // Completion is requested only when the count equals the target exactly, so it fires once
        // per day per stored key.
        if (pageIndex == roomInfo.getSendMsgTaskNum()) {
            BizLayer.getInstance().getChatRoomModule().completeSendMsgTask(new AresSubscriber<Object>() {
                @Override
                public void onSuccess(Object o) {
                }
            });
        }
    }


    public void sendMessageWithType(String json, int code) {
        // Same send gate and 1000 ms setMuted call as sendChatMessage.
        if (!canSendMessage) {
            return;
        }
        canSendMessage = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setMuted(ChatRoomBaseFragment2.this, true);
            }
        }, 1000);
        app.analytics.AnalyticsTracker.getInstance().trackEvent(roomInfo, "发送弹幕", 2);
        syncSeatState();

        ChatMessageSender.getInstance().sendGameResultMessage(json, code, roomInfo.getRoomId(), null);
    }

    /**
     * 接收系统收益
     *
     * @param event 收益
     */
    public void onSystemPublishEvent(SystemPublishEvent event) {
        // Type 2 adds the amount to the local balance only when there is no self gift info or it
        // is not marked as warehouse (0).
        if (event.getType() == 2) {
            if (selfGiftInfo == null || selfGiftInfo.getIsWareHouse() == 0) {
                double balance = GiftManager.getInstance().getBalance();
                GiftManager.getInstance().setBalance(balance + event.getAmount());
            }
        }
    }

    /**
     * 同步音量大小
     */
    public void syncMusicVolume() {
        // With the mic off, music is stopped. With the mic on, the volume is synced only while a
        // track is playing.
        if (isMicOn) {
            if (MusicPlaylist.getInstance().isPlaying()) {
                CallManager.engine.adjustAudioMixingVolume(UserCache.getSongVolume());
            }
        } else {
            MusicPlaylist.getInstance().stopMusic();
        }
    }
}
