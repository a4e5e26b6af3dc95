package com.eltalin.room.activity;

import app.chatroom.adapter.ChatRoomMsgAdapter;
import android.animation.AnimatorSet;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.eltalin.base.IService.ICommonService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.GiftFullScreenAnimInfo;
import com.eltalin.base.network.entity.chatroom.HornResultEntity;
import com.eltalin.base.network.entity.chatroom.LineUpOnSeatInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.UpdateRoomTypeResponse;
import com.eltalin.base.richtext.entity.EmojiData;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.widget.app.ShineRoomIdView;
import com.eltalin.base.widget.chatroom.EnterRoomFullScreenAnimView;
import com.eltalin.base.widget.chatroom.FullScreenAnimView;
import com.eltalin.base.widget.danmu.DanmuView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.base.widget.recycler.SmoothScrollLayoutManager;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;
import com.eltalin.room.services.ChatRoomService;
import com.eltalin.room.widget.MySeatView;
import com.xiaweizi.marquee.MarqueeTextView;
import app.room.dialog.GameTypeDialog;

import app.route.ChatRoomRouter;
import app.route.MainRouter;
import app.route.MessageRouter;

import app.util.KeyboardUtils;
import app.util.NetworkUtils;
import app.util.StringUtils;
import app.chat.ChatRoomMsgBean;
import app.call.CallManager;
import gift.GiftManager;
import gift.GiftWarehouseManager;
import svg.SvgHelper;
import listener.ChatRoomListener;
import analytics.AnalyticsTracker;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.ChatMessageSender;
import app.chatroom3.MusicPlaylist;

import emoji.EmojiPanel;
import emoticon.EmojiSelector;

@Deprecated
@Route(path = "/room/GameRoomActivity")
public class GameRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener, MusicPlaylist.PlaylistListener {
    public RoundImageView avatarImage;
    public TextView nameText;
    public MarqueeTextView marqueeText;
    public TextView hotValueView;
    public TextView giftNumText; // 背包礼物剩余数量
    public ImageView giftIconView;
    public RecyclerView chatMsgList; // 聊天消息列表
    public TextView countText;
    public RecyclerView memberList;
    public FrameLayout bottomContainer;
    public LinearLayout bottomLayout;
    public RecyclerView bottomRecycler;
    public ShineRoomIdView roomIdView;
    public LinearLayout bottomPanel; // 新消息提示栏
    public TextView hintText; // 上麦/排麦状态文本
    public TextView newMsgText; // 新消息提示文本
    public RecyclerView roomMsgList;
    public ChatRoomMsgAdapter bottomChatAdapter;
    public FrameLayout chatRoomMsgLayout;
    public DonutProgress progressView;
    public EnterRoomFullScreenAnimView enterRoomAnimView; // 进入房间全屏动画容器
    public FrameLayout rootFrame;
    public EmoticonsEditText inputEdit; // 输入框
    public DanmuView danmuView; // 弹幕容器
    public FullScreenAnimView animContainer; // 全屏动画容器
    public View rootView;
    public RtcEventHandler rtcEventHandler;
    public MySeatView hostSeatView;
    public MySeatView guestSeatView;

    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo; // 房间详细信息

    /**
     * Selected by the three message tabs in onClick.
     */
    public int roomType = 0; //0 公屏，1 小喇叭，2 大喇叭
    public boolean isHost = false;
    public ChatRoomMsgAdapter chatAdapter;
    public SmoothScrollLayoutManager chatLayoutManager; // 聊天列表布局管理器
    public int newMsgCount = 0; // 未读新消息数
    public boolean isLocked = false;
    /**
     * Decides in onDestroy whether room-wide state is cleared or the combo gift is kept for later.
     */
    public boolean shouldExitRoom = true;
    public boolean isTouching = false; // 手指是否按在聊天列表上
    public long lastUpdateTime;
    public SendGiftAnimView giftAnimView;
    public long touchDownTime = 0L;
    public Animation animation;
    public AnimatorSet animatorSet;
    public SelfSendGiftInfo lastComboGiftInfo;
    /**
     * Full-screen effects waiting to play, taken one at a time by showNextFullScreenAnim.
     */
    public Queue<GiftFullScreenAnimInfo> fullScreenAnimQueue = new LinkedList<>();
    public int chatIndex;
    public Runnable pendingRunnable;

    /**
     * All clicks will trigger this method
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        // 离开房间
        if (i == R.id.iv_exit) {
            // Locked rooms and rooms with no entry red-bag config get the plain leave dialog;
            // otherwise the exit dialog is shown. The back key at onKeyDown follows the same rule.
            if (isLocked || mChatRoomDetailInfo.getEnterRoomRedbagConfig() == null) {
                showLeaveDialog();
            } else {
                showExitDialog();
            }

        }
        // 房间公告
        else if (i == R.id.ll_gonggao) {
            AnalyticsTracker.getInstance().trackRoomClick(mChatRoomDetailInfo, "查看房间公告", 2);
            ChatRoomDialogs.getInstance().showOwnerContentDialog(mActivity, mChatRoomDetailInfo.getRoomId(), isSelfHost(), mChatRoomDetailInfo.getAnnouncement());
        }
        // 房间设置
        else if (i == R.id.iv_setting) {
            ChatRoomRouter.openChatRoomRightMore(mChatRoomDetailInfo.getRoomHostUid(), isHost, mChatRoomDetailInfo.getHasMagicAuthority(), mChatRoomDetailInfo.isHasHallucinationAuthority(), 5, mChatRoomDetailInfo.getRoomId(), 0);
        }
        // 更多
        else if (i == R.id.iv_chatroom_more) {
            showSendGiftDialog();
        }
        // 房间收藏
        else if (i == R.id.iv_collect_room) {
            collectRoom(1);
        }
        // 房间排行榜
        else if (i == R.id.ll_hot_human) {
            ChatRoomDialogs.getInstance().showHotRankDialog(mActivity, mChatRoomDetailInfo.getRoomId());
        }
        // 打开输入框
        else if (i == R.id.ll_chatroom_chat) {
            //是否被禁言
            if (mChatRoomDetailInfo.getIsSpeak() == 0) {
                //房间全局禁言
                if (mChatRoomDetailInfo.getSpeakLimits() == 2) {
                    ToastUtil.showMessage("该房间已被禁言");
                    return;
                }
                //房间公屏禁言
                if (mChatRoomDetailInfo.getSpeakLimits() == 1) {
                    if (!isSelfHost()) {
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
            // The panel opens only when it is hidden, so repeated taps do not reset it.
            if (findViewById(R.id.layout_chatroom_edit).getVisibility() == View.GONE) {
                showInputPanel("");
            }

        }
        // 点击输入框外部时收起输入框
        else if (i == R.id.rv_chat_room_msg || i == R.id.view_out) {
            if (findViewById(R.id.layout_chatroom_edit).getVisibility() == View.VISIBLE) {
                exitFullScreenChat();
            }

        }
        //发送
        else if (i == R.id.chatroom_msg_sendbutton) {
            String msg1 = inputEdit.getText().toString();
            if (TextUtils.isEmpty(msg1)) {
                return;
            }
            // The input is cleared before sending, so a second tap finds it empty and returns.
            inputEdit.setText("");
            // The sender's message object carries gameResult between sends. It is reset to -1 so
            // plain text does not carry a value left by a game emoji.
            ChatMessageSender.getInstance().getMessage().setGameResult(-1);
            sendChatMessage(msg1);


        }
        // 查看观众列表
        else if (i == R.id.layout_people_number) {
            fetchOnlineNumber();
            ChatRoomDialogs.getInstance().showNobleDialog(mActivity, mChatRoomDetailInfo.getRoomId(), mChatRoomDetailInfo.getIsNoble(), mChatRoomDetailInfo.getNobleAdvUrl());
        }
        // 删除输入内容
        else if (i == R.id.iv_edit_del) {
            inputEdit.deleteLastChar();


        }
        // 表情面板开关
        else if (i == R.id.iv_emoij) {
            if (findViewById(R.id.ll_emoji).getVisibility() == View.GONE) {
                KeyboardUtils.hideKeyboardForView(inputEdit);
                inputEdit.clearFocus();
                rootView.findViewById(R.id.ll_emoji).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.ll_emoji).requestFocus();
                // The emoji panel is built once, 300 ms after the keyboard is hidden. Later opens
                // reuse it.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (GameRoomActivity.getEmojiPanel(GameRoomActivity.this) == null) {
                            GameRoomActivity.setEmojiPanel(GameRoomActivity.this, new EmojiPanel());
                            GameRoomActivity.getEmojiPanel(GameRoomActivity.this).setListener(new EmojiSelector.SelectListener() {
                                @Override
                                public void selectEmoji(String msg, String chatRoomMsg, int gameResult, int type) {
                                    if (type == 1) {
                                        // Coin, mic-order and rock-paper-scissors game emojis are
                                        // sent at once with their game result. Other type 1 emojis
                                        // are inserted at the cursor.
                                        if (msg.contains("游戏硬币") || msg.contains("游戏排麦序") || msg.contains("游戏猜拳")) {
                                            GameRoomActivity.this.exitFullScreenChat();
                                            ChatMessageSender.getInstance().getMessage().setGameResult(gameResult);
                                            GameRoomActivity.this.sendChatMessage(msg);
                                        } else {
                                            int start1 = GameRoomActivity.getInputEdit(GameRoomActivity.this).getSelectionStart();
                                            GameRoomActivity.getInputEdit(GameRoomActivity.this).getText().insert(start1, msg);
                                        }
                                    } else {
                                        // Emojis of any other type are sent as their chat-room
                                        // text with no game result, and the input closes.
                                        ChatMessageSender.getInstance().getMessage().setGameResult(-1);
                                        GameRoomActivity.this.sendTextMessage(chatRoomMsg);
                                        GameRoomActivity.this.exitFullScreenChat();
                                    }
                                }

                                @Override
                                public void selectBigEmoji(EmojiData data) {


                                }
                            });
                            GameRoomActivity.getEmojiPanel(GameRoomActivity.this).setup(GameRoomActivity.getFragmentActivity(GameRoomActivity.this), GameRoomActivity.getRootView(GameRoomActivity.this).findViewById(R.id.ll_emoji), true);
                        }
                    }
                }, 300);
            } else {
                inputEdit.requestFocus();
                KeyboardUtils.showKeyboard(inputEdit);
                rootView.findViewById(R.id.ll_emoji).setVisibility(View.GONE);
            }

        }
        // 在弹窗内点击相册
        else if (i == R.id.iv_photo) {
            ToastUtil.showMessage("当前房型不支持发送图片");

        }
        // 公屏
        else if (i == R.id.tv_free) {
            roomType = 0;
            updateMsgTabs();
        }
        // 小喇叭
        else if (i == R.id.tv_small_horn) {
            roomType = 1;
            updateMsgTabs();
        }
        // 大喇叭
        else if (i == R.id.tv_big_horn) {
            // The free big-horn count arrives asynchronously. The tab switches at once and the
            // hint is filled in later. A count of zero or less clears the hint.
            BizLayer.getInstance().getChatRoomModule().getHornFreeNum(new AresSubscriber<HornResultEntity>() {
                @Override
                public void onSuccess(HornResultEntity hornResultEntity) {
                    if (hornResultEntity.getHornFreeNum() > 0) {
                        GameRoomActivity.getInputEdit(GameRoomActivity.this).setHint("今日大喇叭剩余免费" + hornResultEntity.getHornFreeNum() + "次");
                    } else {
                        GameRoomActivity.getInputEdit(GameRoomActivity.this).setHint("");
                    }
                }

                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();
                    GameRoomActivity.this.closeProgress();
                }
            });
            roomType = 2;
            updateMsgTabs();
        }
        // 点击送礼物
        else if (i == R.id.iv_gift) {
            showGiftPanel(null, 0);
        }
        //我的麦克风开关
        else if (i == R.id.iv_my_mic) {
            toggleMicMute();
        }
        // 远程静音
        else if (i == R.id.iv_mic_remote_mute) {
            toggleRemoteMute();

        }
        // 聊天框底部"有新消息"点击
        else if (i == R.id.ll_new_msg) {
            scrollToBottom();
            // The counter is zeroed before the tip text is rebuilt from it.
            newMsgCount = 0;
            newMsgText.setText(buildNewMsgTip());
            bottomPanel.setVisibility(View.GONE);

        }
        // 宝箱礼物说明
        else if (i == R.id.ll_box_gift_value) {
            MainRouter.openWeb(mChatRoomDetailInfo.getBoxText());
        }
        // 上麦/排麦状态按钮
        else if (i == R.id.tv_mic_list_status) {
            onSeatButtonClick();
        }
        // 点击房间号(复制到剪贴板)
        else if (i == R.id.room_id_layout) {
            copyRoomId();
        }
        // 消息列表
        else if (i == R.id.fl_message_list) {
            AnalyticsTracker.getInstance().trackRoomClick(mChatRoomDetailInfo, "查看消息", 2);
            MessageRouter.openMessageList(1, this);
        }
        // 打开音乐窗口
        else if (i == R.id.ll_music) {
            ChatRoomDialogs.getInstance().showRoomPanelDialog(mActivity, mChatRoomDetailInfo.getRoomId());
        }
        // 点击了红包
        else if (i == R.id.rl_red_layout) {
            // The pending callback is removed first, so it cannot fire after the red envelope is
            // hidden.
            if (this.pendingRunnable != null && this.mHandler != null) {
                this.mHandler.removeCallbacks(this.pendingRunnable);
            }
            hideRedEnvelope();

        }
        // 解除魔法
        else if (i == R.id.rl_relieve_magic) {
            BizLayer.getInstance().getChatRoomModule().sendMessageForMagicChanges(mChatRoomDetailInfo.getRoomId(), 1, new AresSubscriber() {
                @Override
                public void onSuccess(Object o) {

                }
            });

        }
        // 连击送礼
        else if (i == R.id.rl_batter) {
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtil.showMessage("网络未连接");
                return;
            }
            // 100ms 内的重复点击忽略
            long currentTime = System.currentTimeMillis();
            // Combo clicks less than 100 ms after the last accepted one are dropped.
            // lastUpdateTime only moves on an accepted click.
            if (currentTime - lastUpdateTime < 100) {
                return;
            }
            lastUpdateTime = currentTime;
            if (lastComboGiftInfo != null) {
                if (lastComboGiftInfo.getIsWareHouse() == 1) {
                    // For gifts from the backpack, the count shown in giftNumText is the stock. It
                    // must parse as a number. Stock must cover the gift count times the number of
                    // recipients.
                    float diamond = Float.valueOf(giftNumText.getText().toString().trim());
                    // A null or empty recipient list counts as one recipient. For example, 3 gifts
                    // to 2 recipients need a stock of at least 6.
                    int size = lastComboGiftInfo.getList() == null ? 1 : (lastComboGiftInfo.getList().size() <= 0 ? 1 : lastComboGiftInfo.getList().size());
                    float number = lastComboGiftInfo.getGiftNum() * size;
                    if (diamond < number) {
                        ToastUtil.showMessage("您的礼物数量不足");
                        return;
                    }
                } else {
                    // A paid gift costs worth × count × recipients. For example, worth 10, count 3
                    // and 2 recipients needs a balance of 60. If the balance is short, the
                    // recharge dialog opens instead of sending.
                    if (GiftManager.getInstance().getBalance() < lastComboGiftInfo.getWorth() * lastComboGiftInfo.getGiftNum() * lastComboGiftInfo.getList().size()) {
                        AnalyticsTracker.getInstance().trackGiftRecharge((String) lastComboGiftInfo.getList().get(0), lastComboGiftInfo.getUserName(), "聊天室送礼");
                        ARouter.getInstance().navigation(ICommonService.class).showRechargeDialog();
                        return;
                    }
                }
                giftAnimView.sendRoomGift(lastComboGiftInfo, mChatRoomDetailInfo.getRoomId());
                giftIconView.startAnimation(animation);
                // The running countdown is ended first, so each combo click restarts it from its
                // full length.
                if (animatorSet.isRunning()) {
                    animatorSet.end();
                }
                // comboTime is in seconds. For example, a comboTime of 5 gives a 5000 ms
                // countdown.
                animatorSet.setDuration(lastComboGiftInfo.getComboTime() * 1000);
                animatorSet.start();
            }
        }
        // 游戏消息列表展开/收起
        else if (i == R.id.iv_game_room_message_down) {
            animateBottomPanel(false);
        } else if (i == R.id.iv_game_room_message_up || i == R.id.view_game_message) {
            animateBottomPanel(true);
        } else if (i == R.id.view_message_list_empty) {
            animateBottomPanel(false);
        }
        // 切换游戏
        else if (i == R.id.tv_change_game) {
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            // gameId must be an integer string, or parseInt throws.
            bundle.putInt("gameId", Integer.parseInt(mChatRoomDetailInfo.getGameId()));
            bundle.putString("roomId", mChatRoomDetailInfo.getRoomId());
            GameTypeDialog dialog = (GameTypeDialog) BaseDialogFragment.showDialog(mActivity, GameTypeDialog.class, bundle);
            dialog.setRoomTypeCallback(new GameTypeDialog.RoomTypeCallback() {
                @Override
                public void onRoomTypeUpdated(UpdateRoomTypeResponse response) {
                }
            });
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 强制当前"活动"屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        registerRxBusEvents();
        // The background room service is stopped when this screen is created.
        ChatRoomService.stopService();
    }

    public Runnable showHosterRunnable = new Runnable() {
        @Override
        public void run() {
            // This runs posted, so it returns if the activity is already finishing.
            if (GameRoomActivity.getBaseActivity(GameRoomActivity.this).isFinishing()) {
                return;
            }
            ChatRoomDialogs.getInstance().showHosterDialog(GameRoomActivity.getHostActivity(GameRoomActivity.this), mChatRoomDetailInfo.getRoomHostUid());
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When shouldExitRoom is set, room-wide state is cleared: cached room id and type, call
        // state, the pending gift and the warehouse selection. Otherwise the combo gift is kept as
        // pending and its countdown paused.
        if (shouldExitRoom) {
            ChatRoomInfoCache.getInstance().setRoomId("");
            ChatRoomInfoCache.getInstance().setRoomType(0);
            CallManager.reset();
            GiftManager.getInstance().setPendingGift(null);
            // Four -1 entries reset the first warehouse tab to no selection.
            GiftWarehouseManager.getInstance().setPositionsTab0(new int[]{-1, -1, -1, -1});
            GiftWarehouseManager.getInstance().setGiftIds(null);

        } else {
            GiftManager.getInstance().setPendingGift(lastComboGiftInfo);
            animatorSet.pause();
        }

        SvgHelper.unsubscribe(this);

        MusicPlaylist.getInstance().removeListener(this);
        if (rtcEventHandler != null) {
            // The handler reference is nulled after removal, so it is removed only once.
            CallManager.eventHandler.removeHandler(rtcEventHandler);
            rtcEventHandler = null;
        }
        if (giftAnimView != null) {
            giftAnimView.cancelAnimations();
            giftAnimView.setVisibility(View.GONE);
        }
        GiftManager.getInstance().releaseGifts();
        if (animContainer != null) {
            try {
                animContainer.cancelDismiss();
                animContainer.removeAllViews();
                animContainer.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }

        enterRoomAnimView.stopAnim();
        enterRoomAnimView.removeAllViews();
        enterRoomAnimView.setVisibility(View.GONE);
        if (avatarImage != null) {
            avatarImage.clearAnimation();
        }
        // Posted runnables are dropped so they cannot run after the activity is destroyed.
        hotValueView.removeCallbacks(showHosterRunnable);
        roomIdView.removeCallbacks(delayedRunnable);
        danmuView.release();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isLocked || mChatRoomDetailInfo.getEnterRoomRedbagConfig() == null) {
                showLeaveDialog();
            } else {
                showExitDialog();
            }
            // Back is always consumed here. Leaving goes only through the dialogs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The current channel is left before the new intent replaces the old one.
        leaveRoomChannel();
        setIntent(intent);

        // ARouter injects from getIntent(), so setIntent must come before inject, and inject
        // before installViews.
        ARouter.getInstance().inject(this);
        installViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (danmuView != null) {
            danmuView.setActive(true);
        }
        updateMusicPanel();
        GiftWarehouseManager.getInstance().reloadWarehouse();
        GiftManager.getInstance().resumeGifts();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int motionEvent = event.getAction();
        switch (motionEvent) {
            case MotionEvent.ACTION_DOWN: //手指按住屏幕不放
                // Both stamps come from SystemClock.currentThreadTimeMillis, which counts time
                // this thread has run, not wall-clock time.
                touchDownTime = SystemClock.currentThreadTimeMillis();
                isTouching = true;
                // chatIndex is one past the last visible row. For example, if row 9 is the last
                // one visible, chatIndex is 10.
                chatIndex = chatLayoutManager.findLastVisibleItemPosition() + 1;
                break;
            case MotionEvent.ACTION_MOVE:
                isTouching = true;
                chatIndex = chatLayoutManager.findLastVisibleItemPosition() + 1;
                break;
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                chatIndex = chatLayoutManager.findLastVisibleItemPosition() + 1;
                break;
            case MotionEvent.ACTION_UP:
                // A touch that goes up within 20 ms of that clock after the down is treated as a
                // tap and forwarded to performClick.
                if (SystemClock.currentThreadTimeMillis() - touchDownTime < 20) {
                    v.performClick();
                }
                isTouching = false;
                chatIndex = chatLayoutManager.findLastVisibleItemPosition() + 1;
                break;
        }
        // With two or fewer messages, the unread state is left as it is.
        if (chatAdapter.getItemCount() <= 2) {
            return false;
        }
        if (isAtPageEnd()) {
            newMsgCount = 0;
            bottomPanel.setVisibility(View.GONE);
        }
        return false;
    }


    public void addMessage(ChatRoomMsgBean message) {
        // A null message is ignored. A single message goes through the same list path as a batch.
        if (message == null) return;
        List<ChatRoomMsgBean> list = new ArrayList<>();
        list.add(message);
        addMessages(list);
    }


    public final void copyRoomId() {
        ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
        String shineId;
        // A positive shineId is copied in preference to the room id.
        if (mChatRoomDetailInfo.getShineId() > 0) {
            shineId = String.valueOf(mChatRoomDetailInfo.getShineId());
        } else {
            shineId = mChatRoomDetailInfo.getRoomId();
        }
        clipboard.setText(shineId);
        ToastUtil.showMessage("复制成功");
    }

    /**
     * 显示下一个特效动画
     */
    public final void showNextFullScreenAnim() {
        // Only one full-screen effect plays at a time. While one is active, queued entries wait
        // for a later call.
        if (animContainer.isActive()) {
            return;
        }

        if (fullScreenAnimQueue.size() == 0) {
            return;
        }

        final GiftFullScreenAnimInfo info = fullScreenAnimQueue.poll();

        // An entry with no GIF, SVGA or alpha-video source clears and hides the container. The
        // queue is not advanced further from here.
        if (info == null || (TextUtils.isEmpty(info.getGifPath()) && TextUtils.isEmpty(info.getSvgaImage()) && TextUtils.isEmpty(info.getAlphaVideoUrl()))) {
            try {
                animContainer.removeAllViews();
                animContainer.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            return;
        }
        // Alpha video wins over GIF, and GIF wins over SVGA. GIF and SVGA paths must also contain
        // their extension to be used.
        if (!StringUtils.isEmpty(info.getAlphaVideoUrl())) {
            animContainer.setVisibility(View.VISIBLE);
            animContainer.setup(null, null, null, null, info.getSoundFile(), null, info.getAlphaVideoUrl());
            return;
        }

        if (!StringUtils.isEmpty(info.getGifPath()) && info.getGifPath().contains(".gif")) {
            animContainer.setVisibility(View.VISIBLE);
            animContainer.setup(null, null, info.getGifPath(), null, info.getSoundFile(), null, null);
            return;
        }

        if (!StringUtils.isEmpty(info.getSvgaImage()) && info.getSvgaImage().contains(".svga")) {
            animContainer.setVisibility(View.VISIBLE);
            animContainer.setup(info.getGiftName(), info.getSpeContent(), null, info.getSvgaImage(), info.getSoundFile(), info.getSvgaConfig(), null);
            return;
        }

        // An entry whose paths match no branch is skipped, and the next one is tried by recursion.
        // Each skipped entry adds a stack frame.
        showNextFullScreenAnim();
    }

    /**
     * 追加一条聊天消息
     */
    public final void appendChatMessage(ChatRoomMsgBean message) {
        // The message is appended to both the main and the bottom chat lists.
        chatAdapter.insertMessage(chatAdapter.getItemCount(), message);
        bottomChatAdapter.insertMessage(bottomChatAdapter.getItemCount(), message);
        // On the last page both lists follow the new message. Otherwise it counts as unread and
        // the new-message bar shows.
        if (isLastPage()) {
            chatIndex = chatAdapter.getItemCount();
            chatMsgList.smoothScrollToPosition(chatAdapter.getItemCount());
            bottomRecycler.smoothScrollToPosition(chatAdapter.getItemCount());
        } else {
            newMsgCount++;
            newMsgText.setText(buildNewMsgTip());
            bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 处理排麦消息
     *
     * @param message 排麦消息
     */
    @SuppressLint("SetTextI18n")
    public final void handleLineUpSeat(ChatRoomMessage message) {
        // Line-up messages with code 3500 or above are ignored.
        if (message.code >= 3500) {
            return;
        }
        LineUpOnSeatInfo info = parseJson(message.content, LineUpOnSeatInfo.class);
        ChatRoomInfoCache.getInstance().setQueueCount(info.getPeopleNumOnQueue());
        if (info.getUid().equals(UserCache.getAccid())) {
            if (info.getStatus() == 1) {
                // The tag keeps the seat type the user is queued for, before the seat button logic
                // runs.
                hintText.setTag(info.getSeatType());
                hintText.setText("排队中");
                onSeatButtonClick();
            } else {
                hintText.setText("申请上麦");
            }
        } else {
            // Only room user type 1, the host and super admins see the queue count for other
            // users' line-up changes.
            if (mChatRoomDetailInfo.getUserType() == 1 || isHost || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                hintText.setText("申请队列" + ChatRoomInfoCache.getInstance().getQueueText());

            }
        }
    }
}
