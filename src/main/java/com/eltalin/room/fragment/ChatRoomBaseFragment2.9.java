package com.eltalin.room.fragment;

import app.chatroom.adapter.SeatAdapter2;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.Nullable;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.ICommonService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.HornResultEntity;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.SendGiftPerson;
import com.eltalin.base.richtext.entity.EmojiData;
import com.eltalin.base.widget.app.ShineRoomIdView;
import com.eltalin.base.widget.chatroom.EnterRoomFullScreenAnimView;
import com.eltalin.base.widget.chatroom.FullScreenAnimView;
import com.eltalin.base.widget.danmu.DanmuView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;
import com.eltalin.room.widget.MySeatView;
import app.room.dialog.OpenMikeTipDialog;
import app.room.dialog.UndercoverGameDialog;
import app.util.NetworkUtils;
import app.util.ClickUtils;
import app.util.KeyboardUtils;

import java.util.List;

import app.gift2.GiftDialog;

import manager.ChatRoomManager;

import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.ChatMessageSender;
import app.chatroom3.MusicPlaylist;
import app.chatroom3.ChatRoomState;

import app.call.CallManager;
import gift.GiftManager;
import app.route.ChatRoomRouter;
import app.route.MainRouter;
import app.route.MessageRouter;
import analytics.AnalyticsTracker;
import image.PhotoPicker;
import emoji.EmojiPanel;
import emoticon.EmojiSelector;
import turntable.TurnTableDialog;

/**
 * 房間基礎父類，包含房間所需要的基本功能
 */
@SuppressLint("SetTextI18n")
public abstract class ChatRoomBaseFragment2 extends BaseLazyFragment implements MusicPlaylist.PlaylistListener {
    public ChatRoomInfoCache.CountDownListener audioCallback;

    // 基本数据
    public boolean isAnchor;
    public ChatRoomDetailInfo roomInfo;
    public SendGiftAnimView giftAnimView;

    public String pendingText;
    public SelfSendGiftInfo selfGiftInfo;
    public Runnable pendingRunnable;
    public AnimatorSet animatorSet;
    public long lastActionTime;
    public Animation animation;
    public int currentIndex = 0;
    public boolean giftSendingFlag;
    public FullScreenAnimView fullScreenAnimView;
    public EnterRoomFullScreenAnimView enterFullScreenAnimView;
    public EnterRoomFullScreenAnimView enterFullScreenAnimViewAlt;
    public OpenMikeTipDialog chatAdapter;
    public Runnable favoritePromptTask;
    public boolean isInSeat;

    //控件
    public ImageView ivRedEnvelope;
    public ImageView ivGift;
    public RoundImageView rightAvatarView;
    public MySeatView firstSeatView;
    public MySeatView secondSeatView;
    public FrameLayout animContainer;
    public FrameLayout flBanner;

    //底部gift對話框
    public GiftDialog giftDialog;

    public TextView chatTitleText;


    public ShineRoomIdView roomIdView;
    public DanmuView danmuView;

    //聊天
    public EmoticonsEditText inputEdit;
    public View chatEditView;
    public Button sendButton;

    public ImageView avatarIcon;
    public TextView nameText;
    public TextView giftCountText;
    public RoundImageView avatarImage;
    public TextView amountInput;

    public LinearLayout bottomLayout;
    public TextView magicStateText;

    //麥位
    public SeatAdapter2 seatAdapter;
    public TurnTableDialog giftAnimQueueManager;
    public int pageIndex;

    /**
     * Passing false mutes locally, reports the mic as closed and shows the reopen prompt. Passing
     * true delegates to enableSelfMic.
     */
    public final void setSelfMicEnabled(boolean istrue) {
        if (!istrue) {
            // This is one of the three flags that refreshMicState ORs together. Setting it keeps
            // the mic counted as closed until the prompt's onOpen clears it.
            CallManager.initialized = true;
            ivRedEnvelope.setImageResource(R.mipmap.icon_home_microphone_cannot);
            // A recording volume of 0 silences outgoing audio; onOpen restores it to 100.
            CallManager.engine.adjustRecordingSignalVolume(0);
            BizLayer.getInstance().getChatRoomModule().reportSelfMicStatus(getGiftRowCount(), roomInfo.getRoomId(), false, new AresSubscriber() {
                @Override
                public void onSuccess(Object data) {
                }

                @Override
                public boolean onErrorToast() {
                    return false;
                }
            });
            // A new prompt is created only when none exists or the previous one is no longer
            // showing, so repeated mutes do not stack dialogs.
            if (chatAdapter == null || !chatAdapter.isShowing()) {
                chatAdapter = (OpenMikeTipDialog) BaseDialogFragment.showDialog(mActivity, OpenMikeTipDialog.class);
                chatAdapter.setListener(new OpenMikeTipDialog.OnOpenListener() {
                    @Override
                    public void onOpen() {
                        // Only this one flag is cleared; the other two flags read by
                        // refreshMicState are left as they are.
                        CallManager.initialized = false;
                        getMagicIcon(ChatRoomBaseFragment2.this).setImageResource(R.mipmap.icon_home_microphone);
                        BizLayer.getInstance().getChatRoomModule().reportSelfMicStatus(getGiftRowCount(),roomInfo.getRoomId(), true, new AresSubscriber() {
                            @Override
                            public void onSuccess(Object data) {

                            }

                            @Override
                            public boolean onErrorToast() {
                                return false;
                            }
                        });
                        CallManager.engine.adjustRecordingSignalVolume(100);
                        if (isAnchor) {
                            firstSeatView.setIvChatroomSeatMuteState(true);
                            firstSeatView.stopSpeakAnim();
                        }
                        // getChatRoomSeatInfo() on the second seat view must be non-null here; the
                        // same holds in refreshMicState.
                        if (UserCache.getAccid().equals(secondSeatView.getChatRoomSeatInfo().getUid())) {
                            secondSeatView.setIvChatroomSeatMuteState(true);
                            secondSeatView.stopSpeakAnim();
                        }
                    }
                });
            }
        } else {
            enableSelfMic();
        }
    }

    /**
     * isSelected and isInSeat are passed as 0/1 flags.
     */
    public SendGiftPerson createSendGiftPerson(String avatar, String userName, int seatIndex, String uid, int isSelected, int isInSeat) {
        SendGiftPerson sendGiftPerson = new SendGiftPerson();
        sendGiftPerson.setAvatar(avatar);
        sendGiftPerson.setUserName(userName);
        sendGiftPerson.setSeatIndex(seatIndex);
        sendGiftPerson.setUid(uid);
        sendGiftPerson.setIsSelected(isSelected);
        sendGiftPerson.setIsInSeat(isInSeat);
        return sendGiftPerson;
    }

    /**
     * 刷新自己的状态
     */
    public void refreshMicState(boolean hint) {
        new StringBuilder().append("isMyCloseMic=").append(CallManager.initialized).append(",isCloseMicByMySelf=")
                .append(CallManager.channelJoined).append(",isCloseMicByGame=").append(CallManager.audioReady);
        // Example: with initialized and channelJoined false and audioReady true, isClose is true
        // and the recording volume goes to 0.
        boolean isClose = CallManager.initialized || CallManager.channelJoined || CallManager.audioReady;
        ivRedEnvelope.setImageResource(isClose ? R.mipmap.icon_home_microphone_cannot : R.mipmap.icon_home_microphone);
        CallManager.engine.adjustRecordingSignalVolume(isClose ? 0 : 100);
        if (isAnchor) {
            firstSeatView.setIvChatroomSeatMuteState(isClose);
            // The speaking animation is stopped only when closing; opening does not restart it
            // here.
            if (isClose) {
                firstSeatView.stopSpeakAnim();
            }
        }
        if (UserCache.getAccid().equals(secondSeatView.getChatRoomSeatInfo().getUid())) {
            secondSeatView.setIvChatroomSeatMuteState(isClose);
            if (isClose) {
                secondSeatView.stopSpeakAnim();
            }
        }
        if (hint)
            BizLayer.getInstance().getChatRoomModule().reportSelfMicStatus(getGiftRowCount(),
                roomInfo.getRoomId(), !isClose, new AresSubscriber() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public boolean onErrorToast() {
                        return false;
                    }
                });
    }


    @Override
    public void netWorkRequest() {

    }

    /**
     * Appends to the caller's list in this order: the second seat view, then the first seat (index
     * 0), then the adapter seats. The current user and empty seats are skipped. Only an entry
     * whose uid matches toChoicePerson is marked selected, and duplicate uids are not filtered.
     */
    public void collectGiftReceivers(List<SendGiftPerson> giftReceivers, SendGiftPerson toChoicePerson) {
        // 收集麥位
        ChatRoomSeatInfo audience1SeatInfoHere = secondSeatView.getChatRoomSeatInfo();
        // A uid of "0" marks an empty seat, and the same rule applies to the first seat and the
        // adapter seats.
        if (!isSelf(audience1SeatInfoHere.getUid()) && (audience1SeatInfoHere.getUid() != null && !audience1SeatInfoHere.getUid().equals("0"))) {
            // When toChoicePerson is given, its uid must be non-null.
            boolean isSelected = (toChoicePerson != null && toChoicePerson.getUid().equals(audience1SeatInfoHere.getUid())) ? true : false;
            giftReceivers.add(
                createSendGiftPerson(audience1SeatInfoHere.getAvatar(), audience1SeatInfoHere.getUsername(),
                    999, audience1SeatInfoHere.getUid(), isSelected ? 1 : 0, 1).setSeatEffectUrl(audience1SeatInfoHere.getSeatEffectUrl())
            );
        }

        // 收集座位上的人
        ChatRoomSeatInfo anchorInfo = firstSeatView != null ? firstSeatView.getChatRoomSeatInfo() : new ChatRoomSeatInfo();
        if (anchorInfo == null) anchorInfo = new ChatRoomSeatInfo();

        if (!isSelf(anchorInfo.getUid()) && (anchorInfo.getUid() != null && !anchorInfo.getUid().equals("0"))) {
            if (null != toChoicePerson) {
                if (toChoicePerson.getUid().equals(anchorInfo.getUid())) {
                    giftReceivers.add(createSendGiftPerson(anchorInfo.getAvatar(), anchorInfo.getUsername(), 0, anchorInfo.getUid(), 1, 1));
                } else {
                    giftReceivers.add(createSendGiftPerson(anchorInfo.getAvatar(), anchorInfo.getUsername(), 0, anchorInfo.getUid(), 0, 1));
                }
            } else {
                giftReceivers.add(createSendGiftPerson(anchorInfo.getAvatar(), anchorInfo.getUsername(), 0, anchorInfo.getUid(), 0, 1));
            }
        }

        List<ChatRoomSeatInfo> data = seatAdapter.getData();
        for (int i = 0; i < data.size(); i++) {
            ChatRoomSeatInfo t = data.get(i);
            // TextUtils.isEmpty rejects both null and "", which is stricter than the null-only
            // check used for the two seat views.
            if (TextUtils.isEmpty(t.getUid()) || t.getUid().equals("0")) continue;
            if (isSelf(t.getUid())) continue;
            if (null != toChoicePerson) {
                if (toChoicePerson.getUid().equals(t.getUid())) {
                    // Adapter seats are numbered from 1 because index 0 belongs to the first seat
                    // view, so data.get(2) becomes seat index 3.
                    giftReceivers.add(createSendGiftPerson(t.getAvatar(), t.getUsername(), i + 1, t.getUid(), 1, 1));
                } else {
                    giftReceivers.add(createSendGiftPerson(t.getAvatar(), t.getUsername(), i + 1, t.getUid(), 0, 1));
                }
            } else {
                giftReceivers.add(createSendGiftPerson(t.getAvatar(), t.getUsername(), i + 1, t.getUid(), 0, 1));
            }
        }
    }

    //-----------------------------底部业务逻辑----------------------
    public void refreshRemoteMicState() {
        // All remote audio is muted while the cache reports online or locked. onCloseSound runs
        // only when muting.
        boolean isClose = ChatRoomInfoCache.getInstance().isOnline() || ChatRoomInfoCache.getInstance().isLocked();
        ivGift.setImageResource(isClose ? R.mipmap.icon_remote_mic_close : R.mipmap.icon_remote_mic_open);
        CallManager.engine.muteAllRemoteAudioStreams(isClose);
        if (isClose) {
            onCloseSound();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.layout_people_number_game) {
            showNobleAdv();
        } else if (id == R.id.layout_undercover) {
            Bundle bundle = new Bundle();
            bundle.putString("roomId", roomInfo.getRoomId());
            UndercoverGameDialog undercoverGameDialog = (UndercoverGameDialog) BaseDialogFragment.showDialog(mActivity, UndercoverGameDialog.class, bundle);
            ChatRoomManager.getInstance().setLoadingDialog(undercoverGameDialog);
            ChatRoomManager.getInstance().setGameReady(isInSeat);
            ChatRoomManager.getInstance().updateActiveState(false, roomInfo.getRoomId());
        } else if (id == R.id.iv_exit) {
            // Seat mode 2 and above use their own exit dialog.
            if (getSeatMode() >= 2) {
                showPkExitDialog();
            } else {
                // If giftSendingFlag is set or there is no entry red-bag config, the user is asked
                // to leave; otherwise the minimize dialog is offered.
                if (giftSendingFlag || roomInfo.getEnterRoomRedbagConfig() == null) {
                    showLeaveConfirm();
                } else {
                    showMinimizeDialog();
                }
            }
        } else if (id == R.id.ll_gonggao) {
            AnalyticsTracker.getInstance().trackRoomEvent(roomInfo, "查看房间公告", 2);
            ChatRoomDialogs.getInstance().showOwnerContentDialog(mActivity, roomInfo.getRoomId(), isRoomAdmin(), roomInfo.getAnnouncement());
        } else if (id == R.id.iv_setting) {
            ChatRoomRouter.openChatRoomRightMore(
                roomInfo.getRoomHostUid(),
                isAnchor,
                roomInfo.getHasMagicAuthority(),
                roomInfo.isHasHallucinationAuthority(), 2,roomInfo.getRoomId(), getSeatMode());
        } else if (id == R.id.iv_chatroom_more) {
            showSendGiftDialog();
        } else if (id == R.id.tv_collect_room) {
            // The host cannot favourite their own room. Others send 2 when the room is already
            // favourited and 1 when it is not.
            if (null != roomInfo.getRoomHostUid() && roomInfo.getRoomHostUid().equals(UserCache.getAccid())) {
                return;
            } else {
                postCollectRoom(roomInfo.isFavorited() ? 2 : 1);
            }
        } else if (id == R.id.ll_chatroom_chat) {
            // These limits apply only when getIsSpeak() is 0. speakLimits 2 blocks everyone and 1
            // blocks non-admins. The personal gag flag is checked only when speakLimits is neither
            // 1 nor 2.
            if (roomInfo.getIsSpeak() == 0) {
                if (roomInfo.getSpeakLimits() == 2) {
                    ToastUtil.showMessage("该房间已被禁言");
                    return;
                } else if (roomInfo.getSpeakLimits() == 1) {
                    if (!isRoomAdmin()) {
                        ToastUtil.showMessage("该房间已被禁言");
                        return;
                    }
                } else if (roomInfo.isGagFlag()) {
                    ToastUtil.showMessage("您已被禁言");
                    return;
                }
            }
            // The input is opened only if it is hidden, and it starts with empty text.
            if (findViewById(R.id.layout_chatroom_edit).getVisibility() == View.GONE) {
                restoreInputWithText("");
            }
        } else if (id == R.id.view_out) {
            hideEditIfVisible();
        } else if (id == R.id.chatroom_msg_sendbutton) {
            String text = inputEdit.getText().toString();
            if (TextUtils.isEmpty(text)) {
                return;
            }
            // The box is cleared before sending. A game result of -1 drops any value left by an
            // earlier game emoji.
            inputEdit.setText("");
            ChatMessageSender.getInstance().getMessage().setGameResult(-1);
            sendChatMessage(text,false);
        } else if (id == R.id.iv_edit_del) {
            inputEdit.backspace();
        } else if (id == R.id.iv_emoij) {
            if (findViewById(R.id.ll_emoji).getVisibility() == View.GONE) {
                KeyboardUtils.hideKeyboardForView(inputEdit);
                inputEdit.clearFocus();
                findViewById(R.id.ll_emoji).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_emoji).requestFocus();
                // The emoji panel is built lazily, 300 ms after the layout is shown, and only
                // once; later taps reuse it.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (null == getEmojiPanel(ChatRoomBaseFragment2.this)) {
                            setChatRoomListener(ChatRoomBaseFragment2.this, new EmojiPanel());
                            getEmojiPanel(ChatRoomBaseFragment2.this).setListener(new EmojiSelector.OnEmojiSelectListener() {
                                @Override
                                public void selectEmoji(String content, String imgUrl, int randomSelV, int clickLocation) {
                                    // At click location 1, game emoji are sent at once along with
                                    // their random value, and any other content is inserted at the
                                    // cursor. Every other location sends a danmu using the image
                                    // URL.
                                    if (clickLocation == 1) {
                                        if (null != content && (content.contains("游戏硬币") || content.contains("游戏排麦序") || content.contains("游戏猜拳"))) {
                                            restoreEmojiLayout();
                                            ChatMessageSender.getInstance().getMessage().setGameResult(randomSelV);
                                            sendChatMessage(content, false);
                                        } else {
                                            int index = inputEdit.getSelectionStart();
                                            inputEdit.getText().insert(index, content);
                                        }
                                    } else {
                                        ChatMessageSender.getInstance().getMessage().setGameResult(-1);
                                        sendDanmu(imgUrl);
                                    }
                                }

                                @Override
                                public void selectBigEmoji(EmojiData emoji) {

                                }
                            });
                            getEmojiPanel(ChatRoomBaseFragment2.this).init(getHostActivity(ChatRoomBaseFragment2.this), findViewById(R.id.ll_emoji));
                        }
                    }
                }, 300);

            } else {
                inputEdit.requestFocus();
                KeyboardUtils.showKeyboard(inputEdit);
                findViewById(R.id.ll_emoji).setVisibility(View.GONE);
            }
        } else if (id == R.id.iv_photo) {
            if (findViewById(R.id.layout_chatroom_edit).getVisibility() == View.VISIBLE) {
                inputEdit.clearFocus();
                restoreEmojiLayout();
            }
            PhotoPicker.with(mActivity, 21)
                .start(false, "聊天室发送图片");
        } else if (id == R.id.tv_free) {
            currentIndex = 0;
            updateTabBackgrounds();
        } else if (id == R.id.tv_small_horn) {
            currentIndex = 1;
            updateTabBackgrounds();
        } else if (id == R.id.tv_big_horn) {
            // The tab switches to big horn immediately. The hint updates when the server replies,
            // showing either the remaining free count or an empty hint.
            BizLayer.getInstance().getChatRoomModule().getHornFreeNum(new AresSubscriber<HornResultEntity>() {
                @Override
                public void onSuccess(HornResultEntity hornResultEntity) {
                    if (hornResultEntity.getHornFreeNum() > 0) {
                        inputEdit.setHint("今日大喇叭剩余免费" + hornResultEntity.getHornFreeNum() + "次");
                    } else {
                        inputEdit.setHint("");
                    }
                }

                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();
                }
            });
            currentIndex = 2;
            updateTabBackgrounds();
        } else if (id == R.id.iv_gift) {
            // A quick second tap is dropped so two gift dialogs are not opened.
            if (ClickUtils.isDoubleClick()) {
                return;
            }
            showSendGift(null, 0);
        } else if (id == R.id.iv_my_mic) {
            onSpeakClick();
        } else if (id == R.id.iv_mic_remote_mute) {
            onListenClick();
        } else if (id == R.id.tv_mic_list_status) {
            onSeatButtonClick();
        } else if (id == R.id.room_id_layout) {
            copyRoomId();
        } else if (id == R.id.fl_message_list) {
            AnalyticsTracker.getInstance().trackRoomEvent(roomInfo, "查看消息", 2);
            MessageRouter.openMessageList(1, mActivity);
        } else if (id == R.id.ll_music) {
            ChatRoomDialogs.getInstance().showRoomPanelDialog(mActivity, roomInfo.getRoomId());
        } else if (id == R.id.rl_red_layout) {
            // handler may be null, so the pending task is removed only when both exist.
            if (pendingRunnable != null && handler != null) {
                handler.removeCallbacks(pendingRunnable);
            }
            showRedbagDialog();
        } else if (id == R.id.rl_relieve_magic) {
            BizLayer.getInstance().getChatRoomModule().sendMessageForMagicChanges(roomInfo.getRoomId(),
                TextUtils.equals("解除魔咒", magicStateText.getText().toString().trim()) ? 1 : 2, new AresSubscriber() {
                    @Override
                    public void onSuccess(Object data) {
                    }
                });
        } else if (id == R.id.rl_batter) {
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtil.showMessage("网络未连接");
                return;
            }
            // Taps within 100 ms of the last recorded tap are dropped. The timestamp is set before
            // the gift and balance checks, so a rejected tap still starts a new 100 ms window.
            if (System.currentTimeMillis() - lastActionTime < 100) {
                return;
            }
            lastActionTime = System.currentTimeMillis();
            if (selfGiftInfo == null) return;
            // amountInput must hold a number here. For example, giftNum 3 sent to 4 people needs
            // at least 12.
            if (selfGiftInfo.getIsWareHouse() == 1) {
                float amount = Float.valueOf(amountInput.getText().toString().trim());
                // A null or empty recipient list counts as one person.
                int peopleCount = (selfGiftInfo.getList() != null && selfGiftInfo.getList().size() > 0) ?
                    selfGiftInfo.getList().size() : 1;
                if (amount < selfGiftInfo.getGiftNum() * peopleCount) {
                    ToastUtil.showMessage("您的礼物数量不足");
                    return;
                }
            } else {
                // The cost is worth × giftNum × recipient count; for example, worth 10, num 2 and
                // 3 people gives 60. getList() must be non-null on this path. A balance that fails
                // to parse is only logged, and the gift is still sent.
                if (selfGiftInfo.isCans()) {
                    try {
                        double coins = Double.parseDouble(GiftManager.getInstance().getCansBalance());
                        if (coins < selfGiftInfo.getWorth() * selfGiftInfo.getGiftNum() * selfGiftInfo.getList().size()) {
                            ToastUtil.showMessage("余额不足");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Uses the same cost formula as the cans path, checked against the coin
                    // balance.
                    if (GiftManager.getInstance().getCoinBalance() < selfGiftInfo.getWorth() * selfGiftInfo.getGiftNum() * selfGiftInfo.getList().size()) {
                        AnalyticsTracker.getInstance().trackInsufficientBalance((String) selfGiftInfo.getList().get(0), selfGiftInfo.getUserName(), "聊天室送礼");
                        ARouter.getInstance().navigation(ICommonService.class).logout();
                        return;
                    }
                }
            }
            giftAnimView.sendRoomGift(selfGiftInfo, roomInfo.getRoomId());
            avatarIcon.startAnimation(animation);
            // A running combo animation is ended before restarting, so the countdown begins again
            // at full length. comboTime is in seconds, so 3 becomes 3000 ms.
            if (animatorSet.isRunning()) {
                animatorSet.end();
            }
            animatorSet.setDuration(selfGiftInfo.getComboTime() * 1000);
            animatorSet.start();
        } else if (id == R.id.iv_task) {
            MainRouter.openTransWeb(getString(R.string.chat_room_task) + "?roomId=" + roomInfo.getRoomId(), null);
        } else if (id == R.id.layout_red_pack_time) {
            showRedPackDialog(pendingText);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // roomInfo is taken once at creation, and every click branch assumes it is non-null.
        roomInfo = ChatRoomState.getInstance().getRoomDetail();
        registerRxBusObservers();
    }

    @Override
    public void onDestroyView() {
        // Listeners, countdowns and animations are torn down before super.onDestroyView(), while
        // the view references are still set.
        ChatRoomInfoCache.getInstance().removeListener(audioCallback);
        ChatRoomInfoCache.getInstance().cancelCountDown();
        MusicPlaylist.getInstance().removeListener(this);
        if (animatorSet != null) animatorSet.pause();
        if (giftAnimView != null) {
            giftAnimView.cancelAnimations();
            giftAnimView.setVisibility(View.GONE);
        }
        if (fullScreenAnimView != null) {
            // Any exception from tearing down the full-screen view is ignored, so the remaining
            // cleanup still runs.
            try {
                fullScreenAnimView.cancelDismiss();
                fullScreenAnimView.removeAllViews();
                fullScreenAnimView.setVisibility(View.GONE);
            } catch (Exception ignore) {
            }
        }
        if (enterFullScreenAnimView != null) {
            enterFullScreenAnimView.stopAnim();
            enterFullScreenAnimView.removeAllViews();
            enterFullScreenAnimView.setVisibility(View.GONE);
        }
        if (enterFullScreenAnimViewAlt != null) {
            enterFullScreenAnimViewAlt.stopAnim();
            enterFullScreenAnimViewAlt.removeAllViews();
            enterFullScreenAnimViewAlt.setVisibility(View.GONE);
        }
        if (avatarImage != null) {
            avatarImage.clearAnimation();
        }
        if (roomIdView != null) {
            // Removes the favourite prompt posted on roomIdView, if it is still queued.
            roomIdView.removeCallbacks(favoritePromptTask);
        }
        if (danmuView != null) {
            danmuView.release();
        }
        super.onDestroyView();
    }

}
