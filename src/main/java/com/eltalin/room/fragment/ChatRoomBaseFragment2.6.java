package com.eltalin.room.fragment;

import app.chatroom.adapter.ChatRoomMsgAdapter;
import adapter.SeatAdapter;
import analytics.AnalyticsTracker;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import basedialog.BaseDanmuDialog;
import app.call.CallManager;
import app.chatroom3.ChatMessageSender;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.ChatRoomManager2;
import app.chatroom3.DiceUtils;
import app.chatroom3.MusicPlaylist;
import app.chatroom3.PlayOverTracker;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.chatroom.ChatRoomPhotoEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.FrontInfoResponse;
import com.eltalin.base.network.entity.chatroom.GiftFullScreenAnimInfo;
import com.eltalin.base.network.entity.chatroom.KtQueueBean;
import com.eltalin.base.network.entity.chatroom.MoreActivity;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.chatroom.OnlineDurationTaskProgress;
import com.eltalin.base.network.entity.chatroom.SendGiftAnimViewInfo;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.chatroom.ChatRoomDismissEvent;
import com.eltalin.base.widget.app.ShineRoomIdView;
import com.eltalin.base.widget.chatroom.EnterRoomAnimView;
import com.eltalin.base.widget.chatroom.EnterRoomFullScreenAnimView;
import com.eltalin.base.widget.chatroom.FullScreenAnimView;
import com.eltalin.base.widget.danmu.DanmuView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;
import com.eltalin.room.activity.ChatRoomActivity;
import com.eltalin.room.widget.MySeatView;
import app.util4.MessageSettings;
import app.util4.PictureResultParser;
import app.dialog5.CommonConfirmDialog;
import component.RoomComponent;
import danmu.DanmuBuilder;
import events.RoomEventBus;
import io.agora.rtc2.video.ChannelMediaInfo;
import io.agora.rtc2.video.ChannelMediaRelayConfiguration;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import app.room.dialog.ChatRoomMoreDialog;
import app.room.dialog.MagicChangeDialog;
import app.room.dialog.SearchUserDialog;
import app.route.MainRouter;
import app.route.MessageRouter;
import turntable.TurnTableDialog;
import app.util.JsonUtils;

/**
 * Base for the chat room screen. It holds the room's views, animation queues and seat state, and
 * turns seat dialog choices into room manager and network calls.
 */
@SuppressLint({"SetTextI18n"})
public abstract class ChatRoomBaseFragment2 extends BaseLazyFragment implements MusicPlaylist.PlaylistListener {
    private static final int REQUEST_CODE_OVERLAY_PERMISSION = 273;
    public RoomComponent roomComponent;
    public DanmuView danmuView;
    public View chatEditView;
    public int comboCount;
    public boolean canSendMessage;
    public View bottomView;
    public Bitmap backgroundBitmap;
    public LinearLayout bottomLayout;
    public FullScreenAnimView fullScreenAnimView;
    public EnterRoomAnimView enterRoomAnimView;
    public boolean canShowFloat;
    public boolean isAnchor;
    public boolean isInSeat;
    public boolean hasPendingAnim;
    public int currentMode;
    public TextView noticeText;
    public RelativeLayout roomLayout;
    public View bottomView2;
    public ShineRoomIdView roomIdView;
    public TextView nameText;
    public EmoticonsEditText inputEdit;
    public Button sendButton;
    public MySeatView firstSeatView;
    public ChatRoomDetailInfo roomInfo;
    public final Queue<ChatRoomChatMessage> chatMessageQueue;
    public final Queue<MountsInfo> mountsQueue;
    public Queue<KtQueueBean> ktQueue;
    public List<AirDropGiftBean> airDropGifts;
    public Queue<GiftFullScreenAnimInfo> giftAnimQueue;
    public TurnTableDialog turnTableDialog;
    public final String logTag = ChatRoomActivity.class.getSimpleName();
    public TextView allTab;
    public SeatAdapter seatAdapter;
    public TextView giftCountText;
    public ChatRoomMsgAdapter giftAdapterAlt;
    public TextView chatTitleText;
    public Space spaceView;
    public SendGiftAnimView giftAnimView;
    public EnterRoomFullScreenAnimView enterFullScreenAnimViewAlt;

    public final void showRedPackDialog(String redPackId) {
        Bundle bundle = new Bundle();
        bundle.putString("key_argument_redpack_id", redPackId);
        // roomInfo must already be set before this runs; it is read with no null check.
        bundle.putString("key_argument_room_id", this.roomInfo.getRoomId());
        RedPackOpenDialog mRedPackOpenDialog = (RedPackOpenDialog) BaseDialogFragment.showDialog(this.mActivity, RedPackOpenDialog.class, bundle);
        mRedPackOpenDialog.setListener(new RedPackOpenDialog.GrabListener() {
            @Override
            public void onSuccess(String packetCode) {
                // The list is refreshed only when the grabbed packet's code matches the cached
                // seat code. Grabs of other packets leave it unchanged.
                if (TextUtils.equals(ChatRoomBaseFragment2.getCachedSeatCode(ChatRoomBaseFragment2.this), packetCode)) {
                    ChatRoomBaseFragment2.this.refreshRedPacket(false);
                }
            }
        });
    }

    public boolean isSelf(String account) {
        return UserCache.getAccid().equals(account);
    }

    public void handleChatRoomMessage(ChatRoomMessage message) {
        // Any exception from message processing is caught and dropped here. One bad message does
        // not reach the caller.
        try {
            onChatRoomMsgReceiverComputing(message);
        } catch (Exception e) {
            e.toString();
        }
    }

    public void handleRoomMessageMap(Map<String, String> map) {
        // Every map is queued first. The entrance refresh only runs when nothing is playing, so
        // queued items wait for the active play.
        PlayOverTracker.getInstance().enqueue(map);
        if (PlayOverTracker.getInstance().hasActivePlay) {
            return;
        }
        refreshEntranceAnims();
    }

    public void showSeatActions(ChatRoomSeatInfo info, boolean isMaiMai) {
        showSeatDialog(info, isMaiMai, false);
    }

    // Identity hook: the base class returns the message unchanged.
    public String formatText(String message) {
        return message;
    }

    // Picks the dialog mode from the seat. 2 means blocked and wins even if a user sits there, 1
    // means occupied (uid > 0), and 0 means anything else. getUid() must be a numeric string, or
    // parseInt throws.
    public void showSeatDialog(final ChatRoomSeatInfo item, boolean isMaiMai, boolean isClick) {
        Bundle bundle = new Bundle();
        // currentMode is a field, not a local. The "result_disable_sit" branch reads it later, so
        // it reflects the last dialog opened.
        this.currentMode = 0;
        if (item.isSeatBlocked()) {
            this.currentMode = 2;
        } else if (Integer.parseInt(item.getUid()) > 0) {
            this.currentMode = 1;
        }
        bundle.putInt("mRoomType", this.roomInfo.getRoomType());
        bundle.putInt("mSeatType", this.currentMode);
        bundle.putInt("mPowerRole", this.roomInfo.getUserType());
        bundle.putBoolean("mIsAnchor", this.isAnchor);
        bundle.putBoolean("mIsInSeat", this.isInSeat);
        bundle.putBoolean("isByPubScreen", isClick);
        // A seatId of -1 marks a user who is not on a seat.
        bundle.putBoolean("userIsOnSear", item.getSeatId() != -1);
        bundle.putBoolean("mCanSendMessage", item.isCloseSendMessage());
        bundle.putStringArrayList("mPrivilegeList", this.roomInfo.getPrivilegeList());
        bundle.putInt("seatId", item.getSeatId());
        bundle.putBoolean("showSpecialPower", canShowSpecialPower());
        // The per-user flags are added only for an occupied seat, so the dialog sees them as
        // absent for empty seats.
        if (Integer.parseInt(item.getUid()) > 0) {
            bundle.putBoolean("mCanSpeak", !item.isCloseSpeak());
            bundle.putBoolean("mCanPlayMusic", item.isMusic());
            bundle.putBoolean("mIsMySelf", UserCache.getAccid().equals(item.getUid()));
            bundle.putInt("mSeatUserType", item.getGrade());
            // Magic targets are passed only when the room grants magic authority and the caller
            // flagged the seat as isMaiMai.
            if (this.roomInfo.getHasMagicAuthority() && isMaiMai) {
                bundle.putInt("magicChangeUid", item.getMagicChangeUid());
                bundle.putString("uid", item.getUid());
            }
            if (this.roomInfo.isHasHallucinationAuthority()) {
                bundle.putInt("hallucinationChangeUid", item.getHallucinationChangeUid());
                bundle.putString("seatUid", item.getUid());
            }
        }
        ChatRoomMasterActionDialog dialog = (ChatRoomMasterActionDialog) BaseDanmuDialog.show(this.mActivity, ChatRoomMasterActionDialog.class, bundle);
        if (dialog != null) {
            dialog.setOnActionListener(new BaseDanmuDialog.OnActionListener() {
                @Override
                public void onAction(String... objects) {
                    // The dismiss event is posted before any action is handled, including unknown
                    // keys that fall to default.
                    RxBus.getDefault().post(new ChatRoomDismissEvent());
                    // The first argument is the action key. An empty argument array would throw
                    // here.
                    String str = objects[0];
                    boolean toManager = false;
                    switch (str) {
                        case "shape_shifting":
                            ChatRoomBaseFragment2.forwardTabSelect(ChatRoomBaseFragment2.this, item.getSeatId());
                            ChatRoomBaseFragment2.this.seatAdapter.setExchangeSeatId(item.getSeatId());
                            ChatRoomBaseFragment2.this.seatAdapter.notifyDataSetChanged();
                            return;
                        case "result_send_gift":
                            int position = ChatRoomBaseFragment2.this.seatAdapter.getItemPosition(item);
                            // A found adapter index is shifted to a 1-based position, for example
                            // 0 becomes 1. A missing item keeps -1.
                            if (position >= 0) {
                                position++;
                            }
                            // The last flag is 1 only for a user on a real seat (seatId >= 0).
                            SendGiftPerson mSendGiftPerson = ChatRoomBaseFragment2.this.createSendGiftPerson(item.getAvatar(), item.getUsername(), position, item.getUid(), 1, item.getSeatId() >= 0 ? 1 : 0).setSeatEffectUrl(item.getSeatEffectUrl());
                            ChatRoomBaseFragment2.this.showSendGift(mSendGiftPerson, 0);
                            return;
                        case "parody_speech":
                            final long startTime = System.currentTimeMillis();
                            BizLayer.getInstance().getChatRoomModule().getFrontInfo(ChatRoomBaseFragment2.this.roomInfo.getRoomId(), item.getUid(), new AresSubscriber<FrontInfoResponse>() {
                                @Override
                                public void onSuccess(FrontInfoResponse frontInfoResponse) {
                                    ChatRoomBaseFragment2.setFrontInfo(ChatRoomBaseFragment2.this, frontInfoResponse);
                                    // The hint never appears sooner than about 200 ms after the
                                    // tap. A 250 ms reply shows it at once, while an 80 ms reply
                                    // still waits a full 200 ms, so it shows at about 280 ms.
                                    long deltaTime = System.currentTimeMillis() - startTime;
                                    if (deltaTime > 200) {
                                        ChatRoomBaseFragment2.this.showInputWithHint("将模仿" + item.getUsername() + "发言，收起键盘取消模仿");
                                    } else {
                                        ChatRoomBaseFragment2.this.handler.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                ChatRoomBaseFragment2.this.showInputWithHint("将模仿" + item.getUsername() + "发言，收起键盘取消模仿");
                                            }
                                        }, 200);
                                    }
                                }

                                @Override
                                public void onFinallyEnd() {
                                    super.onFinallyEnd();
                                }
                            });
                            return;

                        case "relieve_hallucination":
                            BizLayer.getInstance().getChatRoomModule().magicChanges(0, 2, ChatRoomBaseFragment2.this.roomInfo.getRoomId(), item.getUid(), 2, new AresSubscriber() {
                                @Override
                                public void onFinallyEnd() {
                                    super.onFinallyEnd();
                                }

                                @Override
                                public void onSuccess(Object obj) {
                                    ToastUtil.showMessage("解除幻影分身成功");
                                }
                            });
                            return;
                        case "result_set_to_leave_room":
                            ChatRoomDialogs.getInstance().showTargetUserDialog(ChatRoomBaseFragment2.getRoomActivity(ChatRoomBaseFragment2.this), ChatRoomBaseFragment2.this.roomInfo.getRoomId(), item.getUid());
                            return;
                        case "result_mute":
                            // Toggles speaking: a seat with speaking closed sends 0, otherwise 1.
                            // Limit type 1 is the one used for mute here.
                            ChatRoomManager2.getInstance().setSeatLimit(item.isCloseSpeak() ? 0 : 1, 1, item.getSeatId(), ChatRoomBaseFragment2.this.roomInfo.getRoomId());
                            return;
                        case "result_set_observer":
                            ChatRoomManager2.getInstance().postChatRoomSeat(item.getSeatId(), true, ChatRoomBaseFragment2.this.roomInfo.getRoomId(), item.getUid());
                            return;
                        case "result_disable_sit":
                            ChatRoomManager2 instance = ChatRoomManager2.getInstance();
                            // Toggles sitting with limit type 2. This depends on currentMode from
                            // showSeatDialog: a blocked seat (2) sends 0, any other mode sends 1.
                            int i = ChatRoomBaseFragment2.getCurrentMode(ChatRoomBaseFragment2.this) != 2 ? 1 : 0;
                            int seatId = item.getSeatId();
                            String roomId = ChatRoomBaseFragment2.this.roomInfo.getRoomId();
                            instance.setSeatLimit(i, 2, seatId, roomId);
                            return;
                        case "result_im_chat":
                            MessageRouter.openConversationWithMode(item.getUid(), item.getUsername(), 1);
                            return;
                        case "result_open_music_permission":
                            ChatRoomManager2 instance2 = ChatRoomManager2.getInstance();
                            // Toggles music permission with limit type 3, sending the inverse of
                            // the current isMusic().
                            int i2 = !item.isMusic() ? 1 : 0;
                            int seatId2 = item.getSeatId();
                            String roomId2 = ChatRoomBaseFragment2.this.roomInfo.getRoomId();
                            instance2.setSeatLimit(i2, 3, seatId2, roomId2);
                            return;
                        case "result_set_to_up_down_mai":
                            // A non-boss seat is taken or left directly. For the boss seat, only
                            // user types 1 and 2, super admins, or someone already seated post
                            // directly. Everyone else is sent to the queue dialog with type 2.
                            if (!item.isBoosSeat()) {
                                ChatRoomManager2 instance3 = ChatRoomManager2.getInstance();
                                int seatId3 = item.getSeatId();
                                boolean inSeat3 = ChatRoomBaseFragment2.this.isInSeat;
                                String roomId3 = ChatRoomBaseFragment2.this.roomInfo.getRoomId();
                                instance3.postChatRoomSeat(seatId3, inSeat3, roomId3, null);
                                return;
                            } else if (ChatRoomBaseFragment2.this.roomInfo.getUserType() == 1 || ChatRoomBaseFragment2.this.roomInfo.getUserType() == 2 || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                                ChatRoomManager2 instance4 = ChatRoomManager2.getInstance();
                                int seatId4 = item.getSeatId();
                                boolean inSeat4 = ChatRoomBaseFragment2.this.isInSeat;
                                String roomId4 = ChatRoomBaseFragment2.this.roomInfo.getRoomId();
                                instance4.postChatRoomSeat(seatId4, inSeat4, roomId4, null);
                                return;
                            } else if (ChatRoomBaseFragment2.this.isInSeat) {
                                ChatRoomManager2 instance5 = ChatRoomManager2.getInstance();
                                int seatId5 = item.getSeatId();
                                boolean inSeat5 = ChatRoomBaseFragment2.this.isInSeat;
                                String roomId5 = ChatRoomBaseFragment2.this.roomInfo.getRoomId();
                                instance5.postChatRoomSeat(seatId5, inSeat5, roomId5, null);
                                return;
                            } else {
                                AnalyticsTracker.getInstance().trackRoomEvent(ChatRoomBaseFragment2.this.roomInfo, "申请上麦", 2);
                                ChatRoomDialogs.getInstance().lineUpOnSeatWithType(ChatRoomBaseFragment2.getMainActivity(ChatRoomBaseFragment2.this), ChatRoomBaseFragment2.this.roomInfo.getRoomId(), 2, ChatRoomBaseFragment2.this.roomInfo.getSeatNum());
                                return;
                            }
                        case "result_set_to_seat":
                            ChatRoomDialogs.getInstance().showSeatPositionDialog(ChatRoomBaseFragment2.getFragmentActivity(ChatRoomBaseFragment2.this), ChatRoomBaseFragment2.this.roomInfo.getRoomId(), item.getSeatId());
                            return;
                        case "result_set_to_manager":
                            // Grades 2 and 3 are sent with toManager true. Grade 3 additionally
                            // triggers the seat post with the observer flag true.
                            if (item.getGrade() == 2 || item.getGrade() == 3) {
                                toManager = true;
                            }
                            ChatRoomManager2.getInstance().setRoomManager(toManager, item.getUid(), ChatRoomBaseFragment2.this.roomInfo.getRoomId(), item.getSeatId());
                            if (item.getGrade() == 3) {
                                ChatRoomManager2.getInstance().postChatRoomSeat(item.getSeatId(), true, ChatRoomBaseFragment2.this.roomInfo.getRoomId(), item.getUid());
                                return;
                            }
                            return;
                        case "result_look_info":
                            ChatRoomBaseFragment2.this.seatAdapter.getItemPosition(item);
                            ChatRoomBaseFragment2.this.openRoomWithEffect(ChatRoomBaseFragment2.getHostActivity(ChatRoomBaseFragment2.this), ChatRoomBaseFragment2.this.roomInfo.getRoomId(), item.getUid(), item.getSeatEffectUrl(), -1, false);
                            return;
                        case "message_mute":
                            ChatRoomManager2.getInstance().updateUserMessageStatus(item.isCloseSendMessage(), item.getUid(), ChatRoomBaseFragment2.this.roomInfo.getRoomId(), item.getSeatId());
                            return;
                        case "magic_change":
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", item.getUid());
                            bundle.putString("roomId", ChatRoomBaseFragment2.this.roomInfo.getRoomId());
                            bundle.putString("avatar", item.getAvatar());
                            bundle.putInt("magicType", 1);
                            bundle.putString("username", item.getUsername());
                            BaseDialogFragment.showDialog(ChatRoomBaseFragment2.getContextActivity(ChatRoomBaseFragment2.this), MagicChangeDialog.class, bundle);
                            return;
                        case "relieve_magic":
                            BizLayer.getInstance().getChatRoomModule().magicChanges(0, 1, ChatRoomBaseFragment2.this.roomInfo.getRoomId(), item.getUid(), 2, new AresSubscriber() {
                                @Override
                                public void onFinallyEnd() {
                                    super.onFinallyEnd();
                                }

                                @Override
                                public void onSuccess(Object obj) {
                                    ToastUtil.showMessage("解除魔法成功");
                                }
                            });
                            return;
                        case "hallucination_change":
                            Bundle bundle2 = new Bundle();
                            bundle2.putString("userId", item.getUid());
                            bundle2.putString("roomId", ChatRoomBaseFragment2.this.roomInfo.getRoomId());
                            bundle2.putString("avatar", item.getAvatar());
                            bundle2.putInt("magicType", 2);
                            bundle2.putString("username", item.getUsername());
                            BaseDialogFragment.showDialog(ChatRoomBaseFragment2.getLiveActivity(ChatRoomBaseFragment2.this), SearchUserDialog.class, bundle2);
                            return;
                        default:
                            return;
                    }
                }
            });
        }
    }

    public boolean handleBackPressed(int keyCode, KeyEvent event) {
        // 4 is KeyEvent.KEYCODE_BACK. The back key is always consumed (returns true); any other
        // key returns false.
        if (keyCode == 4) {
            // The PK exit dialog is shown only to an anchor while seat mode is 2 or higher. Every
            // other case checks the online-duration task first.
            if (getSeatMode() < 2 || !this.isAnchor) {
                BizLayer.getInstance().getChatRoomModule().getOnlineDurationTaskProgress(new AresSubscriber<OnlineDurationTaskProgress>() {
                    @Override
                    public void onSuccess(final OnlineDurationTaskProgress result) {
                        // With no unfinished task the plain leave dialog is used. Otherwise the
                        // confirm dialog offers to stay, with the reward text and minutes.
                        if (!result.isHaveToComplete()) {
                            ChatRoomBaseFragment2.this.showLeaveConfirm();
                            return;
                        }
                        Bundle bundle = new Bundle();
                        bundle.putString("intent_cancel", "确认退出");
                        bundle.putString("intent_submit", "再玩一会");
                        bundle.putString("intent_reward_desc", result.getRewardDesc());
                        bundle.putInt("intent_minutes", result.getMinutes());
                        bundle.putString("intent_highlight_text", "查看任务>>");
                        bundle.putInt("intent_highlight_color", Color.parseColor("#FF00F2FF"));
                        final CommonConfirmDialog confirmDialog = (CommonConfirmDialog) BaseDialogFragment.showDialog(ChatRoomBaseFragment2.getChatActivity2(ChatRoomBaseFragment2.this), CommonConfirmDialog.class, bundle);
                        confirmDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                            @Override
                            public void selectCancel() {
                                confirmDialog.dismiss();
                                // canShowFloat is set before finish(), so it is already true while
                                // the activity tears down.
                                ChatRoomBaseFragment2.this.canShowFloat = true;
                                ChatRoomBaseFragment2.getMainActivity2(ChatRoomBaseFragment2.this).finish();
                            }

                            @Override
                            public void selectSubmit() {
                                confirmDialog.dismiss();
                            }
                        });
                        confirmDialog.setClickCallback(new CommonConfirmDialog.ClickCallback() {
                            @Override
                            public void onConfirm() {
                                confirmDialog.dismiss();
                                MainRouter.openTransWeb(ChatRoomBaseFragment2.this.getString(R.string.chat_room_task) + "?roomId=" + ChatRoomBaseFragment2.this.roomInfo.getRoomId(), null);
                            }
                        });
                    }

                    @Override
                    public void onError(Throwable e) {
                        // If the task request fails, the user still gets the normal leave dialog
                        // instead of being stuck.
                        super.onError(e);
                        ChatRoomBaseFragment2.this.showLeaveConfirm();
                    }
                });
            } else {
                showPkExitDialog();
            }
            return true;
        }
        return false;
    }

    public void showSendGiftAnim(int fromType, String fromAvatar, String fromName, String toAvatar, String toName, String Url, int giftNumber, String giftImg, String giftTag) {
        // Without an animation view the gift animation is silently skipped.
        if (this.giftAnimView == null) {
            return;
        }
        SendGiftAnimViewInfo animViewInfo = new SendGiftAnimViewInfo(fromAvatar, fromName, toAvatar, toName, Url, giftNumber, giftImg, giftTag, fromType);
        this.giftAnimView.showGift(animViewInfo);
    }


    // Hook: the base class always allows special powers in the seat dialog.
    public boolean canShowSpecialPower() {
        return true;
    }

    public void handleActivityResultCode(int requestCode, int resultCode, Intent data) {
        if (requestCode == 21) {
            // canSendMessage gates request 21. It is cleared before the null-data check, so a
            // cancelled picker also uses up the gate. setMuted(true) follows one second later.
            if (!this.canSendMessage) {
                return;
            }
            this.canSendMessage = false;
            this.handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatRoomBaseFragment2.setMuted(ChatRoomBaseFragment2.this, true);
                }
            }, 1000);
            if (data == null) {
                return;
            }
            String path = PictureResultParser.getPicturePath(data);
            // The image message is sent only when the picker returned data.
            AnalyticsTracker.getInstance().trackRoomEvent(this.roomInfo, "发送弹幕", 2);
            ChatMessageSender.getInstance().sendImageMessage(path, this.roomInfo.getRoomId(), null);
        } else if (requestCode == 22) {
            if (data == null) {
                return;
            }
            RoomEventBus.getDefault().post(new ChatRoomPhotoEvent(PictureResultParser.getPicturePath(data)));
        } else if (requestCode == REQUEST_CODE_OVERLAY_PERMISSION && Settings.canDrawOverlays(this.mActivity)) {
            this.canShowFloat = false;
            this.mActivity.finish();
        }
    }

    public void startMediaRelay(String accid) {
        // The logged-in accid must parse as an int. It is the relay uid for both the source and
        // the destination channel.
        int uid = Integer.parseInt(UserCache.getLoginInfo().getUserInfo().getAccid());
        ChannelMediaInfo srcInfo = new ChannelMediaInfo(this.roomInfo.getRoomId(), null, uid);
        ChannelMediaRelayConfiguration channelConfig = new ChannelMediaRelayConfiguration();
        channelConfig.setSrcChannelInfo(srcInfo);
        // The destination channel is named by the target accid, and the source by the room id.
        ChannelMediaInfo destInfo = new ChannelMediaInfo(String.valueOf(accid), null, uid);
        channelConfig.setDestChannelInfo(String.valueOf(accid), destInfo);
        CallManager.engine.startOrUpdateChannelMediaRelay(channelConfig);
    }

    public void showDanmu(String content, String uid) {
        // The non-short-circuit & evaluates both sides. A danmu from someone else is dropped when
        // trumpet notifications are off; the user's own danmu always shows.
        if (!UserCache.getAccid().equals(uid) & !MessageSettings.isMsgNotifyTrumpet()) {
            return;
        }
        this.danmuView.addDanmu(new DanmuBuilder(content), false, true);
    }

    public final void openGameUrl() {
        // Runs 500 ms later and re-reads roomInfo at that time. Missing, empty or unparseable game
        // info shows nothing; parse errors are swallowed.
        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChatRoomDetailInfo detailInfo = ChatRoomBaseFragment2.this.roomInfo;
                if (detailInfo != null && !TextUtils.isEmpty(detailInfo.getGameUrlInfo())) {
                    try {
                        MoreActivity moreActivity = JsonUtils.fromJson(ChatRoomBaseFragment2.this.roomInfo.getGameUrlInfo(), MoreActivity.class);
                        if (moreActivity != null) {
                            ChatRoomMoreDialog.handleMoreActivity(ChatRoomBaseFragment2.this.getActivity(), moreActivity, ChatRoomBaseFragment2.this.roomInfo.getRoomId(), ChatRoomBaseFragment2.this.isInSeat);
                        }
                    } catch (Exception unused) {
                    }
                }
            }
        }, 500);
    }


    // Shows the next queued entrance banner or full-screen entrance effect once nothing is playing.
    public final void drainBannerQueue() {
        // An empty queue hides both entrance views. A non-empty queue is left alone while either
        // view is playing, so only one entrance effect runs at a time.
        if (this.chatMessageQueue.size() == 0) {
            this.enterRoomAnimView.setVisibility(View.GONE);
            this.enterFullScreenAnimViewAlt.setVisibility(View.GONE);
        } else if (!this.enterRoomAnimView.isPlaying() && !this.enterFullScreenAnimViewAlt.isPlaying()) {
            ChatRoomChatMessage chatMessage = this.chatMessageQueue.poll();
            // Null entries, and messages with neither a banner nor a join prop, are skipped by
            // recursing. Each skipped message adds one stack frame.
            if (chatMessage == null) {
                drainBannerQueue();
            } else if (chatMessage.isShowBanner()) {
                this.enterRoomAnimView.show(chatMessage);
            } else if (chatMessage.getJoinProp() != null) {
                this.enterFullScreenAnimViewAlt.setVisibility(View.VISIBLE);
                this.enterFullScreenAnimViewAlt.play(chatMessage.getJoinProp().getDynamicImage(), chatMessage.getJoinProp().getDynamicConfig());
            } else {
                drainBannerQueue();
            }
        }
    }

    public final void refreshSeatOrder(int seatAmount) {
        String diceCommand = DiceUtils.getDiceLabel();
        // A count of 0 means no value was given, so a die roll is used instead.
        if (seatAmount == 0) {
            seatAmount = DiceUtils.rollDice();
        }
        sendMessageWithType(diceCommand, seatAmount);
    }


    public void setSeatHeight(int height) {
        // A missing spacer makes this a no-op.
        if (this.spaceView == null) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = this.spaceView.getLayoutParams();
        layoutParams.height = height;
        this.spaceView.setLayoutParams(layoutParams);
        // When the spacer collapses to 0 while the edit bar is visible and the emoji panel hidden,
        // the emoji layout is restored.
        if (height == 0 && this.findViewById(R.id.layout_chatroom_edit).getVisibility() == View.VISIBLE && this.findViewById(R.id.ll_emoji).getVisibility() == View.GONE) {
            restoreEmojiLayout();
        }
    }

    // Hook: the base class never intercepts back.
    public boolean shouldInterceptBack() {
        return false;
    }

    public void processGiftQueue() {
        // hasPendingAnim is set before playing and stays true here, so later calls do nothing
        // until it is cleared. ktQueue must not be empty: poll() would return null and the next
        // line would throw.
        if (!this.hasPendingAnim) {
            this.hasPendingAnim = true;
            // The air-drop list is cleared before the next queued entry's gifts are played.
            this.airDropGifts.clear();
            KtQueueBean queueBean = this.ktQueue.poll();
            playGiftSvga(queueBean.getSendGiftInfo(), queueBean.getAirDropGifts());
        }
    }

}
