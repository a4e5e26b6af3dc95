package com.eltalin.room.activity;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.chatroom.ChatRoomPhotoEvent;
import com.eltalin.base.network.entity.chatroom.ChangeChatRoomBackgroundData;
import com.eltalin.base.network.entity.chatroom.ChatRoomAuthChangeData;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomCollectRoomBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomConversionData;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomEmoijData;
import com.eltalin.base.network.entity.chatroom.ChatRoomHorn;
import com.eltalin.base.network.entity.chatroom.ChatRoomNobelBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomRedBagBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomRewardData;
import com.eltalin.base.network.entity.chatroom.ChatRoomThroneMessageData;
import com.eltalin.base.network.entity.chatroom.KickOutRoomData;
import com.eltalin.base.network.entity.chatroom.MagicChangeUserBean;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.chatroom.SpeakLimitsBean;
import com.eltalin.base.network.entity.chatroom.UpdateRoomTypeResponse;
import com.eltalin.base.network.entity.chatroom.VoteStartBean;
import com.eltalin.base.network.entity.chatroom.game.ChatRoomChangeData;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.widget.chatroom.EnterRoomFullScreenAnimView;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoader;
import com.eltalin.room.widget.MySeatView;

import app.chat.ChatRoomMsgBean;
import chatroom.ChatRoomListener;
import app.chatroom.adapter.ChatRoomMsgAdapter;
import adapter.SeatAdapter;
import app.chatroom3.ChatMessageSender;
import app.chatroom3.MusicPlaylist;
import app.dialog5.MinorProtectionDialog;
import app.room.dialog.RedPacketDialog;
import statistics.AnalyticsTracker;
import app.util4.PictureResultParser;
import emoji.EmojiPanel;
import turntable.TurnTableDialog;
import xj.c_2;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

@Deprecated
@Route(
    path = "/room/GameRoomActivity"
)
public class GameRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener, MusicPlaylist.PlaylistListener {
    public RoundImageView gameAvatar;
    public TextView hintText;
    public ImageView backgroundImage;
    public MySeatView hostSeatView;
    public MySeatView guestSeatView;
    public RecyclerView chatMsgList;
    public ChatRoomMsgAdapter adapterThree;
    public LinearLayout headerLayout;

    public TextView countText;
    public TextView gameText;
    public TurnTableDialog gameDialog;

    public EmojiPanel inputHelper;

    public RedPacketDialog giftPanelHolder;
    public RtcEventHandler rtcEventHandler;

    public SeatAdapter seatAdapter;
    public RecyclerView emojiList;
    public String tag = GameRoomActivity.class.getSimpleName();

    public boolean isHost = false;
    public boolean isOnSeat = false;
    public boolean isLocked = false;

    public SendGiftAnimView giftAnimView;
    public EnterRoomFullScreenAnimView enterRoomAnimView;
    public RelativeLayout bottomLayout;
    public FrameLayout bottomContainer;
    public WebView webView;

    // 房间信息
    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;

    /**
     * Tells the finishing logic whether leaving also exits the room. It is cleared only when the
     * overlay permission result finishes the activity.
     */
    public boolean exitOnFinish = true;

    /**
     * Mount entry animations waiting to play, consumed by playNextMount.
     */
    public Queue<MountsInfo> mountsQueue = new LinkedList<>();
    /**
     * Passed to the red-packet dialog as its countTime.
     */
    public long lastActionTime;

    /**
     * Routes one room message by its numeric type. Many types are dropped when elapsedTime is
     * above 3500, so replayed older messages change nothing. Unknown types are ignored.
     */
    public final void dispatchMessage(ChatRoomMessage crm) {
        switch (crm.type) {
            case 1:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                showHornMessage(parseJson(crm.content, ChatRoomHorn.class).getMessage());
                addMessage(buildChatItem(crm));
                break;
            case 2:
                handleSeatMessage(crm);
                break;
            case 3:
                handleSeatChangeMessage(crm);
                break;
            case 4:
                handleSpeakStatus(crm);
                break;
            case 5:
                handleSeatStatusMessage(crm);
                break;
            case 6:
                handleSeatMusicMessage(crm);
                break;
            case 7:
                handleRoomMessage(crm);
                break;
            case 8:
                ChatRoomRedBagBean redBagBean = parseJson(crm.content, ChatRoomRedBagBean.class);
                // The content is replaced with the sender's nickname before buildChatItem, so the
                // chat line shows the name. The full red-bag bean is attached separately.
                crm.content = redBagBean.getNickName();
                ChatRoomMsgBean redBagMsg = buildChatItem(crm);
                redBagMsg.setRedBagBean(redBagBean);
                addMessage(redBagMsg);
                break;
            case 9:
                ChatRoomNobelBean chatRoomNobelBean = parseJson(crm.content, ChatRoomNobelBean.class);
                ChatRoomMsgBean nobelBean = buildChatItem(crm);
                nobelBean.setNobelBean(chatRoomNobelBean);
                addMessage(nobelBean);
                break;
            case 10:
                handleManagerMessage(crm);
                break;
            case 11:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                VoteStartBean voteStartBean = parseJson(crm.content, VoteStartBean.class);
                // Any status other than 1 sets the flag passed to every seat update below.
                boolean voteFlag = voteStartBean.getStatus() != 1;
                // A host uid of "0" means no host. In that case the host seat is not merged into
                // the vote list.
                if (voteStartBean.getHostSeat() != null && !"0".equals(voteStartBean.getHostSeat().getUid())) {
                    boolean hasIn = false;
                    for (VoteStartBean.VoteInfo voteinfo : voteStartBean.getVoteInfos()) {
                        // If the host is already listed, that entry takes the host seat's vote
                        // count. Otherwise the host seat is appended, so the host appears exactly
                        // once.
                        if (voteinfo.getUid().equals(voteStartBean.getHostSeat().getUid())) {
                            hasIn = true;
                            voteinfo.setVoteNum(voteStartBean.getHostSeat().getVoteNum());
                        }
                    }
                    if (!hasIn) {
                        voteStartBean.getVoteInfos().add(voteStartBean.getHostSeat());
                    }
                }
                ArrayList<VoteStartBean.VoteInfo> voteInfos = voteStartBean.getVoteInfos();
                for (int i = 0; i < voteInfos.size(); i++) {
                    updateVoteInfo(voteInfos.get(i), voteFlag);
                }
                // The adapter is refreshed once, after all seats are updated, not once per seat.
                seatAdapter.notifyDataSetChanged();
                break;
            case 12:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                SpeakLimitsBean speakLimitsBean = parseJson(crm.content, SpeakLimitsBean.class);
                mChatRoomDetailInfo.setSpeakLimits(speakLimitsBean.getStatus());
                break;
            case 13:
                ChangeChatRoomBackgroundData backgroundData = parseJson(crm.content, ChangeChatRoomBackgroundData.class);
                mChatRoomDetailInfo.setBackground(backgroundData.getBkgUrl());
                loadRoomBackground();
                break;
            case 14:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                KickOutRoomData kickOutRoomData = parseJson(crm.content, KickOutRoomData.class);
                //  被踢的人是我
                if (UserCache.getAccid().equals(kickOutRoomData.getTargetUserId())) {
                    ToastUtil.showMessage("您已被管理员踢出房间");
                    // Set before finish() so that leaving after a kick always uses the exit path.
                    // The overlay case in onActivityResult clears this flag instead.
                    exitOnFinish = true;
                    finish();
                }
                break;
            case 15:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                updateMemberCount(false);
                break;
            case 16:
                handleNoticeMessage(crm);
                break;

            case 17:
                // The collect tip is shown only to the host, to users of type 1, or to super
                // admins. Everyone else ignores the message.
                if (isHost || mChatRoomDetailInfo.getUserType() == 1 || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                    ChatRoomCollectRoomBean chatRoomCollectRoomBean = parseJson(crm.content, ChatRoomCollectRoomBean.class);
                    crm.content = chatRoomCollectRoomBean.getTips();
                    addMessage(buildChatItem(crm));
                }
                break;
            case 19:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                MagicChangeUserBean bean = parseJson(crm.content, MagicChangeUserBean.class);

                // Types 3 and 4 grant and revoke magic authority. Types 0 and 2 show and hide the
                // bottom bar. Each applies only when the message uid is the current user.
                if (bean.getMessageType() == 3 &&
                    !TextUtils.isEmpty(bean.getUid()) && bean.getUid().equals(UserCache.getAccid())) {
                    mChatRoomDetailInfo.setHasMagicAuthority(true);
                }

                if (bean.getMessageType() == 4 &&
                    !TextUtils.isEmpty(bean.getUid()) && bean.getUid().equals(UserCache.getAccid())) {
                    mChatRoomDetailInfo.setHasMagicAuthority(false);
                }

                if (bean.getMessageType() == 0 &&
                    !TextUtils.isEmpty(bean.getUid()) && bean.getUid().equals(UserCache.getAccid())) {
                    bottomLayout.setVisibility(View.VISIBLE);
                }

                if (bean.getMessageType() == 2 &&
                    !TextUtils.isEmpty(bean.getUid()) && bean.getUid().equals(UserCache.getAccid())) {
                    bottomLayout.setVisibility(View.GONE);
                    ToastUtil.showMessage("您的魔法被解除了");
                }

                // Seats are refreshed for every listener on types 0 and 2, whoever the target is.
                if (bean.getMessageType() == 0 || bean.getMessageType() == 2) {
                    refreshSeats();
                }

                // Only types 0 and 1 add a chat line. Types 2, 3 and 4 leave the chat unchanged.
                if (bean.getMessageType() == 0 || bean.getMessageType() == 1) {
                    ChatRoomMsgBean bean1 = buildMagicItem(bean);

                    addMessage(bean1);

                }
                break;
            case 20:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                ChatRoomRewardData chatRoomRewardData = parseJson(crm.content, ChatRoomRewardData.class);
                // A null parse result stops handling before the uid comparison dereferences it.
                if (chatRoomRewardData == null) {
                    return;
                }
                // The coin drop plays only for the reward's recipient. The reward animation below
                // plays for everyone.
                if (chatRoomRewardData.getRewardUid().equals(UserCache.getAccid())) {
                    // 显示掉金币
                    if (!TextUtils.isEmpty(chatRoomRewardData.getCoinDropUrl())) {
                        startAnim(chatRoomRewardData.getCoinDropUrl());
                    }
                }
                giftAnimView.showChatRoomReward(chatRoomRewardData);
                // 添加公屏文案
                if (!TextUtils.isEmpty(chatRoomRewardData.getBlueMsg())) {
                    ChatRoomMsgBean msg = new ChatRoomMsgBean();
                    msg.setBlueMsg(chatRoomRewardData.getBlueMsg());
                    msg.setChatRoomRewardData(chatRoomRewardData);
                    // Type 20 is set by hand because this item is built directly, not through
                    // buildChatItem.
                    msg.setType(20);

                    addMessage(msg);
                }
                break;
            case 21:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                // Any failure here is swallowed, including a parse error or a null uid list. The
                // message is then skipped without a toast.
                try {
                    ChatRoomConversionData chatRoomConversionData = parseJson(crm.content, ChatRoomConversionData.class);
                    // 是否需要刷新麦位信息
                    if (chatRoomConversionData.isIsRefreshSeatInfo()) {
                        refreshSeats();
                    }
                    List<String> ids = chatRoomConversionData.getUidArray();
                    if (ids.contains(UserCache.getAccid())) {
                        ToastUtil.showMessage(chatRoomConversionData.getTipText());
                    }
                } catch (Exception e) {
                }
                break;
            case 22:

                handleThroneMessage(crm);
                break;


            case 23:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                try {
                    ChatRoomAuthChangeData chatRoomAuthChangeData = parseJson(crm.content, ChatRoomAuthChangeData.class);
                    if (chatRoomAuthChangeData.getUid().equals(UserCache.getAccid())) {
                        mChatRoomDetailInfo.setPrivilegeList(chatRoomAuthChangeData.getPrivilegeList());
                    }
                    refreshGuestSeat();
                } catch (Exception e) {

                }
                break;

            case 24:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                ChatRoomChangeData chatRoomChangeData = parseJson(crm.content, ChatRoomChangeData.class);
                mChatRoomDetailInfo.setSeatNum(chatRoomChangeData.getSeatNum());
                mChatRoomDetailInfo.setBackground(chatRoomChangeData.getBackgroundUrl());
                loadRoomBackground();
                // Anyone not in the host seat loses their seat flag, because the seat count may
                // have changed. loadSeatInfo(true) then rebuilds the seats.
                if (!UserCache.getAccid().equals(hostSeatView.getChatRoomSeatInfo().getUid())) {
                    isOnSeat = false;
                }
                loadSeatInfo(true);
                break;
            case 29:
                refreshSeats();
                break;
            case 30:
                // This type carries its payload in crm.extra, not in crm.content.
                UpdateRoomTypeResponse updateRoomTypeResponse = parseJson(crm.extra, UpdateRoomTypeResponse.class);
                mChatRoomDetailInfo.setRoomName(updateRoomTypeResponse.getRoomName());
                mChatRoomDetailInfo.setIcon(updateRoomTypeResponse.getIcon());
                // The numeric game id is stored as a string, for example 12 becomes "12".
                mChatRoomDetailInfo.setGameId(updateRoomTypeResponse.getGameId() + "");
                mChatRoomDetailInfo.setRoomId(String.valueOf(updateRoomTypeResponse.getRoomId()));
                mChatRoomDetailInfo.setGameVersion(updateRoomTypeResponse.getGameVersion());
                mChatRoomDetailInfo.setSourceUrl(updateRoomTypeResponse.getSourceUrl());

                showMarqueeText(mChatRoomDetailInfo.getRoomName());

                ImageLoader.loadImage(mActivity, mChatRoomDetailInfo.getIcon(), gameAvatar);

                // The exit call to the page is queued on the WebView rather than run inline.
                // loadGameResource below is called without waiting for it.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webViewOf(GameRoomActivity.this).loadUrl("javascript:onExitGame()");
                    }
                });

                loadGameResource();
                break;
            case 32:
                if (crm.elapsedTime > 3500L) {
                    return;
                }
                JSONObject jsonObject = JSON.parseObject(crm.content);
                if (TextUtils.equals(UserCache.getAccid(), jsonObject.getString("uid"))) {
                    BaseDialogFragment.showDialog(mActivity, MinorProtectionDialog.class);
                }
                break;
            case 102:
            case 103:
                addMessage(buildChatItem(crm));
                break;
            case 104:
                ChatRoomEmoijData emoijData = parseJson(crm.content, ChatRoomEmoijData.class);
                crm.content = emoijData.getText();
                ChatRoomMsgBean chatRoomEmojiBean = buildChatItem(crm);
                chatRoomEmojiBean.setGameResult(emoijData.getGameResult());
                // Only emojis with elapsedTime below 3500 go through handleEmojiMessage. An
                // elapsedTime of exactly 3500 or more only adds the chat line.
                if (crm.elapsedTime < 3500L) {
                    handleEmojiMessage(chatRoomEmojiBean);
                } else {
                    addMessage(chatRoomEmojiBean);
                }
                break;
            case 140:
            case 141:
                handleGiftMessage(crm);
                break;

            case 108:
                EmojiResponse emojiResponse = parseJson(crm.content, EmojiResponse.class);
                // The chat item's content becomes the GIF of the emoji thumbnail.
                crm.content = emojiResponse.getThumb().getGif();
                ChatRoomMsgBean chatRoomEmojiBean2 = buildChatItem(crm);
                chatRoomEmojiBean2.setEmojiResponse(emojiResponse);
                addMessage(chatRoomEmojiBean2);
                break;
            default:
                break;
        }
    }

    /**
     * Adds a throne line only for users listed in uidArr. Parse and null errors drop the message
     * silently.
     */
    public final void handleThroneMessage(ChatRoomMessage crm) {
        try {
            ChatRoomThroneMessageData chatRoomThroneMessageData = parseJson(crm.content, ChatRoomThroneMessageData.class);
            if (chatRoomThroneMessageData.getUidArr().contains(UserCache.getAccid())) {
                ChatRoomMsgBean msg = new ChatRoomMsgBean();
                msg.setChatRoomChatMessage(new ChatRoomChatMessage());
                msg.setType(crm.type);
                msg.setBlueMsg(chatRoomThroneMessageData.getMsg());
                msg.setChatMessageTextColor(chatRoomThroneMessageData.getFontColor());
                msg.getChatRoomChatMessage().setChatTagType(chatRoomThroneMessageData.getChatTagType());
                addMessage(msg);
            }
        } catch (Exception e) {
        }
    }

    //  红包弹窗
    public final void showRedPacketDialog() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("enterRoomRedbagConfig", mChatRoomDetailInfo.getEnterRoomRedbagConfig());
        bundle.putLong("countTime", lastActionTime);
        // If a red-packet dialog is already showing, no second one is opened. The bundle built
        // above is then discarded.
        if (giftPanelHolder != null && giftPanelHolder.isShowing()) {
            return;
        }
        giftPanelHolder = (RedPacketDialog) BaseDialogFragment.showDialog(mActivity, RedPacketDialog.class, bundle);
        giftPanelHolder.setListener(new RedPacketDialog.RedPacketCallback() {
            @Override
            public void onResult(boolean ret) {
                // The dialog's result is stored as isLocked. A true result also stops and hides
                // the room icon, clearing its animation before hiding it.
                isLocked = ret;
                if (ret) {
                    roomIcon(GameRoomActivity.this).clearAnimation();
                    roomIcon(GameRoomActivity.this).setAnimation(null);
                    roomIcon(GameRoomActivity.this).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * RecyclerView throws if its adapter changes while it is computing layout. In that case the
     * append is deferred to the next loop pass. A null list drops the messages.
     */
    public void postMessages(List<ChatRoomMsgBean> messages) {
        if (null != chatMsgList) {
            if (chatMsgList.isComputingLayout()) {
                chatMsgList.post(new Runnable() {
                    @Override
                    public void run() {
                        appendMessages(messages);
                    }
                });
            } else {
                appendMessages(messages);
            }
        }
    }

    /**
     * Plays one queued mount animation at a time. When one is already playing or the queue is
     * empty, the view is hidden and nothing is taken from the queue.
     */
    public final void playNextMount() {
        if (enterRoomAnimView.isPlaying() || (mountsQueue.size() == 0)) {
            enterRoomAnimView.setVisibility(View.GONE);
            return;
        }
        enterRoomAnimView.setVisibility(View.VISIBLE);
        MountsInfo info = mountsQueue.poll();
        if (info != null) {
            enterRoomAnimView.play(info.getUrl(), info.getSvgaConfig());
        } else {
            // A null entry in the queue is skipped by recursing. The size check above ends the
            // recursion once the queue is empty.
            playNextMount();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 21 sends the picked image into the room chat. Code 22 forwards the image path as a
        // ChatRoomPhotoEvent. A null result is ignored for both.
        if (requestCode == 21) {
            if (data != null) {
                String imagePath = PictureResultParser.getPicturePath(data);
                AnalyticsTracker.getInstance().track(mChatRoomDetailInfo, "发送弹幕", 2);
                ChatMessageSender.getInstance().sendImageMessage(imagePath,
                    mChatRoomDetailInfo.getRoomId(), null);
            }
        } else if (requestCode == 22) {
            if (data != null) {
                final String imagePath = PictureResultParser.getPicturePath(data);
                c_2.c().k(new ChatRoomPhotoEvent(imagePath));
            }
        } else if (requestCode == 273) {
            // Only when overlay permission was granted does the activity finish, with exitOnFinish
            // false so the room is not left. Otherwise it stays open.
            if (Settings.canDrawOverlays(mActivity)) {
                exitOnFinish = false;
                finish();
            }
        }
    }
}
