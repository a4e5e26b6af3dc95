package com.eltalin.room.activity;

import app.chatroom.adapter.ChatRoomMsgAdapter;
import app.chatroom.adapter.RankMemberAdapter;
import app.facetrack.FaceTrackListener;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.ChatRoomManager2;
import app.chatroom3.MusicPlaylist;
import danmu.BaseDanmuDialog;
import app.room.dialog.MagicChangeDialog;
import listener.ChatRoomListener;
import app.chat.ChatRoomMsgBean;
import app.route.MessageRouter;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.faceunity.core.enumeration.FUAIProcessorEnum;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomGiftDetail;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.FrontInfoResponse;
import com.eltalin.base.network.entity.chatroom.SendGiftAnimViewInfo;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.chatroom.ChatRoomDismissEvent;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.fragment.ChatRoomMasterActionDialog;
import com.eltalin.room.widget.MyLiveSeatView;
import com.xiaweizi.marquee.MarqueeTextView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/room/LiveChatRoomActivity")
public class LiveChatRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener, MusicPlaylist.PlaylistListener, SensorEventListener {
    public String TAG = LiveChatRoomActivity.class.getSimpleName();

    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;

    /**
     * Both callbacks are empty, so fps and tracking status changes are ignored here.
     */
    public FaceTrackListener faceTrackListener = new FaceTrackListener() {
        @Override
        public void onFpsChanged(final double fps, final double callBackInterval) {
        }

        @Override
        public void onTrackStatusChanged(final FUAIProcessorEnum type, final int status) {
        }
    };

    public RecyclerView chatRecycler;
    /** Seat type: 0 = empty, 1 = occupied, 2 = blocked. */
    public int mediaState;
    public ChatRoomMsgAdapter chatAdapter;
    public RecyclerView messageList;
    public FrameLayout comboFrameLayout;
    public FrameLayout animContainer2;
    public LinearLayout musicLayout;
    public LinearLayout bottomBar;
    public RankMemberAdapter chatMessageBinder;
    public MarqueeTextView marqueeTextView;
    public SendGiftAnimView giftAnimView;
    public MyLiveSeatView liveSeatView;

    public boolean isAnchor = false;
    public boolean micPermitted = false;
    public List<ChatRoomSeatInfo> seatInfos = new ArrayList<>();
    public int lastSeatIndex2 = -1;
    public int scrollPosition;
    public int batterCount = 0;

    /**
     * Builds a bundle describing the seat and the viewer's role, shows the seat action dialog,
     * then runs the action named by the dialog's first result.
     */
    public final void showSeatMenu(final ChatRoomSeatInfo seatInfo, boolean isMusicPermitted, boolean isByPubScreen) {

        Bundle bundle = new Bundle();
        mediaState = 0;
        if (seatInfo.isSeatBlocked()) {
            mediaState = 2;
        } else if (Integer.parseInt(seatInfo.getUid()) > 0) {
            mediaState = 1;
        }
        bundle.putInt("mRoomType", mChatRoomDetailInfo.getRoomType());
        bundle.putInt("mSeatType", mediaState);
        bundle.putInt("mPowerRole", mChatRoomDetailInfo.getUserType());
        bundle.putBoolean("mIsAnchor", isAnchor);
        bundle.putBoolean("mIsInSeat", micPermitted);
        bundle.putBoolean("isByPubScreen", isByPubScreen);

        // A seat id of -1 gives false, and any other id gives true.
        bundle.putBoolean("userIsOnSear", seatInfo.getSeatId() != -1);
        bundle.putBoolean("mCanSendMessage", seatInfo.isCloseSendMessage());

        bundle.putStringArrayList("mPrivilegeList", mChatRoomDetailInfo.getPrivilegeList());
        bundle.putInt("seatId", seatInfo.getSeatId());
        // Per-user keys are added only for an occupied uid. For an empty seat the dialog gets none
        // of them.
        if (Integer.parseInt(seatInfo.getUid()) > 0) {
            bundle.putBoolean("mCanSpeak", !seatInfo.isCloseSpeak());
            bundle.putBoolean("mCanPlayMusic", seatInfo.isMusic());
            // Compares the logged-in account id with the seat's uid.
            bundle.putBoolean("mIsMySelf", UserCache.getAccid().equals(seatInfo.getUid()));
            bundle.putInt("mSeatUserType", seatInfo.getGrade());

            // The magic keys need both the room's magic authority and the isMusicPermitted
            // argument.
            if (mChatRoomDetailInfo.getHasMagicAuthority() && isMusicPermitted) {
                bundle.putInt("magicChangeUid", seatInfo.getMagicChangeUid());
                bundle.putString("uid", seatInfo.getUid());
            }
        }

        // The dialog can be null. In that case no listener is attached and no action can run.
        ChatRoomMasterActionDialog dialog = BaseDanmuDialog.show(mActivity, ChatRoomMasterActionDialog.class, bundle);
        if (dialog != null) {
            dialog.setResultListener(new BaseDanmuDialog.ResultListener() {
                @Override
                public void onResult(String... result) {
                    // Posted for every result before the chosen action runs, including results
                    // that do nothing.
                    RxBus.getDefault().post(new ChatRoomDismissEvent());

                    // Unknown result strings do nothing. A null first result throws
                    // NullPointerException, and an empty result array throws
                    // ArrayIndexOutOfBoundsException.
                    switch (result[0]) {
                        case "result_send_gift":
                            // The last argument is 1 for a real seat (id 0 or above) and 0
                            // otherwise.
                            showGiftPanel(buildSendGiftPerson(seatInfo.getAvatar(), seatInfo.getUsername(), 0, seatInfo.getUid(), 1, (seatInfo.getSeatId() >= 0) ? 1 : 0).setSeatEffectUrl(seatInfo.getSeatEffectUrl()), 0);
                            break;
                        case "result_look_info":
                            showUserCard(LiveChatRoomActivity.this, getProfileActivity(LiveChatRoomActivity.this), mChatRoomDetailInfo.getRoomId(), seatInfo.getUid(), seatInfo.getSeatEffectUrl(), 1, 3);
                            break;
                        case "result_disable_sit":
                            ChatRoomManager2.getInstance().setSeatLimit(getPendingGiftCount(LiveChatRoomActivity.this) == 2 ? 0 : 1, 2, seatInfo.getSeatId(), mChatRoomDetailInfo.getRoomId());
                            break;
                        case "result_mute":
                            // The first argument toggles the limit: a muted seat sends 0,
                            // otherwise 1. The second picks the limit kind as these cases use it:
                            // 1 speaking, 2 sitting, 3 music.
                            ChatRoomManager2.getInstance().setSeatLimit(seatInfo.isCloseSpeak() ? 0 : 1, 1, seatInfo.getSeatId(), mChatRoomDetailInfo.getRoomId());
                            break;
                        case "result_open_music_permission":
                            ChatRoomManager2.getInstance().setSeatLimit(seatInfo.isMusic() ? 0 : 1, 3, seatInfo.getSeatId(), mChatRoomDetailInfo.getRoomId());
                            break;
                        case "message_mute":
                            ChatRoomManager2.getInstance().updateUserMessageStatus(seatInfo.isCloseSendMessage(), seatInfo.getUid(), mChatRoomDetailInfo.getRoomId(), seatInfo.getSeatId());
                            break;
                        case "result_set_to_leave_room":
                            ChatRoomDialogs.getInstance().showTargetUserDialog(getLeaveRoomActivity(LiveChatRoomActivity.this), mChatRoomDetailInfo.getRoomId(), seatInfo.getUid());
                            break;
                        case "result_set_observer":
                            ChatRoomManager2.getInstance().postChatRoomSeat(seatInfo.getSeatId(), true, mChatRoomDetailInfo.getRoomId(), seatInfo.getUid());
                            break;

                        case "result_set_to_manager":
                            // The first argument is true for grade 2 or 3. Grade 3 is also taken
                            // off its seat by the call below, which uses the same arguments as the
                            // observer action.
                            ChatRoomManager2.getInstance().setRoomManager(seatInfo.getGrade() == 2 || seatInfo.getGrade() == 3, seatInfo.getUid(), mChatRoomDetailInfo.getRoomId(), seatInfo.getSeatId());

                            if (seatInfo.getGrade() == 3) {
                                ChatRoomManager2.getInstance().postChatRoomSeat(seatInfo.getSeatId(), true, mChatRoomDetailInfo.getRoomId(), seatInfo.getUid());
                            }
                            break;

                        case "result_set_to_up_down_mai":
                            // Only a boss seat can be queued. Other seats are posted directly. A
                            // user of type 1 or a super admin always posts directly.
                            if (seatInfo.isBoosSeat()) {

                                if (!(mChatRoomDetailInfo.getUserType() == 1) && !UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                                    // In PK mode the seat is posted directly even for ordinary
                                    // users. Outside it they join the queue through lineUpOnSeat
                                    // with type 2.
                                    if (isPkMode(LiveChatRoomActivity.this)) {
                                        ChatRoomManager2.getInstance().postChatRoomSeat(seatInfo.getSeatId(), isPkMode(LiveChatRoomActivity.this), mChatRoomDetailInfo.getRoomId(), null);
                                    } else {
                                        ChatRoomDialogs.getInstance().lineUpOnSeat(getMicActivity(LiveChatRoomActivity.this), mChatRoomDetailInfo.getRoomId(), 2);
                                    }

                                } else {
                                    ChatRoomManager2.getInstance().postChatRoomSeat(seatInfo.getSeatId(), isPkMode(LiveChatRoomActivity.this), mChatRoomDetailInfo.getRoomId(), null);
                                }

                            } else {
                                ChatRoomManager2.getInstance().postChatRoomSeat(seatInfo.getSeatId(), isPkMode(LiveChatRoomActivity.this), mChatRoomDetailInfo.getRoomId(), null);
                            }

                            break;
                        case "magic_change":
                            // A fresh bundle for the magic dialog. It shadows the one passed to
                            // the seat menu, which is left unchanged.
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", seatInfo.getUid());
                            bundle.putString("roomId", mChatRoomDetailInfo.getRoomId());
                            bundle.putString("avatar", seatInfo.getAvatar());
                            bundle.putString("username", seatInfo.getUsername());
                            BaseDialogFragment.showDialog(getMagicActivity(LiveChatRoomActivity.this), MagicChangeDialog.class, bundle);
                            break;

                        case "relieve_magic":
                            // The progress shown here is closed in onFinallyEnd, so it goes away
                            // on failure as well as success.
                            showMProgress("正在解除魔法...");
                            BizLayer.getInstance().getChatRoomModule().magicChanges(0, 1, mChatRoomDetailInfo.getRoomId(), seatInfo.getUid(), 2, new AresSubscriber() {

                                @Override
                                public void onSuccess(Object o) {
                                    ToastUtil.showMessage("解除魔法成功");
                                }

                                @Override
                                public void onFinallyEnd() {
                                    super.onFinallyEnd();
                                    closeProgress();
                                }
                            });

                            break;

                        case "parody_speech":
                            // Taken before the request, so the elapsed time below includes the
                            // network round trip.
                            final long start = System.currentTimeMillis();
                            showMProgress("正在获取用户信息...");
                            BizLayer.getInstance().getChatRoomModule().getFrontInfo(mChatRoomDetailInfo.getRoomId(), seatInfo.getUid(), new AresSubscriber<FrontInfoResponse>() {

                                @Override
                                public void onSuccess(FrontInfoResponse frontInfoResponse) {
                                    setFrontInfo(LiveChatRoomActivity.this, frontInfoResponse);

                                    // Show the input hint at least 200 ms after the request started
                                    if (System.currentTimeMillis() - start > 200) {
                                        showInputBarFocused("将模仿" + seatInfo.getUsername() + "发言，收起键盘取消模仿");
                                    } else {
                                        getUiHandler(LiveChatRoomActivity.this).postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                showInputBarFocused("将模仿" + seatInfo.getUsername() + "发言，收起键盘取消模仿");
                                            }
                                        }, 200);
                                    }

                                }

                                @Override
                                public void onFinallyEnd() {
                                    closeProgress();
                                    super.onFinallyEnd();
                                }
                            });
                            break;

                        case "shape_shifting":
                            break;

                        case "result_im_chat":
                            MessageRouter.openConversation(seatInfo.getUid(), seatInfo.getUsername());
                            break;
                        case "result_set_to_seat":
                            ChatRoomDialogs.getInstance().showSeatPositionDialog(getSeatActivity(LiveChatRoomActivity.this), mChatRoomDetailInfo.getRoomId(), seatInfo.getSeatId());
                            break;

                    }
                }
            });
        }
    }

    /** True when the chat list is short, empty or scrolled to its last item. */
    public final boolean isAtBottom() {
        if (chatAdapter.getItemCount() <= 2) {
            return true;
        } else {
            if (chatAdapter.getItemCount() == 0) {
                return true;
            } else {
                // scrollPosition is compared with the item count, not the last index. With 10
                // items it must hold 10 for the list to count as at the bottom.
                return scrollPosition == chatAdapter.getItemCount();
            }
        }

    }

    /**
     * Turns a chat room message into a chat list entry.
     *
     * @param chatRoomMessage ChatRoomMessage
     */
    public final void parseChatRoomMessage(final ChatRoomMessage chatRoomMessage) {

        String msg = chatRoomMessage.content;
        // Both extra and content are parsed for every message, whatever its type. The content
        // string is first turned into JSON text before parsing.
        ChatRoomChatMessage chatRoomChatMessage = parseJson(chatRoomMessage.extra, ChatRoomChatMessage.class);
        ChatRoomGiftDetail giftDetail = parseJson(JSON.toJSON(msg).toString(), ChatRoomGiftDetail.class);
        ChatRoomMsgBean chatRoomMsgBean = new ChatRoomMsgBean();
        chatRoomMsgBean.setType(chatRoomMessage.type);
        chatRoomMsgBean.setMsgId(chatRoomMessage.messageId);
        chatRoomMsgBean.setGiftDetail(giftDetail);
        chatRoomMsgBean.setChatRoomChatMessage(chatRoomChatMessage);
        addMessageToChat(chatRoomMsgBean);
    }

    /***************Gift Effect*****************/

    public void showGiftAnimation(
            int giftId, String username, String avatar, String sendUid, String recvUid,
            String nickname, int num, String giftUrl,
            String seatEffectUrl) {



        // The constructor takes giftId last, unlike this method's parameter order.
        SendGiftAnimViewInfo giftAnimViewInfo = new SendGiftAnimViewInfo(
                username, avatar, sendUid, recvUid, nickname, num, giftUrl, seatEffectUrl, giftId);
        giftAnimView.showGift(giftAnimViewInfo);


    }



    public final boolean isCurrentUser(String sendUid) {
        // A null sendUid gives false.
        return (UserCache.getAccid().equals(sendUid));
    }
}
