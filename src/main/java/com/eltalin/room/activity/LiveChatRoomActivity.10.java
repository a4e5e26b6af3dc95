package com.eltalin.room.activity;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.ICommonService;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.chatroom.ChatRoomPhotoEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.HornResultEntity;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.richtext.entity.EmojiData;
import com.eltalin.base.widget.app.ShineRoomIdView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.beauty.faceunity.ui.control.FaceBeautyControlView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;
import com.eltalin.room.widget.MyLiveSeatView;
import com.eltalin.room.widget.VideoPkSeatView;
import com.xiaweizi.marquee.MarqueeTextView;

import analytics.AnalyticsTracker;
import callback.ChatRoomListener;
import app.chatroom3.ChatMessageSender;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.MusicPlaylist;
import app.dialog5.CommonConfirmDialog;
import app.room.dialog.InvitePkDialog;
import app.room.dialog.PkUserDialog;
import emoji.EmojiPanel;
import app.greet.EmojiAdapter;
import events.EventDispatcher;
import gift.GiftManager;
import image.PhotoPicker;
import app.chat.ChatRoomMsgBean;
import app.util4.PictureResultParser;
import app.route.MainRouter;
import app.route.MessageRouter;
import app.call.CallManager;
import app.util.KeyboardUtils;
import app.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 在线聊天室
 */
@Route(path = "/room/LiveChatRoomActivity")
public class LiveChatRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener, MusicPlaylist.PlaylistListener, SensorEventListener {

    public String TAG = LiveChatRoomActivity.class.getSimpleName();

    public LinearLayout bottomLayout;
    public LinearLayout toolLayout;
    public EmojiPanel chatInputHelper;                                //表情面板

    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;
    public int hornType = 0;                             //喇叭的类型 0->免费、1->小喇叭、2->大喇叭
    public boolean isAnchor = false;                   //是否是房主标示
    public boolean isConnecting = false;                //是否正在连麦
    public View bottomBar;
    public View emptyView;
    public ViewGroup.LayoutParams emptyViewParams;     //布局参数
    public View liveStartView;
    public View liveCloseView;
    public MyLiveSeatView liveSeatView;
    public View contentView;
    public int unreadCount = 0;   //未读消息数量
    public TextView titleText;
    public boolean hasRedBag = false;
    public boolean exitRequested = true;
    public RecyclerView messageList;   //消息列表
    public EmoticonsEditText inputEditText;  //编辑区
    public ImageView backgroundImage;
    public TextView advBannerTextView;
    public ShineRoomIdView roomIdView;   //房间号的展示

    //pk相关
    public VideoPkSeatView leftPkSeatView;
    public TextView newMsgTextView;
    public TextView bottomTextView;
    public LinearLayout newMsgLayout;
    public int lastSeatIndex2 = -1;
    public int liveSeatIndex;

    public AgoraEventHandler rtcEventHandler; //监听声网视频的回调

    public int timerMode = 1;                             //麦序模式
    public int pkState;   //pk的状态
    public ViewStub pkViewStub;

    public SendGiftAnimView giftAnimView;        //礼物特效的执行
    public ImageView giftIconView;

    public long countdownStart;
    public List<AirDropGiftBean> airDropGifts = new ArrayList<>();
    public SelfSendGiftInfo selfGiftInfo;
    public ImageView batterIconView;
    public ImageView batterImageView;
    public Animation batterAnimation;
    public AnimatorSet animatorSet;
    public int batterCount = 0;
    public int enterCount = 0;

    public FrameLayout chatMsgLayout;
    public MarqueeTextView marqueeTextView;

    public Runnable followPromptTask;

    //美颜
    public FaceBeautyControlView beautyControl;

    //声音头像
    public ImageView videoVoiceIcon;

    public String currentMusicName;
    public FrameLayout animContainer;

    //封面
    public Bitmap coverBitmap;

    public void addMessagesSafely(final List<ChatRoomMsgBean> messages) {
        //列表正在计算布局时延后更新
        if (messageList==null){
            return;
        }
        // RecyclerView rejects adapter changes while it is computing layout, so the update is
        // posted to run after the current pass. With no list the messages are dropped.
        if (messageList.isComputingLayout()){
            messageList.post(new Runnable() {
                @Override
                public void run() {
                    addMessages(messages);
                }
            });
        }else {
            addMessages(messages);
        }
    };


    //发送弹幕
    public void sendDanmu(String content, int gameResultState) {
        saveSendMessage();
        AnalyticsTracker.getInstance().trackRoomEvent(mChatRoomDetailInfo, "发送弹幕", 3);
        ChatMessageSender.getInstance().sendTextMessage(content, gameResultState, mChatRoomDetailInfo.getRoomId(), null);
    };

    /**
     * RTC is released first, then animations, then handlers.
     */
    public final void releaseAll() {
        releaseRtc();
        releaseAnimations();
        releaseHandlers();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_exit) { //关闭
            // The red-bag prompt replaces the exit only while enterRoomRedbagConfig is present and
            // hasRedBag is false. Otherwise the room is left at once.
            if (!hasRedBag && mChatRoomDetailInfo.getEnterRoomRedbagConfig() != null) {
                showExitRedbagDialog();
            } else {
                exitRoom();
            }
        } else if (id == R.id.ll_gonggao) { //查看公告
            AnalyticsTracker.getInstance().trackRoomEvent(mChatRoomDetailInfo, "查看房间公告", 3);
            ChatRoomDialogs.getInstance().showAnnouncementDialog(mActivity, mChatRoomDetailInfo.getRoomId(), isRoomManager(), mChatRoomDetailInfo.getAnnouncement());
        } else if (id == R.id.iv_setting) { //设置
            ChatRoomDialogs.getInstance().showSettingDialog(mActivity, mChatRoomDetailInfo, isAnchor, mChatRoomDetailInfo.getHasMagicAuthority(), mChatRoomDetailInfo.isHasHallucinationAuthority(), mChatRoomDetailInfo.getRoomId(), 3);
        } else if (id == R.id.iv_chatroom_more) { //更多
            showMoreMenu();
        } else if (id == R.id.iv_collect_room) { //收藏房间
            collectRoom(1);
        } else if (id == R.id.ll_hot_human) { //人气
            ChatRoomDialogs.getInstance().showHotHumanDialog(mActivity, mChatRoomDetailInfo.getRoomId());
        } else if (id == R.id.ll_chatroom_chat   //打开编辑区
                || id == R.id.iv_video_chat) {  //视频聊天
            // The limits apply only while isSpeak is 0. speakLimits 2 blocks everyone, 1 blocks
            // everyone but room managers, and any other value leaves only the user's own gag flag.
            // When isSpeak is not 0 no check runs.
            if (mChatRoomDetailInfo.getIsSpeak() == 0) {  //禁言
                if (mChatRoomDetailInfo.getSpeakLimits() == 2) {
                    ToastUtil.showMessage("该房间已被禁言");
                    return;
                } else if (mChatRoomDetailInfo.getSpeakLimits() == 1) {
                    if (!isRoomManager()) {
                        ToastUtil.showMessage("该房间已被禁言");
                        return;
                    }
                } else {
                    if (mChatRoomDetailInfo.isGagFlag()) {
                        ToastUtil.showMessage("您已被禁言");
                        return;
                    }
                }
            }
            // The input opens only when the edit layout is hidden, so a repeat tap does not reset
            // the draft.
            if (contentView.findViewById(R.id.layout_chatroom_edit).getVisibility() == View.GONE) {
                showChatInput("");
            }
        } else if (id == R.id.rv_chat_room_msg  //聊天区域
                || id == R.id.view_out) { //点击空白处
            if (contentView.findViewById(R.id.layout_chatroom_edit).getVisibility() == View.VISIBLE) {
                hideChatInput();
            }
        } else if (id == R.id.chatroom_msg_sendbutton) { //发送文字
            String content = inputEditText.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                inputEditText.setText("");
                // The sender's shared message is reset to -1 so a game result set by a game emoji
                // does not carry over to plain text.
                ChatMessageSender.getInstance().getMessage().setGameResult(-1);
                sendChatText(content);
            } else {
                CallManager.engine.stopChannelMediaRelay();
            }
        } else if (id == R.id.tv_people_number //人数
                || id == R.id.layout_heat) { //热度
            prepareRoomUserDialog();
            ChatRoomDialogs.getInstance().showOnlineUserDialog(mActivity, mChatRoomDetailInfo.getRoomId(), mChatRoomDetailInfo.getIsNoble(), mChatRoomDetailInfo.getNobleAdvUrl());
        } else if (id == R.id.iv_edit_del) { //删除文字
            inputEditText.deleteChar();
        } else if (id == R.id.iv_emoij) { //表情
            // Opening emoji hides the keyboard and moves focus to the panel. Closing it hands
            // focus back to the input and shows the keyboard.
            if (contentView.findViewById(R.id.ll_emoji).getVisibility() == View.GONE) {
                KeyboardUtils.hideKeyboardForView(inputEditText);
                inputEditText.clearFocus();
                contentView.findViewById(R.id.ll_emoji).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.ll_emoji).requestFocus();
                // The panel is built 300 ms later, after the keyboard has been asked to hide. It
                // is created only once and reused on later taps.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (accessEmojiPanel(LiveChatRoomActivity.this) == null) {
                            accessSetEmojiPanel(LiveChatRoomActivity.this, new EmojiPanel());
                            accessEmojiPanel(LiveChatRoomActivity.this).setOnEmojiSelectListener(new EmojiAdapter.EmojiSelectListener() {
                                @Override
                                public void selectEmoji(String emojiValue, String emojiKey, int gameResultState, int emojiType) {
                                    // Type 1 entries that name one of the three games are sent at
                                    // once with their game result. Other type 1 entries go in at
                                    // the cursor. Any other type is sent as an emoji key with the
                                    // result reset to -1.
                                    if (emojiType == 1) {
                                        if (emojiValue.contains("游戏硬币") || emojiValue.contains("游戏排麦序") || emojiValue.contains("游戏猜拳")) {
                                            LiveChatRoomActivity.this.hideChatInput();
                                            ChatMessageSender.getInstance().getMessage().setGameResult(gameResultState);
                                            LiveChatRoomActivity.this.sendChatText(emojiValue);
                                        } else {
                                            int index = accessInputEditText(LiveChatRoomActivity.this).getSelectionStart();
                                            Editable ediText = accessInputEditText(LiveChatRoomActivity.this).getText();
                                            ediText.insert(index, emojiValue);
                                        }
                                    } else {
                                        LiveChatRoomActivity.this.hideChatInput();
                                        ChatMessageSender.getInstance().getMessage().setGameResult(-1);
                                        LiveChatRoomActivity.this.sendEmojiMessage(emojiKey);
                                    }
                                }

                                @Override
                                public void selectBigEmoji(EmojiData emojiData) {
                                }
                            });
                            accessEmojiPanel(LiveChatRoomActivity.this).attach(accessEmojiHostActivity(LiveChatRoomActivity.this), accessContentView(LiveChatRoomActivity.this).findViewById(R.id.ll_emoji));
                        }
                    }
                }, 300);
            } else {
                inputEditText.requestFocus();
                KeyboardUtils.showKeyboard(inputEditText);
                contentView.findViewById(R.id.ll_emoji).setVisibility(View.GONE);
            }
        } else if (id == R.id.iv_photo) { //发送图片
            // An open input is closed before the picker starts, so the chat returns with the
            // keyboard down.
            if (contentView.findViewById(R.id.layout_chatroom_edit).getVisibility() == View.VISIBLE) {
                inputEditText.clearFocus();
                hideChatInput();
            }
            PhotoPicker.with(mActivity, 21).start(false, "聊天室中发送图片");
        } else if (id == R.id.tv_free) { //免费
            hornType = 0;
            updateHornType();
        } else if (id == R.id.tv_small_horn) { //小喇叭
            hornType = 1;
            updateHornType();
        } else if (id == R.id.tv_big_horn) { //大喇叭
            // The hint is filled in asynchronously, while the horn type switches to 2 at once
            // without waiting for the reply. The progress view is closed whether the request
            // succeeds or fails.
            BizLayer.getInstance().getChatRoomModule().getHornFreeNum(new AresSubscriber<HornResultEntity>() {
                @Override
                public void onSuccess(HornResultEntity hornResultEntity) {
                    if (hornResultEntity.getHornFreeNum() > 0) {
                        accessInputEditText(LiveChatRoomActivity.this).setHint("今日大喇叭剩余免费" + hornResultEntity.getHornFreeNum() + "次");
                    } else {
                        accessInputEditText(LiveChatRoomActivity.this).setHint("");
                    }
                }

                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();
                    LiveChatRoomActivity.this.closeProgress();
                }
            });
            hornType = 2;
            updateHornType();
        } else if (id == R.id.iv_gift) { //礼品
            showGiftDialog(null, 0);
        } else if (id == R.id.iv_my_mic) {//主播控制自己的麦
            toggleMyMic();
        } else if (id == R.id.iv_mic_remote_mute) {//主播控制自己是否静音
            toggleRemoteMute();
        } else if (id == R.id.ll_new_msg) {
            scrollToLatestMessage();
            // The count is cleared before the text is rebuilt, so the badge shows zero unread.
            unreadCount = 0;
            newMsgTextView.setText(getNewMsgText());//更新红点
            newMsgLayout.setVisibility(View.GONE);  //隐藏红点
        } else if (id == R.id.ll_box_gift_value) {
            MainRouter.openWeb(mChatRoomDetailInfo.getBoxText());
        } else if (id == R.id.room_id_layout) { //房间号
            onRoomIdClick();
        } else if (id == R.id.fl_message_list) { //消息列表
            AnalyticsTracker.getInstance().trackRoomEvent(mChatRoomDetailInfo, "查看消息", 3);
            MessageRouter.openMessageList(1, this);
        } else if (id == R.id.ll_music) {
            ChatRoomDialogs.getInstance().showMusicDialog(mActivity, mChatRoomDetailInfo.getRoomId());
        } else if (id == R.id.rl_red_layout) { //红包
            // A pending follow prompt is cancelled so it cannot fire after the red bag dialog has
            // opened.
            if(followPromptTask!=null&&mHandler!=null){
                mHandler.removeCallbacks(followPromptTask);
            }

            showRedBagDialog();
        } else if (id == R.id.rl_relieve_magic) { //清理幻觉
            BizLayer.getInstance().getChatRoomModule().sendMessageForMagicChanges(mChatRoomDetailInfo.getRoomId(), 1, new AresSubscriber() {
                @Override
                public void onSuccess(Object o) {

                }
            });
        } else if (id == R.id.rl_batter) { //连击送礼

            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtil.showMessage("网络未连接");
                return;
            }
            //防止连续点击
            if (System.currentTimeMillis() - countdownStart < 100) {
                return;
            }
            countdownStart = System.currentTimeMillis();

            if (selfGiftInfo != null) {
                if (selfGiftInfo.getIsWareHouse() == 1) {//背包礼物，比较剩余数量

                    // For warehouse gifts the owned amount is read back from the text of
                    // advBannerTextView, so that view must hold a plain number here.
                    float worth = Float.valueOf(advBannerTextView.getText().toString().trim());
                    // The requirement is giftNum times the number of recipients, and at least one
                    // recipient is assumed. Example: giftNum 10 to 3 users needs 30, and a shown
                    // amount of 25 is refused.
                    int num = 1;
                    if (selfGiftInfo.getList() != null && selfGiftInfo.getList().size() > 0) {
                        num = selfGiftInfo.getList().size();
                    }
                    if (worth < selfGiftInfo.getGiftNum() * num) {
                        ToastUtil.showMessage("您的礼物数量不足");
                        return;
                    }
                } else if (GiftManager.getInstance().getBalance() < selfGiftInfo.getWorth() * selfGiftInfo.getGiftNum() * selfGiftInfo.getList().size()) {//余额不足
                    AnalyticsTracker.getInstance().trackBalanceShortage((String) selfGiftInfo.getList().get(0), selfGiftInfo.getUserName(), "直播间送礼");
                    ARouter.getInstance().navigation(ICommonService.class).logout();
                    return;
                }
                giftAnimView.processGiftSend(selfGiftInfo, mChatRoomDetailInfo.getRoomId(), 3);
                batterImageView.startAnimation(batterAnimation);
                // A running combo countdown is ended first so that every accepted click restarts
                // it at full length instead of stacking on the old one.
                if (animatorSet.isRunning()) {
                    animatorSet.end();
                }
                // comboTime is in seconds. Example: 3 gives a 3000 ms countdown.
                animatorSet.setDuration(selfGiftInfo.getComboTime() * 1000);
                animatorSet.start();
            }
        } else if (id == R.id.iv_live_meiyan) {//直播美颜
            showBeautyPanel("effect", true);
        } else if (id == R.id.view_meiyan_close) {
            setBeautyPanelShown(false);
        } else if (id == R.id.tv_live_start) {
            BizLayer.getInstance().getChatRoomModule().startLive(mChatRoomDetailInfo.getRoomId(), new AresSubscriber<Object>() {
                @Override
                public void onSuccess(Object o) {
                    // Only after the server accepts does this user become anchor on seat index 1.
                    // The start and close views are hidden and the bottom bar is shown before
                    // live-started handling and RTC video setup run.
                    accessSetAnchor(LiveChatRoomActivity.this, true);
                    accessSetLiveSeatIndex(LiveChatRoomActivity.this, 1);
                    accessLiveStartView(LiveChatRoomActivity.this).setVisibility(View.GONE);
                    accessLiveCloseView(LiveChatRoomActivity.this).setVisibility(View.GONE);
                    accessBottomBar(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                    accessSetRtcVideoIcons(LiveChatRoomActivity.this, false);
                    if (accessDanmuView(LiveChatRoomActivity.this) != null) {
                        accessDanmuView(LiveChatRoomActivity.this).t(true);
                    }
                    accessOnLiveStarted(LiveChatRoomActivity.this);
                    accessInitRtcVideo(LiveChatRoomActivity.this);
                }
            });
        } else if (id == R.id.iv_video_pk) { //发起PK
            // While a connection is in progress no new PK invite dialog is opened.
            if (isConnecting) {//防止重复连麦
                ToastUtil.showMessage("连麦中");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("roomId", mChatRoomDetailInfo.getRoomId());
                BaseDialogFragment.showDialog(mActivity, InvitePkDialog.class, bundle);

            }
        } else if (id == R.id.iv_video_voice) {//设置视频声音开关
            // The icon is picked from the state before it is toggled. The flag lives on
            // CallManager, so the change is seen outside this screen too, and applyVideoVoiceState
            // reads the new value.
            if(CallManager.channelJoined){
                videoVoiceIcon.setImageResource(R.mipmap.icon_video_voice);
            }else {
                videoVoiceIcon.setImageResource(R.mipmap.icon_video_mute_new);
            }
            CallManager.channelJoined=!CallManager.channelJoined;
            applyVideoVoiceState();
        } else if (id == R.id.iv_video_beauty) {//设置视频美颜
            showBeautyPanel("effect", true);
        } else if (id == R.id.iv_live_close) {//关闭直播
            finish();
        } else if (id == R.id.iv_pk_close) {
            if(lastSeatIndex2!=0){//说明是连麦的状态 不是pk状态
                CallManager.engine.stopChannelMediaRelay();
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("intent_cancel", "取消");
                bundle.putString("intent_submit", "结束PK");
                bundle.putString("intent_content", "正在连线pk中，主动结束将判定对方胜利哦～");
                CommonConfirmDialog confirmDialog = (CommonConfirmDialog) BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
                confirmDialog.setArguments(bundle);
                confirmDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                    @Override
                    public void selectCancel() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void selectSubmit() {
                        // With pkState 0 the server is told to end the PK first and the relay is
                        // stopped only on success. The dialog is dismissed whether that call
                        // succeeds or fails. Any other state stops the relay locally.
                        if(accessPkState(LiveChatRoomActivity.this)==0){
                            BizLayer.getInstance().getChatRoomModule().endPK(mChatRoomDetailInfo.getRoomId(), accessPkId(LiveChatRoomActivity.this), new AresSubscriber<Object>() {

                                @Override
                                public void onFinallyEnd() {
                                    super.onFinallyEnd();
                                    confirmDialog.dismiss();
                                }

                                @Override
                                public void onSuccess(Object o) {

                                    CallManager.engine.stopChannelMediaRelay();
                                }
                            });
                        }else {
                            CallManager.engine.stopChannelMediaRelay();
                        }

                    }
                });
            }

        } else if (id == R.id.layout_pk_user) {//点击头像
            KeyboardUtils.hideKeyboardForView(inputEditText);
            // The PK user dialog is opened only when currentMusicName is non-empty. For viewers
            // that value is passed on as the user to show.
            if(TextUtils.isEmpty(currentMusicName)){
                ToastUtil.showMessage("获取用户信息失败");
                return;
            }
            if (isAnchor) {
                Bundle bundle = new Bundle();
                // timerMode is handed to the dialog under the key wheatState.
                bundle.putInt("wheatState", timerMode);

                //是主播的操作
                PkUserDialog dialog = (PkUserDialog) BaseDialogFragment.showDialog(mActivity, PkUserDialog.class, bundle);
                dialog.setActionListener(new PkUserDialog.ActionListener() {
                    @Override
                    public void onSilenceClick() {

                        BizLayer.getInstance().getChatRoomModule().pkKickingRule(mChatRoomDetailInfo.getRoomId(), accessPkUserId(LiveChatRoomActivity.this), accessPkUserMicState(LiveChatRoomActivity.this), 2, new AresSubscriber() {
                            @Override
                            public void onSuccess(Object o) {
                                // A successful call flips the stored mic state between 1 and 0.
                                // The mute icon is shown when it goes from 1 to 0 and hidden when
                                // it goes the other way.
                                if (accessPkUserMicState(LiveChatRoomActivity.this) == 1) {//说明是禁麦状态
                                    accessPkUserMuteIcon(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                                    accessSetPkUserMicState(LiveChatRoomActivity.this, 0);
                                } else {//解麦模式
                                    accessPkUserMuteIcon(LiveChatRoomActivity.this).setVisibility(View.GONE);
                                    accessSetPkUserMicState(LiveChatRoomActivity.this, 1);
                                }
                            }
                        });
                    }

                    @Override
                    public void onLookInfoClick() {
                        ChatRoomDialogs.getInstance().showUserInfoDialog(accessDialogHostActivity(LiveChatRoomActivity.this), mChatRoomDetailInfo.getRoomId(), accessPkUserId(LiveChatRoomActivity.this), 3);
                    }
                });

            } else {
                //别的观看者的操作
                ChatRoomDialogs.getInstance().showUserInfoDialog(mActivity, mChatRoomDetailInfo.getRoomId(), currentMusicName, 3);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 21 matches the PhotoPicker call for chat images. A cancelled pick returns
        // null data and nothing is sent.
        if (requestCode == 21) {  //发送图片
            if (data == null) {
                return;
            }
            String filePath = PictureResultParser.getPicturePath(data);
            AnalyticsTracker.getInstance().trackRoomEvent(mChatRoomDetailInfo, "发送弹幕", 3);
            ChatMessageSender.getInstance().sendImageMessage(filePath, mChatRoomDetailInfo.getRoomId(), null);
        } else if (requestCode == 22){//修改封面图
            if (data == null) {
                return;
            }
            String filePath = PictureResultParser.getPicturePath(data);
            // A new cover path is not applied here. It is posted as an event for its listeners to
            // handle.
            EventDispatcher.getInstance().post(new ChatRoomPhotoEvent(filePath));

        } else if (requestCode == 273) {
            // After request 273 the room is finished only when overlay drawing is now allowed.
            // exitRequested is cleared first, before finish runs.
            if (Settings.canDrawOverlays(mActivity)) {
                exitRequested = false;
                finish();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

}
