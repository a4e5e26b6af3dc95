/*
 * Runs the chat room's main content page. It lays out the seat area by seat count and shows the
 * host seat, message list, online member strip, luck star, wish banner and headline, plus two PK
 * modes. Video PK between two rooms is a state machine in pkStatus (0, 2, 3, 4, 5), fed by
 * getChatRoomPkInfo and room messages 36 to 38, with pkCountdown and resurrectionCountdown driving
 * its timers. Inner PK sets innerPkActive and hands the seats to a ChatRoomInnerPkView inflated
 * once from a ViewStub; messages 45 to 48 feed it. initAdapter binds every view that
 * refreshSeatLayout touches, and onStart, seat reloads and both PK flows call that method again
 * whenever their state changes.
 */
package com.eltalin.room.fragment;


import app.chatroom.adapter.SeatAdapter2;
import com.opensource.svgaplayer.SVGACallback;
import app.chatroom.adapter.SimpleMemberAdapter;

import app.analytics.AnalyticsTracker;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.banner3.IxlaVexBannerHolder;

import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatRoomUtil;

import com.alibaba.fastjson.JSON;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.model.message.HeadlineBean;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomInnerPkContributeChangeBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomInnerPkInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomInnerPkRankContributor;
import com.eltalin.base.network.entity.chatroom.ChatRoomInnerPkStatusChangeBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomPkInfoEntity;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.InvitePkData;
import com.eltalin.base.network.entity.chatroom.LuckyStarChallenge;
import com.eltalin.base.network.entity.chatroom.PkBossSeatResponse;
import com.eltalin.base.network.entity.chatroom.IxlaVexData;
import com.eltalin.base.network.entity.message.IsFollowRequest;
import com.eltalin.base.network.entity.message.IsFollowResponse;
import com.eltalin.base.network.entity.turntable.TurnTableGameInfo;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineNumber;
import com.eltalin.base.rxbus.chatroom.ChatRoomRefreshSeatInfo;
import com.eltalin.base.rxbus.chatroom.HourMessageEvent;
import com.eltalin.base.widget.MyWaveView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.network.response.HttpResponse;
import com.eltalin.room.R;
import com.eltalin.room.widget.ChatRoomInnerPkView;
import com.eltalin.room.widget.HeadLineView;
import com.eltalin.room.widget.MySeatView;
import com.eltalin.room.widget.RelationshipLineLayerFragmentLayout;
import com.eltalin.room.widget.VideoPkProgressView;
import com.eltalin.room.widget.VideoPkResultView;
import com.eltalin.room.widget.VideoPkSeatView;
import com.zhouwei.mzbanner.MZBannerView;

import app.dialog5.CommonConfirmDialog;

import app.room.dialog.InvitePkDialog;
import app.room.dialog.ReceivedInvitationDialog;

import event.EmptyEventK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import app.chat.ChatRoomMsgBean;

import org.json.JSONException;
import org.json.JSONObject;

import room.pk.dialog.PkResultDialog;

import app.route.MainRouter;

import app.call.CallManager;

import app.util4.ViewUtils;

import app.util.ActivityStack;
import app.util.DisplayUtils;
import app.util.JsonUtils;
import app.util.StaticStore;
import app.util.TimeUtils;

import app.ixlavex.IxlaVexDialog;

/**
 * Relies on ChatRoomBaseFragment members such as chatRoomInfo, seatAdapter, seatRecyclerView,
 * hostSeatView, handler, mActivity and isAnchor. Subclasses can hook in through getPkLayoutResId,
 * onInitExtra and onPkViewShown. By default the first returns 0, which hides the KTV frame, and
 * the other two do nothing.
 */
public class ChatRoomContentFragment extends ChatRoomBaseFragment {
    // Views this page binds itself (declarations were missing).
    public RelationshipLineLayerFragmentLayout relationshipLineLayer;
    /**
     * Room cover shown beside the host seat only in one-seat rooms; initHostSeat hides it for any
     * other seat count.
     */
    public RoundImageView roomIconView;
    /**
     * Video PK avatars. The left one shows this room's host and opens an ordinary user card. The
     * right one shows the opponent host and opens a card for otherRoomId.
     */
    public RoundImageView leftPkAvatar;
    public RoundImageView rightPkAvatar;
    /**
     * Same view as the base class's contentContainer. arrangeSeatChildren switches its height
     * between 0 and MATCH_PARENT, depending on whether the seats sit above it or beside it.
     */
    public ViewGroup msgContainer;
    /**
     * Same view as the base class's emojiContainer.
     */
    public FrameLayout msgLayout;
    /**
     * Shows the total online count from loadMemberList; its clicks go to this fragment's onClick.
     */
    public TextView peopleNumberView;

    /**
     * Bound in loadHeadLine; onHeadlineReceived calls showHeadline on it only after that binding.
     */
    public HeadLineView headLineView;
    /**
     * Starts with the room's box integral from initAdapter. setBoxValue later overwrites it with
     * any non-empty text.
     */
    public TextView boxValueView;
    /**
     * Holds the layout returned by getPkLayoutResId; it is GONE when that id is 0.
     */
    public FrameLayout ktvLayout;
    /**
     * Luck star entry, visible only while the current challenge has a non-empty label; tapping it
     * opens the challenge's jumpUrl.
     */
    public LinearLayout luckStarLayout;
    public TextView luckStarHint;
    /**
     * Wish banner frame, shown only in three-seat rooms. onHourMessageEvent and loadTodayIxlaVex
     * may hide it again when there is nothing to show.
     */
    public FrameLayout ixlaVexLayout;
    /**
     * Null until setupWishBanner binds it, so code that feeds pages checks it first or sets the
     * banner up instead.
     */
    public MZBannerView<IxlaVexData> ixlaVexBanner;
    /**
     * Last invitation dialog shown; showInvitePkDialog uses it to keep at most one such dialog on
     * screen at a time.
     */
    public ReceivedInvitationDialog invitePkDialog;
    /**
     * Null until the first showInnerPk inflates the ViewStub. After that the same view is reused,
     * and endInnerPk only hides it.
     */
    public ChatRoomInnerPkView innerPkView;
    /**
     * LinearLayout holding the seat block and the message container. arrangeSeatChildren reverses
     * its children to put one or the other first.
     */
    public LinearLayout seatContainer;
    /**
     * Wraps the seat list. Its width shrinks to 93 dp in the trio column layout, and its bottom
     * edge positions belowSeatView.
     */
    public RelativeLayout seatAllLayout;
    /**
     * Big host seat frame; refreshSeatLayout and applyPkInfo both set it to GONE.
     */
    public FrameLayout bigHostSeatFrame;
    /**
     * Frame holding the seat list and the relationship line layer; refreshSeatLayout sets its
     * width and margins for each seat count.
     */
    public FrameLayout seatFrame;
    // Panels the seat layout shows or hides by seat count and role, and the overlay for PK animations.
    public View defaultHiddenPanel;
    public View defaultShownPanel;
    public View nonTrioPanel;
    public View multiSeatPanel;
    public View hostTrioPanel;
    public View belowSeatView;
    public FrameLayout animationContainer;
    /**
     * Alias of the base class's backgroundImage. showInnerPk paints the inner PK background into
     * it, and endInnerPk restores the room background.
     */
    public ImageView roomBgView;

    //******************视频PK相关的View定义*********************/
    public View pkLayout;
    /**
     * Visible only to the room host; opens the exit confirmation in onClick.
     */
    public TextView exitPkView;
    /**
     * Shows mm:ss while the PK runs and the same text with the penalty prefix during status 3. In
     * status 4 it shows a fixed idle text, and during resurrection the value formatted from 0 ms.
     */
    public TextView pkTimeView;
    /**
     * Marks a running PK. It is shown in statuses 2 and 5, and hidden when the PK countdown
     * finishes and in the result phases.
     */
    public ImageView pkingIcon;
    /**
     * Built in setupPkViews; PkResultFinishListener plays it on rightResultIcon when the result
     * animation ends.
     */
    public ScaleAnimation resultScaleAnimation;
    /**
     * Mic-ban indicators for the opponent host. Viewers see the passive user icon; the room host
     * sees the host icon, which toggles the ban when tapped. Either icon shows the closed image
     * while the ban is on.
     */
    public ImageView banWheatUserIcon;
    public ImageView banWheatHostIcon;
    /**
     * Shown to everyone but the room host; tapping it joins otherRoomId.
     */
    public TextView enterOtherRoomView;
    /**
     * Compares the two hosts' pkNum values; applyPkInfo and message 37 feed it through
     * enqueueProgress.
     */
    public VideoPkProgressView pkProgressView;
    public TextView rightNameView;
    public ImageView rightResultIcon;
    /**
     * Top contributors of each side, filled by updatePkRank. The right side's seats open cards for
     * users of otherRoomId.
     */
    public VideoPkSeatView rightPkSeatView;
    public TextView leftNameView;
    public VideoPkSeatView leftPkSeatView;
    public ImageView leftResultIcon;
    /**
     * Speaking waves for the two PK sides, started from startSpeakAnimation and onUserSpeaking
     * while a video PK is on.
     */
    public MyWaveView leftSpeakWave;
    public MyWaveView rightSpeakWave;
    /**
     * Room and host of the PK opponent. applyPkInfo sets them, and they stay null until it first
     * runs with complete info. Avatar and enter-room clicks, right-side seat cards and the
     * resurrection side choice all read them.
     */
    public String otherRoomId;
    public String otherHostUid;
    /**
     * Single timer shared by the running and penalty phases. startPkCountdown,
     * startPenaltyCountdown, startResurrectionCountdown and showPkResult each cancel the previous
     * one first, so two phase timers don't write to pkTimeView together.
     */
    public CountDownTimer pkCountdown;
    /**
     * Resurrection overlays with their countdown text; startResurrectionCountdown shows only the
     * side of the room that lost.
     */
    public View leftResurrectionView;
    public View rightResurrectionView;
    /**
     * Separate timer for the resurrection phase, kept apart from pkCountdown and cancelled in
     * onDestroy.
     */
    public CountDownTimer resurrectionCountdown;
    public TextView rightResurrectionTime;
    public TextView leftResurrectionTime;

    /**
     * 0 -- 普通模式非pk状态
     * 2 -- 已开始pk
     * 3 -- pk结束后的惩罚状态
     * 4 -- pk结束后的闲聊状态
     * 5 -- 复活倒计时
     */
    public int pkStatus = 0;
    /**
     * Whether the opponent host's mic is banned. applyPkInfo and message 38 set it, and onClick
     * sends its inverse when the host taps the ban icon.
     */
    public boolean banMic = false;
    /**
     * True between showInnerPk and endInnerPk. While set, the seat grid is hidden, and seat views,
     * speaking and seat updates go through innerPkView.
     */
    public boolean innerPkActive = false;

    /**
     * Posted 30 seconds after checkFollowRemind finds the user doesn't follow the host, and
     * removed from the handler in onDestroy.
     */
    public Runnable followRemindTask = new Runnable() {
        @Override
        public void run() {
            // Skips the dialog if the activity is already closing by the time the delay ends.
            if (mActivity.isFinishing()) return;
            // 未关注
            ChatRoomDialogs.getInstance().showHosterDialog(
                    mActivity, chatRoomInfo.getRoomHostUid());
        }
    };

    /**
     * Exposes the video PK status to the host seat click guard and to getSeatMode.
     */
    @Override
    public int getPkStatus() {
        return pkStatus;
    }

    @Override
    public int getMaxSeats() {
        return R.layout.fragment_chat_room_content;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads seat and inner PK data every time the fragment starts, not only on first
        // creation.
        loadRoomData();
    }

    @Override
    public void initHostSeat() {
        // One-seat rooms use the large noeHostSeatView with its own name label and ticket row.
        // Every other count uses hostSeatView, with the ticket row chosen by whether the room has
        // exactly three seats. Both branches point firstSeatView at the same view and hide the
        // other seat view.
        int seatNum = chatRoomInfo.getSeatNum();
        if (seatNum == 1) {
            hostSeatView = firstSeatView = (MySeatView) findViewById(R.id.noeHostSeatView);
            findViewById(R.id.hostSeatView).setVisibility(View.GONE);
            voteLayout = (LinearLayout) findViewById(R.id.ll_big_ticket);
            voteNumText = (TextView) findViewById(R.id.tv_big_ticket_num);
            hostSeatView.setSvgHost((SVGAImageView) findViewById(R.id.svg_big_host));
            hostSeatView.setTv_big_host_name((TextView) findViewById(R.id.tv_big_host_name));
        } else {
            hostSeatView = firstSeatView = (MySeatView) findViewById(R.id.hostSeatView);
            findViewById(R.id.noeHostSeatView).setVisibility(View.GONE);
            if (chatRoomInfo.getSeatNum() == 3) {
                voteLayout = (LinearLayout) findViewById(R.id.ll_my_seat_ticket);
                voteNumText = (TextView) findViewById(R.id.tv_my_seat_ticket_num);
            } else {
                voteLayout = (LinearLayout) findViewById(R.id.ll_ticket);
                voteNumText = (TextView) findViewById(R.id.tv_ticket_num);
            }
            hostSeatView.setSvgHost((SVGAImageView) findViewById(R.id.svg_host));
            findViewById(R.id.tv_big_host_name).setVisibility(View.GONE);
        }
        hostSeatView.setVisibility(View.VISIBLE);
        // The room icon appears only in one-seat rooms, loaded with a cross fade.
        roomIconView = (RoundImageView) findViewById(R.id.iv_chat_room_icon);
        if (chatRoomInfo.getSeatNum() == 1) {
            roomIconView.setVisibility(View.VISIBLE);
            ImageLoadUtil.loadImageWithCrossFade(mActivity, chatRoomInfo.getIcon(), roomIconView);
        } else {
            roomIconView.setVisibility(View.GONE);
        }
        hostSeatView.setChatRoomSeatInfo(new ChatRoomSeatInfo(8));
        hostSeatView.setOnSeatClickListener(new MySeatView.OnSeatClickListener() {
            @Override
            public void onClick(View view) {
                // In three-seat rooms, taps on the host seat are ignored while a video PK is
                // running or in a later phase (status 2 or more).
                if ((chatRoomInfo.getSeatNum() == 3 && getPkStatus() >= 2)) {
                    return;
                }
                // Users without manage rights who are not the anchor can only view. An occupied
                // host seat opens its holder's card, and an empty one shows a no-permission toast.
                // Managers and the anchor go on to onHostSeatClick.
                if (!hasManagePermission() && !isAnchor) {
                    if (hostSeatView.getChatRoomSeatInfo().uidNumber() > 0) {
                        // The seat info is read again inside the runnable. The card therefore
                        // reflects whoever holds the seat 500 ms after the tap, and canTakeSeat
                        // can still stop it.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (canTakeSeat(hostSeatView.getChatRoomSeatInfo().getSeatId(), hostSeatView.getChatRoomSeatInfo())) {
                                    showUserCard(mActivity, chatRoomInfo.getRoomId(),
                                            hostSeatView.getChatRoomSeatInfo().getUid());
                                }
                            }
                        }, 500);
                    } else {
                        ToastUtil.showMessage("你当前没有权限上主持麦位");
                    }
                    return;
                }
                onHostSeatClick();
            }
        });
        if (hostSeatView.getChatRoomSeatInfo() != null) {
            // The vote row follows the host seat's start-vote flag, and the count comes from the
            // same seat info.
            voteLayout.setVisibility(hostSeatView.getChatRoomSeatInfo().isStartVoteFlag() ? View.VISIBLE : View.GONE);
            voteNumText.setText(String.valueOf(hostSeatView.getChatRoomSeatInfo().getVoteNum()));
        } else {
            voteLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public LinearLayout findNewMsgLayout() {
        return (LinearLayout) findViewById(R.id.ll_new_msg);
    }

    @Override
    public RecyclerView findMsgList() {
        return (RecyclerView) findViewById(R.id.rv_chat_room_msg);
    }

    @Override
    public RecyclerView findSeatList() {
        return (RecyclerView) findViewById(R.id.rv_seat);
    }

    @Override
    public TextView findNewMsgText() {
        return (TextView) findViewById(R.id.tv_new_msg);
    }

    @Override
    public void refreshSeats() {
        super.refreshSeats();
        // After the base class refreshes the grid, each seat is copied into the inner PK view.
        // This happens only while inner PK is active and its view is visible.
        if (innerPkActive && innerPkView != null && innerPkView.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < seatAdapter.getItemCount(); i++) {
                innerPkView.bindSeat(seatAdapter.getItem(i));
            }
        }
    }

    @Override
    public void initAdapter() {
        // The order matters. bindContentPanels runs before anything sets panel visibility, and
        // setupSeatViews attaches the adapter before refreshSeats. setupPkViews, whose callback
        // re-lays out the seats, comes after the seat views are bound. The panel visibilities set
        // after these calls are the page's defaults.
        bindContentPanels();
        TextView hotValueView = (TextView) findViewById(R.id.tv_hot_value);
        boxValueView = (TextView) findViewById(R.id.tv_box_value);
        // formatPopularity shortens the value, so "123456" becomes "12W" and "4500" becomes "4K".
        hotValueView.setText(String.format("人气值%s", formatPopularity(chatRoomInfo.getPopularity())));
        boxValueView.setText(String.valueOf(chatRoomInfo.getBoxIntegral()));
        ktvLayout = (FrameLayout) findViewById(R.id.layout_ktv);
        ixlaVexLayout = (FrameLayout) findViewById(R.id.fl_wish_gift);
        // The wish banner exists only for three-seat rooms; refreshIxlaVex repeats this choice
        // when the seat count changes.
        if (chatRoomInfo.getSeatNum() == 3) {
            ixlaVexLayout.setVisibility(View.VISIBLE);
            setupWishBanner();
        } else {
            ixlaVexLayout.setVisibility(View.GONE);
        }
        luckStarLayout = (LinearLayout) findViewById(R.id.ll_luck_star);
        luckStarHint = (TextView) findViewById(R.id.tv_luck_star_hint);
        // Passing null makes updateLuckStar fetch the current challenge from the server.
        updateLuckStar(null);
        // Each view is assigned to two names, so the base class's contentContainer and
        // emojiContainer are the same views as msgContainer and msgLayout.
        msgContainer = contentContainer = (ViewGroup) findViewById(R.id.fl_chat_room_msg_container);
        msgLayout = emojiContainer = (FrameLayout) findViewById(R.id.layout_chat_room_msg);
        setupMemberList();

        setupSeatViews();
        refreshSeats();
        setupPkViews();
        setClickListeners();
        initObserverRxBus();
        checkFollowRemind();
        defaultHiddenPanel.setVisibility(View.GONE);
        defaultShownPanel.setVisibility(View.VISIBLE);
        nonTrioPanel.setVisibility(View.VISIBLE);
        // A subclass's getPkLayoutResId decides what fills ktvLayout; the default 0 hides it.
        inflateKtvLayout(getPkLayoutResId());
        // onInitExtra runs after every view above is bound and before the headline loads.
        onInitExtra();
        loadHeadLine();
    }

    /**
     * Resets the shared panels, then sizes the seat grid by seat count in these ranges: up to 1,
     * 2, 3, 4 to 8, 9 to 10, 11 to 12, and more. Each branch picks the column count, list padding
     * and per-item margins in pixels from the screen width. SeatAdapter2.headScale is static and
     * shared by every SeatAdapter2. It is reset to 1.73 on each call, so a smaller value from a
     * four-column layout does not carry over. The method reads pkStatus and innerPkActive, so it
     * is called again after either changes.
     */
    public final void refreshSeatLayout(int seatNum) {
        bigHostSeatFrame.setPadding(0, 0, 0, 0);
        bigHostSeatFrame.setVisibility(View.GONE);
        multiSeatPanel.setVisibility(View.VISIBLE);
        nonTrioPanel.setVisibility(View.VISIBLE);
        hostTrioPanel.setVisibility(View.GONE);
        //座位的头部默认比例
        SeatAdapter2.headScale = 1.73f;
        // During inner PK the grid and relationship lines are hidden and nothing else is laid out;
        // innerPkView shows the seats instead.
        if (innerPkActive) {
            seatRecyclerView.setVisibility(View.GONE);
            if (relationshipLineLayer != null)
                relationshipLineLayer.setVisibility(View.GONE);
        } else {
            seatRecyclerView.setVisibility(View.VISIBLE);
            if (relationshipLineLayer != null)
                relationshipLineLayer.setVisibility(View.VISIBLE);
            // Grid avatars are hidden while a video PK is in status 2 or later.
            seatAdapter.setHideAvatar(pkStatus > 1);
            seatAdapter.setHideHeadWear(false);
            seatAdapter.setSeatMode(seatNum);
            int screenWidth = DisplayUtils.getScreenWidth();
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) seatFrame.getLayoutParams();
            // By default the frame takes the full screen width with no top margin; the one-seat
            // and three-seat branches change this.
            layoutParams.width = screenWidth;
            layoutParams.topMargin = 0;
            int spanCount = 4;
            float paddingHorizontal = 0;
            float paddingVertical = 0;
            float marginHorizontal = 0;
            float marginVertival = 0;
            if (seatNum <= 1) {
                // 一人房
                paddingVertical = DisplayUtils.getDimenPixels(R.dimen.dp_10);
                // One seat is centred by an item margin of 39% of the screen width, about 421 px
                // on a 1080 px screen.
                marginHorizontal = screenWidth * 0.39f;
                spanCount = 1;
                layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                layoutParams.topMargin = DisplayUtils.getDimenPixels(R.dimen.dp_30);
                // Users without manage rights see the single seat hidden when the seat list is
                // empty or its first uid is empty or "0". INVISIBLE keeps the space the seat
                // takes.
                if (!hasManagePermission() && (seatAdapter.getData().size() == 0
                        || TextUtils.isEmpty(seatAdapter.getData().get(0).getUid())
                        || TextUtils.equals("0", seatAdapter.getData().get(0).getUid()))) {
                    //游客进入隐藏麦位
                    seatRecyclerView.setVisibility(View.INVISIBLE);
                    if (relationshipLineLayer != null)
                        relationshipLineLayer.setVisibility(View.INVISIBLE);
                }
                // The multi-seat panel is hidden only in this one-seat branch; the other branches
                // keep it visible from the reset above.
                multiSeatPanel.setVisibility(View.GONE);
            } else if (seatNum <= 2) {
                // 双人房
                marginHorizontal = 0.1f * screenWidth;
                // For two seats the item margin and the side padding are both 10% of the width,
                // 108 px each on a 1080 px screen.
                paddingVertical = DisplayUtils.getDimenPixels(R.dimen.dp_10);
                spanCount = 2;
                paddingHorizontal = marginHorizontal;
            } else if (seatNum <= 3) {
                // 三人房
                nonTrioPanel.setVisibility(View.GONE);
                // For three seats the non-trio panel is hidden.
                multiSeatPanel.setVisibility(View.VISIBLE);
                // With a video PK active the trio seats take only the left half of the screen
                // (right margin = half the screen width).
                // The wish banner lies under the seats' column, or beside their row during a video PK.
                ((RelativeLayout.LayoutParams) findViewById(R.id.fl_wish_gift).getLayoutParams()).addRule(RelativeLayout.BELOW,
                        pkStatus > 1 ? R.id.hostSeatView : R.id.layout_big_host_seat);
                // On a 1080 px screen during a video PK, the right margin is 540 px, the padding
                // 21 px and the item margin 27 px after the int casts below.
                if (pkStatus > 1) {
                    layoutParams.rightMargin = screenWidth / 2;
                    layoutParams.topMargin = DisplayUtils.getDimenPixels(R.dimen.dp_5);
                    paddingHorizontal = screenWidth * 0.02f;
                    marginHorizontal = screenWidth * 0.025f;
                    bigHostSeatFrame.setVisibility(View.GONE);
                } else {
                    // Without a PK, the trio seats keep 5 dp frame margins and 18 dp by 8 dp item
                    // spacing.
                    layoutParams.rightMargin = DisplayUtils.dpToPx(5);
                    layoutParams.topMargin = DisplayUtils.dpToPx(5);
                    marginHorizontal = DisplayUtils.dipToPx(18);
                    marginVertival = DisplayUtils.dipToPx(8);
                    bigHostSeatFrame.setVisibility(View.GONE);
                }
                // The host-only trio panel appears only when the current account is the room host;
                // a null host uid counts as not the host.
                if (chatRoomInfo.getRoomHostUid() != null && chatRoomInfo.getRoomHostUid().equals(UserCache.getAccid())) {
                    hostTrioPanel.setVisibility(View.VISIBLE);
                } else {
                    hostTrioPanel.setVisibility(View.GONE);
                }
                spanCount = 3;
            } else if (seatNum <= 8) {
                // 4 to 8 seats use four columns, an item margin of 7.2% of the width (77 px at
                // 1080 px) and a smaller head scale.
                paddingVertical = DisplayUtils.getDimenPixels(R.dimen.dp_10);
                marginHorizontal = screenWidth * 0.072f;
                spanCount = 4;
                SeatAdapter2.headScale = 1.4545455f;
            } else if (seatNum <= 10) {
                // 10人房
                paddingHorizontal = screenWidth * 0.015f;
                // 9 to 10 seats use five columns, with 16 px side padding and a 41 px item margin
                // at 1080 px width.
                paddingVertical = DisplayUtils.getDimenPixels(R.dimen.dp_10);
                spanCount = 5;
                marginHorizontal = screenWidth * 0.038f;
            } else if (seatNum <= 12) {
                // 11 to 12 seats use the same settings as 4 to 8.
                paddingVertical = DisplayUtils.getDimenPixels(R.dimen.dp_10);
                marginHorizontal = screenWidth * 0.072f;
                spanCount = 4;
                SeatAdapter2.headScale = 1.4545455f;
            } else {
                // More than 12 seats use the same settings as 9 to 10.
                paddingHorizontal = screenWidth * 0.015f;
                paddingVertical = DisplayUtils.getDimenPixels(R.dimen.dp_10);
                spanCount = 5;
                marginHorizontal = screenWidth * 0.038f;
            }
            ViewGroup.LayoutParams seatAllParams = seatAllLayout.getLayoutParams();
            // Three seats without a PK form a 93 dp wide column beside the messages. The container
            // turns horizontal, arrangeSeatChildren(-1) puts the message container first at full
            // height, and a vertical LinearLayoutManager lists the seats. Every other case,
            // including three seats during a PK, uses a grid with spanCount columns and the seats
            // first.
            if (spanCount == 3 && pkStatus <= 1) {
                seatContainer.setOrientation(LinearLayout.HORIZONTAL);
                seatAllParams.width = DisplayUtils.dipToPx(93);
                arrangeSeatChildren(-1);
                // Vertical scrolling is switched off in both layout managers, so the seat list
                // does not scroll vertically itself.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                };
                linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
                seatRecyclerView.setLayoutManager(linearLayoutManager);
            } else {
                seatContainer.setOrientation(LinearLayout.VERTICAL);
                arrangeSeatChildren(1);
                seatAllParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
                seatRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, spanCount) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
            }
            // Padding and margins are truncated to whole pixels here.
            seatRecyclerView.setPadding((int) paddingHorizontal, (int) paddingVertical, (int) paddingHorizontal, (int) paddingVertical);
            seatAdapter.setMarginHorizontal((int) marginHorizontal);
            seatAdapter.setMarginVertical((int) marginVertival);
            // Rebinds every seat so the new mode, margins and avatar setting take effect.
            seatAdapter.notifyDataSetChanged();
            // Waits 300 ms so seatAllLayout has been laid out with the new settings before its
            // bottom is read. belowSeatView is then placed dp_111 below that bottom.
            seatRecyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    belowSeatView.setVisibility(View.VISIBLE);
                    FrameLayout.LayoutParams frameLayoutParams = (FrameLayout.LayoutParams) belowSeatView.getLayoutParams();
                    frameLayoutParams.setMargins(0, seatAllLayout.getBottom() + DisplayUtils.getDimenPixels(R.dimen.dp_111), 0, 0);
                    belowSeatView.setLayoutParams(frameLayoutParams);
                }
            }, 300);
        }
    }

    /**
     * Fetches today's wish list. If the banner isn't bound yet, it calls setupWishBanner instead,
     * which binds the banner and calls this method again. The room host always gets at least one
     * page: an empty list is replaced by a placeholder built with -1. Other users see the frame
     * hidden when the list is empty. Autoplay starts only with two or more pages.
     */
    public final void loadTodayIxlaVex() {
        BizLayer.getInstance().getChatRoomModule().getTodayIxlaVex(chatRoomInfo.getRoomId(), new AresSubscriber<List<IxlaVexData>>() {
            @Override
            public void onSuccess(List<IxlaVexData> ixlaVexDatas) {
                if (ixlaVexBanner == null) {
                    setupWishBanner();
                    return;
                }
                // Pages go into a new list, so adding the placeholder doesn't change the list the
                // callback received.
                List<IxlaVexData> list = new ArrayList<>();
                list.addAll(ixlaVexDatas);
                if (isCurrentUserHost()) {
                    if (ixlaVexDatas.size() > 0) {
                        ixlaVexBanner.setPages(list, IxlaVexBannerHolder::new);

                    } else {
                        list.add(new IxlaVexData(-1));
                        ixlaVexBanner.setPages(list, IxlaVexBannerHolder::new);
                    }
                    // start() is called only when there is more than one entry.
                    if (list.size() > 1) {
                        ixlaVexBanner.start();
                    }
                    ixlaVexLayout.setVisibility(View.VISIBLE);
                } else {
                    if (ixlaVexDatas.size() > 0) {
                        ixlaVexBanner.setPages(list, IxlaVexBannerHolder::new);
                        if (list.size() > 1) {
                            ixlaVexBanner.start();
                        }
                        ixlaVexLayout.setVisibility(View.VISIBLE);
                    } else {
                        ixlaVexLayout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Sets the banner to loop with 2000 as its duration and 3000 as its delay, hides the
     * indicator, then loads the data. Tapping the mask opens the wish dialog in mode 1 for the
     * host and mode 2 for everyone else.
     */
    public final void setupWishBanner() {
        ixlaVexBanner = (MZBannerView<IxlaVexData>) findViewById(R.id.mzbv_day_desire);
        ixlaVexBanner.setCanLoop(true);
        ixlaVexBanner.setDuration(2000);
        //隐藏指示器
        ixlaVexBanner.setIndicatorVisible(false);
        ixlaVexBanner.setDelayedTime(3000);
        loadTodayIxlaVex();
        findViewById(R.id.day_desire_mask).setOnClickListener(v ->
                showIxlaVexCallDialog(isCurrentUserHost() ? 1 : 2));
    }

    /**
     * Compares the account id with String.valueOf of the host uid, so a null host uid becomes
     * "null" and the result is false.
     */
    public final boolean isCurrentUserHost() {
        return UserCache.getAccid().equals(String.valueOf(chatRoomInfo.getRoomHostUid()));
    }

    /**
     * Accepts null on either side through TextUtils.equals; the video PK views use it to choose
     * host or viewer controls.
     */
    public final boolean isRoomHostSelf() {
        return TextUtils.equals(chatRoomInfo.getRoomHostUid(), UserCache.getAccid());
    }

    /**
     * Wraps updateMsgList; the turntable handler runs it on the UI thread.
     */
    private void refreshMessageList() {
        updateMsgList();
    }

    /**
     * Puts the seat block first (orientation 1) or the message container first (any other value)
     * in seatContainer. It also sets the message container's height to 0 or MATCH_PARENT. It
     * returns early if the wanted child already leads; otherwise it reverses all children and
     * re-adds them in that order. For example, children [messages, seats] with orientation 1
     * become [seats, messages].
     */
    public final void arrangeSeatChildren(int linearLayoutOrientation) {
        ViewGroup.LayoutParams msgContainerParams = msgContainer.getLayoutParams();
        if (linearLayoutOrientation == 1) {
            msgContainerParams.height = 0;
        } else {
            msgContainerParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        List<View> list = new ArrayList<>();
        for (int i = 0; i < seatContainer.getChildCount(); i++) {
            list.add(seatContainer.getChildAt(i));
        }
        if (!list.isEmpty()) {
            if (linearLayoutOrientation == 1 && list.get(0).getId() == R.id.layout_seat_all)  {
                return;
            }
            if (linearLayoutOrientation != 1 && list.get(0).getId() == R.id.fl_chat_room_msg_container) {
                return;
            }
        }
        Collections.reverse(list);
        seatContainer.removeAllViews();
        for (View view : list) {
            seatContainer.addView(view);
        }
    }

    /**
     * Seat list interaction is off while inner PK is active.
     */
    @Override
    public boolean isSeatListEnabled() {
        return !innerPkActive;
    }

    /**
     * Clears the frame before inflating, so repeated calls replace the content instead of stacking
     * it.
     */
    public final void inflateKtvLayout(int layoutResId) {
        if (layoutResId == 0) {
            ktvLayout.setVisibility(View.GONE);
        } else {
            ktvLayout.setVisibility(View.VISIBLE);
            ktvLayout.removeAllViews();
            mInflater.inflate(layoutResId, ktvLayout);
        }
    }

    //*******************PK相关的View**************************//

    public final void setupPkViews() {
        // Binds the video PK views, routes avatar, exit, ban and enter-room clicks to onClick, and
        // starts both result icons hidden. It then asks the server for the PK state. Statuses
        // below 2 hide pkLayout and the others go to applyPkInfo; either way refreshSeatLayout
        // runs again with the updated pkStatus. The result animation grows from zero to full size
        // around its centre over 400 ms.
        resultScaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF,
                0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        resultScaleAnimation.setDuration(400);
        pkLayout = findViewById(R.id.layout_pk);
        exitPkView = (TextView) findViewById(R.id.exit_pk);
        pkTimeView = (TextView) findViewById(R.id.tv_pk_time);
        pkingIcon = (ImageView) findViewById(R.id.iv_pking);
        banWheatUserIcon = (ImageView) findViewById(R.id.iv_ban_wheat_user);
        banWheatHostIcon = (ImageView) findViewById(R.id.iv_ban_wheat_host);
        enterOtherRoomView = (TextView) findViewById(R.id.tv_enter_other_room);
        pkProgressView = (VideoPkProgressView) findViewById(R.id.view_pk_progress);
        leftSpeakWave = (MyWaveView) findViewById(R.id.pk_speak_left);
        rightSpeakWave = (MyWaveView) findViewById(R.id.pk_speak_right);

        rightPkAvatar = (RoundImageView) findViewById(R.id.riv_pk_right_avatar);
        leftPkAvatar = (RoundImageView) findViewById(R.id.riv_pk_left_avatar);
        leftNameView = (TextView) findViewById(R.id.tv_name_left);
        rightNameView = (TextView) findViewById(R.id.tv_name_right);
        leftResultIcon = (ImageView) findViewById(R.id.iv_pk_result_left);
        rightResultIcon = (ImageView) findViewById(R.id.iv_pk_result_right);

        leftPkAvatar.setOnClickListener(this);
        rightPkAvatar.setOnClickListener(this);
        exitPkView.setOnClickListener(this);
        banWheatHostIcon.setOnClickListener(this);
        enterOtherRoomView.setOnClickListener(this);

        leftResultIcon.setVisibility(View.INVISIBLE);
        rightResultIcon.setVisibility(View.INVISIBLE);

        leftResurrectionView = findViewById(R.id.left_resurrection_view);
        rightResurrectionView = findViewById(R.id.right_resurrection_view);
        rightResurrectionTime = (TextView) findViewById(R.id.tv_right_resurrection_time);
        leftResurrectionTime = (TextView) findViewById(R.id.tv_left_resurrection_time);
        leftPkSeatView = (VideoPkSeatView) findViewById(R.id.pk_seat_left);
        rightPkSeatView = (VideoPkSeatView) findViewById(R.id.pk_seat_right);
        leftPkSeatView.setMode(1);
        rightPkSeatView.setMode(2);

        // Left seats belong to this room and open normal user cards; right seats belong to the
        // opponent's room and use otherRoomId.
        leftPkSeatView.setOnItemClickListener(new VideoPkSeatView.OnSeatClickListener() {
            @Override
            public void onSeatClick(String uid) {
                showUserCard(mActivity, chatRoomInfo.getRoomId(), uid);
            }
        });
        rightPkSeatView.setOnItemClickListener(new VideoPkSeatView.OnSeatClickListener() {
            @Override
            public void onSeatClick(String uid) {
                showOtherRoomUserCard(mActivity, otherRoomId, uid, true);
            }
        });
        BizLayer.getInstance().getChatRoomModule()
                .getChatRoomPkInfo(chatRoomInfo.getRoomId(), new AresSubscriber<ChatRoomPkInfoEntity>() {
                    @Override
                    public void onSuccess(ChatRoomPkInfoEntity chatRoomPkInfoEntity) {
                        // pkStatus is stored before refreshSeatLayout, so the layout reflects the
                        // fetched phase.
                        pkStatus = chatRoomPkInfoEntity.getPkStatus();
                        if (chatRoomPkInfoEntity.getPkStatus() < 2) {
                            pkLayout.setVisibility(View.GONE);
                        } else {
                            applyPkInfo(chatRoomPkInfoEntity);
                        }
                        refreshSeatLayout(chatRoomInfo.getSeatNum());
                    }
                });
    }

    /**
     * Needs the entity and both hosts' info; without them it changes nothing, not even pkStatus.
     * It shows the PK panel and fills both sides: the left is this room's host, the right is the
     * opponent, whose room and uid are stored. It sets the mic-ban icon for host or viewer, then
     * starts the timer for the entity's status: 2 running, 3 penalty, 4 result, 5 resurrection.
     * Any other status starts no timer.
     */
    public final void applyPkInfo(ChatRoomPkInfoEntity chatRoomPkInfoEntity) {
        if (chatRoomPkInfoEntity != null
                && chatRoomPkInfoEntity.getOtherHostInfo() != null
                && chatRoomPkInfoEntity.getHostInfo() != null) {
            bigHostSeatFrame.setVisibility(View.GONE);
            pkLayout.setVisibility(View.VISIBLE);
            onPkViewShown();
            // Progress is posted so pkProgressView has been laid out, and the getContext check
            // skips it if the fragment is detached by then. The status-2 reset below runs
            // immediately, before this posted enqueue.
            pkProgressView.post(new Runnable() {
                @Override
                public void run() {
                    if (getContext() == null) return;
                    pkProgressView.setMinWidth(getResources().getDimension(R.dimen.dp_8));
                    pkProgressView.enqueueProgress(chatRoomPkInfoEntity.getHostInfo().getPkNum(),
                            chatRoomPkInfoEntity.getOtherHostInfo().getPkNum());
                }
            });
            // Only the room host can exit the PK; everyone else gets the enter-other-room button
            // instead.
            exitPkView.setVisibility(isRoomHostSelf() ? View.VISIBLE : View.GONE);
            enterOtherRoomView.setVisibility(isRoomHostSelf() ? View.GONE : View.VISIBLE);
            leftNameView.setText(chatRoomPkInfoEntity.getHostInfo().getNickName());
            updatePkRank(chatRoomPkInfoEntity.getHostInfo().getRankList(), leftPkSeatView);
            ImageLoadUtil.loadImageAdjusted(mActivity, chatRoomPkInfoEntity.getHostInfo().getAvatar(), leftPkAvatar);
            otherHostUid = chatRoomPkInfoEntity.getOtherHostInfo().getUid();
            otherRoomId = chatRoomPkInfoEntity.getOtherHostInfo().getRoomId();
            rightNameView.setText(chatRoomPkInfoEntity.getOtherHostInfo().getNickName());
            updatePkRank(chatRoomPkInfoEntity.getOtherHostInfo().getRankList(), rightPkSeatView);
            ImageLoadUtil.loadImageAdjusted(mActivity, chatRoomPkInfoEntity.getOtherHostInfo().getAvatar(), rightPkAvatar);
            // banMic takes the opponent host's mic state, which the icon chosen below mirrors.
            banMic = chatRoomPkInfoEntity.getOtherHostInfo().getBanMic();
            if (isRoomHostSelf()) {
                banWheatUserIcon.setVisibility(View.GONE);
                banWheatHostIcon.setVisibility(View.VISIBLE);
                if (chatRoomPkInfoEntity.getOtherHostInfo().getBanMic()) {
                    banWheatHostIcon.setImageResource(R.mipmap.icon_pk_closed_wheat);
                } else {
                    banWheatHostIcon.setImageResource(R.mipmap.icon_pk_open_wheat);
                }
            } else {
                banWheatUserIcon.setVisibility(View.VISIBLE);
                banWheatHostIcon.setVisibility(View.GONE);
                if (chatRoomPkInfoEntity.getOtherHostInfo().getBanMic()) {
                    banWheatUserIcon.setImageResource(R.mipmap.icon_pk_closed_wheat);
                } else {
                    banWheatUserIcon.setImageResource(R.mipmap.icon_pk_open_wheat);
                }
            }
            int status = chatRoomPkInfoEntity.getPkStatus();
            switch (status) {
                case 2:
                    // 进行中
                    pkProgressView.reset();
                    startPkCountdown(chatRoomPkInfoEntity.getPkDealTimes());
                    break;
                case 3:
                    // pk结束惩罚中
                    startPenaltyCountdown(chatRoomPkInfoEntity.getPkDealTimes(), chatRoomPkInfoEntity.getPkResult());
                    break;
                case 4:
                    // pk结束后
                    showPkResult(chatRoomPkInfoEntity.getPkResult());
                    break;
                case 5:
                    startResurrectionCountdown(chatRoomPkInfoEntity.getPkDealTimes(), chatRoomPkInfoEntity.getLoseRoomId());
                    break;
            }
        }
    }

    /**
     * With null, asks the server for the current challenge; a given challenge is shown directly.
     * Either way, an empty label hides the entry and drops its click listener. A non-empty label
     * is shown and opens the challenge's jumpUrl on tap.
     */
    public final void updateLuckStar(LuckyStarChallenge challenge) {
        if (challenge == null) {
            String roomId = chatRoomInfo.getRoomId();
            BizLayer.getInstance().getChatRoomModule().getLuckStarData(roomId, new AresSubscriber<LuckyStarChallenge>() {
                @Override
                public void onSuccess(LuckyStarChallenge challenge) {
                    if (TextUtils.isEmpty(challenge.label)) {
                        luckStarLayout.setVisibility(View.GONE);
                        luckStarLayout.setOnClickListener(null);
                    } else {
                        luckStarLayout.setVisibility(View.VISIBLE);
                        luckStarHint.setText(challenge.label);
                        luckStarLayout.setOnClickListener(view -> openChallengeUrl(challenge, view));
                    }
                }
            });
        } else {
            if (TextUtils.isEmpty(challenge.label)) {
                luckStarLayout.setVisibility(View.GONE);
                luckStarLayout.setOnClickListener(null);
            } else {
                luckStarLayout.setVisibility(View.VISIBLE);
                luckStarHint.setText(challenge.label);
                luckStarLayout.setOnClickListener(view -> openChallengeUrl(challenge, view));
            }
        }
    }

    /**
     * Opens challenge.jumpUrl through MainRouter.openTransWeb with an empty second argument.
     */
    public static void openChallengeUrl(LuckyStarChallenge challenge, View view) {
        MainRouter.openTransWeb(challenge.jumpUrl, "");
    }

    /**
     * Turns the rank list into seats in order, with a position value of 3 - i. The first entry
     * gets 3, the second 2, the third 1, and a fourth would get 0. A null or empty list passes an
     * empty seat list to the view.
     */
    public final void updatePkRank(List<ChatRoomPkInfoEntity.Rank> rankList, VideoPkSeatView pkSeatView) {
        List<PkBossSeatResponse.Seat> seatList = new ArrayList<>();
        if (rankList != null && rankList.size() > 0) {
            for (int i = 0; i < rankList.size(); i++) {
                ChatRoomPkInfoEntity.Rank rank = rankList.get(i);
                seatList.add(new PkBossSeatResponse.Seat(rank.getAvatar(), 3 - i, rank.getUid()));
            }
        }
        pkSeatView.setPkSeatInfoList(seatList);
    }

    /**
     * Parses the text as a long and falls back to 0 when parsing throws. From 10000 up it divides
     * by 10000, truncates and adds W, so "123456" gives "12W". From 1000 to 9999 it divides by
     * 1000 and adds K, so "9999" gives "9K". Below that it returns the plain number.
     */
    public final String formatPopularity(String popularity) {
        long number;
        try {
            number = Long.parseLong(popularity);
        } catch (Exception e) {
            e.printStackTrace();
            number = 0;
        }
        if (number / 1000 >= 10) {
            return (long) (number / 10000.0) + "W";
        } else if (number > 999) {
            return (long) (number / 1000.0) + "K";
        } else {
            return "" + number;
        }
    }

    /**
     * The base class handles the click first; the ids below add this page's own actions.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        int i = view.getId();
        if (i == R.id.ll_hot_human) {
            ChatRoomDialogs.getInstance().showPopularityRank(mActivity, chatRoomInfo.getRoomId());
        } else if (i == R.id.ll_box_gift_value) {
            MainRouter.openWeb(chatRoomInfo.getBoxText());
        } else if (i == R.id.ll_new_msg) {
            // 更新新的信息
            updateMsgList();
            // Tapping the new-message bar refreshes the list, resets unreadCount to 0, updates the
            // bar text and hides it.
            unreadCount = 0;
            newMessageText.setText(getNewMessage());
            newMessageLayout.setVisibility(View.GONE);
        } else if (i == R.id.riv_pk_right_avatar) {
            showOtherRoomUserCard(mActivity, otherRoomId, otherHostUid, true);
        } else if (i == R.id.riv_pk_left_avatar) {
            showUserCard(mActivity, chatRoomInfo.getRoomId(), chatRoomInfo.getRoomHostUid());
        } else if (i == R.id.tv_enter_other_room) {
            ChatRoomUtil.joinRoom(otherRoomId);
        } else if (i == R.id.iv_ban_wheat_host) {
            // Asks the server to ban the opponent's mic (1) when it isn't banned, and to lift the
            // ban (0) otherwise.
            BizLayer.getInstance().getChatRoomModule().pkKickingRule(chatRoomInfo.getRoomId(),
                    otherHostUid, !banMic? 1: 0,2, new AresSubscriber() {
                        @Override
                        public void onSuccess(Object o) {
                            //message回调中重置
                        }
                    });
        } else if (i == R.id.exit_pk) {
            Bundle bundle = new Bundle();
            bundle.putString("intent_cancel", "确认退出");
            bundle.putString("intent_submit", "回到PK");
            // While the PK is still running (status 2), the text warns that leaving gives the
            // other side the win. In later phases it only warns that the link ends.
            bundle.putString("intent_content", pkStatus == 2 ? "pk未结束时退出pk将会判定对方胜利，确定退出吗？" : "退出pk将会中止pk连麦，确定退出吗？");
            CommonConfirmDialog commonConfirmDialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
            commonConfirmDialog.setArguments(bundle);
            commonConfirmDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                // The cancel button is the one labelled as exit. It ends the PK on the server and,
                // on success, stops the media relay and the PK's countdown and resets pkStatus to 0.
                // The submit button keeps the PK and does nothing.
                @Override
                public void selectCancel() {
                    BizLayer.getInstance().getChatRoomModule().endChatRoomPk(chatRoomInfo.getRoomId(), new AresSubscriber() {
                        @Override
                        public void onSuccess(Object o) {
                            CallManager.engine.stopChannelMediaRelay();
                            if (pkCountdown != null) pkCountdown.cancel();
                            pkStatus = 0;
                        }
                    });
                }

                @Override
                public void selectSubmit() {

                }
            });
        }
    }

    //*******************PK流程**************************//
    public final void startPkCountdown(int second) {
        // Starts the running phase. It cancels any phase timer, sets status 2, shows the running
        // icon, hides both results and counts down once a second, with second converted to
        // milliseconds (300 becomes 300000). When the timer finishes, only the running icon hides;
        // pkStatus stays 2 until a message or result moves it on.
        if (pkCountdown != null) {
            pkCountdown.cancel();
            pkCountdown = null;
        }
        pkStatus = 2;
        pkingIcon.setVisibility(View.VISIBLE);
        leftResultIcon.setVisibility(View.INVISIBLE);
        rightResultIcon.setVisibility(View.INVISIBLE);
        long millis = second * 1000;
        pkTimeView.setText(TimeUtils.formatDate(millis, new SimpleDateFormat("mm:ss", Locale.getDefault())));
        pkCountdown = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                pkTimeView.setText(TimeUtils.formatDate(millisUntilFinished, new SimpleDateFormat("mm:ss", Locale.getDefault())));
            }

            @Override
            public void onFinish() {
                pkingIcon.setVisibility(View.GONE);
            }
        };
        pkCountdown.start();
    }

    /**
     * Marks inner PK active and sets the cached mic flag. It inflates the ViewStub only on first
     * use, because a ViewStub can be inflated just once; later calls reuse innerPkView. It then
     * binds the PK info and every current seat, re-lays out the page, which hides the grid, and
     * paints the PK background. The bundled default is used when the info has no image URL.
     */
    public final void showInnerPk(ChatRoomInnerPkInfo chatRoomInnerPkInfo) {
        innerPkActive = true;
        ChatRoomInfoCache.getInstance().setMicOn(true);
        if (innerPkView == null) {
            ViewStub pkBgStub = (ViewStub) findViewById(R.id.stub_inner_pk_layout);
            pkBgStub.setLayoutResource(R.layout.layout_chat_room_inner_pk);
            innerPkView = (ChatRoomInnerPkView) pkBgStub.inflate();
            innerPkView.setChatRoomInnerPkDelegate(new ChatRoomInnerPkView.ChatRoomInnerPkDelegate() {
                @Nullable
                @Override
                public ChatRoomDetailInfo getRoomDetailInfo() {
                    return chatRoomInfo;
                }

                @Override
                public boolean isPkAllowed() {
                    // Only the anchor may operate the PK from the inner PK view.
                    return isAnchor;
                }
            });
            innerPkView.setSeatItemClickListener(new ChatRoomInnerPkView.SeatItemClickListener() {
                @Override
                public void onSeatClick(int position) {
                    ChatRoomContentFragment.this.onSeatClick(position);
                }

                @Override
                public void onContributorClick(@NonNull ChatRoomInnerPkRankContributor contributor) {
                    showUserCard(mActivity,
                            chatRoomInfo.getRoomId(), String.valueOf(contributor.getUid()));
                }
            });
        }
        innerPkView.bindPkInfo(chatRoomInnerPkInfo);
        for (int i = 0; i < seatAdapter.getItemCount(); i++) {
            innerPkView.bindSeat(seatAdapter.getItem(i));
        }
        refreshSeatLayout(chatRoomInfo.getSeatNum());
        if (roomBgView != null) {
            if (TextUtils.isEmpty(chatRoomInnerPkInfo.getBackgroundImage())) {
                ImageLoadUtil.loadResourceImage(getContext(), R.mipmap.chat_room_inner_pk_bg, roomBgView);
            } else {
                ImageLoadUtil.loadImageBasic(getContext(), chatRoomInnerPkInfo.getBackgroundImage(), roomBgView);
            }
        }
    }

    /**
     * Adds a full-screen result view to the animation container. PkResultFinishListener takes over
     * the flow when the animation ends. The server result maps to the view's type: 0 gives 3, 1
     * gives 1, anything else gives 2. Positioning is posted so leftResultIcon has its final window
     * position. The animation starts at 0.175 scale and aims at the icon's bottom-left corner.
     */
    public final void showVideoPkResult(int result, int second) {
        VideoPkResultView resultView = new VideoPkResultView(mActivity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        resultView.setLayoutParams(params);
        animationContainer.addView(resultView);
        resultView.setOnAnimationFinishListener(new PkResultFinishListener(this, resultView, result, second));
        final int resultType = result == 0 ? 3 : result == 1 ? 1 : 2;
        leftResultIcon.post(new Runnable() {
            @Override
            public void run() {
                int[] position = new int[2];
                leftResultIcon.getLocationInWindow(position);
                int x = position[0];
                int y = position[1];
                resultView.setScale(0.175f);
                resultView.showResult(resultType, x, y + leftResultIcon.getHeight());
            }
        });
    }

    /**
     * Plays the bundled inner PK start animation once in a 322 dp square centred in the animation
     * container, and removes the view when it finishes.
     */
    public final void playPkStartAnimation() {
        SVGAImageView svgaImageView = new SVGAImageView(getContext());
        svgaImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        svgaImageView.setLoops(1);
        svgaImageView.setCallback(new SVGACallback() {

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onFinished() {
                animationContainer.removeView(svgaImageView);
            }

            @Override
            public void onPause() {

            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                (int) getResources().getDimension(R.dimen.dp_322),
                (int) getResources().getDimension(R.dimen.dp_322));
        layoutParams.gravity = Gravity.CENTER;
        svgaImageView.setLayoutParams(layoutParams);
        animationContainer.addView(svgaImageView);
        ViewUtils.loadSvgaFromAssets(getContext(), "chat_room_inner_pk_start.svga", svgaImageView);
    }

    /**
     * Chooses the dialog data from the viewer's side. A draw (win 0) uses the draw info with type
     * 0. Otherwise the last seat holding the current account is found, and an unseated viewer gets
     * the win info with type 1. Seats 0 to 3 are the side that wins when win is 1; seats from
     * index 4 on are the other side. For example, a viewer at index 5 with win 1 gets the loss
     * info and type 2, and with win 2 the win info and type 1.
     */
    public final void showPkResultDialog(ChatRoomInnerPkStatusChangeBean statusChangeBean) {
        int win = statusChangeBean.getWin();
        int resultType = 0;
        ChatRoomInnerPkStatusChangeBean.ResultInfo resultInfo;
        if (win == 0) {
            resultInfo = statusChangeBean.getDrawInfo();
        } else {
            int mySeatIndex = -1;
            for (int i = 0; i < seatAdapter.getItemCount(); i++) {
                if (seatAdapter.getItem(i).getUid().equals(UserCache.getAccid())) {
                    mySeatIndex = i;
                }
            }
            resultType = 1;
            if (mySeatIndex == -1) {
                resultInfo = statusChangeBean.getWinInfo();
            } else if (mySeatIndex > 3) {
                // 后半部分麦位属于另一方
                if (statusChangeBean.getWin() != 1) {
                    resultInfo = statusChangeBean.getWinInfo();
                } else {
                    resultInfo = statusChangeBean.getLossInfo();
                    resultType = 2;
                }
            } else if (statusChangeBean.getWin() == 1) {
                resultInfo = statusChangeBean.getWinInfo();
            } else {
                resultInfo = statusChangeBean.getLossInfo();
                resultType = 2;
            }
        }
        PkResultDialog.newInstance(resultType, resultInfo)
                .show(getActivity().getSupportFragmentManager(), "ChatRoomInnerPkResultDialog");
    }

    /**
     * Does nothing while an earlier invitation dialog is still showing. The dialog goes on the top
     * activity when that is one of the four listed screens. Otherwise, including when there is no
     * top activity, it goes on this fragment's activity. Accepting sends 0 and declining sends 1
     * for the invitation's order id. The dialog closes only after the server call succeeds.
     */
    public final synchronized void showInvitePkDialog(InvitePkData invitePkData) {
        if (invitePkDialog != null && invitePkDialog.isShowing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("invitePkData", invitePkData);
        FragmentActivity topActivity = ActivityStack.getInstance().getTopActivity();
        List<String> list = new ArrayList<>();
        list.add("MessageListActivity");
        list.add("AppWebViewActivity");
        list.add("TransWebViewActivity");
        list.add("ChatRoomRightMoreActivity");
        invitePkDialog = BaseDialogFragment.showDialog(
                !list.contains(topActivity != null ? topActivity.getClass().getSimpleName() : "") ? mActivity : topActivity,
                ReceivedInvitationDialog.class, bundle);
        invitePkDialog.setListener(new ReceivedInvitationDialog.InvitationListener() {
            @Override
            public void onAccept() {
                BizLayer.getInstance().getChatRoomModule().agreeRejectInvitePk(invitePkData.getPkOid(), 0, new AresSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        invitePkDialog.dismissAllowingStateLoss();
                    }
                });
            }

            @Override
            public void onCancel() {
                BizLayer.getInstance().getChatRoomModule().agreeRejectInvitePk(invitePkData.getPkOid(), 1, new AresSubscriber() {
                    @Override
                    public void onSuccess(Object o) {
                        invitePkDialog.dismissAllowingStateLoss();
                    }
                });
            }
        });
    }

    /**
     * Starts the penalty phase. It cancels the phase timer, sets status 3, shows both result
     * icons, hides the running icon and counts down with the penalty prefix. When the countdown
     * ends, showPkResult moves on to status 4 with the same result. Result 0 is a draw on both
     * sides, 1 is a win for this room on the left, and anything else is a win for the opponent on
     * the right.
     */
    public final void startPenaltyCountdown(int second, int result) {
        if (pkCountdown != null) {
            pkCountdown.cancel();
            pkCountdown = null;
        }
        pkStatus = 3;
        leftResultIcon.setVisibility(View.VISIBLE);
        rightResultIcon.setVisibility(View.VISIBLE);
        pkingIcon.setVisibility(View.GONE);
        long millis = second * 1000;
        pkTimeView.setText("惩罚 " + TimeUtils.formatDate(millis, new SimpleDateFormat("mm:ss", Locale.getDefault())));
        pkCountdown = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                pkTimeView.setText("惩罚 " + TimeUtils.formatDate(millisUntilFinished, new SimpleDateFormat("mm:ss", Locale.getDefault())));
            }

            @Override
            public void onFinish() {
                showPkResult(result);
            }
        };
        pkCountdown.start();
        if (result == 0) {
            leftResultIcon.setImageResource(R.mipmap.pk_result_draw);
            rightResultIcon.setImageResource(R.mipmap.pk_result_draw);
        } else if (result == 1) {
            leftResultIcon.setImageResource(R.mipmap.pk_result_victory);
            rightResultIcon.setImageResource(R.mipmap.pk_result_fail);
        } else {
            leftResultIcon.setImageResource(R.mipmap.pk_result_fail);
            rightResultIcon.setImageResource(R.mipmap.pk_result_victory);
        }
    }

    /**
     * Cancels both timers, sets status 5, shows the running icon and sets the main clock from 0
     * ms. Only the losing room's side gets the resurrection overlay: the right one when lossRoomId
     * equals otherRoomId, the left one otherwise. Its text counts down each second. At the end
     * both overlays hide, and pkStatus stays 5.
     */
    public final void startResurrectionCountdown(int second, final String lossRoomId) {
        if (pkCountdown != null) {
            pkCountdown.cancel();
            pkCountdown = null;
        }
        if (resurrectionCountdown != null) {
            resurrectionCountdown.cancel();
            resurrectionCountdown = null;
        }
        pkingIcon.setVisibility(View.VISIBLE);
        leftResultIcon.setVisibility(View.INVISIBLE);
        rightResultIcon.setVisibility(View.INVISIBLE);
        pkStatus = 5;
        pkTimeView.setText(TimeUtils.formatDate(0, new SimpleDateFormat("mm:ss", Locale.getDefault())));
        if (lossRoomId.equals(otherRoomId)) {
            leftResurrectionView.setVisibility(View.GONE);
            rightResurrectionView.setVisibility(View.VISIBLE);
            rightResurrectionTime.setText("00:00");
        } else {
            leftResurrectionView.setVisibility(View.VISIBLE);
            rightResurrectionView.setVisibility(View.GONE);
            leftResurrectionTime.setText("00:00");
        }
        resurrectionCountdown = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (lossRoomId.equals(otherRoomId)) {
                    rightResurrectionTime.setText(TimeUtils.formatDate(millisUntilFinished, new SimpleDateFormat("mm:ss", Locale.getDefault())));
                } else {
                    leftResurrectionTime.setText(TimeUtils.formatDate(millisUntilFinished, new SimpleDateFormat("mm:ss", Locale.getDefault())));
                }
            }

            @Override
            public void onFinish() {
                leftResurrectionView.setVisibility(View.GONE);
                rightResurrectionView.setVisibility(View.GONE);
            }
        };
        resurrectionCountdown.start();
    }

    /**
     * Ends the timed phases and shows the idle chat state, status 4. Both result icons use the
     * same mapping as startPenaltyCountdown. The timer is read into a local before cancelling, and
     * resurrectionCountdown is left running.
     */
    public final void showPkResult(int result) {
        CountDownTimer pkCountdown = this.pkCountdown;
        if (pkCountdown != null) {
            pkCountdown.cancel();
            this.pkCountdown = null;
        }
        pkStatus = 4;
        pkingIcon.setVisibility(View.GONE);
        pkTimeView.setText("闲聊中");
        leftResultIcon.setVisibility(View.VISIBLE);
        rightResultIcon.setVisibility(View.VISIBLE);
        if (result == 0) {
            leftResultIcon.setImageResource(R.mipmap.pk_result_draw);
            rightResultIcon.setImageResource(R.mipmap.pk_result_draw);
        } else if (result == 1) {
            leftResultIcon.setImageResource(R.mipmap.pk_result_victory);
            rightResultIcon.setImageResource(R.mipmap.pk_result_fail);
        } else {
            leftResultIcon.setImageResource(R.mipmap.pk_result_fail);
            rightResultIcon.setImageResource(R.mipmap.pk_result_victory);
        }
    }

    /**
     * Binds the headline view. Unless the room's play mode is 3, it fetches the current headline
     * once; in play mode 3 the view is hidden. Without room info, only the binding happens.
     */
    public final void loadHeadLine() {
        headLineView = (HeadLineView) findViewById(R.id.hl_head_line);
        if (chatRoomInfo != null) {
            if (chatRoomInfo.getPlayModeType() != 3) {
                BizLayer.getInstance().getChatRoomModule().getHeadline(new AresSubscriber<HeadlineBean>() {
                    @Override
                    public void onSuccess(HeadlineBean headlineBean) {
                        headLineView.showHeadline(headlineBean);
                    }
                });
            } else {
                headLineView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Live headlines from the base class reach the view only after loadHeadLine has bound it; play
     * mode 3 keeps it hidden.
     */
    @Override
    public void onHeadlineReceived(HeadlineBean headlineBean) {
        super.onHeadlineReceived(headlineBean);
        if (chatRoomInfo != null) {
            if (chatRoomInfo.getPlayModeType() != 3) {
                if (headLineView != null) {
                    headLineView.showHeadline(headlineBean);
                }
            } else {
                headLineView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Does nothing without room info. It first re-lays out the seats for the current count, then
     * loads the seat list and the inner PK info in two separate requests. For 8- or 12-seat rooms
     * outside play mode 3, while the cached mic flag is off, each seat's head wear is replaced by
     * its headWearNew value. The list is then stored, and the seat, mic and audio views refresh.
     */
    public final void loadRoomData() {
        if (chatRoomInfo == null) return;
        final int seatNum = chatRoomInfo.getSeatNum();
        refreshSeatLayout(seatNum);
        BizLayer.getInstance().getChatRoomModule()
                .getChatRoomSeatInfoList(chatRoomInfo.getRoomId(), new AresSubscriber<ArrayList<ChatRoomSeatInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<ChatRoomSeatInfo> seatInfoList) {
                        if ((seatNum == 8 || seatNum == 12) && chatRoomInfo.getPlayModeType() != 3 && !ChatRoomInfoCache.getInstance().isMicOn()) {
                            for (int i = 0; i < seatInfoList.size(); i++) {
                                ChatRoomSeatInfo seatInfo = seatInfoList.get(i);
                                seatInfo.setHeadWear(seatInfo.getHeadWearNew());
                            }
                        }
                        chatRoomInfo.setSeatInfos(seatInfoList);
                        refreshSeats();
                        refreshAll();
                        refreshMicState();
                        refreshAudioState();
                    }
                });
        // The mic flag is cleared after the seat request is sent. showInnerPk sets it back to true
        // when an inner PK exists, and the seat callback reads whatever value it finds when it
        // runs.
        ChatRoomInfoCache.getInstance().setMicOn(false);
        BizLayer.getInstance().getChatRoomModule().getInnerPkInfo(chatRoomInfo.getRoomId(), new AresSubscriber<ChatRoomInnerPkInfo>() {
            @Override
            public void onSuccess(ChatRoomInnerPkInfo chatRoomInnerPkInfo) {
                // A null response means no inner PK, and the page stays in normal seat mode.
                if (chatRoomInnerPkInfo != null) {
                    showInnerPk(chatRoomInnerPkInfo);
                }
            }
        });
    }

    /**
     * Reads the stored exchange seat id, then adds the relationship line layer behind the seat
     * frame's other children, using its id to avoid adding it twice. It sets the container to
     * seats-first. The grid starts with 5 columns until refreshSeatLayout picks the real count.
     */
    public final void setupSeatViews() {
        int ti = loadTransEdit();
        seatFrame = (FrameLayout) findViewById(R.id.layout_seat);
        if (seatFrame.findViewById(R.id.layout_relationship_line_layer) == null) {
            relationshipLineLayer = new RelationshipLineLayerFragmentLayout(getContext());
            relationshipLineLayer.setId(R.id.layout_relationship_line_layer);
            relationshipLineLayer.removeAllViews();
            relationshipLineLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            seatFrame.addView(relationshipLineLayer, 0);
        }
        seatContainer = (LinearLayout) findViewById(R.id.ll_msg_list_and_seat);
        seatContainer.setOrientation(LinearLayout.VERTICAL);
        arrangeSeatChildren(1);
        seatAllLayout = (RelativeLayout) findViewById(R.id.layout_seat_all);
        ViewGroup.LayoutParams seatAllParams = seatAllLayout.getLayoutParams();
        seatAllParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        bigHostSeatFrame = (FrameLayout) findViewById(R.id.layout_big_host_seat);
        seatRecyclerView.setHasFixedSize(true);
        seatRecyclerView.setLayoutManager(new GridLayoutManager(mActivity, 5) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        seatAdapter.setHasStableIds(true);
        seatRecyclerView.setAdapter(seatAdapter);
        // Plain taps go to onSeatClick; taps on the exchange button are handled below.
        seatAdapter.setOnItemClickListener((adapter, view, position) -> onSeatItemClick(adapter, view, position));
        seatAdapter.addChildClickViewIds(R.id.tv_seat_exchange);
        seatAdapter.setExchangeSeatId(ti);
        seatAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tv_seat_exchange) {
                    ChatRoomSeatInfo chatRoomSeatInfo = seatAdapter.getItem(position);
                    // On a different seat, the exchange button asks the server to move from the
                    // stored exchange seat to that seat. It then clears the stored id to -1
                    // straight away, without waiting for the answer. On the exchange seat itself
                    // it only leaves exchange mode, which happens in both cases.
                    if (seatAdapter.getExchangeSeatId() != chatRoomSeatInfo.getSeatId()) {
                        BizLayer.getInstance().getChatRoomModule().changeSeat(chatRoomInfo.getRoomId(),
                                seatAdapter.getExchangeSeatId(), chatRoomSeatInfo.getSeatId(),
                                new AresSubscriber<HttpResponse>() {
                                    @Override
                                    public void onFinallyEnd() {
                                        super.onFinallyEnd();
                                    }

                                    @Override
                                    public void onSuccess(HttpResponse httpResponse) {
                                    }
                                });
                        releaseSeat(-1);
                    }
                    seatAdapter.exitExchangeMode();
                }
            }
        });
    }

    /**
     * Stores the exchange seat id in StaticStore under a key built from the room id and the
     * account id, so each room and user keeps its own value; -1 means none.
     */
    public final void releaseSeat(int value) {
        StaticStore.put("chatroom_trans_edit_" + chatRoomInfo.getRoomId() + "_" + UserCache.getAccid(), value);
    }

    /**
     * Reads the same key and returns -1 when nothing is stored.
     */
    public final int loadTransEdit() {
        return (Integer) StaticStore.getOrDefault(
                "chatroom_trans_edit_" + chatRoomInfo.getRoomId() + "_" + UserCache.getAccid(), -1);
    }

    /**
     * Runs only on a first visit, and not for the host. If the server reports that the user
     * doesn't follow the host (isFollow 0), followRemindTask is posted to run 30 seconds later.
     */
    public final void checkFollowRemind() {
        if (!chatRoomInfo.isFirstEnter()) {
            return;
        }
        if (chatRoomInfo.getRoomHostUid().equals(UserCache.getAccid())) {
            return;
        }
        IsFollowRequest request = new IsFollowRequest();
        request.setUserId(chatRoomInfo.getRoomHostUid());
        BizLayer.getInstance().getAccountModule().postIsFollow(request, new AresSubscriber<IsFollowResponse>() {
            @Override
            public void onSuccess(IsFollowResponse isFollowResponse) {
                if (isFollowResponse.getIsFollow() == 0) {
                    handler.postDelayed(followRemindTask, 30000);
                }
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });
    }

    public int getPkLayoutResId() {
        // 0 means no extra layout, so inflateKtvLayout hides the frame.
        return 0;
    }

    /**
     * Hook run near the end of initAdapter, after views are bound and before the headline loads.
     */
    public void onInitExtra() {

    }

    @Override
    public void onDestroy() {
        // Removes the pending follow reminder and stops both PK timers, so none of them fires
        // after the fragment is gone.
        super.onDestroy();
        if (handler != null && followRemindTask != null) {
            handler.removeCallbacks(followRemindTask);
        }
        if (pkCountdown != null) pkCountdown.cancel();
        if (resurrectionCountdown != null) resurrectionCountdown.cancel();
    }

    @Override
    public void onDestroyView() {
        // Pauses the wish banner's autoplay along with the view.
        super.onDestroyView();
        if (ixlaVexBanner != null) {
            ixlaVexBanner.pause();
        }
    }

    public final void setClickListeners() {
        findViewById(R.id.ll_hot_human).setOnClickListener(this);
        findViewById(R.id.ll_box_gift_value).setOnClickListener(this);
    }

    /**
     * Re-applies the wish banner rule after a seat count change. For three seats it shows the
     * frame and either sets up the banner or reloads its data; for other counts it hides the
     * frame. It does nothing before initAdapter has bound the frame or without room info.
     */
    public final void refreshIxlaVex() {
        if (ixlaVexLayout == null) {
            return;
        }
        if (chatRoomInfo == null) {
            return;
        }
        if (chatRoomInfo.getSeatNum() == 3) {
            ixlaVexLayout.setVisibility(View.VISIBLE);
            if (ixlaVexBanner == null) {
                setupWishBanner();
            } else {
                loadTodayIxlaVex();
            }
        } else {
            ixlaVexLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onSeatNumChanged(int seatNums) {
        // The new count is stored first, because refreshIxlaVex and reloadSeats read it from
        // chatRoomInfo.
        chatRoomInfo.setSeatNum(seatNums);
        refreshIxlaVex();
        updateLuckStar(null);
        reloadSeats(true);
    }

    /**
     * Only a winning result with non-empty display text adds a type 130 message in blue. If the
     * list isn't scrolled to the end, the unread counter grows and the new-message bar appears;
     * otherwise the list refreshes on the UI thread.
     */
    @Override
    public void onTurnTableResult(TurnTableGameInfo turnTableGameInfo) {
        super.onTurnTableResult(turnTableGameInfo);

        if (turnTableGameInfo.getNow_info().is_winner && turnTableGameInfo.getNow_info().show_content != null && turnTableGameInfo.getNow_info().show_content.length() > 0) {
            ChatRoomMsgBean chatMessage = new ChatRoomMsgBean();
            chatMessage.setType(130);
            chatMessage.setText(turnTableGameInfo.getNow_info().show_content);
            chatMessage.setChatMessageTextColor("#009BFC");
            addMessage(chatMessage);
            if (!isLastPosition()) {
                unreadCount ++;
                newMessageText.setText(getNewMessage());
                newMessageLayout.setVisibility(View.VISIBLE);
            } else {
                mActivity.runOnUiThread(() -> refreshMessageList());
            }
        }
    }

    public final void initObserverRxBus() {
        // Routes hourly events, seat refresh requests and chat messages from RxBus to the private
        // handlers below.
        observerRxBus(HourMessageEvent.class, hourMessageEvent -> onHourMessageEvent(hourMessageEvent));
        observerRxBus(ChatRoomRefreshSeatInfo.class, refreshSeatInfo -> onSeatInfoRefresh(refreshSeatInfo));
        observerRxBus(ChatRoomMsgBean.class, chatMsg -> onChatMessageEvent(chatMsg));
    }

    @Override
    public View getSeatView(int position) {
        // During inner PK, seat head views come from innerPkView, so position refers to its seats.
        if (innerPkActive && innerPkView != null) {
            return innerPkView.getSeatHeadView(position);
        } else {
            return super.getSeatView(position);
        }
    }

    public final void onSeatClick(int position) {
        // position indexes seatAdapter's data. Blocked seats open the seat menu for managers and
        // show a toast to others. Empty seats (uid number 0) open the menu for managers and show
        // an already-seated toast to users on a seat. The boss seat sends ordinary users (user
        // type not 1, not super admin) to a line-up request with an analytics event. Occupied
        // seats open the self menu for their holder and for managers; other users get the holder's
        // card when canTakeSeat allows.
        ChatRoomSeatInfo seatInfo = seatAdapter.getData().get(position);
        if (seatInfo.isSeatBlocked()) {
            if (hasManagePermission()) {
                showSeatOperation(seatInfo, false);
            } else {
                ToastUtil.showMessage("该座位已被封");
            }
        } else if (seatInfo.uidNumber() == 0) {
            if (hasManagePermission()) {
                showSeatOperation(seatInfo, false);
            } else if (isInSeat) {
                ToastUtil.showMessage("您已在座位上了");
            } else if (seatInfo.isBoosSeat()) {
                if (chatRoomInfo.getUserType() != 1 &&
                        !UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                    AnalyticsTracker.getInstance().trackEvent(chatRoomInfo, "申请上麦", 2);

                    ChatRoomDialogs.getInstance().lineUpOnSeatWithType(mActivity, chatRoomInfo.getRoomId(), 2, chatRoomInfo.getSeatNum());
                } else {
                    showSeatOperation(seatInfo, false);
                }
            } else {
                showSeatOperation(seatInfo, false);
            }
        } else if (Integer.parseInt(seatInfo.getUid()) > 0) {
            if (!hasManagePermission()) {
                if (seatInfo.getUid().equals(UserCache.getAccid())) {
                    showSeatOperation(seatInfo, true);
                } else if (canTakeSeat(seatInfo.getSeatId(), null)) {
                    showUserCard(mActivity, chatRoomInfo.getRoomId(), seatInfo.getUid());
                }
            } else {
                showSeatOperation(seatInfo, true);
            }
        }
    }

    /**
     * The base class handles the message first. Each handled type below returns at once when the
     * message's delay exceeds 3000 ms, so late messages change nothing here.
     */
    @Override
    public void showRongMessage(ChatRoomMessage chatRoomMessage) {
        super.showRongMessage(chatRoomMessage);
        switch (chatRoomMessage.type) {
            case 15:
                if (chatRoomMessage.delay > 3 * 1000) return;
                // Type 15: random matching has ended, which also posts the event that re-enables
                // matching.
                setRandomMatching(false);
                break;
            case 34: {
                if (chatRoomMessage.delay > 3 * 1000) return;
                // Type 34: the content is a JSON array of wish entries that replaces the banner's
                // pages. An empty list or an unbound banner leaves the banner unchanged.
                List<IxlaVexData> ixlaVexList = JSON.parseArray(chatRoomMessage.content).toJavaList(IxlaVexData.class);
                if (ixlaVexBanner != null && !ixlaVexList.isEmpty()) {
                    ixlaVexBanner.setPages(ixlaVexList, IxlaVexBannerHolder::new);
                    if (ixlaVexList.size() > 1) {
                        ixlaVexBanner.start();
                    }
                }
                break;
            }
            case 35: {
                if (chatRoomMessage.delay > 3 * 1000) return;
                InvitePkData invitePkData = parseObject(chatRoomMessage.content, InvitePkData.class);
                // Type 35: only invitations addressed to the current account count. Type 1 is an
                // incoming invitation. Type 3 means the other side declined, and the dialog offers
                // to open the PK list again.
                if (TextUtils.equals(invitePkData.getUid(), UserCache.getAccid())) {
                    if (invitePkData.getType() == 1) {
                        showInvitePkDialog(invitePkData);
                    } else if (invitePkData.getType() == 3) {
                        Bundle bundle = new Bundle();
                        bundle.putString("intent_title", "温馨提示");
                        bundle.putString("intent_cancel", "暂不pk");
                        bundle.putString("intent_submit", "找人pk");
                        bundle.putString("intent_content", "对方拒绝了您的pk邀请，是否再次打开pk列表寻找用户pk？");
                        bundle.putBoolean("intent_show_close",true);
                        CommonConfirmDialog commonConfirmDialog =
                                BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), CommonConfirmDialog.class, bundle);
                        commonConfirmDialog.setArguments(bundle);
                        commonConfirmDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                            @Override
                            public void selectCancel() {
                                commonConfirmDialog.dismissAllowingStateLoss();
                            }

                            @Override
                            public void selectSubmit() {
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("roomId", chatRoomInfo.getRoomId());
                                bundle1.putBoolean("isChatRoom",true);
                                BaseDialogFragment.showDialog(mActivity, InvitePkDialog.class, bundle1);
                                commonConfirmDialog.dismissAllowingStateLoss();
                            }
                        });
                    }
                }
                break;
            }
            case 36: {
                if (chatRoomMessage.delay > 3 * 1000) return;
                InvitePkData invitePkData = parseObject(chatRoomMessage.content, InvitePkData.class);
                // Type 36 carries the video PK lifecycle: 1 linked, 2 result, 3 ended, 4
                // resurrection. For 1, the PK info is fetched, the room host starts relaying media
                // to the invitation's room, and the panel and layout are rebuilt.
                if (invitePkData.getType() == 1) {
                    // pk连麦中
                    BizLayer.getInstance().getChatRoomModule()
                            .getChatRoomPkInfo(chatRoomInfo.getRoomId(), new AresSubscriber<ChatRoomPkInfoEntity>() {
                                @Override
                                public void onSuccess(ChatRoomPkInfoEntity chatRoomPkInfoEntity) {
                                    if (TextUtils.equals(chatRoomInfo.getRoomHostUid(), UserCache.getAccid())) {
                                        startMediaRelay(invitePkData.getRoomId());
                                    }
                                    pkStatus = chatRoomPkInfoEntity.getPkStatus();
                                    applyPkInfo(chatRoomPkInfoEntity);
                                    refreshSeatLayout(chatRoomInfo.getSeatNum());
                                }
                            });
                } else if (invitePkData.getType() == 2) {
                    // pk出结果
                    pkStatus = 3;
                    // The result animation runs first; the penalty or result phase starts when it
                    // finishes.
                    showVideoPkResult(invitePkData.getResult(),invitePkData.getPenaltyTime());
                } else if (invitePkData.getType() == 3) {
                    // pk结束
                    if (pkCountdown != null) pkCountdown.cancel();
                    pkStatus = 0;
                    // Ending also stops the media relay, hides the panel and re-lays out the seats
                    // for status 0.
                    CallManager.engine.stopChannelMediaRelay();
                    pkLayout.setVisibility(View.GONE);
                    refreshSeatLayout(chatRoomInfo.getSeatNum());
                } else if (invitePkData.getType() == 4) {
                    // pk复活
                    pkStatus = 5;
                    startResurrectionCountdown(invitePkData.getResurrectionTime(), invitePkData.getLoseRoomId());
                }
                break;
            }
            case 37: {
                if (chatRoomMessage.delay > 3 * 1000) return;
                // Type 37: a vote change. Progress updates only when both hosts are present. Each
                // side's rank seats update only when its new list is non-empty, so an empty list
                // keeps the current seats.
                ChatRoomPkInfoEntity pkVoteChangeData = parseObject(chatRoomMessage.content, ChatRoomPkInfoEntity.class);
                if (pkVoteChangeData.getHostInfo() != null && pkVoteChangeData.getOtherHostInfo() != null) {
                    pkProgressView.enqueueProgress(pkVoteChangeData.getHostInfo().getPkNum(), pkVoteChangeData.getOtherHostInfo().getPkNum());
                }
                if (pkVoteChangeData.getHostInfo() != null
                        && pkVoteChangeData.getHostInfo().getRankList() != null && pkVoteChangeData.getHostInfo().getRankList().size() > 0) {
                    updatePkRank(pkVoteChangeData.getHostInfo().getRankList(), leftPkSeatView);
                }
                if (pkVoteChangeData.getOtherHostInfo() != null
                        && pkVoteChangeData.getOtherHostInfo().getRankList() != null && pkVoteChangeData.getOtherHostInfo().getRankList().size() > 0) {
                    updatePkRank(pkVoteChangeData.getOtherHostInfo().getRankList(), rightPkSeatView);
                }
                break;
            }
            case 38: {
                if (chatRoomMessage.delay > 3 * 1000) return;
                // Type 38: status 1 means the opponent's mic is banned. The anchor's host icon or
                // the viewers' user icon shows the new state.
                int status = JSON.parseObject(chatRoomMessage.content).getIntValue("status");
                banMic = status == 1;
                if (!isAnchor) {
                    if (status == 1) {
                        banWheatUserIcon.setImageResource(R.mipmap.icon_pk_closed_wheat);
                    } else {
                        banWheatUserIcon.setImageResource(R.mipmap.icon_pk_open_wheat);
                    }
                } else {
                    if (status == 1) {
                        banWheatHostIcon.setImageResource(R.mipmap.icon_pk_closed_wheat);
                    } else {
                        banWheatHostIcon.setImageResource(R.mipmap.icon_pk_open_wheat);
                    }
                }
                break;
            }
            case 39:
                if (chatRoomMessage.delay > 3 * 1000) return;
                try {
                    // Type 39: a new luck star challenge; if parsing throws, the challenge is
                    // fetched from the server instead.
                    updateLuckStar(JSON.parseObject(chatRoomMessage.content, LuckyStarChallenge.class));
                } catch (Exception e) {
                    e.printStackTrace();
                    updateLuckStar(null);
                }
                break;
            case 45://同步pk信息
                if (chatRoomMessage.delay > 3 * 1000) return;
                try {
                    // Type 45 starts an inner PK. It shows an info object with status 0, the given
                    // background and empty red and blue sides, then fetches the seat list again.
                    // Content that doesn't parse only logs the error.
                    JSONObject jsonObject = new JSONObject(chatRoomMessage.content);
                    ChatRoomInnerPkInfo chatRoomInnerPkInfo = new ChatRoomInnerPkInfo();
                    chatRoomInnerPkInfo.setPkStatus(0);
                    chatRoomInnerPkInfo.setBackgroundImage(jsonObject.optString("backgroundImage"));
                    chatRoomInnerPkInfo.setRedInfo(new ChatRoomInnerPkInfo.PkInfo());
                    chatRoomInnerPkInfo.setBlueInfo(new ChatRoomInnerPkInfo.PkInfo());
                    showInnerPk(chatRoomInnerPkInfo);
                    refreshSeatInfo();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case 46:
                if (chatRoomMessage.delay > 3 * 1000) return;
                // Type 46 ends the inner PK.
                endInnerPk();
                break;
            case 47: {
                if (chatRoomMessage.delay > 3 * 1000) return;
                // Types 47 and 48 are ignored unless an inner PK is on screen, and also when their
                // content doesn't parse.
                if (!innerPkActive || innerPkView == null) return;
                ChatRoomInnerPkStatusChangeBean statusChangeBean = JsonUtils.fromJson(chatRoomMessage.content, ChatRoomInnerPkStatusChangeBean.class);
                if (statusChangeBean == null) return;
                // Type 1 plays the start animation and starts the contest with the planned time;
                // type 2 ends it with the win value and shows the result dialog.
                if (statusChangeBean.getType() == 1) {
                    // pk开始
                    playPkStartAnimation();
                    innerPkView.enterPking(statusChangeBean.getPkPlanTime());
                    refreshSeatInfo();
                } else if (statusChangeBean.getType() == 2) {
                    // pk结束
                    innerPkView.onPkEnded(statusChangeBean.getWin());
                    showPkResultDialog(statusChangeBean);
                }
                break;
            }
            case 48: {
                if (chatRoomMessage.delay > 3 * 1000) return;
                if (!innerPkActive || innerPkView == null) return;
                ChatRoomInnerPkContributeChangeBean contributeChangeBean = JsonUtils.fromJson(chatRoomMessage.content, ChatRoomInnerPkContributeChangeBean.class);
                if (contributeChangeBean == null) return;
                innerPkView.onContributeChanged(contributeChangeBean);
                break;
            }
            case 49:
                if (chatRoomMessage.delay > 3 * 1000) return;
                // Type 49: random matching timed out, and the same event as in setRandomMatching
                // is posted.
                ToastUtil.showMessage("随机匹配已超时");
                RxBus.getDefault().post(new EmptyEventK());
                break;
            default:
                break;
        }
    }

    public void setBoxValue(String boxValue) {
        // Ignores empty text and calls made before initAdapter has bound the view.
        if (boxValueView != null && !TextUtils.isEmpty(boxValue)) {
            boxValueView.setText(boxValue);
        }
    }

    @Override
    public void onReconnectChanged(boolean showReconnectView) {
        super.onReconnectChanged(showReconnectView);
        // While inner PK is active, lets the inner PK view reflect the reconnect state.
        if (innerPkActive && innerPkView != null) {
            innerPkView.refreshStatus(showReconnectView);
        }
    }

    @Override
    public void startSpeakAnimation(String uid) {
        // During inner PK, innerPkView.clearSeat is called for the index of every unblocked seat
        // held by uid, and the host and vice seats start speaking when they hold uid. Otherwise
        // the base animation runs. From video PK status 2 on, the left wave starts for the host
        // seat's user, and the right wave starts for any uid. Exceptions in both branches are
        // ignored.
        if (innerPkActive) {
            try {
                List<ChatRoomSeatInfo> chatRoomSeatInfoList = seatAdapter.getData();
                for (int index = 0; index < chatRoomSeatInfoList.size(); index++) {
                    ChatRoomSeatInfo chatRoomSeatInfo = chatRoomSeatInfoList.get(index);
                    if (!chatRoomSeatInfo.isSeatBlocked() && TextUtils.equals(uid, chatRoomSeatInfo.getUid())) {
                        if (innerPkView != null) {
                            innerPkView.clearSeat(index);
                        }
                    }
                }
                if (getFirstSeatUid().equals(uid)) {
                    hostSeatView.startSpeaking();
                }
                if (viceSeatView != null && viceSeatView.getChatRoomSeatInfo().getUid().equals(uid)) {
                    viceSeatView.startSpeaking();
                }
            } catch (Exception e) {
            }
        } else {
            super.startSpeakAnimation(uid);
            try {
                if (pkStatus >= 2) {
                    if (getFirstSeatUid().equals(uid)) {
                        leftSpeakWave.startWave();
                    }
                    rightSpeakWave.startWave();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onUserSpeaking(int uid, boolean speaking) {
        super.onUserSpeaking(uid, speaking);
        // Only the local account's own speaking events go further; Integer.parseInt needs a
        // numeric account id.
        if (uid != Integer.parseInt(UserCache.getAccid())) {
            return;
        }
        if (speaking) {
            String seatUid = getFirstSeatUid();
            // The left wave starts when the local user is speaking from the host seat.
            if (String.valueOf(uid).equals(seatUid)) {
                leftSpeakWave.startWave();
            }
        }
    }

    @Override
    public void updateSeatInfo(ChatRoomSeatInfo seatInfo) {
        super.updateSeatInfo(seatInfo);
        // While inner PK is active, mirrors each seat update into the inner PK view.
        if (innerPkActive && innerPkView != null) {
            innerPkView.bindSeat(seatInfo);
        }
    }

    @Override
    public void reloadSeats(boolean reload) {
        // A full reload rebinds the host seat and re-lays out the grid for the current count
        // before the base class reloads the seats.
        if (reload) {
            initHostSeat();
            refreshSeatLayout(chatRoomInfo.getSeatNum());
        }
        super.reloadSeats(reload);
    }

    @Override
    public void requestRoomData() {
        // Base-class requests for room data take the same path as onStart.
        loadRoomData();
    }

    public final void endInnerPk() {
        // Clears the flag first so refreshSeatLayout shows the grid again. The inner PK view is
        // hidden, not removed, so the next showInnerPk can reuse it. The room background replaces
        // the PK one, then the seats reload without rebinding the host seat.
        innerPkActive = false;
        ChatRoomInfoCache.getInstance().setMicOn(false);
        if (innerPkView != null) innerPkView.hideInnerPk();
        refreshSeatLayout(chatRoomInfo.getSeatNum());
        loadRoomBackground();
        reloadSeats(false);
    }

    private void onSeatItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        onSeatClick(position);
    }

    private void onChatMessageEvent(ChatRoomMsgBean chatMsg) {
        addMessage(chatMsg);
    }

    private void onSeatInfoRefresh(ChatRoomRefreshSeatInfo refreshSeatInfo) {
        // Ignored until room info exists.
        if (chatRoomInfo != null) {
            refreshSeatInfo();
        }
    }

    private void onHourMessageEvent(HourMessageEvent hourMessageEvent) {
        // For the room host in a three-seat room with a bound banner, the pages reset to the
        // single placeholder page and autoplay pauses. In every other case, including other users
        // in three-seat rooms, the banner frame is hidden.
        if (chatRoomInfo == null) {
            return;
        }
        if (isCurrentUserHost() && ixlaVexBanner != null && chatRoomInfo != null && chatRoomInfo.getSeatNum() == 3) {
            List<IxlaVexData> list = new ArrayList<>();
            list.add(new IxlaVexData(-1));
            ixlaVexBanner.setPages(list, IxlaVexBannerHolder::new);
            ixlaVexBanner.pause();
        } else {
            if (ixlaVexLayout != null) {
                ixlaVexLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isSpecialSeatMode() {
        // Inner PK counts as a special seat mode; otherwise the base class decides.
        if (innerPkActive) {
            return true;
        } else {
            return super.isSpecialSeatMode();
        }
    }

    public final void showIxlaVexCallDialog(int showRoomMode) {
        // Opens the wish dialog for this room with the given mode and 2 as channel status. A
        // pushed wish list replaces the banner's pages, autoplaying with two or more. A gift
        // choice opens the gift dialog aimed at the room host with that gift id.
        Bundle bundle = new Bundle();
        bundle.putString("chatChannelName", chatRoomInfo.getRoomId());
        bundle.putInt("showRoomMode", showRoomMode);
        bundle.putInt("chatChannelStatus", 2);
        BaseDialogFragment.showDialog(mActivity, IxlaVexDialog.class, bundle)
                .setListener(new IxlaVexDialog.IxlaVexListener() {
                    @Override
                    public void onPushIxlaVex(List<IxlaVexData> ixlaVexDatas) {
                        List<IxlaVexData> list = new ArrayList<>();
                        list.addAll(ixlaVexDatas);
                        // Uses ixlaVexBanner, which setupWishBanner binds before it gives the mask
                        // that opens this dialog its listener.
                        ixlaVexBanner.setPages(list, IxlaVexBannerHolder::new);
                        if (list.size() > 1) {
                            ixlaVexBanner.start();
                        }
                    }

                    @Override
                    public void sendGift(IxlaVexData data) {
                        showSendGiftDialog(createSendGiftPerson(chatRoomInfo.getRoomHostAvatar(), "", 0,
                                chatRoomInfo.getRoomHostUid(), 1, 0), 0, data.giftId);
                    }
                });
    }

    public final void setupMemberList() {
        // Binds the horizontal online member strip, opens a user card for a tapped member, then
        // loads the members.
        peopleNumberView = (TextView) findViewById(R.id.tv_people_number);
        peopleNumberView.setOnClickListener(this);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rl_member_list);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        memberAdapter = new SimpleMemberAdapter(mActivity);
        memberAdapter.setHasStableIds(true);
        recyclerView.setAdapter(memberAdapter);
        memberAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull com.chad.library.adapter.base.BaseQuickAdapter adapter, @NonNull View view, int position) {
                ChatRoomMemberOnlineNumber.UserListDTO userListDTO =
                        (ChatRoomMemberOnlineNumber.UserListDTO) adapter.getData().get(position);
                showUserCard(mActivity,
                        chatRoomInfo.getRoomId(), userListDTO.getUid());
            }
        });
        loadMemberList();
    }

    /** Binds the panels named above; the room background is the frame's background image. */
    public final void bindContentPanels() {
        // initAdapter calls this first, because refreshSeatLayout and the steps after it set these
        // panels' visibility.
        defaultHiddenPanel = findViewById(R.id.layout_default_hidden_panel);
        defaultShownPanel = findViewById(R.id.layout_default_shown_panel);
        nonTrioPanel = findViewById(R.id.layout_non_trio_panel);
        multiSeatPanel = findViewById(R.id.layout_multi_seat_panel);
        hostTrioPanel = findViewById(R.id.layout_host_trio_panel);
        belowSeatView = findViewById(R.id.view_below_seat);
        animationContainer = (FrameLayout) findViewById(R.id.fl_pk_anim_container);
        roomBgView = backgroundImage;
    }

    /** Called once the video PK panel is shown; nothing more to do here by default. */
    public void onPkViewShown() {
    }

    /** The uid on the first (host) seat, "" when empty. */
    public String getFirstSeatUid() {
        return getOnSeatUid();
    }

    /** Fetches the seat list again and redraws the seats. */
    public void refreshSeatInfo() {
        fetchSeatList(false);
    }

    /**
     * Written by setRandomMatching.
     */
    public boolean randomMatching;

    /** Random PK matching state; when it ends the PK list dialog's match button is enabled again. */
    public void setRandomMatching(boolean matching) {
        randomMatching = matching;
        if (!matching) {
            RxBus.getDefault().post(new EmptyEventK());
        }
    }

    /** Online members for the member strip, and their total. */
    public final void loadMemberList() {
        BizLayer.getInstance().getChatRoomModule()
                .getChatRoomPeopleNum(chatRoomInfo.getRoomId(), new AresSubscriber<ChatRoomMemberOnlineNumber>() {
                    @Override
                    public boolean onErrorToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(ChatRoomMemberOnlineNumber response) {
                        // The strip's list is replaced by the response's users, and the counter
                        // shows the response's total.
                        if (memberAdapter != null) {
                            memberAdapter.setNewInstance(response.getUserList());
                        }
                        if (peopleNumberView != null) {
                            peopleNumberView.setText(String.valueOf(response.getTotalNum()));
                        }
                    }
                });
    }

    // ---- The base class's room-kind methods ----

    /** The host seat is bound by initHostSeat. */
    @Override
    public void onRoomPause() {
        // Pausing rebinds the host seat views for the current seat count.
        initHostSeat();
    }

    /** Seat modes follow the in-room video PK state (2 and above: PK running). */
    @Override
    public int getSeatMode() {
        // Seat mode is the video PK status, so it takes the values of pkStatus.
        return getPkStatus();
    }

    /** The room's seat count changed. */
    @Override
    public void setSeatState(int seatNum) {
        // Goes through onSeatNumChanged, which stores the count before refreshing the page.
        onSeatNumChanged(seatNum);
    }
}
