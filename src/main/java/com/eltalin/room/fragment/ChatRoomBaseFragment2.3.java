package com.eltalin.room.fragment;

import svga.SvgaParser;
import app.chatroom.adapter.QuickReplyAdapter;
import app.chatroom.adapter.SeatAdapter2;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import alert.SystemAlertDialog;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.BaseLazyFragment;
import com.eltalin.base.eventbus.gift.UpdateCansEvent;
import com.eltalin.base.eventbus.gift.UpdateDiamondEvent;
import com.eltalin.base.eventbus.gift.UpdatePacketInfoEvent;
import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.GiftBatterInfo;
import com.eltalin.base.network.entity.chatroom.GiftFullScreenAnimInfo;
import com.eltalin.base.network.entity.chatroom.KtQueueBean;
import com.eltalin.base.network.entity.chatroom.MagicChangeUserBean;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.chatroom.ChatRoomJoinEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineInfo;
import com.eltalin.base.rxbus.chatroom.EnterChatRoomEvent;
import com.eltalin.base.rxbus.chatroom.SendRedEnvelopeEvent;
import com.eltalin.base.rxbus.chatroom.ShowShareDialogEvent;
import com.eltalin.base.rxbus.chatroom.SmallWindowClose;
import com.eltalin.base.rxbus.chatroom.UndercoverMinimizeEvent;
import com.eltalin.base.widget.adv.AdvBannerView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.R;
import com.eltalin.room.widget.MySeatView;

import app.room.dialog.InvitePkDialog;
import app.room.dialog.ChatRoomMoreDialog;

import java.util.List;
import java.util.Objects;
import java.util.Queue;

import n0.d_2;

import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatMessageSender;
import app.chatroom3.MusicPlaylist;

import gift.GiftManager;
import gift.GiftPacketManager;

import event.RoomRefreshEvent;

import app.chat.ChatRoomMsgBean;

@SuppressLint("SetTextI18n")
public abstract class ChatRoomBaseFragment2 extends BaseLazyFragment implements MusicPlaylist.PlaylistListener {
    public QuickReplyAdapter quickReplyAdapter;
    public View bottomView;
    public SeatAdapter2 seatAdapter;
    public AdvBannerView advBanner;
    public ImageView cornerImageView;
    public RelativeLayout batterLayout;
    public TextView amountInput;
    public ChatRoomDetailInfo roomInfo;
    public MySeatView seatView1;
    public MySeatView seatView2;
    public ImageView avatarIcon;
    public String extraInfo;
    public RecyclerView chatRecyclerView;
    public AnimatorSet animatorSet;
    public ChatRoomInfoCache.CountDownListener audioCallback;
    public Animation animation;
    public TextView nameText;
    public SelfSendGiftInfo selfGiftInfo;
    public ChatRoomMoreDialog baseDialog;
    public TextView comboText;
    public ImageView batterIcon;
    public SvgaParser dialogHelper;
    public SVGAImageView svgaImageView;
    public View chatEditView;
    public int currentMode;
    public ViewGroup contentContainer;
    public FrameLayout flBanner;
    public TextView allTab;
    public TextView giftCountText;
    public TextView nameText2;
    public int currentIndex = 0;
    public boolean isAnchor;
    public boolean isMicOn;
    public boolean canShowFloat;
    public d_2 itemClickListener;
    public int comboCount;
    public int currentPage;
    public int lastGiftIndex;
    public boolean isChannelLeft;
    public Queue<KtQueueBean> ktQueue;
    public List<AirDropGiftBean> airDropGifts;

    private void handleSeatAction(ChatRoomSeatInfo seatInfo) {
        seatAdapter.refreshSeat(seatInfo.getSeatId());
    }

    private ChatRoomMsgBean buildMagicChangeMessage(MagicChangeUserBean info) {
        ChatRoomMsgBean bean = new ChatRoomMsgBean();
        bean.setType(19);
        bean.setMagicChangeUserBean(info);
        return bean;
    }

    private void handleDiamondUpdate(UpdateDiamondEvent event) {
        // The diamond balance is only shown when the last gift was not sent from the warehouse.
        if (selfGiftInfo != null && selfGiftInfo.getIsWareHouse() == 0) {
            // The int cast drops any fraction, so 12.9 diamonds shows as "12".
            amountInput.setText(String.valueOf((int) GiftManager.getInstance().getDiamond()));
        }
    }

    private void handleRedEnvelopeEvent(SendRedEnvelopeEvent event) {
        // Both room ids must be non-null. Only red packets for this room trigger a refresh.
        if (event.getEntertainmentFriends().getRoomId() != null && roomInfo != null && roomInfo.getRoomId() != null) {
            if (event.getEntertainmentFriends().getRoomId().equals(roomInfo.getRoomId())) {
                refreshRedPacket(true);
            }
        }
    }

    @SuppressLint("ResourceType")
    private void initProgress() {
        batterLayout = findViewById(R.id.rl_batter);
        batterIcon = findViewById(R.id.iv_icon);
        DonutProgress donutProgress = findViewById(R.id.donut_progress);
        amountInput = findViewById(R.id.tv_diamond_num);
        avatarIcon = findViewById(R.id.iv_gift_icon);
        comboText = findViewById(R.id.tv_combo);
        // 270 degrees puts the start of the progress arc at the top of the ring.
        donutProgress.setStartingDegree(270);
        batterLayout.setVisibility(View.GONE);
        batterLayout.setOnClickListener(this);
        Typeface mtypeface = Typeface.createFromAsset(mActivity.getAssets(), "fonts/num2.ttf");
        comboText.setTypeface(mtypeface);
        animation = AnimationUtils.loadAnimation(mActivity, com.eltalin.base.R.anim.anim_num_batter);
        // Resume the gift combo only when this room is the one cached as current. For any other
        // room the stored combo state is cleared, so a combo from another room never shows here.
        // roomInfo and its room id must be non-null here.
        if (roomInfo.getRoomId().equals(ChatRoomInfoCache.getInstance().getRoomId())) {
            SelfSendGiftInfo mSelfSendGiftInfo = GiftManager.getInstance().getLastSendGiftInfo();
            if (mSelfSendGiftInfo != null) {
                GiftBatterInfo mGiftBatterInfo = GiftManager.getInstance().getBatterInfo(mSelfSendGiftInfo.getGiftId());
                if (mGiftBatterInfo != null) {
                    this.selfGiftInfo = mSelfSendGiftInfo;
                    batterLayout.setVisibility(View.VISIBLE);
                    int multiple = 1;
                    if (mSelfSendGiftInfo.getList() != null && mSelfSendGiftInfo.getList().size() > 0) {
                        multiple = mSelfSendGiftInfo.getList().size();
                    }
                    // The count is multiplied by the number of recipients, with 1 when the list is
                    // null or empty. For example, 10 gifts to 3 seats shows "x 30".
                    comboText.setText("x " + multiple * mSelfSendGiftInfo.getGiftNum());
                    ObjectAnimator mProgressAnimator;
                    // The cast to float makes this a fractional division. For example, a time of
                    // 3000 and a combo time of 1000 give 3.0, so the ring starts at 0.3 and runs
                    // down to 0.
                    float endvalue = (float) mGiftBatterInfo.getTime() / mSelfSendGiftInfo.getComboTime();
                    mProgressAnimator = ObjectAnimator.ofFloat(donutProgress, "progress", endvalue / 10, 0);
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.playTogether(mProgressAnimator);
                    // The countdown lasts exactly the batter time, so the ring empties when the
                    // combo window closes.
                    animatorSet.setDuration(mGiftBatterInfo.getTime());
                    animatorSet.start();
                    ImageLoadUtil.loadImageSimple(mActivity, mSelfSendGiftInfo.getGiftIcon(), avatarIcon);
                    // When this run ends it hides the combo layout and puts the banner back.
                    animatorSet.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            super.onAnimationStart(animation);
                            getBatterLayout(ChatRoomBaseFragment2.this).setVisibility(View.VISIBLE);
                            // The banner is only toggled when it has data, so an empty banner
                            // stays hidden in both cases.
                            if (advBanner.getDataSize() > 0) {
                                advBanner.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            getBatterLayout(ChatRoomBaseFragment2.this).setVisibility(View.GONE);
                            if (advBanner.getDataSize() > 0) {
                                advBanner.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                }
            }
        } else {
            GiftManager.getInstance().clearBatterInfo();
        }
        // This XML-loaded set, kept in the field, drives later combo rings. Its listener shows and
        // hides the layout the same way as the one above.
        animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, com.eltalin.base.R.anim.progress_anim);
        animatorSet.setTarget(donutProgress);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                getBatterLayout(ChatRoomBaseFragment2.this).setVisibility(View.VISIBLE);
                if (advBanner.getDataSize() > 0) {
                    advBanner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                getBatterLayout(ChatRoomBaseFragment2.this).setVisibility(View.GONE);
                if (advBanner.getDataSize() > 0) {
                    advBanner.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void handleMountsEvent(EnterChatRoomEvent event) {
        enqueueMountMessage(new MountsInfo(event.getType(), event.getUrl(), event.getMessage(), event.getSvgaConfig()));
    }

    private void initRewardAnim() {
        svgaImageView = findViewById(com.eltalin.base.R.id.erupt);
        // Each reward animation plays once, and the last frame is cleared when it stops.
        svgaImageView.setLoops(1);
        svgaImageView.setClearsAfterStop(true);
        dialogHelper = new SvgaParser(mActivity);
    }

    private void handleInviteClick(View view) {
        //房主才可以管理，不是房主不能管理
        if (!TextUtils.equals(roomInfo.getRoomHostUid(), UserCache.getAccid())) {
            ToastUtil.showMessage("您不是房主");
            return;
        }
        // Inviting to PK needs the host seat to be taken, which is shown by the selected corner
        // image, and the user must be the anchor.
        if (cornerImageView.isSelected() && isAnchor) {
            // A PK invite is only allowed in a 3-seat room with seat mode below 2. Any other
            // combination is reported as a PK already running.
            if (roomInfo.getSeatNum() == 3 && getSeatMode() < 2) {
                Bundle bundle = new Bundle();
                bundle.putString("roomId", roomInfo.getRoomId());
                bundle.putBoolean("isChatRoom", true);
                BaseDialogFragment.showDialog(mActivity, InvitePkDialog.class, bundle);
            } else {
                ToastUtil.showMessage("正在进行pk,无法继续邀请");
            }
        } else {
            ToastUtil.showMessage("请上座主持位");
        }
    }

    private void handleUndercoverMinimize(UndercoverMinimizeEvent event) {
        // Minimizing the undercover game brings the bottom bar back.
        bottomView.setVisibility(View.VISIBLE);
    }

    private void handleShareDialogEvent(ShowShareDialogEvent event) {
        ChatRoomDialogs.getInstance().showShareDialog(mActivity, roomInfo, isAnchor, roomInfo.getHasMagicAuthority(),
                roomInfo.isHasHallucinationAuthority(), roomInfo.getRoomId(), 2);
    }

    private void handleRoomRefreshEvent(RoomRefreshEvent event) {
        refreshRoomView();
    }

    private void handleFavoriteResult(int state) {
        // Only state 1 means favorited; any other value clears it.
        roomInfo.setFavorited(state == 1);
        updateFavoriteState(state == 1);
    }

    public static void handlePacketInfoUpdate(UpdatePacketInfoEvent event) {
        GiftPacketManager.getInstance().refreshPacketInfo();
    }

    /**
     * These static forwarders call members on the given fragment, which must be non-null, for code
     * outside this class.
     */
    public static void accessUpdateFavoriteState(ChatRoomBaseFragment2 fragment, boolean favorited) {
        fragment.updateFavoriteState(favorited);
    }

    public static void accessShowFullScreenGiftAnim(ChatRoomBaseFragment2 fragment, GiftFullScreenAnimInfo info) {
        fragment.showFullScreenGiftAnim(info);
    }

    public static void accessRefreshRoomInfo(ChatRoomBaseFragment2 fragment) {
        fragment.refreshRoomInfo();
    }

    public static void accessSendGif(ChatRoomBaseFragment2 fragment, EmojiResponse response) {
        fragment.sendGif(response);
    }

    public static void accessUpdateRoomState(ChatRoomBaseFragment2 fragment, int state) {
        fragment.updateRoomState(state);
    }

    public static void accessHandleFavoriteResult(ChatRoomBaseFragment2 fragment, int state) {
        fragment.handleFavoriteResult(state);
    }

    public static Animation accessCreateAnimation(ChatRoomBaseFragment2 fragment, int type) {
        return fragment.createAnimation(type);
    }

    public static void accessHandleAirDropGift(ChatRoomBaseFragment2 fragment, SelfSendGiftInfo info, List list) {
        fragment.handleAirDropGift(info, list);
    }

    public static void accessRefreshGiftView(ChatRoomBaseFragment2 fragment) {
        fragment.refreshGiftView();
    }

    public static void accessShowNotice(ChatRoomBaseFragment2 fragment, String text) {
        fragment.showNotice(text);
    }

    public static FragmentActivity accessActivity(ChatRoomBaseFragment2 fragment) {
        return fragment.mActivity;
    }

    private ChatRoomMsgBean getChatRoomMsgBean(ChatRoomMessage message) {
        String content = message.content;
        String extra = message.extra;
        // Type 1 messages carry JSON in content, with the text and extra held in its "text" and
        // "extra" fields. Every other type uses content and extra as they are.
        if (message.type == 1) {
            JSONObject jsonObject = JSON.parseObject(message.content);
            content = jsonObject.getString("text");
            extra = jsonObject.getString("extra");
        }
        ChatRoomChatMessage chatroomMessage = parseObject(extra, ChatRoomChatMessage.class);

        ChatRoomMsgBean chatRoomMessageBean = new ChatRoomMsgBean();
        chatRoomMessageBean.setType(message.type);
        chatRoomMessageBean.setContent(content);
        chatRoomMessageBean.setMsgId(message.msgId);
        chatRoomMessageBean.setChatRoomChatMessage(chatroomMessage);
        // Messages tagged with filter version "417" are dropped, and callers get null. The return
        // comes before the enter check, so a dropped message never changes the member count.
        if (chatroomMessage != null && Objects.equals(chatroomMessage.getFilterVersion(), "417")) {
            return null;
        }
        // Each enter message adds to the member count.
        if (chatroomMessage != null && chatroomMessage.isEnter()) {
            updateMemberCount(true);
        }
        return chatRoomMessageBean;
    }

    private void updateTabBackgrounds() {
        allTab.setBackgroundResource(R.drawable.chatroom_msg_unselected_bg);
        giftCountText.setBackgroundResource(R.drawable.chatroom_msg_unselected_bg);
        nameText2.setBackgroundResource(R.drawable.chatroom_msg_unselected_bg);
        // Every tab is reset first, then the one matching currentIndex 0, 1 or 2 is selected. Any
        // other index leaves all three unselected.
        if (currentIndex == 0) {
            allTab.setBackgroundResource(R.drawable.chatroom_msg_selected_bg);
        } else if (currentIndex == 1) {
            giftCountText.setBackgroundResource(R.drawable.chatroom_msg_selected_bg);
        } else if (currentIndex == 2) {
            nameText2.setBackgroundResource(R.drawable.chatroom_msg_selected_bg);
        }
    }

    private void syncSeatState() {
        // The gift row count is passed to the message sender as its seat id.
        int seatNum = getGiftRowCount();
        ChatMessageSender.getInstance().setSeatId(seatNum);
    }

    private void handleMemberOnline(ChatRoomMemberOnlineInfo info) {
        int seatId = info.getSeatId();
        ChatRoomSeatInfo seatInfo = new ChatRoomSeatInfo();
        // Seat ids 8 and 9 belong to the two standalone seat views. Other non-negative ids come
        // from the adapter.
        if (seatId >= 0) {
            if (seatId == 8) {
                seatInfo = seatView1.getChatRoomSeatInfo();
            } else if (seatId == 9) {
                seatInfo = seatView2.getChatRoomSeatInfo();
            } else {
                seatInfo = seatAdapter.getSeatInfo(seatId);
            }
        } else {
            seatInfo.setAvatar(info.getAvatar());
            seatInfo.setCloseSpeak(false);
            seatInfo.setGrade(info.getUserType());
            seatInfo.setMusic(false);
            seatInfo.setSeatId(-1);
            seatInfo.setStartVoteFlag(false);
            seatInfo.setUid(info.getUid());
            seatInfo.setUsername(info.getNickName());
            seatInfo.setVoteNum(-1);
            seatInfo.setSeatBlocked(false);
            seatInfo.setCloseSendMessage(false);
        }

        // The resolved seat must have a uid. Tapping your own entry opens the room path, and
        // anyone else gets the seat action menu.
        if (seatInfo.getUid().equals(UserCache.getAccid())) {
            openRoomWithDefault(mActivity, roomInfo.getRoomId(), seatInfo.getUid());
        } else {
            showSeatActions(seatInfo, false);
        }
    }

    private void handleCansUpdate(UpdateCansEvent event) {
        if (selfGiftInfo != null && selfGiftInfo.getIsWareHouse() == 0) {
            amountInput.setText(GiftManager.getInstance().getCans());
        }
    }

    private void handleSmallWindowClose(SmallWindowClose event) {
        // Closing the small window records this room as the cached current room. initProgress
        // relies on that value to resume the combo.
        ChatRoomInfoCache.getInstance().setRoomId(roomInfo.getRoomId());
    }

    private void handleJoinEvent(ChatRoomJoinEvent event) {
        // Events can arrive after the activity is gone, so nothing is done then.
        if (mActivity == null || mActivity.isFinishing()) return;

        int eventType = event.getType();

        // Type 1 finishes with the floating window allowed. Type -1 needs the overlay permission:
        // without it the user is prompted and the activity stays, and with it the activity
        // finishes without the float flag. Type 3 refreshes the online members after 300 ms.
        if (eventType == 1) {
            canShowFloat = true;
            mActivity.finish();
        } else if (eventType == -1) {
            if (!Settings.canDrawOverlays(mActivity)) {
                new SystemAlertDialog(mActivity)
                        .setTitle("悬浮窗权限")
                        .setContent("允许悬浮窗权限后，您可以将聊天室、音视频通话窗口化。")
                        .setConfirmText("去开启")
                        .setCancelText("不开启")
                        .setOnConfirmListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The "package:" URI opens the overlay permission screen for this
                                // app only.
                                startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + mActivity.getPackageName())));
                            }
                        })
                        .setOnCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        })
                        .show();
            } else {
                canShowFloat = false;
                mActivity.finish();
            }
        } else if (eventType == 3) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getOnlineMember();
                }
            }, 300);
        }
    }

}
