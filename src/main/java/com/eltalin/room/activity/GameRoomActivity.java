package com.eltalin.room.activity;

import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.gift.GiftComboFinishEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomManagerInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSpeakInfo;
import com.eltalin.base.network.entity.chatroom.FrontInfoResponse;
import com.eltalin.base.network.entity.chatroom.MagicChangeUserBean;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.SendGiftPerson;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.network.entity.turntable.TurnTableGameInfo;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.call.StartCallingEvent;
import com.eltalin.base.rxbus.chatroom.AutoConnectEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomCollectEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineInfo;
import com.eltalin.base.rxbus.chatroom.ChatRoomRefreshSeatInfo;
import com.eltalin.base.rxbus.chatroom.CollectChatRoomStatusEvent;
import com.eltalin.base.rxbus.chatroom.GiftFullScreenAnimRunEvent;
import com.eltalin.base.rxbus.chatroom.UpdateMicEvent;
import com.eltalin.base.rxbus.chatroom.UserInfoUpdateEvent;
import com.eltalin.base.rxbus.im.SelectGifEvent;
import com.eltalin.base.rxbus.main.RongYunReconnectEvent;
import com.eltalin.base.widget.adv.AdvBannerView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;
import com.eltalin.room.widget.MySeatView;

import adapter.SeatAdapter;
import analytics.AnalyticsTracker;
import app.chat.ChatRoomMsgBean;
import app.call.CallManager;
import app.callback.RequestCallback;
import chat.AudioMixingManager;
import app.chatroom3.ChatMessageSender;
import dialog.RoomDialog;
import event.GiftSendEvent;
import room.gift.SendStrategy;
import room.gift.SendType;
import listener.ChatRoomListener;
import popup.RoomPopup;
import app.util4.ChatRoomSession;
import turntable.TurnTableDialog;
import app.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * Game room screen opened through the "/room/GameRoomActivity" route. Seat id 8 is the host seat
 * view and 9 the guest seat view; every other seat lives in seatAdapter.
 */
@Deprecated
@Route(path = "/room/GameRoomActivity")
public class GameRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener, AudioMixingManager.AudioMixingListener {
    public SVGAImageView svgaView;

    public long lastActionTime;

    public EmoticonsEditText inputEdit;

    public TextView hintText;

    public FrontInfoResponse frontInfo;

    public View rootView;

    public RoomPopup roomPopup;

    public RoomDialog roomDialog;

    public ImageView emojiToggle;

    public RtcEventHandler rtcEventHandler;

    public MySeatView hostSeatView;

    public MySeatView guestSeatView;

    public LinearLayout bottomLayout;

    public TurnTableDialog gameDialog;

    public TextView countText;

    public ImageView coverImage;

    public Bitmap backgroundBitmap;

    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;

    public AdvBannerView bannerView;

    public SeatAdapter seatAdapter;

    public TextView diamondNumView;

    public DonutProgress progressView;

    public TextView redBagGetView;

    public ImageView giftIconView;

    public AnimatorSet animatorSet;

    public Animation animation;

    public SelfSendGiftInfo lastComboGiftInfo;

    public TextView comboView;

    public ImageView giftIcon2;

    public boolean isHost = false;

    // 是否在麦上
    public boolean isOnSeat = false;

    public int newMsgCount = 0;

    public boolean exitOnFinish = true;

    public List<ChatRoomSeatInfo> seatList = new ArrayList<>();

    public List<AirDropGiftBean> airDropGifts = new ArrayList<>();

    public int lastTouchX = 0;

    public int lastTouchY = 0;

    private void updateMicText(UpdateMicEvent event) {
        hintText.setText(event.getContent());
        // The seat type is kept in the hint view's tag so it can be read back later.
        hintText.setTag(event.getSeatType());
    }

    public static void setGameDialog(GameRoomActivity activity, TurnTableDialog dialog) {
        activity.gameDialog = dialog;
    }

    private void onAutoConnect(AutoConnectEvent event) {
        mChatRoomDetailInfo.setAutoConnectSeat(event.getAutoConnect());
    }

    public static void setSelfGiftInfo(GameRoomActivity activity, SelfSendGiftInfo info) {
        activity.lastComboGiftInfo = info;
    }

    private void onCollectStatus(CollectChatRoomStatusEvent event) {
        // The status change is applied on the UI thread.
        mActivity.runOnUiThread(new CollectStatusRunnable(this, event));
    }

    public static void triggerRefresh(GameRoomActivity activity) {
        activity.showSendGiftDialog();
    }

    private void onMemberOnline(ChatRoomMemberOnlineInfo event) {
        showMemberCard(event);
    }

    public static void triggerStateSync(GameRoomActivity activity) {
        activity.onHostSeatClick();
    }

    private void onCollectEvent(ChatRoomCollectEvent event) {
        updateFavoriteState(event.type);
    }

    public static View getRootView(GameRoomActivity activity) {
        return activity.rootView;
    }

    public static void triggerSeatSync(GameRoomActivity activity) {
        activity.onGuestSeatClick();
    }

    private void onGiftFullScreenAnim(GiftFullScreenAnimRunEvent event) {
        handleGiftFullScreenAnim();
    }

    public static AdvBannerView getBannerView(GameRoomActivity activity) {
        return activity.bannerView;
    }

    public static void showTurnTable(GameRoomActivity activity, TurnTableGameInfo info) {
        activity.showTurnTableDialog(info);
    }

    private void onUserInfoUpdate(UserInfoUpdateEvent event) {
        BizLayer.getInstance().getMineModule().getMineUserInfo(new UserInfoSubscriber(this));
    }

    public static List getAirDropGifts(GameRoomActivity activity) {
        return activity.airDropGifts;
    }

    public static String getFirstSeatUid(GameRoomActivity activity) {
        return activity.getMySeatUid();
    }

    private void onStartCalling(StartCallingEvent
                                        event) {
        // Starting a call always closes this room with exitOnFinish set.
        exitOnFinish = true;
        finish();
    }

    public static long getLastActionTime(GameRoomActivity activity) {
        return activity.lastActionTime;
    }

    public static int getMySeatIndex(GameRoomActivity activity) {
        return activity.findMySeatIndex();
    }

    private void onGiftSend(GiftSendEvent event) {
        showGiftPanel(null, event.getCount());
    }

    public static Bitmap getGameBitmap(GameRoomActivity activity) {
        return activity.backgroundBitmap;
    }

    public static ChatRoomSeatInfo getSeatByUid(GameRoomActivity activity, String uid) {
        return activity.findSeatByUid(uid);
    }

    private void onGiftComboFinish(GiftComboFinishEvent event) {
        // Events with an empty room id or no gift info are ignored.
        if (!TextUtils.isEmpty(event.getRoomId())) {
            if (event.getGiftInfo() != null) {
                // Gifts with this type id are never forwarded from here.
                if (event.getGiftInfo().getTypeId() == 1397) {
                    return;
                }

                // The send strategy is looked up by gift type. Types without a handler are
                // ignored.
                SendStrategy strategy = SendType.getHandler(event.getGiftInfo().getType());
                if (strategy != null) {
                    strategy.onSendToGameRoom(this, mChatRoomDetailInfo, event.getGiftInfo(), false);
                }
            }
        }
    }

    public static EmoticonsEditText getInputEdit(GameRoomActivity activity) {
        return activity.inputEdit;
    }

    public static void reloadSeats(GameRoomActivity activity) {
        activity.reloadSeatList();
    }

    /**
     * After an IM reconnect, the current room is re-entered with diversionType "4". Nothing
     * happens before room details exist.
     */
    private void onRongYunReconnect(RongYunReconnectEvent event) {
        if (mChatRoomDetailInfo != null) {
            Map<String, String> map = new HashMap<>();
            map.put("diversionType", "4");
            enterChatRoom(mChatRoomDetailInfo.getRoomId(), map);
        }
    }

    public static RoomPopup getRoomPopup(GameRoomActivity activity) {
        return activity.roomPopup;
    }

    public static boolean checkCurrentUser(GameRoomActivity activity) {
        return activity.isSelfHost();
    }

    private void onRefreshSeatInfo(ChatRoomRefreshSeatInfo refreshInfo) {
        if (mChatRoomDetailInfo != null) {
            refreshSeats();
        }
    }

    public static SVGAImageView getSvgaView(GameRoomActivity activity) {
        return activity.svgaView;
    }

    public static boolean checkSeatPermission(GameRoomActivity activity, int i2, ChatRoomSeatInfo info) {
        return activity.checkSeatAllowed(i2, info);
    }

    private void onSelectGif(SelectGifEvent event) {
        // Type 3 loads an emoji album and type 4 sends the chosen emoji. Other types are ignored.
        if (event.getType() == 3) {
            BizLayer.getInstance().getMessageModule().album(event.getAlbums().getAid(), 0, 10, new EmojiListSubscriber(this));
        } else if (event.getType() == 4) {
            sendEmojiMessage(event.getEmoji());
        }
    }

    /**
     * Type 1 messages carry a JSON body whose "text" and "extra" fields replace the raw text and
     * extra. If extra does not parse, the bean is still returned without a chat payload. A null
     * return means the message is filtered out and must not be shown.
     */
    public final ChatRoomMsgBean buildChatItem(ChatRoomMessage message) {

        String content = message.text;
        String extra = message.extra;
        if (message.type == 1) {
            JSONObject jsonObject = JSON.parseObject(content);
            extra = jsonObject.getString("extra");
            content = jsonObject.getString("text");

        }

        ChatRoomChatMessage chatRoomChatMessage = parseJson(extra, ChatRoomChatMessage.class);
        ChatRoomMsgBean msgBean = new ChatRoomMsgBean();
        msgBean.setType(message.type);
        msgBean.setText(content);
        msgBean.setMsgId(message.msgId);
        msgBean.setChatRoomChatMessage(chatRoomChatMessage);

        if (chatRoomChatMessage != null) {
            // Messages with this filter version are dropped entirely, so no chat item is built.
            if (Objects.equals(chatRoomChatMessage.getFilterVersion(), "417")) {
                return null;
            }
        }

        if (chatRoomChatMessage != null) {

            if (chatRoomChatMessage.isEnter()) {
                // Only enter notices with a time of 3500 or less change the member count. This
                // bound is inclusive, unlike the strict "< 3500" checks elsewhere.
                if (message.time <= 3500L) {
                    updateMemberCount(true);
                }

            }

        }

        return msgBean;
    }

    /**
     * Seat grades and the user's own role change only when time is below 3500. The notice is
     * appended to the chat in every case, with its text replaced by the manager content.
     */
    public final void handleManagerMessage(ChatRoomMessage message) {
        ChatRoomManagerInfo managerInfo = parseJson(message.text, ChatRoomManagerInfo.class);

        if (message.time < 3500L) {

            List<ChatRoomSeatInfo> seats = seatAdapter.getData();
            for (int i = 0; i < seats.size(); i++) {
                final ChatRoomSeatInfo chatRoomSeatInfo = seats.get(i);
                // Only the first adapter seat with this uid is updated. Grade 2 marks a manager
                // and 0 clears the role.
                if (managerInfo.getUid().equals(chatRoomSeatInfo.getUid())) {
                    if (managerInfo.isStatus()) {
                        chatRoomSeatInfo.setGrade(2);
                    } else {
                        chatRoomSeatInfo.setGrade(0);
                    }

                    break;
                }
            }
            seatAdapter.notifyDataSetChanged();

            // The room detail user type follows the same 2/0 rule when the change concerns the
            // current user.
            if (managerInfo.getUid().equals(UserCache.getAccid())) {
                if (managerInfo.isStatus()) {
                    mChatRoomDetailInfo.setUserType(2);
                } else {
                    mChatRoomDetailInfo.setUserType(0);
                }
            }

            // The host and guest seats are not in the adapter, so their grades are synced
            // separately.
            if (hostSeatView.getChatRoomSeatInfo().getUid().equals(managerInfo.getUid())) {
                if (managerInfo.isStatus()) {
                    hostSeatView.getChatRoomSeatInfo().setGrade(2);
                } else {
                    hostSeatView.getChatRoomSeatInfo().setGrade(0);
                }
            }

            if (guestSeatView.getChatRoomSeatInfo().getUid().equals(managerInfo.getUid())) {
                if (managerInfo.isStatus()) {
                    guestSeatView.getChatRoomSeatInfo().setGrade(2);
                } else {
                    guestSeatView.getChatRoomSeatInfo().setGrade(0);
                }
            }

        }
        message.text = managerInfo.getContent();
        addChatMessage(buildChatItem(message));
    }

    /**
     * The host flag alone counts as seated, without checking the host seat's uid. Every branch
     * refreshes the mic button before returning, so the button always matches isOnSeat.
     */
    public final void updateSeatState() {
        if (isHost) {
            isOnSeat = true;
            updateMicButtonText();
            return;
        }

        String uid = UserCache.getAccid();
        if (uid.equals(guestSeatView.getChatRoomSeatInfo().getUid())) {
            isOnSeat = true;
            updateMicButtonText();
            return;
        }

        List<ChatRoomSeatInfo> seats = seatAdapter.getData();
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i).getUid().equals(uid)) {
                isOnSeat = true;
                updateMicButtonText();
                return;
            }
        }
        isOnSeat = false;
        updateMicButtonText();
    }

    /**
     * Always returns the host seat's uid, whoever the current user is.
     */
    public final String getMySeatUid() {
        return hostSeatView.getChatRoomSeatInfo().getUid();
    }

    /**
     * A true status means speaking is closed on that seat, and false means it is open. The chat
     * line shows a 1-based seat number, so an adapter index of 0 appears as seat 1.
     */
    public final void handleSpeakStatus(ChatRoomMessage message) {
        LogUtils.logWithObject("room_speakstatus", message.toString());
        ChatRoomSpeakInfo speakInfo = parseJson(message.text, ChatRoomSpeakInfo.class);
        if (!speakInfo.isStatus()) { // mic open
            message.text = String.format(getString(R.string.open_seat_mic), seatAdapter.indexOfSeat(speakInfo.getSeatId()) + 1);
        } else {
            message.text = String.format(getString(R.string.stop_seat_mic), seatAdapter.indexOfSeat(speakInfo.getSeatId()) + 1);
        }
        addChatMessage(buildChatItem(message));
        // Seat state is changed only when time is below 3500. The chat line above is added
        // regardless.
        if (message.time < 3500L) {
            String uid = "";
            // Seat 8 is the host seat view. All other ids are looked up in the adapter, which must
            // contain that id.
            if (speakInfo.getSeatId() == 8) {
                uid = hostSeatView.getChatRoomSeatInfo().getUid();
                hostSeatView.setIvChatroomSeatMuteState(speakInfo.isStatus());
                hostSeatView.getChatRoomSeatInfo().setCloseSpeak(speakInfo.isStatus());
            } else {
                seatAdapter.findSeatById(speakInfo.getSeatId()).setCloseSpeak(speakInfo.isStatus());
                seatAdapter.refreshSeat(speakInfo.getSeatId());
                uid = seatAdapter.findSeatById(speakInfo.getSeatId()).getUid();
            }
            // When the affected seat is the current user's, CallManager.channelJoined takes the
            // status value and the local mic mute state is refreshed.
            if (uid.equals(UserCache.getAccid())) {
                CallManager.channelJoined = speakInfo.isStatus();
                updateMicMuteState();
            }
        }
    }

    /**
     * updateSeatState reads isHost, so anything that sets isHost must run before it.
     */
    public final void refreshAll() {
        updateIsSelfHost();
        //更新用户的在麦信息
        updateSeatState();
        refreshHostSeat();
        updateMixingVolume();
        refreshGuestSeat();
    }

    public final ChatRoomMsgBean buildMagicItem(MagicChangeUserBean changeUserBean) {
        ChatRoomMsgBean bean = new ChatRoomMsgBean();
        bean.setType(19);
        bean.setMagicChangeUserBean(changeUserBean);
        return bean;
    }

    /**
     * Any parse failure yields null instead of an exception. Callers must handle a null result.
     */
    public <T> T parseJson(String string, Class<T> tClass) {
        try {
            return JSON.parseObject(string, tClass);
        } catch (Exception e) {
            return null;
        }
    }

    // 8 is the host seat, 9 the guest seat
    public final int findMySeatIndex() {
        // Returns 8 or 9 for the two fixed seats, the adapter seat's own id otherwise, and -1 when
        // the user holds no seat.
        if (hostSeatView.getChatRoomSeatInfo().getUid().equals(UserCache.getAccid())) {
            return 8;
        } else if (guestSeatView.getChatRoomSeatInfo().getUid().equals(UserCache.getAccid())) {
            return 9;
        }

        List<ChatRoomSeatInfo> seats = seatAdapter.getData();
        int size = seats.size();
        for (int i = 0; i < size; ++i) {
            ChatRoomSeatInfo seat = seats.get(i);
            if (seat.getUid().equals(UserCache.getAccid())) {
                return seat.getSeatId();
            }
        }

        return -1;
    }

    /**
     * 有权限时弹出麦位菜单
     *
     * @param seatId
     * @param chatRoomSeatInfo
     * @return true 未弹出菜单
     */
    public final boolean checkSeatAllowed(int seatId, ChatRoomSeatInfo chatRoomSeatInfo) {
        // When no seat is passed, it is looked up by id in the adapter.
        ChatRoomSeatInfo info = new ChatRoomSeatInfo();
        if (chatRoomSeatInfo == null) {
            info = seatAdapter.findSeatById(seatId);
        } else {
            info = chatRoomSeatInfo;
        }

        // Magic authority applies only to a seat with no magic change uid (0) or one matching the
        // current user. The accid is parsed as an int only when the first check fails.
        if (mChatRoomDetailInfo.getHasMagicAuthority() && (info.getMagicChangeUid() == 0 || info.getMagicChangeUid() == Integer.parseInt(UserCache.getAccid()))) {//有权限
            showSeatMenu(info, true);
            return false;
        } else {
            // Privileges "2" and "3" open the seat menu even without magic authority.
            if (mChatRoomDetailInfo.isPrivilege("2")) {
                showSeatMenu(info, true);
                return false;
            } else if (mChatRoomDetailInfo.isPrivilege("3")) {
                showSeatMenu(info, true);
                return false;
            }
        }

        return true;
    }

    public final String buildNewMsgTip() {
        // The count is capped in the text: 98 shows "98", while 99 and above show "99+".
        if (newMsgCount >= 99) {
            return String.format(getString(R.string.new_msg_coming), "99+");
        }
        return String.format(getString(R.string.new_msg_coming), newMsgCount + "");
    }

    public final void refreshSeats() {
        loadSeatInfo(false);
    }

    /**
     * Skips null and blocked seats. Returns null when the adapter is not set or no seat matches.
     * uid must be non-null.
     */
    public final ChatRoomSeatInfo findSeatByUid(String uid) {
        if (seatAdapter != null) {
            List<ChatRoomSeatInfo> data = seatAdapter.getData();

            for (int i = 0; i < data.size(); i++) {
                ChatRoomSeatInfo chatRoomSeatInfo = data.get(i);
                if (chatRoomSeatInfo == null || chatRoomSeatInfo.isSeatBlocked()) {
                    continue;
                }
                if (uid.equals(chatRoomSeatInfo.getUid())) {
                    return chatRoomSeatInfo;
                }
            }
        }
        return null;
    }

    /**
     * The request is asynchronous. The seat list is replaced and reloaded only on success.
     */
    public final void loadSeatInfo(boolean updateCount) {
        BizLayer.getInstance().getChatRoomModule().getChatRoomSeatInfoList(mChatRoomDetailInfo.getRoomId(), new AresSubscriber<ArrayList<ChatRoomSeatInfo>>() {
            @Override
            public void onSuccess(ArrayList<ChatRoomSeatInfo> seatList) {
                mChatRoomDetailInfo.setSeatInfos(seatList);
                reloadSeats(GameRoomActivity.this);
                if (updateCount) {
                    mChatRoomDetailInfo.getSeatNum();
                }
            }
        });
    }

    public SendGiftPerson buildSendGiftPerson(String avatar, String name, int seatIndex, String uid, int select, int inSeat) {
        SendGiftPerson person = new SendGiftPerson();
        person.setAvatar(avatar);
        person.setUserName(name);
        person.setSeatIndex(seatIndex);
        person.setUid(uid);
        person.setIsSelected(select);
        person.setIsInSeat(inSeat);
        return person;
    }

    /**
     * Runs onDelayedRefresh after 300 ms on mHandler.
     */
    public void scheduleRefresh() {
        mHandler.postDelayed(() -> {
            onDelayedRefresh();
        }, 300);
    }

    /**
     * Appends targets in a fixed order: guest first (seat index 999), then host (0), then adapter
     * seats. The current user and empty seats (null or "0" uid) are never added. The target whose
     * uid matches selfPerson is marked selected (1).
     */
    public void fillGiftTargets(List<SendGiftPerson> targets, SendGiftPerson selfPerson) {
        ChatRoomSeatInfo guestSeat = guestSeatView.getChatRoomSeatInfo();
        if (!isSelfUid(guestSeat.getUid())) {
            if (guestSeat.getUid() != null && !guestSeat.getUid().equals("0")) {
                int isSelect = 0;
                if (selfPerson != null && selfPerson.getUid().equals(guestSeat.getUid())) {
                    isSelect = 1;
                }
                // Only the guest target carries the seat effect URL.
                targets.add(buildSendGiftPerson(guestSeat.getAvatar(), guestSeat.getUsername(), 999, guestSeat.getUid(), isSelect, 1).setSeatEffectUrl(guestSeat.getSeatEffectUrl()));
            }
        }
        ChatRoomSeatInfo hostSeat = hostSeatView.getChatRoomSeatInfo();
        if (!isSelfUid(hostSeat.getUid())) {
            if (hostSeat.getUid() != null && !hostSeat.getUid().equals("0")) {
                if (selfPerson != null) {
                    if (selfPerson.getUid().equals(hostSeat.getUid())) {
                        targets.add(buildSendGiftPerson(hostSeat.getAvatar(), hostSeat.getUsername(), 0, hostSeat.getUid(), 1, 1));
                    } else {
                        targets.add(buildSendGiftPerson(hostSeat.getAvatar(), hostSeat.getUsername(), 0, hostSeat.getUid(), 0, 1));
                    }
                } else {
                    targets.add(buildSendGiftPerson(hostSeat.getAvatar(), hostSeat.getUsername(), 0, hostSeat.getUid(), 0, 1));

                }

            }
        }
        // Adapter seats use their 1-based position as seat index, so the seat at position 0 gets
        // 1. Empty uids are skipped here as well as "0".
        List<ChatRoomSeatInfo> seats = seatAdapter.getData();
        for (int i = 0; i < seats.size(); i++) {
            ChatRoomSeatInfo seatInfo = seats.get(i);
            if (TextUtils.isEmpty(seatInfo.getUid()) || seatInfo.getUid().equals("0") || isSelfUid(seatInfo.getUid())) {
                continue;
            }
            if (selfPerson != null) {
                if (selfPerson.getUid().equals(seatInfo.getUid())) {
                    targets.add(buildSendGiftPerson(seatInfo.getAvatar(), seatInfo.getUsername(), i + 1, seatInfo.getUid(), 1, 1));
                } else {
                    targets.add(buildSendGiftPerson(seatInfo.getAvatar(), seatInfo.getUsername(), i + 1, seatInfo.getUid(), 0, 1));
                }
            } else {
                targets.add(buildSendGiftPerson(seatInfo.getAvatar(), seatInfo.getUsername(), i + 1, seatInfo.getUid(), 0, 1));
            }
        }
    }

    /**
     * The mic seat is synced before sending. When frontInfo is set, the message is sent together
     * with it.
     */
    public void sendTextMessage(String text) {
        syncMicSeat();
        AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "发送弹幕", 2);
        if (frontInfo != null) {
            ChatMessageSender.getInstance().sendEmojiMessageFrom(text, mChatRoomDetailInfo.getRoomId(),
                    frontInfo, null);
        } else {
            ChatMessageSender.getInstance().sendEmojiMessage(text, mChatRoomDetailInfo.getRoomId(), null);
        }
    }

    public void requestTurnGame() {
        loadDefaultAvatar();
        BizLayer.getInstance().getChatRoomModule().requestTurnGameInfo(mChatRoomDetailInfo.getRoomId(), new AresSubscriber<TurnTableGameInfo>() {
            @Override
            public void onSuccess(TurnTableGameInfo turnTableGameInfo) {
                // Non-masters get a toast when the game has status 0. Masters may proceed and open
                // the dialog.
                if (turnTableGameInfo.getStatus() == 0 && !turnTableGameInfo.isIs_room_master()) {
                    ToastUtil.showMessage("游戏未创建");
                } else {
                    // An existing dialog is reused only for status 2. Otherwise a dialog is shown
                    // through showTurnTable.
                    if (getGameDialog(GameRoomActivity.this) != null && turnTableGameInfo.getStatus() == 2) {
                        getGameDialog(GameRoomActivity.this).show();
                        getGameDialog(GameRoomActivity.this).setDefaultBitmap(getGameBitmap(GameRoomActivity.this));
                        getGameDialog(GameRoomActivity.this).initGame(turnTableGameInfo);
                    } else {
                        showTurnTable(GameRoomActivity.this, turnTableGameInfo);
                    }

                }
            }
        });
    }

    public void sendMessageWithType(String text, int type) {
        AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "发送弹幕", 2);
        syncMicSeat();
        ChatMessageSender.getInstance().sendGameResultMessage(text, type,
                mChatRoomDetailInfo.getRoomId(), null);
    }

    /**
     * seatList is cleared first, so a null seat source leaves it empty. Each seat's boss flag is
     * reset before it is added.
     */
    public final void reloadSeatList() {
        seatList.clear();
        mChatRoomDetailInfo.getSeatNum();

        List<ChatRoomSeatInfo> seatInfos = mChatRoomDetailInfo.getSeatInfos();
        if (seatInfos == null) {
            return;
        }

        for (int i = 0, size = seatInfos.size(); i < size; ++i) {
            ChatRoomSeatInfo chatRoomSeatInfo = seatInfos.get(i);
            chatRoomSeatInfo.setBoosSeat(false);
            seatList.add(chatRoomSeatInfo);
        }
        // The same list instance goes to both the session and the adapter.
        ChatRoomSession.getInstance().setSeatInfos(seatList);
        seatAdapter.setList(seatList);
    }

    public final void sendEmojiMessage(EmojiResponse
                                          response) {
        AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "发送弹幕", 2);
        // Only success clears the input and hides the emoji list. Errors leave both unchanged.
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess() {
                getInputEdit(GameRoomActivity.this).setText("");
                getEmojiList(GameRoomActivity.this).setVisibility(View.GONE);
            }

            @Override
            public void onError(int code, String msg) {
            }
        };
        if (frontInfo != null) {
            ChatMessageSender.getInstance().sendGifMessageFrom(response, mChatRoomDetailInfo.getRoomId(),
                    frontInfo, callback);
        } else {
            ChatMessageSender.getInstance().sendGifMessage(response, mChatRoomDetailInfo.getRoomId(), callback);
        }
    }
}
