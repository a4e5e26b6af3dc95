/*
 * Chat-room screen layer that turns incoming room messages into chat-list entries and seat
 * updates. Messages enter through showRongMessage, which switches on the message type. Chat-like
 * types become beans through getChatRoomMsgBean and go to addMessage, which gathers them in
 * pendingMessages and flushes them as one batch every flushDelayMs on the handler. Seat, mute,
 * block, manager and vote messages change seatAdapter data, hostSeatView (seat 8) and viceSeatView
 * (seat 9) directly. Seat lists are rebuilt from roomInfo by refreshSeats or refetched through
 * fetchSeatList, and relation lines are then drawn after the seat RecyclerView lays out. The touch
 * listener keeps userScrolling and lastVisibleIndex current, and these decide whether a flush
 * follows the newest message or raises the unread hint.
 */
package com.eltalin.room.fragment;

import app.chat.ChatRoomMsgBean;
import app.chat.ChatRoomMsgListener;
import app.chatroom3.MusicPlaylist;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatRoomManager2;
import app.chatroom3.ChatRoomState;
import app.chatroom3.EmojiResolver;
import app.chatroom3.KtvSongManager;
import app.dialog5.CollectEmojiDialog;
import app.dialog5.CommonConfirmDialog;
import app.dialog5.MessageHintDialog;
import app.function.Action1;
import app.permission.PermissionRequester;
import app.route.MainRouter;
import app.route.MineNavigator;
import app.util.ActivityStack;
import app.util.CacheStore;
import app.util.JsonUtils;
import app.util.KeyboardUtils;
import app.util.LogUtil;
import app.util.LogUtils;
import app.util.TaskDispatcher;
import app.util4.ChatRoomManager;
import app.util4.EmojiFavorites;
import app.call.CallManager;
import event.ChatRoomJoinedEvent;
import event.EmptyEventD;

import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.ResultCallback;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.model.message.HeadlineBean;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomCollectRoomBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomConversionData;
import com.eltalin.base.network.entity.chatroom.ChatRoomEmoijData;
import com.eltalin.base.network.entity.chatroom.ChatRoomGiftDetail;
import com.eltalin.base.network.entity.chatroom.ChatRoomManagerInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomNobelBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomRedBagBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSpeakInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomThroneMessageData;
import com.eltalin.base.network.entity.chatroom.MagicChangeUserBean;
import com.eltalin.base.network.entity.chatroom.VoteStartBean;
import com.eltalin.base.network.entity.gift.SendGiftObjectUser;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.chatroom.AltUserEvent;
import com.eltalin.base.rxbus.im.RefreshCollectEmojiEvent;
import com.eltalin.base.widget.recycler.SmoothScrollLayoutManager;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Implements View.OnTouchListener for the message list. roomInfo, handler, the adapters and the
 * seat views used below are not declared here and come from the superclass. Subclasses supply the
 * views and adapters through the abstract find* methods and initAdapter.
 */
public abstract class ChatRoomBaseFragment extends ChatRoomBaseFragment2 implements View.OnTouchListener {

    /**
     * Grid seats as rebuilt by refreshSeats: ordinary seats first, capped at seatNum - 1 after the
     * first entry, then seat 7 if present. Seats 8 and 9 never enter this list because they have
     * their own views. autoUpToEmptySeat scans it for the first free entry.
     */
    public List<ChatRoomSeatInfo> seatList = new ArrayList<>();
    /**
     * Set when a vote message schedules refreshMenu for 3000 ms later and cleared inside that
     * runnable, so a burst of vote messages leads to a single seat refetch.
     */
    public boolean voteScheduled = false;        // 投票刷新是否已调度，防重复

    /**
     * Read from the auto_in_seat argument in onRoomResume. refreshSeats consumes it once,
     * resetting it to false before sending the user to the first empty seat.
     */
    public boolean autoInSeat = false; // 自动上麦，不由用户手动操作
    /**
     * Read from the auto_in_game argument in onRoomResume.
     */
    public boolean autoInGame = false; // 自动进入游戏
    /**
     * Host-seat vote badge and its count text. refreshSeats, refreshSeatEffect and applyVoteInfo
     * show or hide it from the host seat's vote flag.
     */
    public LinearLayout voteLayout;
    public TextView voteNumText;

    /**
     * Taken from ChatRoomState in onRoomResume and inserted at position 0 of both message
     * adapters.
     */
    public List<ChatRoomMsgBean> historyMessages;  //缓存的消息
    /**
     * Messages flushed while the list was away from the bottom. getNewMessage shows it capped at
     * 99+. It returns to 0 when the last item becomes visible in onTouch, when the hint is tapped,
     * or when resetNewMessageHint runs.
     */
    public int unreadCount = 0;
    //********************************UI****************************************

    public int lastVisibleIndex;
    public RecyclerView msgList; //消息列表
    public LinearLayout newMessageLayout;   //最新消息提示
    public TextView newMessageText;         //提示文字

    //二级消息列表
    public RecyclerView secondaryMsgList;
    public SmoothScrollLayoutManager secondaryMsgLayoutManager;
    public SmoothScrollLayoutManager secondaryLayoutManager;
    /** The seat list (findSeatList()), the same view as chatRecyclerView. */
    public RecyclerView seatRecyclerView;

    //********************************UI****************************************


    public CountDownTimer countDownTimer;

    // 消息列表布局管理器
    public SmoothScrollLayoutManager msgLayoutManager;

    /**
     * Non-null while the activity confirmation dialog is open, and showActiveConfirm ignores new
     * requests while it is set. The timeout task clears it, and so does onSeatLeave when the local
     * user leaves a seat.
     */
    public MessageHintDialog confirmDialog;

    /**
     * Posted by showActiveConfirm with a countdownSeconds delay, and cancelled by confirmActive
     * and onDestroy. The dialog check means the task does nothing once the dialog has been cleared
     * elsewhere. Otherwise it closes the dialog and posts a seat request with the flag true for
     * the user's current seat.
     */
    public Runnable confirmTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // 倒计时结束仍未处理，自动下麦
            if (confirmDialog != null) {
                confirmDialog.dismissAllowingStateLoss();
                confirmDialog = null;
                ChatRoomManager2.getInstance().postChatRoomSeat(getGiftRowCount(), true, roomInfo.getRoomId(), null);
            }
        }
    };
    //消息list批量刷新 begin================================
    public boolean flushScheduled = false;        // 批量刷新是否已调度，防重复
    /**
     * Messages waiting for the next flush. addChatRoomMsg and addMessageToQueue append here, and
     * flushMessagesTask inserts the batch into both adapters and then empties it.
     */
    public List<ChatRoomMsgBean> pendingMessages = new ArrayList<>();
    /**
     * With 500 ms, ten messages that arrive within half a second produce one adapter insert and
     * one scroll instead of ten.
     */
    public long flushDelayMs = 500L;          // 刷新间隔ms

    /**
     * Runs once per scheduled window. It appends the batch to the end of each adapter, then either
     * follows the newest message or adds to the unread count. The bottom test uses the batch size
     * as its tolerance and runs after the insert. For example, with 20 items after inserting a
     * batch of 5, a lastVisibleIndex of 15 or more still counts as near the bottom.
     */
    public Runnable flushMessagesTask = new Runnable() {
        @Override
        public void run() {
            // 批量把 pendingMessages 加入消息列表
            int insertPosition = msgListAdapter.getItemCount();
            msgListAdapter.insertMessages(insertPosition, pendingMessages);
            if (secondaryMsgAdapter != null) {
                secondaryMsgAdapter.insertMessages(secondaryMsgAdapter.getItemCount(), pendingMessages);
            }

            // 然后更新二级消息滚动区域
            if (secondaryMsgList != null) {
                secondaryMsgList.smoothScrollToPosition(secondaryMsgAdapter.getItemCount());
            }

            if (isNearBottom(pendingMessages.size())) {
                // lastVisibleIndex uses the same one-past-last convention as onTouch, which stores
                // findLastVisibleItemPosition() + 1, so this value counts as at the bottom.
                lastVisibleIndex = msgListAdapter.getItemCount();
                msgList.smoothScrollToPosition(msgListAdapter.getItemCount());
            } else {
                // 距离大，展示新消息浮动提示
                unreadCount += pendingMessages.size();
                newMessageText.setText(getNewMessage());
                newMessageLayout.setVisibility(View.VISIBLE);
            }
            // Resetting the flag after clearing lets the next addChatRoomMsg schedule a new flush.
            // Until this point, new messages only join the pending batch.
            pendingMessages.clear();
            flushScheduled = false;
        }
    };

    /**
     * Draws relation lines between adjacent grid seats, but only in 8- or 12-seat rooms outside
     * play mode 3; in other rooms the layer is emptied. With needRefreshLine set, it first
     * refetches the seats and reorders them: seats 7 to 9 are dropped, and seat 7 is flagged and
     * appended last, with no seat-count cap. It then calls itself with false, so the recursion
     * stops after one round. Drawing is posted to the seat list so it runs after the list has
     * handled its pending layout, and findViewByPosition then finds the current views.
     */
    public final void updateSeatLines(List<ChatRoomSeatInfo> seatInfos, int seatNum, boolean needRefreshLine) {
        if (relationLineLayer == null) {
            return;
        }
        if ((seatNum != 8 && seatNum != 12) || roomInfo.getPlayModeType() == 3) {
            relationLineLayer.removeAllViews();
            return;
        }
        // 需要重新拉取座位数据后再绘制关系线
        if (needRefreshLine) {
            if (roomInfo == null) {
                return;
            }
            BizLayer.getInstance().getChatRoomModule().getChatRoomSeatInfoList(roomInfo.getRoomId(),
                    new AresSubscriber<ArrayList<ChatRoomSeatInfo>>() {
                        @Override
                        public void onSuccess(ArrayList<ChatRoomSeatInfo> seats) {
                            StringBuilder stringBuilder = new StringBuilder();
                            stringBuilder.append("新拉去的座位总数=").append(seats.size());
                            List<ChatRoomSeatInfo> chatRoomSeatInfos = new ArrayList<>();
                            ChatRoomSeatInfo magicSeat = null;
                            for (int i = 0, size = seats.size(); i < size; i++) {
                                ChatRoomSeatInfo chatRoomSeatInfo = seats.get(i);
                                chatRoomSeatInfo.setBoosSeat(false);
                                // Seat 7 is moved to the end to match the order refreshSeats gives
                                // the adapter, so list indexes line up with on-screen positions.
                                if (chatRoomSeatInfo.getSeatId() >= 7 && chatRoomSeatInfo.getSeatId() <= 9) {
                                    if (chatRoomSeatInfo.getSeatId() == 7) {
                                        chatRoomSeatInfo.setBoosSeat(true);
                                        magicSeat = chatRoomSeatInfo;
                                    }
                                } else {
                                    chatRoomSeatInfos.add(chatRoomSeatInfo);
                                }
                            }
                            if (magicSeat != null) {
                                chatRoomSeatInfos.add(magicSeat);
                            }
                            updateSeatLines(chatRoomSeatInfos, seatNum, false);
                        }
                    });
            return;
        }

        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("总座位数=").append(seatInfos.size());
        // Empty seats (uid "0") draw plain lines to both neighbours through drawRelationLines.
        // Occupied seats look up a relation icon for the link to the next seat and draw that one
        // line.
        for (int i = 0; i < seatInfos.size(); i++) {
            stringBuilder = new StringBuilder();
            stringBuilder.append("开始处理第").append(i).append("个座位,下个座位是").append(i + 1);
            ChatRoomSeatInfo seatInfo = seatInfos.get(i);
            if (seatInfo.getUid().equals("0")) {
                // i is copied into index because the lambda can capture only an effectively final
                // local.
                int index = i;
                findSeatList().post(() -> drawRelationLines(index, seatInfos));
                continue;
            }
            stringBuilder.append("当前座位有人").append(seatInfo.getUsername());
            scheduleRelationLine(seatInfos, i);
        }
    }

    /**
     * The icon is looked up now, from the caller's list, and only the drawing is deferred until
     * after layout.
     */
    public final void scheduleRelationLine(List<ChatRoomSeatInfo> seatInfos, int i) {
        String linkIcon = findRelationLinkIcon(seatInfos, i);
        findSeatList().post(() -> drawRelationLine(i, linkIcon));
    }

    /**
     * Returns the icon for the link between seat i and seat i + 1, or null when i is the last seat
     * or the next seat is empty. It first searches the current user's relations for the next uid,
     * then the next user's relations for the current uid, and the first match wins. For example,
     * if seat 2 lists nothing about seat 3 but seat 3 lists seat 2's uid, seat 3's icon is
     * returned. Relation uids go through String.valueOf before being compared with the seat's
     * String uid.
     */
    public final String findRelationLinkIcon(List<ChatRoomSeatInfo> seatInfos, int i) {
        if (i + 1 >= seatInfos.size()) {
            return null;
        }

        ChatRoomSeatInfo currentUser = seatInfos.get(i);
        ChatRoomSeatInfo nextUser = seatInfos.get(i + 1);
        if (nextUser.getUid().equals("0")) {
            return null;
        }

        // 第一步：检查当前人的关系列表
        List<ChatRoomSeatInfo.RelativeInfo> currentRelations = currentUser.getRelativeInfo();
        new StringBuilder().append("当前人的关系列表：").append(JsonUtils.toJson(currentRelations));
        for (int j = 0; j < currentRelations.size(); j++) {
            ChatRoomSeatInfo.RelativeInfo relation = currentRelations.get(j);
            if (String.valueOf(relation.getUid()).equals(nextUser.getUid())) {
                new StringBuilder().append("关系人：").append(relation.getUid()).append("，和下个人有关系：").append(relation.getLinkIcon());
                return relation.getLinkIcon();
            } else {
                new StringBuilder().append("关系人：").append(relation.getUid()).append(",和下一位没有关系").append(nextUser.getUid());
            }
        }

        // 第二步：检查下一个人的关系列表
        List<ChatRoomSeatInfo.RelativeInfo> nextRelations = nextUser.getRelativeInfo();
        new StringBuilder().append("下个人的关系列表：").append(JsonUtils.toJson(nextRelations));
        for (int j = 0; j < nextRelations.size(); j++) {
            ChatRoomSeatInfo.RelativeInfo relation = nextRelations.get(j);
            if (String.valueOf(relation.getUid()).equals(currentUser.getUid())) {
                new StringBuilder().append("关系人：").append(relation.getUid()).append("，和上个人有关系：").append(relation.getLinkIcon());
                return relation.getLinkIcon();
            } else {
                new StringBuilder().append("关系人：").append(relation.getUid()).append(",和上一位没有关系").append(currentUser.getUid());
            }
        }

        return null;
    }

    /**
     * refreshMyRole calls this after storing isAnchor. The default forwards to updateUserRole, so
     * an override that still needs that behaviour must call super.
     */
    public void onHostStatusChanged(boolean isAnchor) {
        // 子类如果需要监听身份变化则重写
        updateUserRole(isAnchor);
    }

    /**
     * 批量添加消息到队列，刷新任务触发显示
     */
    public void addMessage(List<ChatRoomMsgBean> chatRoomMsgBeanList) {
        // While msgList is still null, before onRoomResume assigns it, the messages are discarded
        // instead of queued.
        if (msgList != null) {
            if (msgList.isComputingLayout()) { // 列表正在计算布局时不能更新，等待布局完成后再更新
                msgList.post(new Runnable() {
                    @Override
                    public void run() {
                        addChatRoomMsg(chatRoomMsgBeanList);
                    }
                });
            } else {
                addChatRoomMsg(chatRoomMsgBeanList);
            }
        }
    }

    @Override
    public void addMessage(ChatRoomMsgBean chatRoomMsgBean) {
        // Null beans are dropped here, so callers may pass getChatRoomMsgBean results without
        // checking them. A single bean is wrapped in a one-item list so it takes the same batched
        // path.
        if (chatRoomMsgBean == null) {
            return;
        }
        List<ChatRoomMsgBean> list = new ArrayList<>();
        list.add(chatRoomMsgBean);
        addMessage(list);
    }

    /**
     * 添加礼物消息
     *
     * @param msg
     */
    public void addGiftMessage(ChatRoomMessage msg) {
        // Builds the entry for gift types 140 and 141: extra parses to the sender message and
        // content to the gift detail. parseObject turns a parse failure into a null field instead
        // of an exception. Unlike getChatRoomMsgBean, this sets no text and skips the
        // filter-version check and the member-count update.
        String content = msg.content;
        ChatRoomChatMessage chatRoomChatMessage = parseObject(msg.extra, ChatRoomChatMessage.class);
        String giftJson = JSON.toJSON(content).toString();
        ChatRoomGiftDetail chatRoomGiftDetail = parseObject(giftJson, ChatRoomGiftDetail.class);
        ChatRoomMsgBean chatRoomMsgBean = new ChatRoomMsgBean();
        chatRoomMsgBean.setType(msg.type);
        chatRoomMsgBean.setMsgId(msg.msgId);
        chatRoomMsgBean.setGiftDetail(chatRoomGiftDetail);
        chatRoomMsgBean.setChatRoomChatMessage(chatRoomChatMessage);
        addMessage(chatRoomMsgBean);
    }

    /**
     * Runs from the dialog's confirm button. Cancelling the timeout first stops the timer from
     * also releasing the seat after the user has confirmed. The request carries the seat id
     * returned by getGiftRowCount.
     */
    private void confirmActive() {
        TaskDispatcher.cancel(confirmTimeoutTask); // 取消定时
        // 处理确认
        BizLayer.getInstance().getChatRoomModule().checkActiveConfirm(roomInfo.getRoomId(), getGiftRowCount(), new ActiveConfirmSubscriber(this));
    }

    /**
     * 显示消息
     */
    @Override
    public void showRongMessage(ChatRoomMessage msg) {
        // Stale messages are skipped by msg.delay, with a different boundary per case. Seat join
        // and leave are ignored from 3000 ms. Mute, block, manager and emoji changes apply only
        // below 3000 ms. Votes and type 21 are dropped above 3000 ms. The enter effect shows up to
        // and including 3000 ms. The activity confirmation allows up to 9999 ms. Several cases
        // overwrite msg.content with display text before building the bean, so the original
        // payload is gone after that point.
        switch (msg.type) {
            case 1:  //文本消息
            case 102:
            case 103:
                ChatRoomMsgBean textMsgBean = getChatRoomMsgBean(msg);
                addMessage(textMsgBean);
                // getChatRoomMsgBean returns null for filtered messages, so the bean is checked
                // before the enter flag is read.
                ChatRoomChatMessage chatRoomChatMessage = textMsgBean == null ? null : textMsgBean.getChatRoomChatMessage();
                if (chatRoomChatMessage != null && chatRoomChatMessage.isEnter()) {
                    if (msg.delay <= 3000) {//延迟3s的消息不显示进场动画
                        showEnterEffect(chatRoomChatMessage);
                    }
                }
                break;
            case 2:  //上麦
                onSeatJoin(msg);
                break;
            case 3: //下麦
                onSeatLeave(msg);
                break;
            case 4: //闭麦状态
                onSpeakStatusChanged(msg);
                break;
            case 5: //座位封锁状态
                onSeatBlockChanged(msg);
                break;
            case 8:
                ChatRoomRedBagBean chatRoomRedBagBean = parseObject(msg.content, ChatRoomRedBagBean.class);
                // The chat line shows only the nickname, and the parsed red-bag bean is carried on
                // the list item.
                msg.content = chatRoomRedBagBean.getNickName();
                ChatRoomMsgBean chatRoomMsgBean = getChatRoomMsgBean(msg);
                if (chatRoomMsgBean != null) {
                    chatRoomMsgBean.setRedBagBean(chatRoomRedBagBean);
                }
                addMessage(chatRoomMsgBean);
                refreshRedPacket(true); // a pack sent in the room: its open red bag (a timed one's countdown) is loaded again
                break;
            case 9:
                ChatRoomNobelBean chatRoomNobelBean = parseObject(msg.content, ChatRoomNobelBean.class);
                ChatRoomMsgBean nobelMsgBean = getChatRoomMsgBean(msg);
                if (nobelMsgBean != null) {
                    nobelMsgBean.setNobelBean(chatRoomNobelBean);
                }
                addMessage(nobelMsgBean);
                break;
            case 10:  //设置管理员
                onManagerChanged(msg);
                break;
            case 11: //投票
                if (msg.delay > 3000) { //延迟3s的消息不处理
                    return;
                }
                VoteStartBean voteStartBean = parseObject(msg.content, VoteStartBean.class);
                // Status 1 hides the vote badges and is stored as vote status 2; any other status
                // shows them and is stored as 1.
                boolean show = voteStartBean.getStatus() == 1 ? false : true;
                roomInfo.setVoteStatus(show ? 1 : 2);
                // 将主麦位投票信息加入投票列表
                if (voteStartBean.getHostSeat() != null && !"0".equals(voteStartBean.getHostSeat().getUid())) {
                    boolean hasHostSeat = false;
                    List<VoteStartBean.VoteInfo> voteInfoList = voteStartBean.getVoteInfos();
                    for (VoteStartBean.VoteInfo info : voteInfoList) {
                        if (info.getUid().equals(voteStartBean.getHostSeat().getUid())) {
                            info.setVoteNum(voteStartBean.getHostSeat().getVoteNum());
                            hasHostSeat = true;
                        }
                    }
                    if (!hasHostSeat) { // 如果票数列表中没有主麦位，则将主麦位加入
                        voteStartBean.getVoteInfos().add(voteStartBean.getHostSeat());
                    }
                }
                ArrayList<VoteStartBean.VoteInfo> voteInfos = voteStartBean.getVoteInfos();
                for (int i = 0; i < voteInfos.size(); i++) {
                    VoteStartBean.VoteInfo voteInfo = voteInfos.get(i);
                    applyVoteInfo(voteInfo, show);
                }
                // 延迟3秒刷新座位信息，防重复
                if (!voteScheduled) {
                    voteScheduled = true;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshMenu();
                            voteScheduled = false;
                        }
                    }, 3000L);
                }
                return;
            case 104:
                ChatRoomEmoijData emoijData = parseObject(msg.content, ChatRoomEmoijData.class);
                msg.content = emoijData.getText();
                // content becomes the emoji text, so the bean's text is the key that showEmoji
                // resolves to an image.
                ChatRoomMsgBean chatMsg = getChatRoomMsgBean(msg);
                if (chatMsg == null) {
                    break;
                }
                // 赋值判断结果
                chatMsg.setGameResult(emoijData.getGameResult());
                if (msg.delay < 3000) {//延迟3s的消息不显示
                    showEmoji(chatMsg);
                } else { // 延迟消息做为普通消息
                    addMessage(chatMsg);
                }
                break;
            case 21:
                if (msg.delay > 3000) { //延迟3s的消息不处理
                    return;
                }
                // Any failure, including a null parse result, is swallowed, so a malformed message
                // has no effect.
                try {
                    ChatRoomConversionData conversionData = parseObject(msg.content, ChatRoomConversionData.class);
                    if (conversionData.isIsRefreshSeatInfo()) { // 是否刷新座位信息
                        refreshMenu();
                    }
                    // 如果是自己，吐司提示
                    if (conversionData.getUidArray().contains(UserCache.getAccid())) {
                        ToastUtil.showMessage(conversionData.getTipText());
                    }
                } catch (Exception e) {
                }
                break;
            case 22: //王座消息
                addThroneMessage(msg);
                break;
            case 17:    //收藏房间
                // Room-collect notices are shown only to the anchor, user type 1 or a super admin;
                // everyone else returns before anything is parsed.
                if (!isAnchor && roomInfo.getUserType() != 1 && !UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                    return;
                }
                msg.content = parseObject(msg.content, ChatRoomCollectRoomBean.class).getTips();
                addMessage(getChatRoomMsgBean(msg));
                break;
            case 43: // 活动二次确认弹窗
                if (msg.delay >= 10000) { //延迟10s的消息不处理
                    return;
                }
                showActiveConfirm(msg.content);
                break;
            case 140:
            case 141:
                addGiftMessage(msg);
                break;
            case 108:
                EmojiResponse emojiResponse = parseObject(msg.content, EmojiResponse.class);
                // The gif thumbnail becomes the chat text, and the full response is kept on the
                // bean so isMessageVisible can offer to collect it.
                msg.content = emojiResponse.getThumb().getGif();
                ChatRoomMsgBean msgBean = getChatRoomMsgBean(msg);
                if (msgBean != null) {
                    msgBean.setEmojiResponse(emojiResponse);
                }
                addMessage(msgBean);
                break;
            default:
                break;
        }

    }

    /**
     * User types 1 and 2, the anchor and super admins see the queue label with ChatRoomInfoCache's
     * queue text; other users see the leave-seat label. onSeatJoin posts this after the local user
     * takes a seat.
     */
    private void updateApplyButtonText() {
        if (roomInfo.getUserType() == 1 || roomInfo.getUserType() == 2 || isAnchor || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
            applyMicText.setText("申请队列" + ChatRoomInfoCache.getInstance().getQueueText());
        } else {
            applyMicText.setText("下麦");
        }
    }

    /**
     * Only users whose uid is in uidArr see the throne notice. The bean is built by hand (text,
     * font colour, jump target and tag type) instead of through getChatRoomMsgBean, so no filter
     * or member-count logic applies. Failures, including a null parse, are swallowed.
     */
    public final void addThroneMessage(ChatRoomMessage msg) {
        try {
            ChatRoomThroneMessageData chatRoomThroneMessageData = parseObject(msg.content, ChatRoomThroneMessageData.class);
            if (chatRoomThroneMessageData.getUidArr().contains(UserCache.getAccid())) {
                ChatRoomMsgBean chatRoomMsgBean = new ChatRoomMsgBean();
                chatRoomMsgBean.setChatRoomChatMessage(new ChatRoomChatMessage());
                chatRoomMsgBean.setType(msg.type);
                // 用 chatMessageTextColor 字段存储字体颜色
                chatRoomMsgBean.setText(chatRoomThroneMessageData.getMsg());
                chatRoomMsgBean.setChatMessageTextColor(chatRoomThroneMessageData.getFontColor());
                chatRoomMsgBean.getChatRoomChatMessage().setUid(chatRoomThroneMessageData.getUid());
                chatRoomMsgBean.getChatRoomChatMessage().setJumpText(chatRoomThroneMessageData.getJumpText());
                chatRoomMsgBean.getChatRoomChatMessage().setJumpType(chatRoomThroneMessageData.getJumpType());
                chatRoomMsgBean.getChatRoomChatMessage().setJumpUrl(chatRoomThroneMessageData.getJumpUrl());
                chatRoomMsgBean.getChatRoomChatMessage().setChatTagType(chatRoomThroneMessageData.getChatTagType());
                addMessage(chatRoomMsgBean);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Draws lines without an icon from empty seat i to both neighbours; the previous neighbour is
     * skipped for i = 0. The i + 1 check returns before the previous neighbour is drawn, so the
     * last seat gets no line at all. For example, with 8 seats, i = 7 draws nothing, not even
     * toward seat 6. A neighbour that is not laid out yields null and gets no line.
     */
    private void drawRelationLines(int i, List<ChatRoomSeatInfo> seatInfos) {
        RecyclerView.LayoutManager layoutManager = findSeatList().getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View view = layoutManager.findViewByPosition(i);
        if (i + 1 >= seatInfos.size()) {
            return;
        }
        View diaView = layoutManager.findViewByPosition(i + 1);
        if (relationLineLayer != null && view != null && diaView != null) {
            relationLineLayer.updateLine(null, view, i, diaView, i + 1);
        }
        if (i - 1 < 0) {
            return;
        }
        View centerRightView = layoutManager.findViewByPosition(i - 1);
        if (relationLineLayer != null && view != null && centerRightView != null) {
            relationLineLayer.updateLine(null, view, i, centerRightView, i - 1);
        }
    }

    /**
     * Hook run at the end of onSeatLeave when the seat that was left belonged to the local user.
     */
    public void onSeatLeft() {
        // 子类如果需要监听下麦事件则重写
    }

    /**
     * Either position may not be laid out or on screen, in which case findViewByPosition returns
     * null and no line is drawn.
     */
    private void drawRelationLine(int i, String linkIcon) {
        RecyclerView.LayoutManager layoutManager = findSeatList().getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View view = layoutManager.findViewByPosition(i);
        View diaView = layoutManager.findViewByPosition(i + 1);
        if (relationLineLayer != null && view != null && diaView != null) {
            relationLineLayer.updateLine(linkIcon, view, i, diaView, i + 1);
        }
    }

    /**
     * 加入待刷新的消息队列
     *
     * @param msg
     */
    public void addChatRoomMsg(List<ChatRoomMsgBean> msg) {
        // An empty list schedules nothing. Otherwise the flag allows one pending flush at a time.
        // For example, messages at 0 ms and 300 ms both go into the batch that flushes 500 ms
        // after the first.
        if (msg.size() == 0) {
            return;
        }
        pendingMessages.addAll(msg);
        if (!flushScheduled) {
            handler.postDelayed(flushMessagesTask, flushDelayMs);
            flushScheduled = true;
        }
    }

    /**
     * 消息列表滚动到最后一条
     */
    public void updateMsgList() {
        // Skipped while a finger is on the list, so a user reading history is not pulled down.
        // Otherwise both lists scroll to the end, and lastVisibleIndex is set to the item count,
        // the one-past-last value that counts as at the bottom.
        if (userScrolling) {
            return;
        }
        msgList.smoothScrollToPosition(msgListAdapter.getItemCount());
        if (secondaryMsgList != null) {
            secondaryMsgList.smoothScrollToPosition(secondaryMsgAdapter.getItemCount());
        }
        lastVisibleIndex = msgListAdapter.getItemCount();
    }

    /**
     * @param scrollOffset 箭头显示范围
     * @return
     */
    public boolean isNearBottom(int scrollOffset) {
        // With more than 3 items, the list counts as near the bottom when lastVisibleIndex (last
        // visible position + 1) is within scrollOffset of the item count. For example, with 50
        // items and an offset of 1, 49 passes (one item below the view is still near) and 48 does
        // not.
        if (msgListAdapter.getItemCount() <= 3) { // 消息很少时不显示箭头，直接添加
            return true;
        }
        return msgListAdapter.getItemCount() == 0 || lastVisibleIndex >= msgListAdapter.getItemCount() - scrollOffset;
    }

    /**
     * 滚动到底部并隐藏新消息提示
     */
    private void resetNewMessageHint() {
        // Reached from scrollMsgBottom. While the user is touching the list, updateMsgList does
        // not scroll, but the counter is still zeroed and the hint hidden.
        updateMsgList();//移动到最后
        unreadCount = 0;
        newMessageLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化消息列表
     */
    public void initMessageList() {
        // Needs msgList, newMessageLayout and msgListAdapter, so onRoomResume calls it after the
        // find* lookups and initAdapter. stackFromEnd keeps a short list aligned to the bottom.
        // The fragment is both the click and the touch listener, and onTouch returns false so the
        // RecyclerView still handles scrolling.
        msgList.setHasFixedSize(true);
        msgLayoutManager = new SmoothScrollLayoutManager(mActivity);
        msgLayoutManager.setStackFromEnd(true);
        msgList.setLayoutManager(msgLayoutManager);
        msgList.setAdapter(msgListAdapter);
        msgList.setOnClickListener(this);
        msgList.setOnTouchListener(this);
        newMessageLayout.setOnClickListener(this);

        msgListAdapter.setListener(new ChatRoomMsgListener() {
            // Hides the keyboard and passes the message text to MainRouter.openBigPic.
            @Override
            public void onMessageAdded(int index, ChatRoomMsgBean chatRoomMsgBean) {
                KeyboardUtils.hideKeyboard(mActivity);
                MainRouter.openBigPic(chatRoomMsgBean.getText());
            }

            // Opens the send-gift flow aimed at the user in the message's MagicChangeUserBean. It
            // builds the target with createSendGiftPerson from that avatar, nickname and uid.
            @Override
            public void onMessageUpdated(int index, ChatRoomMsgBean chatRoomMsgBean) {
                KeyboardUtils.hideKeyboard(mActivity);
                MagicChangeUserBean magicChangeUserBean = chatRoomMsgBean.getMagicChangeUserBean();
                SendGiftObjectUser sendGiftObjectUser = new SendGiftObjectUser();
                sendGiftObjectUser.setAvatar(magicChangeUserBean.getAvatar());
                sendGiftObjectUser.setUid(magicChangeUserBean.getUid());
                sendGiftObjectUser.setUserName(magicChangeUserBean.getNickName());
                showSendGift(createSendGiftPerson(magicChangeUserBean.getAvatar(), magicChangeUserBean.getNickName(), -1, magicChangeUserBean.getUid(), 1, 0), 0);
            }

            // A null bean is ignored. Otherwise it sends a grab request for the message's red bag
            // in this room, and GrabRedEnvelopeSubscriber handles the reply.
            @Override
            public void onMessageRemoved(int index, ChatRoomMsgBean chatRoomMsgBean) {
                if (chatRoomMsgBean == null)
                    return;
                KeyboardUtils.hideKeyboard(mActivity);
                //弹出红包
                String redBagId = chatRoomMsgBean.getRedBagBean().getRedBagId();
                GrabRedEnvelopeSubscriber grabRedEnvelopeSubscriber = new GrabRedEnvelopeSubscriber(redBagId);
                //发送请求
                BizLayer.getInstance().getChatRoomModule().postGrabChatRoomRedBagStatus(redBagId, roomInfo.getRoomId(), grabRedEnvelopeSubscriber);
            }

            // Sends a greeting to the message's author. On success, a cache flag keyed by own
            // accid + "sayHi" + the target uid is set to false and the callback receives true. On
            // error code 754, a dialog offers to open the chat settings. The callback is not
            // called on any error.
            @Override
            public void requestPermission(int index, ChatRoomMsgBean msgBean, ResultCallback<Boolean> resultCallback) {
                //点击打招呼
                String uid = msgBean.getChatRoomChatMessage().getUid();
                BizLayer.getInstance().getMineModule().greet(uid, 1, new AresSubscriber() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (code == 754) {
                            Bundle bundle = new Bundle();
                            bundle.putString("intent_title", "温馨提示");
                            bundle.putString("intent_cancel", "下次再说");
                            bundle.putString("intent_submit", "前往设置");
                            bundle.putString("intent_content", "前往\"我的\"-\"聊天设置\"页面自定义打\n招呼文案后方可快捷打招呼");
                            bundle.putBoolean("intent_show_close", true);
                            CommonConfirmDialog commonConfirmDialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class, bundle);
                            commonConfirmDialog.setArguments(bundle);
                            commonConfirmDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                                @Override
                                public void selectCancel() {
                                    commonConfirmDialog.dismiss();
                                }

                                @Override
                                public void selectSubmit() {
                                    MineNavigator.openChatSetting();
                                    commonConfirmDialog.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(Object data) {
                        ToastUtil.showMessage("打招呼成功");
                        CacheStore.getInstance().put(UserCache.getAccid() + "sayHi" + uid, false);
                        resultCallback.call(true);
                    }
                });
            }

            // Returns true and opens the collect dialog only for messages that carry an
            // EmojiResponse; other messages return false. Collecting posts
            // RefreshCollectEmojiEvent and shows a toast only when addFavorite reports success.
            @Override
            public boolean isMessageVisible(int index, ChatRoomMsgBean msgBean) {
                if (msgBean.getEmojiResponse() == null) {
                    return false;
                }
                CollectEmojiDialog collectEmojiDialog = BaseDialogFragment.showDialog(mActivity, CollectEmojiDialog.class);
                collectEmojiDialog.setCollectListener(new CollectEmojiDialog.CollectListener() {
                    @Override
                    public void onCollect() {
                        if (EmojiFavorites.addFavorite(msgBean.getEmojiResponse())) {
                            RxBus.getDefault().post(new RefreshCollectEmojiEvent());
                            ToastUtil.showMessage("收藏成功");
                        }
                    }
                });
                return true;

            }


            // Messages with no uid or uid "-1" are ignored. An unselected message opens the gift
            // dialog for that user. A selected one first fetches the user's seat info. With no
            // seat info, the default view opens. On a blocked seat, admins get the seat dialog
            // with the first flag false and other users a toast. Otherwise admins get the seat
            // dialog, and other users, if checkSeatPermission allows, open the effect view.
            @Override
            public void setMessageSelected(int index, ChatRoomMsgBean msgBean, boolean selected) {
                KeyboardUtils.hideKeyboard(mActivity);
                //点击，显示弹窗
                if (msgBean == null || msgBean.getChatRoomChatMessage() == null || TextUtils.isEmpty(msgBean.getChatRoomChatMessage().getUid()) || "-1".equals(msgBean.getChatRoomChatMessage().getUid())) {
                    return;
                }
                String uid = msgBean.getChatRoomChatMessage().getUid();
                if (!selected) {
                    ChatRoomDialogs.getInstance().showGiftDialog(mActivity, roomInfo.getRoomId(), uid);
                } else {
                    BizLayer.getInstance().getChatRoomModule().getInfoByPubScreen(roomInfo.getRoomId(), uid, new AresSubscriber<ChatRoomSeatInfo>() {
                        @Override
                        public void onSuccess(ChatRoomSeatInfo bean) {
                            if (bean == null) {
                                openRoomWithDefault(mActivity, roomInfo.getRoomId(), uid);
                            } else if (bean.getSeatId() != -1 && bean.isSeatBlocked()) {//点击被封的座位
                                if (isRoomAdmin()) {
                                    showSeatDialog(bean, false, true);
                                } else {
                                    ToastUtil.showMessage("该座位已被封");
                                }
                            } else {
                                if (isRoomAdmin()) {
                                    showSeatDialog(bean, true, true);
                                } else {

                                    if (checkSeatPermission(bean.getSeatId(), bean, true)) {
                                        //普通用户点击头像
                                        if (bean.getSeatId() != -1) {
                                            int position = seatAdapter.getItemPosition(bean);
                                            if (position >= 0) {
                                                // The position is passed one-based, so adapter
                                                // position 0 becomes 1; a seat the adapter cannot
                                                // find keeps -1.
                                                position += 1;
                                            }
                                            openRoomWithEffect(mActivity, roomInfo.getRoomId(), bean.getUid(), "", position, false);
                                        } else {
                                            openRoomWithEffect(mActivity, roomInfo.getRoomId(), bean.getUid(), "", -1, false);
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }

            // For messages from another user that carry a name, posts AltUserEvent with that name
            // and returns true. The user's own messages and nameless ones return false.
            @Override
            public boolean isMessageEnabled(int index, ChatRoomMsgBean msgBean) {
                if (msgBean != null && msgBean.getChatRoomChatMessage() != null && !UserCache.getAccid().equals(msgBean.getChatRoomChatMessage().getUid()) && !TextUtils.isEmpty(msgBean.getChatRoomChatMessage().getName())) {
                    RxBus.getDefault().post(new AltUserEvent(msgBean.getChatRoomChatMessage().getName()));
                    return true;
                }
                return false;
            }

            // Opens the gift panel with the message's reward gift id and no target person.
            @Override
            public void onMessageClick(int index, ChatRoomMsgBean msgBean) {
                KeyboardUtils.hideKeyboard(mActivity);
                showGiftPanel(null, 0, msgBean.getChatRoomRewardData().getGiftId());
            }


        });
    }


    /**
     * 检查座位权限，不弹出操作框
     */
    public boolean canTakeSeat(int index, ChatRoomSeatInfo seatInfo) {
        // Runs the same checks without showing a dialog, because needShowDialog is false.
        return checkSeatPermission(index, seatInfo, false);
    }

    /**
     * Returns false when a privileged role applies, and the seat then goes to showSeatDialog; true
     * lets the caller treat it as an ordinary seat. The checks run in this order: magic authority
     * (when the seat's magic-change uid is 0 or the user's own), hallucination authority,
     * privilege "2", then privilege "3". Each match returns at once, so showSeatDialog runs at
     * most once. A null seatInfo is looked up from the adapter by index.
     */
    public boolean checkSeatPermission(int index, ChatRoomSeatInfo seatInfo, boolean needShowDialog) {
        if (seatInfo == null) {
            seatInfo = seatAdapter.getSeatInfo(index);
        }
        if (roomInfo.getHasMagicAuthority()) {
            if (seatInfo.getMagicChangeUid() == 0 || seatInfo.getMagicChangeUid() == Integer.parseInt(UserCache.getAccid())) {
                showSeatDialog(seatInfo, true, needShowDialog);
                return false;
            }
        }
        if (roomInfo.isHasHallucinationAuthority()) {
            showSeatDialog(seatInfo, true, needShowDialog);
            return false;
        }
        if (roomInfo.isPrivilege("2")) {
            showSeatDialog(seatInfo, true, needShowDialog);
            return false;
        }
        if (roomInfo.isPrivilege("3")) {
            showSeatDialog(seatInfo, true, needShowDialog);
            return false;
        }
        return true;
    }
    /**
     * Empty hook. onSeatJoin and onSeatLeave call it for the local user in room type 2 with play
     * mode 3.
     */
    public void onPlayModeSeatEvent() {
    }

    //=============辅助===================================================================================

    public ChatRoomMsgBean getChatRoomMsgBean(ChatRoomMessage rongMessage) {
        // A type 1 message carries a JSON body whose text and extra fields replace content and
        // extra; other types use them as sent. extra parses to ChatRoomChatMessage, or null on
        // failure. A filter version of "417" returns null, which addMessage then drops. An enter
        // message increments the member count on every call, so building the same message twice
        // counts it twice.
        String msgText = rongMessage.content;
        String extraString = rongMessage.extra;
        int msgType = rongMessage.type;
        if (msgType == 1) {
            JSONObject body = JSON.parseObject(msgText);
            extraString = body.getString("extra");
            msgText = body.getString("text");
        }
        ChatRoomChatMessage chatRoomChatMessage = parseObject(extraString, ChatRoomChatMessage.class);
        ChatRoomMsgBean chatRoomMsgBean = new ChatRoomMsgBean();
        chatRoomMsgBean.setType(msgType);
        chatRoomMsgBean.setText(msgText);
        chatRoomMsgBean.setMsgId(rongMessage.msgId);
        chatRoomMsgBean.setChatRoomChatMessage(chatRoomChatMessage);
        if(chatRoomChatMessage != null && Objects.equals(chatRoomChatMessage.getFilterVersion(), "417")) {
            return null;
        }
        if (chatRoomChatMessage != null && chatRoomChatMessage.isEnter()) {
            updateMemberCount(true);
        }
        return chatRoomMsgBean;
    }

    /**
     * Fills the new_msg_coming format with the count, or with "99+" from 99 upward. For example,
     * 12 shows 12, and 99 already shows 99+.
     */
    public String getNewMessage() {
        if (unreadCount >= 99) {
            return String.format(mActivity.getString(R.string.new_msg_coming), "99+");
        } else {
            return String.format(mActivity.getString(R.string.new_msg_coming), "" + unreadCount);
        }
    }

    /**
     * 刷新自己的房主身份
     */
    public void refreshMyRole() {
        // The user is anchor exactly when getOnSeatUid is non-empty and equals the user's own
        // accid. The result is stored first, then onHostStatusChanged and updateSeatSelected read
        // it.
        String onSeatUid = getOnSeatUid();
        String myUid = UserCache.getLoginInfo().getUserInfo().getAccid();   // 获取自己的uid
        boolean isAnchor;
        if (!TextUtils.isEmpty(onSeatUid) && onSeatUid.equals(myUid)) { //检查自己的身份
            isAnchor = true;
        } else {
            isAnchor = false;
        }
        this.isAnchor = isAnchor;
        onHostStatusChanged(isAnchor);
        updateSeatSelected(isAnchor);
    }

    /**
     * Sets isInSeat and the game-ready flag. Both are true for the anchor, for the user on seat 9,
     * or for a user on any grid seat, and false otherwise. Each path ends with updateApplyButton.
     */
    public void refreshSpeakState() {
        if (isAnchor) { //房主
            isInSeat = true;
            ChatRoomManager.getInstance().setGameReady(true);
            updateApplyButton();
            return;
        }
        String myUid = UserCache.getAccid();  //获取自己的uid
        // Seat 9 is checked through its own view because refreshSeats keeps it out of the grid
        // data.
        if (viceSeatView != null && myUid.equals(viceSeatView.getChatRoomSeatInfo().getUid())) {  //检查自己是否在9号座位上
            isInSeat = true;
            ChatRoomManager.getInstance().setGameReady(true);
            updateApplyButton();
            return;
        }
        List<ChatRoomSeatInfo> seatInfos = seatAdapter.getData();
        //检查自己是否在普通座位上
        for (int i = 0; i < seatInfos.size(); i++) {
            ChatRoomSeatInfo seatInfo = seatInfos.get(i);
            String uid = seatInfo.getUid();
            if (uid.equals(myUid)) {
                isInSeat = true;
                ChatRoomManager.getInstance().setGameReady(true);
                updateApplyButton();
                return;
            }
        }
        isInSeat = false;
        ChatRoomManager.getInstance().setGameReady(false);
        updateApplyButton();
    }

    /**
     * 更新角标的选中状态
     *
     * @param myIsAnchor
     */
    public void updateSeatSelected(boolean myIsAnchor) {
        // The corner badge is selected only for the anchor in a 3-seat room.
        if (cornerImageView != null) {
            cornerImageView.setSelected(myIsAnchor && roomInfo.getSeatNum() == 3);
        }
    }

    /**
     * Finds the first seatList entry whose uid is empty or "0" and requests that seat by its seat
     * id, not its list index. For example, a list of [id 0 taken, id 1 taken, id 7 empty] requests
     * seat 7. When every seat is taken, the loop ends at -1 and no request is sent.
     */
    public final void autoUpToEmptySeat() {
        if (seatList == null) {
            return;
        }
        int i = 0;
        int size = seatList.size();
        while (true) {
            if (i >= size) {
                i = -1;
                break;
            } else {
                ChatRoomSeatInfo seatInfo = seatList.get(i);
                if (!TextUtils.isEmpty(seatInfo.getUid()) && !"0".equals(seatInfo.getUid())) {
                    i++;
                } else {
                    i = seatInfo.getSeatId();
                    break;
                }
            }
        }
        if (i >= 0) {
            ChatRoomManager2.getInstance().postChatRoomSeat(i, false, roomInfo.getRoomId(), null);
        }
    }

    /**
     * 点击8号座位：空位则上麦，有人则显示座位用户
     */
    public void onHostSeatClick() {
        // When the host seat is empty, users already seated get a toast and others request seat
        // 8's id; isInSeat is false by the time it is passed. When the seat has a positive uid,
        // that user's seat actions are shown.
        if (hostSeatView.getChatRoomSeatInfo().uidNumber() == 0) {
            if (isInSeat) {
                ToastUtil.showMessage("您已在座位上了");
                return;
            }
            ChatRoomManager2.getInstance().postChatRoomSeat(hostSeatView.getChatRoomSeatInfo().getSeatId(), isInSeat, roomInfo.getRoomId(), null);
        } else if (Integer.parseInt(hostSeatView.getChatRoomSeatInfo().getUid()) > 0) {
            showSeatUserInfo(hostSeatView.getChatRoomSeatInfo(), true);
        }
    }

    /**
     * 根据房间座位信息刷新座位列表
     */
    public void refreshSeats() {
        // Rebuilds the grid from roomInfo's seat infos. Seats 8 and 9 go to their own views, seat
        // 7 is appended last, and the remaining seats fill the list up to seatNum - 1 entries,
        // with the first server entry kept regardless. For example, seatNum 8 with ordinary seats
        // 0 to 6 keeps all seven, and seat 7 makes eight items. The apply button is hidden for
        // 3-seat rooms and for room type 7.
        seatList.clear();
        int seatNum = roomInfo.getSeatNum();
        applyMicText.setVisibility(seatNum == 3 ? View.GONE : View.VISIBLE);
        if (roomInfo.getRoomType() == 7) {
            applyMicText.setVisibility(View.GONE);  //隐藏申请上麦按钮
        }
        List<ChatRoomSeatInfo> serverList = roomInfo.getSeatInfos();
        if (serverList == null)
            return;

        ChatRoomSeatInfo magicSeat = null;
        for (int i = 0, size = serverList.size(); i < size; i++) {
            ChatRoomSeatInfo chatRoomSeatInfo = serverList.get(i);
            chatRoomSeatInfo.setBoosSeat(false);
            if (chatRoomSeatInfo.getSeatId() >= 7 && chatRoomSeatInfo.getSeatId() <= 9) {
                // Seat 7 joins the grid only when the room has more than one seat; in a 1-seat
                // room it is dropped entirely.
                if (chatRoomSeatInfo.getSeatId() == 7 && seatNum > 1) {
                    chatRoomSeatInfo.setBoosSeat(true);
                    magicSeat = chatRoomSeatInfo;
                }
                if (chatRoomSeatInfo.getSeatId() == 8) {
                    // 使用新头饰
                    if (hostSeatView != null && hostSeatView.getChatRoomSeatInfo() != null) {
                        // Outside play mode 3 and while ChatRoomInfoCache's mic flag is off, the
                        // new headwear replaces the old. fetchSeatList and onSeatJoin apply the
                        // same rule but also require 8 or 12 seats.
                        if (roomInfo.getPlayModeType() != 3 && !ChatRoomInfoCache.getInstance().isMicOn()) {
                            chatRoomSeatInfo.setHeadWear(chatRoomSeatInfo.getHeadWearNew());
                        }
                        hostSeatView.setChatRoomSeatInfo(chatRoomSeatInfo);
                        voteLayout.setVisibility(hostSeatView.getChatRoomSeatInfo().isStartVoteFlag() ? View.VISIBLE : View.GONE);
                        voteNumText.setText(String.valueOf(hostSeatView.getChatRoomSeatInfo().getVoteNum()));
                    }
                }
                if (chatRoomSeatInfo.getSeatId() == 9) {
                    if (viceSeatView != null) {
                        viceSeatView.setChatRoomSeatInfo(chatRoomSeatInfo);
                    }
                }
            } else {
                if (i == 0) {
                    seatList.add(chatRoomSeatInfo);
                } else if (seatList.size() < seatNum - 1) {  //最多加入n-1个座位
                    seatList.add(chatRoomSeatInfo);
                }
            }
        }
        if (magicSeat != null) {
            seatList.add(magicSeat);
        }
        seatAdapter.setList(seatList);
        if (autoInSeat) { // 自动上麦，不由用户手动操作
            autoInSeat = false;
            autoUpToEmptySeat();
        }
        // Lines are redrawn from the adapter's data without a refetch, since the list was just
        // rebuilt.
        updateSeatLines(seatAdapter.getData(), seatNum, false);
    }

    /**
     * 刷新整个界面上的内容
     */
    public void refreshAll() {
        // refreshMyRole goes first because refreshSpeakState tests the isAnchor value it stores;
        // seat effects, music volume and vote state follow.
        refreshMyRole();
        refreshSpeakState();
        refreshSeatEffect();
        syncMusicVolume();
        updateVoteState();

    }

    /**
     * Unlike addMessage, this skips the null check and the msgList guard and appends straight to
     * the batch. Scheduling follows the same one-pending-flush rule as addChatRoomMsg.
     */
    public void addMessageToQueue(ChatRoomMsgBean chatRoomMsgBean) {
        pendingMessages.add(chatRoomMsgBean);
        if (!flushScheduled) {
            handler.postDelayed(flushMessagesTask, flushDelayMs);
            flushScheduled = true;
        }
    }

    /**
     * 初始化消息列表与事件监听
     */
    @Override
    public void onRoomResume() {
        // Reads the two auto flags from the arguments, then looks up the views before initAdapter
        // and initMessageList, since initMessageList uses msgList and newMessageLayout. The
        // chat-joined and EmptyEventD events each add the welcome line and the announcement, after
        // 700 ms and 400 ms respectively.
        if (getArguments() != null) {
            autoInSeat = getArguments().getBoolean("auto_in_seat", false);
            autoInGame = getArguments().getBoolean("auto_in_game", false);
        }
        ((View) mNormalLayout.getParent()).setBackgroundResource(com.eltalin.base.R.color.transparent);
        findViewById(R.id.layout_status_page).setBackgroundColor(getResources().getColor(R.color.transparent));

        historyMessages = ChatRoomState.getInstance().getUserList();
        newMessageText = findNewMsgText();
        newMessageLayout = findNewMsgLayout();
        chatRecyclerView = seatRecyclerView = findSeatList();
        msgList = findMsgList();
        initAdapter();
        initMessageList();

        if (historyMessages != null && historyMessages.size() > 0) {
            // History is inserted directly instead of through the batch queue, so it neither
            // counts as unread nor triggers a scroll.
            msgListAdapter.insertMessages(0, historyMessages);
            if (secondaryMsgAdapter != null) {
                secondaryMsgAdapter.insertMessages(0, historyMessages);
            }
        }

        observerRxBus(ChatRoomJoinedEvent.class, new Action1<ChatRoomJoinedEvent>() {
            @Override
            public void call(ChatRoomJoinedEvent event) {
                TaskDispatcher.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addRoomAnnouncement();
                    }
                }, 700L);
            }
        });

        observerRxBus(EmptyEventD.class, new Action1<EmptyEventD>() {
            @Override
            public void call(EmptyEventD event) {
                TaskDispatcher.postMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        addRoomAnnouncement();
                    }
                }, 400L);
            }
        });
    }

    /**
     * 添加房间公告及欢迎语
     */
    public void addRoomAnnouncement() {
        // 显示房间欢迎语
        ChatRoomMsgBean chatRoomMsgBean = new ChatRoomMsgBean();
        // Queues two lines through the normal batch: the room's system message as type 101 with
        // chat tag type 2, then the announcement with its label prefix as type -100. Both go
        // through addMessage, so they are dropped if msgList is not yet set.
        chatRoomMsgBean.setText(roomInfo.getSystempMsg());
        ChatRoomChatMessage chatRoomChatMessage = new ChatRoomChatMessage();
        chatRoomChatMessage.setChatTagType(2);
        chatRoomMsgBean.setChatRoomChatMessage(chatRoomChatMessage);
        chatRoomMsgBean.setType(101);
        addMessage(chatRoomMsgBean);
        final ChatRoomMsgBean roomNoticeMsgBean = new ChatRoomMsgBean();
        roomNoticeMsgBean.setText("房间公告：" + roomInfo.getAnnouncement());
        roomNoticeMsgBean.setType(-100);
        addMessage(roomNoticeMsgBean);
    }

    /**
     * Bottom test with a tolerance of one item. For example, with 30 items, a lastVisibleIndex of
     * 29 counts as the last position.
     */
    public boolean isLastPosition() {
        return isNearBottom(1);
    }

    /**
     * Stricter than isNearBottom: with more than 2 items, lastVisibleIndex must reach the item
     * count. For example, 30 items need 30, meaning position 29 is the last visible one.
     */
    public boolean isScrollLastPosition() {
        if (msgListAdapter.getItemCount() <= 2) { // 消息很少时不显示箭头
            return true;
        }
        return msgListAdapter.getItemCount() == 0 || lastVisibleIndex >= msgListAdapter.getItemCount();
    }

    // 标记用户是否正在滚动消息列表
    public boolean userScrolling = false;

    /**
     * Down and move set userScrolling so updateMsgList stops auto-scrolling, and up and cancel
     * clear it. Every event refreshes lastVisibleIndex as the last visible position + 1. Once the
     * last item is visible, the unread hint is cleared. Returning false leaves scrolling and
     * clicks to the RecyclerView.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: { // 按下
                touchDownTime = SystemClock.uptimeMillis();
                userScrolling = true;
                lastVisibleIndex = msgLayoutManager.findLastVisibleItemPosition() + 1;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                userScrolling = true;
                lastVisibleIndex = msgLayoutManager.findLastVisibleItemPosition() + 1;
                break;
            }
            case MotionEvent.ACTION_UP: { // 抬起，按下时间很短时视为点击
                // uptimeMillis counts elapsed time, so a held finger keeps the clock running. An up
                // event within 20 ms of the press counts as a click.
                if (SystemClock.uptimeMillis() - touchDownTime < 20) {
                    v.performClick();
                }
                userScrolling = false;
                lastVisibleIndex = msgLayoutManager.findLastVisibleItemPosition() + 1;
                break;
            }
            case MotionEvent.ACTION_CANCEL: { // 取消时
                userScrolling = false;
                lastVisibleIndex = msgLayoutManager.findLastVisibleItemPosition() + 1;
                break;
            }
        }
        // With 2 items or fewer, the unread hint is left as it is.
        if (msgListAdapter.getItemCount() <= 2) {
            return false;
        }
        if (this.isScrollLastPosition()) {
            unreadCount = 0;
            newMessageLayout.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * Handles taps on the message list, the online-user count and the new-message hint. Tapping
     * the hint scrolls both lists to the end, zeroes the counter, refreshes the hint text and
     * hides it.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.rv_chat_room_msg) {
            onChatListClick();
        } else if (id == R.id.tv_people_number) {
            showOnlineUserDialog();
        } else if (id == R.id.ll_new_msg) {
            updateMsgList();
            unreadCount = 0;
            newMessageText.setText(getNewMessage());
            newMessageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * onRoomResume calls these lookups to fill the seat, message-list and hint fields.
     */
    public abstract RecyclerView findSeatList();
    public abstract RecyclerView findMsgList();

    public abstract LinearLayout findNewMsgLayout();

    public abstract TextView findNewMsgText();

    public abstract void initAdapter();

    /**
     * Scrolls and clears the unread hint 300 ms after the call, posted on the fragment's handler.
     */
    @Override
    public void scrollMsgBottom() {
        handler.postDelayed(() -> resetNewMessageHint(), 300L); //300ms
    }


    /**
     * Stops the countdown timer and the confirmation timeout so neither fires after the fragment
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        TaskDispatcher.cancel(confirmTimeoutTask); // 取消定时
    }

    /**
     * Uptime of the last ACTION_DOWN, compared on ACTION_UP to decide whether the touch was a
     * click.
     */
    public long touchDownTime = 0L;

    /**
     * content is a JSON object with userId, content, buttonText and countdownSeconds. Only a
     * logged-in user whose accid equals userId sees the dialog, and a second message is ignored
     * while a dialog is open. Confirming runs confirmActive. Without a response, the timeout runs
     * after countdownSeconds: for example, 15 gives 15000 ms, and a missing value reads as 0, so
     * the task is posted with no delay.
     */
    public final void showActiveConfirm(String content) {
        if (confirmDialog != null) {
            return;
        }
        JSONObject ext = JSON.parseObject(content);
        String targetUid = ext.getString("userId");
        if (UserCache.isLoggedIn() && UserCache.getAccid().equals(targetUid)) {
            String msg = ext.getString("content");
            String buttonText = ext.getString("buttonText");
            int countdownSeconds = ext.getIntValue("countdownSeconds");
            Bundle bundle = new Bundle();
            bundle.putString("intent_content", msg);
            bundle.putString("intent_submit", buttonText);
            confirmDialog = BaseDialogFragment.showDialog(mActivity, MessageHintDialog.class, bundle);
            confirmDialog.setCallback(() -> confirmActive());
            TaskDispatcher.postMainDelayed(confirmTimeoutTask, countdownSeconds * 1000L); // n 秒自动下麦
        }
    }

    /**
     * Applies one uid's count to whichever seat shows that uid. The first matching grid seat is
     * rebound through a partial notifyItemChanged payload, flagged as a vote-number-only update,
     * and the host and vice views are updated separately. When votes are hidden, the grid seat
     * stores 0, while the host and vice seats keep the raw count and hide their badges instead.
     */
    public final void applyVoteInfo(VoteStartBean.VoteInfo voteInfo, boolean show) {
        //处理座位投票显示
        List<ChatRoomSeatInfo> seatInfos = seatAdapter.getData();
        String uid = voteInfo.getUid();
        int voteNum = voteInfo.getVoteNum();
        for (int i = 0; i < seatInfos.size(); i++) {
            ChatRoomSeatInfo seatInfo = seatInfos.get(i);
            if ("0".equals(seatInfo.getUid())) {
                continue;
            }
            if (seatInfo.getUid().equals(uid)) {
                seatInfo.setStartVoteFlag(show);
                seatInfo.setOnlyUpdateVoteNum(true);
                seatInfo.setVoteNum(show ? voteNum : 0);
                seatAdapter.notifyItemChanged(i, seatInfo);
                break;
            }
        }
        //处理主位投票显示和票数显示
        if (hostSeatView != null && hostSeatView.getChatRoomSeatInfo() != null && voteInfo.getUid().equals(hostSeatView.getChatRoomSeatInfo().getUid())
                && !TextUtils.equals(hostSeatView.getChatRoomSeatInfo().getUid(), "0")) {
            voteNumText.setText(String.valueOf(voteInfo.getVoteNum()));
            hostSeatView.getChatRoomSeatInfo().setVoteNum(voteInfo.getVoteNum());
            hostSeatView.getChatRoomSeatInfo().setStartVoteFlag(show);
            voteLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
        //处理9号位投票显示和票数显示
        if (viceSeatView != null && viceSeatView.getChatRoomSeatInfo() != null && voteInfo.getUid().equals(viceSeatView.getChatRoomSeatInfo().getUid())) {
            viceSeatView.getChatRoomSeatInfo().setVoteNum(voteInfo.getVoteNum());
            viceSeatView.getChatRoomSeatInfo().setStartVoteFlag(show);
            // For seat 9, the vote count is shown in nameText.
            nameText.setText(String.valueOf(voteInfo.getVoteNum()));
            nameText.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void onHeadlineReceived(HeadlineBean headlineBean) {

        // 子类实现具体UI刷新逻辑
    }

    /**
     * When the host seat has no magic-change effect URL, the title and vote badge depend on
     * whether the host has an avatar. With an avatar, the title becomes host name, dash, room
     * name, and the badge follows the seat's vote flag. Without one, only the room name shows and
     * the badge is hidden. With an effect URL, the title is left alone. The host view redraws in
     * every case.
     */
    public void refreshSeatEffect() {

        if (hostSeatView != null && hostSeatView.getChatRoomSeatInfo() != null) {
            if (TextUtils.isEmpty(hostSeatView.getChatRoomSeatInfo().getMagicChangeEffectUrl())) {
                if (!TextUtils.isEmpty(hostSeatView.getChatRoomSeatInfo().getAvatar())) {
                    setRoomName(hostSeatView.getChatRoomSeatInfo().getUsername() + "-" + roomInfo.getRoomName());
                    voteLayout.setVisibility(hostSeatView.getChatRoomSeatInfo().isStartVoteFlag() ? View.VISIBLE : View.GONE);
                    voteNumText.setText(String.valueOf(hostSeatView.getChatRoomSeatInfo().getVoteNum()));
                } else {//主位没有头像时标题只显示房间名称
                    setRoomName(roomInfo.getRoomName());
                    voteLayout.setVisibility(View.GONE);
                }
            }
            hostSeatView.updateSeatView();
        }
    }

    @Override
    public void refreshMenu() {
        // Refetches the seat list from the server with the argument false.
        fetchSeatList(false);
    }


    /**
     * A null roomInfo skips the request. Otherwise the server's seats, with headwear swapped under
     * the same rule as onSeatJoin, replace roomInfo's seat list, and refreshSeats rebuilds the
     * grid from them.
     */
    public void fetchSeatList(boolean isHideMagicVoiceSeats) {
        if (roomInfo == null) {
            return;
        }
        BizLayer.getInstance().getChatRoomModule().getChatRoomSeatInfoList(roomInfo.getRoomId(),
                new AresSubscriber<ArrayList<ChatRoomSeatInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<ChatRoomSeatInfo> seats) {
                        // 使用新头饰
                        if ((roomInfo.getSeatNum() == 8 || roomInfo.getSeatNum() == 12) && roomInfo.getPlayModeType() != 3
                                && !ChatRoomInfoCache.getInstance().isMicOn()) {
                            for (int i = 0; i < seats.size(); i++) {
                                ChatRoomSeatInfo chatRoomSeatInfo = seats.get(i);
                                chatRoomSeatInfo.setHeadWear(chatRoomSeatInfo.getHeadWearNew());
                            }
                        }
                        roomInfo.setSeatInfos(seats); //刷新座位列表
                        refreshSeats();
                    }
                });
    }

    /**
     * Only a change to available triggers work, and requestRoomData is posted on the handler
     * instead of called inline.
     */
    public void onNetworkChanged(boolean currentNetworkEnable) {
        if (currentNetworkEnable) {
            LogUtil.log("ChatRoom", "ChatRoomBaseFragment", "网络变为可用，刷新一下座位信息mic信息");
            handler.post(this::requestRoomData);
        }
    }

    @Override
    public void netWorkRequest() {
        requestRoomData();
    }

    /**
     * Subclass room-data fetch, used both by netWorkRequest and after network recovery.
     */
    public abstract void requestRoomData();

    /**
     * Handles type 104 only. Seats 8 and 9 show the emoji on their own view for 1500 ms. The dice
     * key plays its frame animation and is posted on RxBus when it is hidden, while other emoji
     * are also added to the chat list at once. Grid seats receive the emoji through a partial
     * adapter update.
     */
    public void showEmoji(ChatRoomMsgBean bean) {
        if (bean.getType() == 104) {
            int toSeatId = bean.getChatRoomChatMessage().getSeatId();
            String emoijText = bean.getText();
            if (toSeatId == 8) {
                if (hostSeatView == null) {
                    return;
                }
                int emoijId = EmojiResolver.getEmojiResId(bean.getText());
                hostSeatView.getIvHostEmoij().setVisibility(View.VISIBLE);
                if (emoijText.equals("[摇骰子]")) {
                    hostSeatView.getIvHostEmoij().setImageResource(emoijId);
                    ((AnimationDrawable) hostSeatView.getIvHostEmoij().getDrawable()).start();
                } else {
                    ImageLoadUtil.loadResourceImage(mActivity, emoijId, hostSeatView.getIvHostEmoij());
                    addMessage(bean);
                }
                hostSeatView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (emoijText.equals("[摇骰子]")) {
                            RxBus.getDefault().post(bean);
                        }
                        hostSeatView.getIvHostEmoij().setVisibility(View.GONE);
                    }
                }, 1500L);

            } else if (toSeatId == 9) {
                if (viceSeatView == null) {
                    return;
                }
                int emoijId = EmojiResolver.getEmojiResId(bean.getText());
                viceSeatView.getIvHostEmoij().setVisibility(View.VISIBLE);
                if (emoijText.equals("[摇骰子]")) {
                    viceSeatView.getIvHostEmoij().setImageResource(emoijId);
                    ((AnimationDrawable) viceSeatView.getIvHostEmoij().getDrawable()).start();
                } else {
                    ImageLoadUtil.loadResourceImage(mActivity, emoijId, viceSeatView.getIvHostEmoij());
                    addMessage(bean);
                }
                viceSeatView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (emoijText.equals("[摇骰子]")) {
                            RxBus.getDefault().post(bean);
                        }
                        viceSeatView.getIvHostEmoij().setVisibility(View.GONE);
                    }
                }, 1500L);
            } else {
                //获取列表数据
                ChatRoomSeatInfo seatInfo = seatAdapter.getSeatInfo(toSeatId);
                // A negative seat id from the adapter means no grid seat shows the emoji, so it
                // goes only to the chat list.
                if (seatInfo.getSeatId() >= 0) {
                    seatInfo.setEmoijPath(bean.getText());
                    seatInfo.setChatRoomMsgBean(bean);
                    seatInfo.setOnlyShowEmoij(true);
                    int position = seatAdapter.getSeatPosition(toSeatId);
                    if (position >= 0) {
                        seatAdapter.notifyItemChanged(position, seatInfo);
                    }
                    // The dice result is not added to the chat list here.
                    if (!emoijText.equals("[摇骰子]")) {
                        addMessage(bean);
                    }
                } else {
                    addMessage(bean);
                }
            }
        }
    }

    /**
     * Adds the notice line regardless of delay, numbering the seat by its one-based grid position;
     * for example, adapter position 2 reads as seat 3. The blocked state changes only for messages
     * under 3000 ms. updateSeatInfo then writes the seat back, and in 8- or 12-seat rooms that
     * refetches seats to redraw the lines.
     */
    public final void onSeatBlockChanged(ChatRoomMessage msg) {
        // 座位被上锁 | 座位被解锁
        ChatRoomSpeakInfo speakInfo = parseObject(msg.content, ChatRoomSpeakInfo.class);
        msg.content = String.format(getString(speakInfo.isStatus() ? R.string.close_seat_status : R.string.open_seat_status), seatAdapter.getSeatPosition(speakInfo.getSeatId()) + 1);
        addMessage(getChatRoomMsgBean(msg));
        if (msg.delay < 3000) { //延迟3s的消息不变更座位
            ChatRoomSeatInfo seatInfo = seatAdapter.getSeatInfo(speakInfo.getSeatId());
            seatInfo.setSeatBlocked(speakInfo.isStatus());
            updateSeatInfo(seatInfo);
        }
    }

    /**
     * For messages under 3000 ms, the named user gets grade 2 when granted and grade 0 when
     * revoked. This applies to the first matching grid seat and to the host and vice seats. If the
     * named user is the local user, roomInfo's user type becomes 2 or 0. The whole grid is
     * redrawn. The content line is added for every message.
     */
    public final void onManagerChanged(ChatRoomMessage msg) {
        ChatRoomManagerInfo managerInfo = parseObject(msg.content, ChatRoomManagerInfo.class);
        if (msg.delay < 3000) { // 延迟3s的消息不变更用户身份
            List<ChatRoomSeatInfo> seatInfos = seatAdapter.getData();
            for (int i = 0; i < seatInfos.size(); i++) {
                ChatRoomSeatInfo chatRoomSeatInfo = seatInfos.get(i);
                if (managerInfo.getUid().equals(chatRoomSeatInfo.getUid())) {
                    if (managerInfo.isStatus()) {
                        chatRoomSeatInfo.setGrade(2);
                    } else {
                        chatRoomSeatInfo.setGrade(0);
                    }
                    // Setting i to the size stops the loop after the first match.
                    i = seatInfos.size(); //结束遍历
                }
            }
            seatAdapter.notifyDataSetChanged();
            if (managerInfo.getUid().equals(UserCache.getAccid())) {
                if (managerInfo.isStatus()) {
                    roomInfo.setUserType(2);
                } else {
                    roomInfo.setUserType(0);
                }
            }
            if (hostSeatView.getChatRoomSeatInfo().getUid().equals(managerInfo.getUid())) {
                if (managerInfo.isStatus()) {
                    hostSeatView.getChatRoomSeatInfo().setGrade(2);
                } else {
                    hostSeatView.getChatRoomSeatInfo().setGrade(0);
                }
            }
            if (viceSeatView != null && viceSeatView.getChatRoomSeatInfo().getUid().equals(managerInfo.getUid())) {
                if (managerInfo.isStatus()) {
                    viceSeatView.getChatRoomSeatInfo().setGrade(2);
                } else {
                    viceSeatView.getChatRoomSeatInfo().setGrade(0);
                }
            }
        }
        // 添加系统消息
        msg.content = managerInfo.getContent();
        addMessage(getChatRoomMsgBean(msg));
    }

    /**
     * A true status picks the mute string and a false one the open string, numbered by one-based
     * grid position. Seat 8 is changed on the host view, and every other id, seat 9 included, goes
     * through the adapter. If the seat belongs to the local user, CallManager.channelJoined takes
     * the status and refreshMicState applies it.
     */
    public final void onSpeakStatusChanged(ChatRoomMessage msg) {
        LogUtils.logWithObject("room_speakstatus", msg.toString());
        ChatRoomSpeakInfo speakInfo = parseObject(msg.content, ChatRoomSpeakInfo.class);
        msg.content = String.format(getString(speakInfo.isStatus() ? R.string.stop_seat_mic : R.string.open_seat_mic), seatAdapter.getSeatPosition(speakInfo.getSeatId()) + 1);
        addMessage(getChatRoomMsgBean(msg));
        if (msg.delay < 3000) { //延迟3s的消息不变更座位
            String uid;
            if (speakInfo.getSeatId() == 8) {
                uid = hostSeatView.getChatRoomSeatInfo().getUid();
                hostSeatView.setIvChatroomSeatMuteState(speakInfo.isStatus());
                hostSeatView.getChatRoomSeatInfo().setCloseSpeak(speakInfo.isStatus());
            } else {
                ChatRoomSeatInfo seatInfo = seatAdapter.getSeatInfo(speakInfo.getSeatId());
                seatInfo.setCloseSpeak(speakInfo.isStatus());
                updateSeatInfo(seatInfo);
                uid = seatInfo.getUid();
            }
            if (uid.equals(UserCache.getAccid())) { // 如果是自己
                CallManager.channelJoined = speakInfo.isStatus();
                refreshMicState();
            }
        }
    }

    /**
     * Handles messages under 3000 ms only. uid captures the occupant before the change, so the
     * local-user branch runs when the local user is the one who left. Seat 8 becomes an empty,
     * unmuted seat. Seat 9 takes the message's seat info as sent and then refetches. A grid seat
     * is replaced by an empty seat, with music stopped first if the local user, holding music
     * permission, was on it.
     */
    public void onSeatLeave(ChatRoomMessage msg) {
        if (msg.delay >= 3000) { // 延迟3s的消息不变更座位
            return;
        }
        ChatRoomSeatInfo seatInfo = parseObject(msg.content, ChatRoomSeatInfo.class);
        ChatRoomSeatInfo emptySeat = new ChatRoomSeatInfo(seatInfo.getSeatId());
        String uid = "";
        if (seatInfo.getSeatId() == 8) {
            if (hostSeatView != null) {
                uid = hostSeatView.getChatRoomSeatInfo().getUid();
                hostSeatView.setChatRoomSeatInfo(emptySeat);
                hostSeatView.setIvChatroomSeatMuteState(false);
            }

        } else if (seatInfo.getSeatId() == 9) {
            if (viceSeatView != null) {
                uid = viceSeatView.getChatRoomSeatInfo().getUid();
                viceSeatView.setChatRoomSeatInfo(seatInfo);
                viceSeatView.setIvChatroomSeatMuteState(false);
            }


            refreshMenu();
        } else {
            if (seatInfo.getSeatId() >= 0) {
                ChatRoomSeatInfo currentSeat = seatAdapter.getSeatInfo(seatInfo.getSeatId());
                uid = currentSeat.getUid();
                if (uid.equals(UserCache.getAccid()) && hasMusicPermission()) {
                    MusicPlaylist.getInstance().stopMusic();
                    refreshMusicPanel();
                }
                updateSeatInfo(emptySeat);
                // In a 1-seat room, non-admins have the grid and the line layer hidden once the
                // seat empties.
                if (!isRoomAdmin() && roomInfo.getSeatNum() == 1) {
                    chatRecyclerView.setVisibility(View.INVISIBLE);
                    if (relationLineLayer != null) {
                        relationLineLayer.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        // refreshAll runs first, so isInSeat and isAnchor are recomputed before the apply button
        // text is chosen.
        refreshAll();
        if (uid.equals(UserCache.getAccid())) {
            if (roomInfo.getRoomType() == 2 && roomInfo.getPlayModeType() == 3) {
                KtvSongManager.getInstance().clearSongs();
                onPlayModeSeatEvent();
            }
            // post returns true once the runnable is queued, and only then does refreshAudioState
            // run; the text itself changes later on the UI thread.
            if (applyMicText.post(new Runnable() {
                @Override
                public void run() {
                    if (roomInfo.getUserType() == 1 || roomInfo.getUserType() == 2 || isAnchor || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                        applyMicText.setText("申请队列" + ChatRoomInfoCache.getInstance().getQueueText());
                    } else {
                        applyMicText.setText("申请上麦");
                    }
                }
            })) {
                refreshAudioState();
            }
            if (confirmDialog != null) {
                confirmDialog.dismissAllowingStateLoss();
                confirmDialog = null;
            }
            onSeatLeft();

        }
    }

    /**
     * Handles messages under 3000 ms only. The message's seat info replaces seat 8, seat 9 or the
     * grid seat with that id. In a 1-seat room, the grid and lines become visible again. If the
     * new occupant is the local user, the seat flags are set and the audio role applied. It
     * applies directly when both audio permissions are held, and after a permission request
     * otherwise.
     */
    public final void onSeatJoin(ChatRoomMessage msg) {
        if (msg.delay >= 3000) { // 延迟3s的消息不变更座位
            return;
        }
        ChatRoomSeatInfo seatInfo = parseObject(msg.content, ChatRoomSeatInfo.class);
        // 使用新头饰
        if ((roomInfo.getSeatNum() == 8 || roomInfo.getSeatNum() == 12) && roomInfo.getPlayModeType()
                != 3 && !ChatRoomInfoCache.getInstance().isMicOn()) {
            seatInfo.setHeadWear(seatInfo.getHeadWearNew());
        }
        if (seatInfo.getSeatId() == 8) {
            if (hostSeatView != null) {
                hostSeatView.setChatRoomSeatInfo(seatInfo);
            }
        } else if (seatInfo.getSeatId() == 9) {
            if (viceSeatView != null) {
                viceSeatView.setChatRoomSeatInfo(seatInfo);
            }
        } else {
            if (seatInfo.getSeatId() >= 0) {
                updateSeatInfo(seatInfo);
                if (roomInfo.getSeatNum() == 1) {
                    chatRecyclerView.setVisibility(View.VISIBLE);
                    if (relationLineLayer != null) {
                        relationLineLayer.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
        refreshAll();
        if (seatInfo.getUid().equals(UserCache.getAccid())) {
            applyMicText.post(() -> updateApplyButtonText());
            isInSeat = true;
            ChatRoomManager.getInstance().setGameReady(true);
            // channelJoined takes the seat's close-speak flag, the same value onSpeakStatusChanged
            // assigns.
            CallManager.channelJoined = seatInfo.isCloseSpeak();
            String[] permissions =
                    {
                            Manifest.permission.RECORD_AUDIO,
                            Manifest.permission.MODIFY_AUDIO_SETTINGS
                    };
            // 已有麦克风权限则直接切换角色
            if (PermissionRequester.hasAllPermissions(getContext(), permissions)) {
                applyAudioRole(seatInfo.isUpStyle());
            } else {
                // For a passive seat, a prompt comes before the permission request. Cancelling it,
                // or a dialog that could not be shown, posts the leave request for the current
                // seat.
                if (seatInfo.isPassiveOnSeat()) {
                    // 申请权限上麦
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_title", "提示");
                    bundle.putString("intent_content", "系统将为您自动上麦。");
                    bundle.putString("intent_submit", "好的");
                    bundle.putString("intent_cancel", "取消");
                    CommonConfirmDialog dialog = BaseDialogFragment.showDialog(
                            getActivity(),
                            CommonConfirmDialog.class,
                            bundle
                    );
                    if (dialog != null) {
                        dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                            @Override
                            public void selectSubmit() { // 自动上麦
                                requestMicPermission(seatInfo);
                                dialog.dismiss();
                            }

                            @Override
                            public void selectCancel() { // 取消
                                dialog.dismiss();
                                ChatRoomManager2.getInstance().postChatRoomSeat(getGiftRowCount(), true, roomInfo.getRoomId(), null);
                            }
                        });
                    } else {
                        ChatRoomManager2.getInstance().postChatRoomSeat(getGiftRowCount(), true, roomInfo.getRoomId(), null);
                    }
                } else {
                    requestMicPermission(seatInfo);
                }
            }
            if (roomInfo.getRoomType() == 2 && roomInfo.getPlayModeType() == 3) {
                onPlayModeSeatEvent();
            }
        }
    }

    /**
     * Writes by seat id, then asks updateSeatLines to refetch before redrawing, so each
     * single-seat change in an 8- or 12-seat room costs one seat-list request.
     */
    public void updateSeatInfo(ChatRoomSeatInfo seatInfo) {
        seatAdapter.setData(seatInfo.getSeatId(), seatInfo); //座位
        updateSeatLines(seatAdapter.getData(), roomInfo.getSeatNum(), true);
    }

    /**
     * Asks through the top activity. A denial posts the leave request for the user's current seat,
     * and acceptance applies the audio role from the seat's up style.
     */
    public final void requestMicPermission(ChatRoomSeatInfo seatInfo) {
        String[] permissions =
                {
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS,
                };
        PermissionRequester.getInstance().requestPermissionsArray(ActivityStack.getInstance().getTopActivity(),
                permissions, "聊天室中的语音", new PermissionRequester.PermissionCallback() {
                    @Override
                    public void notOpen(List<String> deniedPermissions, String str) {
                        ChatRoomManager2.getInstance().postChatRoomSeat(getGiftRowCount(), true, roomInfo.getRoomId(), null);
                    }

                    @Override
                    public void open(List<String> acceptedPermissions) {
                        //授权成功代表自己有录音权限
                        applyAudioRole(seatInfo.isUpStyle());
                    }
                });
    }

    /**
     * 返回自己所在的座位号，不在座位上返回 -1
     *
     * @return
     */
    @Override
    public int getGiftRowCount() {
        // The host and vice views are checked before the grid. The result feeds the leave requests
        // and confirmActive.
        if (hostSeatView != null && hostSeatView.getChatRoomSeatInfo() != null) {
            if (hostSeatView.getChatRoomSeatInfo().getUid().equals(UserCache.getAccid())) {
                return 8;
            }
        }
        if (viceSeatView != null && viceSeatView.getChatRoomSeatInfo() != null) {
            if (viceSeatView.getChatRoomSeatInfo().getUid().equals(UserCache.getAccid())) {
                return 9;
            }
        }
        List<ChatRoomSeatInfo> seatInfos = seatAdapter.getData();
        for (int i = 0; i < seatInfos.size(); i++) {
            ChatRoomSeatInfo seatInfo = seatInfos.get(i);
            if (seatInfo.getUid().equals(UserCache.getAccid())) {
                return seatInfo.getSeatId();
            }
        }
        return -1;
    }

    /**
     * Any parse exception is caught and returned as null.
     */
    @Override
    public <T> T parseObject(String json, Class<T> clazz) {
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }


    // ---- Names the handlers above call ----

    /** isInSeat has just been worked out: the apply button's text follows, then the room kind. */
    public void updateApplyButton() {
        // A null applyMicText skips only the text update; onSeatStateChanged runs in either case.
        if (applyMicText != null) {
            updateApplyMicText();
        }
        onSeatStateChanged(isInSeat);
    }

    /** A user entered: the entrance effect is queued. */
    public void showEnterEffect(ChatRoomChatMessage message) {
        enqueueChatMessage(message);
    }

    public void showGiftPanel(com.eltalin.base.network.entity.chatroom.SendGiftPerson person, int isContinue, int giftId) {
        // Forwards to showSendGiftDialog; onMessageClick passes a null person.
        showSendGiftDialog(person, isContinue, giftId);
    }

    public void showSeatUserInfo(ChatRoomSeatInfo info, boolean isMaiMai) {
        // Forwards to showSeatActions with the same flag; onHostSeatClick passes true.
        showSeatActions(info, isMaiMai);
    }

    /** A tap on the chat list closes the keyboard. */
    public void onChatListClick() {
        KeyboardUtils.hideKeyboard(mActivity);
    }

    public void showOnlineUserDialog() {
        // Opens the online-user dialog with the room id, noble flag and noble advert URL from
        // roomInfo.
        ChatRoomDialogs.getInstance().showOnlineUserDialog(mActivity, roomInfo.getRoomId(), roomInfo.getIsNoble(), roomInfo.getNobleAdvUrl());
    }

    /** Whether the seat grid is in use (kinds that cover it with another seat view answer false). */
    public boolean isSeatListEnabled() {
        return true;
    }
}
