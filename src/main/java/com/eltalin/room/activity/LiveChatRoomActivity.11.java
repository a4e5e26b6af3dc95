package com.eltalin.room.activity;

import a6.h_2;
import a6.k_2;

import app.chatroom.adapter.ChatRoomMsgAdapter;
import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.RequestCallback;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.FrontInfoResponse;
import com.eltalin.base.network.entity.chatroom.GiftFullScreenAnimInfo;
import com.eltalin.base.network.entity.chatroom.Music;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.SendGiftPerson;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.network.entity.turntable.TurnTableGameInfo;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineInfo;
import com.eltalin.base.widget.adv.AdvBannerView;
import com.eltalin.base.widget.app.ShineRoomIdView;
import com.eltalin.base.widget.chatroom.EnterRoomFullScreenAnimView;
import com.eltalin.base.widget.chatroom.FullScreenAnimView;
import com.eltalin.base.widget.danmu.DanmuView;
import com.eltalin.base.widget.emticonnskeyboard.EmoticonsEditText;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.base.widget.recycler.SmoothScrollLayoutManager;
import com.eltalin.beauty.faceunity.ui.control.FaceBeautyControlView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.network.response.HttpResponse;
import com.eltalin.room.R;
import com.eltalin.room.data.music.db.ChatRoomDBHelper;
import com.eltalin.room.services.ChatRoomService;
import com.eltalin.room.services.LiveRoomService;
import com.eltalin.room.widget.MyLiveSeatView;
import com.eltalin.room.widget.VideoPkProgressView;
import com.xiaweizi.marquee.MarqueeTextView;

import app.room.dialog.ChatRoomMoreDialog;

import gift.GiftManager;
import gift.GiftManager2;

import f8.GiftQueueHelper;

import app.call.CallManager;

import app.util.DateUtil;
import app.util.StaticStore;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import svg.SvgHelper;
import app.chat.ChatRoomMsgBean;
import n9.AnalyticsTracker;
import app.util4.BeautyStateHolder;
import turntable.TurnTableDialog;
import sk.ChatRoomListener;
import app.chatroom3.ChatMessageSender;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.MusicPlaylist;
import app.beauty.BeautyRenderer;
import app.beauty.FaceBeautyManager;

@Route(path = "/room/LiveChatRoomActivity")
public class LiveChatRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener,
        MusicPlaylist.PlaylistListener, SensorEventListener {

    public EmoticonsEditText emoticonsEditText;
    public TextView bottomTextView;
    public TextView smallHornView;
    public View contentView;
    public TextView bigHornView;
    public FrontInfoResponse mFrontInfo;
    public DanmuView danmuView;
    public FullScreenAnimView fullScreenAnimView;
    public EnterRoomFullScreenAnimView enterRoomAnimView;
    public ImageView coverImageView;
    /* 美颜 */
    public SensorManager sensorManager;
    public ImageView backgroundImage;
    public FaceBeautyControlView beautyControl;
    public View beautyPanel;
    public CountDownTimer mCountDownTimer;
    public LinearLayout musicLayout;
    public VideoPkProgressView pkProgressView;
    public RoundImageView mAlbumIcon;
    public TurnTableDialog turnTableDialog;
    public Bitmap mCoverBitmap;
    public RtcEventHandler mRtcEventHandler;
    public MyLiveSeatView liveSeatView;
    public ShineRoomIdView roomIdView;
    public MarqueeTextView musicNameView;
    public TextView roomNameView;
    public AdvBannerView advBannerView;
    public FrameLayout animFrameLayout;
    public MarqueeTextView memberCountView;
    public SendGiftAnimView giftAnimView;
    public TextView tipTextView;
    public TextView statusTextView;
    public RelativeLayout containerLayout;
    public DonutProgress donutProgress;
    public RecyclerView messageList;
    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;
    public ChatRoomMsgAdapter mAdapter;
    public int lastPosition;
    public AnimatorSet animatorSet;
    public SmoothScrollLayoutManager layoutManager;
    public Animation rotateAnimation;
    public TextView countTextView;
    public SelfSendGiftInfo mSelfSendGiftInfo;
    public LinearLayout newMsgLayout;
    public ImageView iconImageView;
    public int displayMode;
    public FrameLayout topContainer;
    public h_2 giftAnimHelper;
    public SVGAImageView svgaImageView;
    public FrameLayout bottomContainer;
    public Space spacer;
    public View coverView;
    public Button sendButton;
    public String TAG = LiveChatRoomActivity.class.getSimpleName();
    /**
     * 0 is a normal message, 1 is the small horn and 2 is the big horn, matching the tabs in
     * updateTabStyle.
     */
    public int hornType = 0;
    public boolean isAnchor = false;
    public boolean isAudioMixing = false;
    public boolean isConnecting = false;
    public int unreadCount = 0;
    public boolean hasRedBag = false;
    /**
     * This defaults to true, so onDestroy performs the full teardown unless the flag is cleared
     * first.
     */
    public boolean mExit = true;
    public int sendMsgCount = 0;
    /**
     * Five minutes in milliseconds: 5 × 60 × 1000 = 300,000.
     */
    public long countDownTimerFuture = 5 * 60 * 1000;
    public GiftQueueHelper giftQueueHelper = new GiftQueueHelper();
    public BeautyRenderer beautyRenderer = BeautyRenderer.getInstance();
    public int maxmessagedata = 10;
    public int exitStatus = 0;
    public boolean scrollFlag = false;
    public long lastEventTime = 0L;
    public Queue<GiftFullScreenAnimInfo> fullScreenAnimQueue = new LinkedList<>();
    public boolean isRtcReleased = false;
    public int watcherNum = 0;
    public int enterRoomTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        FaceBeautyManager.getInstance().initDeviceSettings();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        observeRxBus();
        // 停止连麦服务
        ChatRoomService.stopService();
        LiveRoomService.stopService();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mCountDownTimer) mCountDownTimer.cancel();
        // Only the anchor ends the live session on destroy. The result is ignored.
        if (isAnchor) {
            BizLayer.getInstance().getChatRoomModule().stopLive(mChatRoomDetailInfo.getRoomId(), new AresSubscriber<Object>() {
                @Override
                public void onSuccess(Object o) {

                }
            });
        }
        // mExit decides between a full room teardown and keeping room state. When true, it clears
        // the cached room id, call state and gift selections, and resets the tab-0 gift positions
        // to four -1 entries.
        if (mExit) {
            ChatRoomInfoCache.getInstance().setRoomId("");
            CallManager.reset();
            GiftManager.getInstance().setSelfSendGiftInfo(null);
            GiftManager2.getInstance().setPositionsTab0(new int[]{-1, -1, -1, -1});
            GiftManager2.getInstance().setGiftIds(null);
            // isRtcReleased prevents releasing the RTC engine a second time if it was already
            // released before destroy.
            if (!isRtcReleased) {
                releaseRtc();
            }
        } else {
            // When not exiting, the current self-send gift info goes back to GiftManager and the
            // animator set is only paused, so animatorSet must be non-null on this path.
            GiftManager.getInstance().setSelfSendGiftInfo(mSelfSendGiftInfo);
            animatorSet.pause();
        }
        SvgHelper.unsubscribe(this);
        MusicPlaylist.getInstance().removeListener(this);
        if (null != mRtcEventHandler) {
            // The RTC handler is detached here and also in onNewIntent. Nulling the field keeps
            // the two from removing it twice.
            CallManager.eventHandler.removeHandler(mRtcEventHandler);
            mRtcEventHandler = null;
        }

        if (null != giftAnimView) {
            giftAnimView.releaseAnim();
            giftAnimView.setVisibility(View.GONE);
        }
        GiftManager.getInstance().clear();
        if (null != fullScreenAnimView) {
            try {
                fullScreenAnimView.cancelDismiss();
                fullScreenAnimView.removeAllViews();
                fullScreenAnimView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
        }
        enterRoomAnimView.stopAnim();
        enterRoomAnimView.removeAllViews();
        enterRoomAnimView.setVisibility(View.GONE);
        if (null != mAlbumIcon) mAlbumIcon.clearAnimation();
        roomNameView.removeCallbacks(roomNameRunnable);
        roomIdView.removeCallbacks(roomIdRunnable);
        danmuView.release();

        FaceBeautyManager.getInstance().saveConfig(BeautyStateHolder.Companion.getInstance().getBeautyParams());
        BeautyStateHolder.Companion.getInstance().reset();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The exit dialog appears only when the room has an entry red-bag config and no red
            // bag has been taken. The back key is always consumed.
            if (!hasRedBag && mChatRoomDetailInfo.getEnterRoomRedbagConfig() != null) {
                exitRoomWithDialog();
            } else {
                handleExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //关闭音视频通话
        releaseRtc();
        if (null != mRtcEventHandler) {
            CallManager.eventHandler.removeHandler(mRtcEventHandler);
            mRtcEventHandler = null;
        }
        setIntent(intent);
        // exitStatus goes back to 0 for the newly entered room.
        exitStatus = 0;
        // Injection refills the @Autowired room detail from the new intent. installViews must run
        // after it so the views read the new room.
        ARouter.getInstance().inject(this);
        installViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始跑弹幕
        if (danmuView != null)  danmuView.startDanmu(true);
        if (null != sensorManager) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            // The accelerometer is registered only while resumed and unregistered in onPause, so
            // it does not drain the battery in the background.
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        if (null != giftQueueHelper) giftQueueHelper.resume(true);
        // 恢复本地渲染
        if (null != CallManager.engine) CallManager.engine.startPreview();
        updateMusicPanel();
        GiftManager2.getInstance().reloadWarehouse();
        GiftManager.getInstance().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != giftQueueHelper) giftQueueHelper.pause();
        //停止本地渲染
        if (null != CallManager.engine) CallManager.engine.stopPreview();
        if (null != sensorManager) sensorManager.unregisterListener(this);
    }

    /*****************************美颜传感器监听回调**********************/
    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor sensor = event.sensor;
        if (sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // A reading counts only when gravity along x or y is above 3 m/s². When the phone lies
        // flat, both values stay small and the last orientation is kept.
        if (Math.abs(x) > 3 || Math.abs(y) > 3) {
            // The dominant axis picks the orientation. For example, x=8 and y=2 gives 0, x=-8
            // gives 180, y=9 gives 90, and y=-9 gives 270.
            if (Math.abs(x) > Math.abs(y)) {
                beautyRenderer.setDeviceOrientation(x > 0 ? 0 : 180);
            } else {
                beautyRenderer.setDeviceOrientation(y > 0 ? 90 : 270);
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // ACTION_DOWN has no break and falls into ACTION_MOVE, so a press also marks the list
            // as being scrolled.
            case MotionEvent.ACTION_DOWN:
            {
                lastEventTime = SystemClock.currentThreadTimeMillis();
            }
            case MotionEvent.ACTION_MOVE:
            {
                scrollFlag = true;
                // lastPosition is stored one past the last visible item, so it matches the item
                // count when the bottom is shown.
                lastPosition = layoutManager.findLastVisibleItemPosition() + 1;
            }
            break;
            // ACTION_UP falls into ACTION_CANCEL, so the scroll flag is cleared on both.
            case MotionEvent.ACTION_UP:
            {
                long currentTime = SystemClock.currentThreadTimeMillis();
                // A press released within 20 ms of the down event is forwarded as a click.
                if ((currentTime - lastEventTime) < 20) {
                    v.performClick();
                }
            }
            case MotionEvent.ACTION_CANCEL:
            {
                scrollFlag = false;
                lastPosition = layoutManager.findLastVisibleItemPosition() + 1;
            }
            break;
        }
        // With two or fewer messages, the unread badge is left as it is. Returning false in every
        // case lets the RecyclerView still handle the gesture itself.
        if (mAdapter.getItemCount() <= 2)
            return false;        //只有两条以下的消息就不用滑动判断
        if (isLastItemVisible()) {
            unreadCount = 0;
            newMsgLayout.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * 添加单条消息
     *
     * @param message 消息
     */
    public void addMessageToChat(ChatRoomMsgBean message) {
        if (null == message)
            return;
        List<ChatRoomMsgBean> temp = new ArrayList<>();
        temp.add(message);
        showMessageList(temp);
    }

    /**
     * 表情包发送
     */
    public final void sendEmojiMessage(EmojiResponse mEmojiInfo) {
        AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "\u53d1\u9001\u5f39\u5e55", 3);
        ChatMessageSender.getInstance().sendGifMessage(mEmojiInfo, mChatRoomDetailInfo.getRoomId(),
                new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        getEmoticonInput(LiveChatRoomActivity.this).setText("");
                        getRecyclerView(LiveChatRoomActivity.this).setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {


                    }
                });
    }

    public final void appendMessage(ChatRoomMsgBean msg) {
        mAdapter.insertMessage(mAdapter.getItemCount(), msg);
        // Auto-scroll happens only when the user is already at the bottom. Otherwise the message
        // raises the unread badge and the list stays in place.
        if (isAtLastItem()) {
            lastPosition = mAdapter.getItemCount();
            messageList.smoothScrollToPosition(mAdapter.getItemCount());
        } else {
            unreadCount++;
            countTextView.setText(buildUnreadMessage());
            newMsgLayout.setVisibility(View.VISIBLE);
        }
    }


    public void sendTextMessage(String text) {
        // 字符反转弹幕 处理
        if (text.contains("\u202e") || text.contains("\u202d")) {
            text = text.replaceAll("\u202e", "");
            text = text.replaceAll("\u202d", "");
        }
        AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "\u53d1\u9001\u5f39\u5e55", 3);
        // Horn types 1 and 2 go out as a paid system horn. Only normal messages (type 0) count
        // toward the send-message task.
        if (hornType == 1 || hornType == 2) {
            int grade = 0;
            if (mFrontInfo != null) {
                // The grade argument takes the target uid from mFrontInfo, or 0 when there is no
                // front info.
                grade = mFrontInfo.getTargetUid();
            }
            BizLayer.getInstance()
                    .getChatRoomModule()
                    .postSystemHorn(mChatRoomDetailInfo.getRoomId(), text, hornType, mChatRoomDetailInfo.getChatAirUrl(),
                            grade, new AresSubscriber<Object>() {
                                @Override
                                public void onSuccess(Object o) {
                                }
                            });
        } else {
            if (mFrontInfo != null) {
                ChatMessageSender.getInstance()
                        .sendColorfulTextMessageFrom(text, mChatRoomDetailInfo.getRoomId(), mChatRoomDetailInfo.getColorfulFont(), mFrontInfo, null);
            } else {
                ChatMessageSender.getInstance()
                        .sendColorfulTextMessage(text, mChatRoomDetailInfo.getRoomId(), mChatRoomDetailInfo.getColorfulFont(), null);
            }
            // The daily send-message task is counted per account per date, under a key such as
            // "sendMsgTaskNum__<accid>__<date>". Once the local count reaches the target, later
            // sends skip the counting entirely. A target of 0 always skips it.
            if (sendMsgCount >= mChatRoomDetailInfo.getSendMsgTaskNum()) return;
            String str = "sendMsgTaskNum__" + UserCache.getAccid() + "__" + DateUtil.getCurrentDate();
            Object obj = StaticStore.get(str);
            // The stored value overrides the local count, so sends made in an earlier visit to a
            // room on the same day still count.
            if (obj != null) sendMsgCount = (int) obj;
            StaticStore.put(str, ++sendMsgCount);
            // The task is reported only on the send that makes the count equal the target. For
            // example, with a target of 5 and a stored count of 4, this send stores 5 and reports
            // once. Every later send returns early at the check above.
            if (sendMsgCount == mChatRoomDetailInfo.getSendMsgTaskNum())
                BizLayer.getInstance().getChatRoomModule().completeSendMsgTask(new AresSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                    }
                });
        }
    }


    public final void showSendGiftPanel() {
        ArrayList<SendGiftPerson> mPersonList = new ArrayList<>();
        // The seat occupants are stored in StaticStore under "SendGiftPersonList" before the
        // dialog opens, so the dialog can read the recipient list.
        addSeatPerson(mPersonList, null);
        StaticStore.put("SendGiftPersonList", mPersonList);
        // isAudioMixing is recomputed from the user's privilege each time the panel opens.
        isAudioMixing = isPrivilegedUser();
        ChatRoomDialogs.getInstance()
                .showChatRoomDetailPk(mActivity, mChatRoomDetailInfo, isAnchor, isAudioMixing,
                        1, isConnecting, new ChatRoomMoreDialog.ChatRoomMoreListener() {
                            @Override
                            public void onReverseRequested() {
                                CallManager.engine.switchCamera();
                                BeautyStateHolder.Companion holder = BeautyStateHolder.Companion;
                                holder.getInstance().switchCamera();
                                // The front camera is not mirrored and the rear camera is. The
                                // render mode is the same for both.
                                if (holder.getInstance().isFrontCamera()) {
                                    getGiftQueueHelper(LiveChatRoomActivity.this).setMirror(false);
                                    CallManager.engine.setLocalRenderMode(1, 2);
                                } else {
                                    getGiftQueueHelper(LiveChatRoomActivity.this).setMirror(true);
                                    CallManager.engine.setLocalRenderMode(1, 2);
                                }
                            }

                            @Override
                            public void onClearScreenRequested() {
                                getChatAdapter(LiveChatRoomActivity.this).clearMessages();
                            }

                            @Override
                            public void dismiss() {
                                // Closing the dialog reloads the warehouse and gift list so gifts
                                // sent from it are reflected.
                                GiftManager2.getInstance().reloadWarehouse();
                                GiftManager2.getInstance().loadGiftList(2);
                            }
                        });
    }


    public final void loadBackground() {
        if (!TextUtils.isEmpty(mChatRoomDetailInfo.getBackgroundForGif())) {
            ImageLoadUtil.loadGifLoop(mActivity, mChatRoomDetailInfo.getBackgroundForGif(), backgroundImage);
        } else {
            ImageLoadUtil.loadImageQuiet(mActivity, mChatRoomDetailInfo.getBackground(),
                    backgroundImage, R.mipmap.chatroom_live_default_bg);
        }
    }

    /**
     * 调整输入框下方占位高度，输入框收起时恢复布局
     *
     * @param height 占位高度
     */
    public void setEditHeight(int height) {
        ViewGroup.LayoutParams layoutParams = spacer.getLayoutParams();
        layoutParams.height = height;
        spacer.setLayoutParams(layoutParams);
        // A height of 0 means the keyboard has closed. The chat layout is restored only if the
        // edit bar is still visible and the emoji panel is not open.
        if (height == 0 && contentView.findViewById(R.id.layout_chatroom_edit).getVisibility() == View.VISIBLE) {
            if (contentView.findViewById(R.id.ll_emoji).getVisibility() == View.GONE) {
                restoreChatLayout();
            }
        }
    }


    public final void onSeatMemberOnline(ChatRoomMemberOnlineInfo bean) {
        int seatId = bean.getSeatId();
        ChatRoomSeatInfo chatRoomSeatInfo = new ChatRoomSeatInfo();
        // Seat 8 takes its info from the live seat view. A negative seat id means an audience
        // member, built with seat id -1 and vote count -1. Any other seat keeps a blank info
        // object.
        if (seatId >= 0) {
            if (seatId == 8) {
                chatRoomSeatInfo = liveSeatView.getChatRoomSeatInfo();
            }
        } else {
            chatRoomSeatInfo.setAvatar(bean.getAvatar());
            chatRoomSeatInfo.setCloseSpeak(false);
            chatRoomSeatInfo.setGrade(bean.getUserType());
            chatRoomSeatInfo.setMusic(false);
            chatRoomSeatInfo.setSeatId(-1);
            chatRoomSeatInfo.setStartVoteFlag(false);
            chatRoomSeatInfo.setUid(bean.getUid());
            chatRoomSeatInfo.setUsername(bean.getNickName());
            chatRoomSeatInfo.setVoteNum(-1);
            chatRoomSeatInfo.setSeatBlocked(false);
            chatRoomSeatInfo.setCloseSendMessage(false);
        }
        // The current user gets the default dialog for their own seat. Anyone else has their
        // speaking re-enabled.
        if (chatRoomSeatInfo.getUid().equals(UserCache.getAccid())) {
            showDefaultDialog(mActivity, mChatRoomDetailInfo.getRoomId(), chatRoomSeatInfo.getUid());
        } else {
            setSeatCloseSpeak(chatRoomSeatInfo, false);
        }
    }

    public final void startAnim(String url) {
        try {
            // The "http" prefix also matches https and selects loading from a URL. Any other
            // string is passed as-is to the other loader, and only the URL branch makes the view
            // visible.
            if (url.startsWith("http")) {
                URL murl = new URL(url);
                giftAnimHelper.z(murl, new h_2.d_2() {
                    @Override
                    public void onComplete(k_2 svgaVideoItem) {
                        getSvgaView(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                        getSvgaView(LiveChatRoomActivity.this).setVideoItem(svgaVideoItem);
                        getSvgaView(LiveChatRoomActivity.this).t();
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                giftAnimHelper.y(url, new h_2.d_2() {

                    @Override
                    public void onComplete(k_2 svgaVideoItem) {
                        getSvgaView(LiveChatRoomActivity.this).setVideoItem(svgaVideoItem);
                        getSvgaView(LiveChatRoomActivity.this).t();
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * 收起美颜面板
     *
     * @return 总是 true
     */
    public boolean hideBeautyPanel(boolean resume) {
        beautyControl.setVisibility(View.GONE);
        beautyPanel.setVisibility(View.GONE);
        setPkPanelVisible(true);
        // This always returns true, so callers can report the event as handled.
        return true;
    }


    public final void showNotice(String content) {
        memberCountView.setText(content);
        // 跑马灯逻辑
        if (content.length() >= 7)
            memberCountView.postDelayed(() -> startNoticeMarquee(), 2000);
    }

    /**
     * 关注房间
     */
    public final void collectRoom(final int isFollow) {
        showMProgress();

        BizLayer.getInstance().getChatRoomModule().postCollectMyRoom(isFollow, mChatRoomDetailInfo.getRoomId(), new AresSubscriber<HttpResponse>() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }

            @Override
            public void onSuccess(HttpResponse data) {
                updateCollectState(LiveChatRoomActivity.this, isFollow);
            }
        });
    }

    public final void setCollectState(int isFollow) {
        // Only 1 means followed. Any other value marks the room unfollowed and shows the follow
        // button again.
        if (1 == isFollow) {
            mChatRoomDetailInfo.setFavorited(true);
            animFrameLayout.findViewById(R.id.iv_collect_room).setVisibility(View.GONE);
        } else {
            mChatRoomDetailInfo.setFavorited(false);
            animFrameLayout.findViewById(R.id.iv_collect_room).setVisibility(View.VISIBLE);
        }
    }

    public final void showTurnTable(TurnTableGameInfo mTurnTableGameInfo) {
        turnTableDialog = new TurnTableDialog(mActivity);
        turnTableDialog.setDefaultBitmap(mCoverBitmap);
        turnTableDialog.setRoomId(mChatRoomDetailInfo.getRoomId());
        turnTableDialog.setCanceledOnTouchOutside(false);
        turnTableDialog.show();
        // The game is initialised after show(), once the dialog has been displayed.
        turnTableDialog.initGame(mTurnTableGameInfo);
        turnTableDialog.setCloseListener(new TurnTableDialog.CloseListener() {
            @Override
            public void onClosed() {
                // The close listener clears the field so a later call creates a fresh dialog.
                setTurnTableDialog(LiveChatRoomActivity.this, null);
            }
        });
        turnTableDialog.setContentListener(new TurnTableDialog.ContentListener() {
            @Override
            public void onShowContent(String content) {
            }
        });
    }

    public final void updateTabStyle() {
        bottomTextView.setBackgroundResource(R.drawable.chatroom_msg_unselected_bg);
        smallHornView.setBackgroundResource(R.drawable.chatroom_msg_unselected_bg);
        bigHornView.setBackgroundResource(R.drawable.chatroom_msg_unselected_bg);
        // All three tabs are reset first. A horn type other than 0, 1 or 2 leaves none of them
        // selected.
        if (hornType == 0) {
            bottomTextView.setBackgroundResource(R.drawable.chatroom_msg_selected_bg);
        } else if (hornType == 1) {
            smallHornView.setBackgroundResource(R.drawable.chatroom_msg_selected_bg);
        } else if (hornType == 2) {
            bigHornView.setBackgroundResource(R.drawable.chatroom_msg_selected_bg);
        }
    }


    public final void enterChatRoom(String roomId, Map<String, String> params) {
        BizLayer.getInstance().getChatRoomModule().postEnterChatRoom(roomId, params, new AresSubscriber<ChatRoomDetailInfo>() {
            @Override
            public void onSuccess(ChatRoomDetailInfo data) {
                // On success, the room detail is replaced with the server's copy.
                mChatRoomDetailInfo = data;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Error codes 913 and 947 are not shown as a toast. All other errors are.
                if (errorCode != 913 && errorCode != 947) {
                    ToastUtil.showMessage(errorMsg);
                }
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });
    }


    public final void updateMusicPanel() {
        if (musicLayout == null) {
            return;
        }
        // A playing music id of 0 means nothing is playing. The panel hides and the album rotation
        // stops.
        if (MusicPlaylist.playingMusicId == 0) {
            musicLayout.setVisibility(View.GONE);
            if (null != mAlbumIcon) mAlbumIcon.clearAnimation();
            return;
        } else {
            musicLayout.setVisibility(View.VISIBLE);
        }
        String roomId = UserCache.getSongPath();
        List<Music> mCacheMusicList;
        mCacheMusicList = ChatRoomDBHelper.getInstance().queryChatRoomMusicList(roomId);
        // An empty cache also hides the panel. Otherwise the first cached song is shown.
        if (mCacheMusicList == null || mCacheMusicList.size() == 0) {
            musicLayout.setVisibility(View.GONE);
        } else {
            Music mItemMusic = mCacheMusicList.get(0);
            ImageLoadUtil.loadImageQuiet(mActivity,
                    mItemMusic.getAlbum(),
                    mAlbumIcon,
                    R.mipmap.icon_song_default);
            musicNameView.setText(mItemMusic.getMusicName());
            if (mItemMusic.getMusicName().length() >= 7)
                musicNameView.postDelayed(() -> startMusicMarquee(), 2000);
            // 旋转动画
            Animation animation = AnimationUtils.loadAnimation(LiveChatRoomActivity.this, R.anim.float_widow_anim);
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            mAlbumIcon.startAnimation(animation);
        }
    }
}
