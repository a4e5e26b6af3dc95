package com.eltalin.room.activity;

import svga.SvgaParser;

import app.chatroom.adapter.ChatRoomMsgAdapter;
import app.chatroom.adapter.RankMemberAdapter;
import android.animation.AnimatorSet;
import android.graphics.Bitmap;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import app.beauty.BeautyRenderer;
import chatroom.ChatRoomListener;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.faceunity.core.enumeration.FUAIProcessorEnum;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.gift.UpdatePacketInfoEvent;
import com.eltalin.base.model.message.ChatRoomGiftComboAnimInfo;
import com.eltalin.base.network.entity.chatroom.AirDropGiftBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;
import com.eltalin.base.network.entity.chatroom.ChatRoomSeatInfo;
import com.eltalin.base.network.entity.chatroom.FrontInfoResponse;
import com.eltalin.base.network.entity.chatroom.GiftFullScreenAnimInfo;
import com.eltalin.base.network.entity.chatroom.KtQueueBean;
import com.eltalin.base.network.entity.chatroom.MountsInfo;
import com.eltalin.base.network.entity.chatroom.Music;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.VideoChatRoomConfigResponse;
import com.eltalin.base.network.entity.turntable.TurnTableGameInfo;
import com.eltalin.base.rongyun.ChatRoomMessage;
import com.eltalin.base.rxbus.chatroom.AutoConnectEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineInfo;
import com.eltalin.base.rxbus.chatroom.CollectChatRoomStatusEvent;
import com.eltalin.base.rxbus.chatroom.EnterChatRoomEvent;
import com.eltalin.base.rxbus.chatroom.ShowGiftFullScreenAnimEvent;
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
import com.eltalin.room.widget.MyLiveSeatView;
import com.eltalin.room.widget.VideoPkProgressView;
import com.eltalin.room.widget.VideoPkSeatView;
import com.xiaweizi.marquee.MarqueeTextView;

import control.SwitchController;
import danmu.DanmuController;
import app.dialog5.CommonConfirmDialog;
import app.facetrack.FaceTrackListener;
import family.FamilyMemberFragment;
import gift.GiftManager2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import live.LiveRoomController;
import liveroom.AudioMixingManager;
import liveroom.RoomPromptManager;
import roomui.RoomUiHelper;
import state.RoomState;

/**
 * Live chat room screen opened through the ARouter path below. It receives chat room callbacks,
 * touch events, audio mixing callbacks and sensor events itself, so one instance is registered
 * with each of those sources.
 */
@Route(path = "/room/LiveChatRoomActivity")
public class LiveChatRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener,
        AudioMixingManager.AudioMixingListener, SensorEventListener {
    public EmoticonsEditText inputEditText;
    public ViewPager viewPager;
    public TextView hostNameText;
    public ViewPager2 viewPager2;
    public TextView onlineCountText;
    public SVGAImageView giftSvgaView;
    public View pkContainerView;
    public TextView hotValueText;
    public RoomState roomState;
    public long startTime;
    public RelativeLayout pkLayout;
    public VideoPkSeatView pkLeftSeatView;
    public FrontInfoResponse frontInfo;
    public VideoPkSeatView pkRightSeatView;
    public RoomUiHelper roomUiHelper;
    public ViewGroup.LayoutParams pkLayoutParams;
    public DanmuView danmuView;
    public LinearLayout pkResultLayout;
    public VideoChatRoomConfigResponse.OsMode osMode;
    public DanmuController danmuController;
    public LinearLayout giftTipLayout;
    public com.app.hubert.guide.core.a guideController;
    public FullScreenAnimView fullScreenAnimView;
    public FrameLayout videoContainer;
    public EnterRoomFullScreenAnimView enterRoomAnimView;
    public FrameLayout localVideoContainer;
    public ImageView closeImage;
    public View maskView;
    public SensorManager sensorManager;
    public ImageView shareImage;
    public FrameLayout remoteVideoContainer;
    public ViewStub beautyViewStub;
    public FrameLayout pkVideoContainer;
    public FaceBeautyControlView beautyControl;
    public View pkTopView;
    public View pkBottomView;
    public View topBarView;
    public View bottomBarView;
    public View giftPanelView;
    public CountDownTimer punishCountDownTimer;
    public View liveCloseView;
    public ImageView followImage;
    public View pkResultView;
    public int pkState;
    public ImageView collectImage;
    public ImageView pkLeftResultImage;
    public TextView tipsText;
    public ImageView pkRightResultImage;
    public LinearLayout hornLayout;
    public VideoPkProgressView pkProgressView;
    public RoundImageView albumImage;
    public LinearLayout pkLeftLayout;
    public LinearLayout pkRightLayout;
    public SwitchController switchController;
    public int pkLeftScore;
    public Bitmap coverBitmap;
    public AgoraEventHandler rtcEventHandler;
    public int pkRightScore;
    public MyLiveSeatView liveSeatView;
    public int pkDuration;
    public ShineRoomIdView roomIdView;
    public MarqueeTextView musicNameView;
    public ImageView pkLeftFlagImage;
    public TextView onlineText;
    public AdvBannerView advBannerView;
    public ImageView pkRightFlagImage;
    public TextView roomNameText;
    public RelativeLayout comboLayout;
    public FrameLayout pkMaskContainer;
    public MarqueeTextView titleMarqueeView;
    public TextView comboNumText;
    public ScaleAnimation scaleAnimation;
    public SendGiftAnimView sendGiftAnimView;
    public TextView comboTipText;
    public RoundImageView pkHostAvatarImage;
    public TextView noticeText;
    public ImageView comboGiftImage;
    public TextView pkHostNameText;
    public RecyclerView memberRecyclerView;
    public RelativeLayout comboProgressLayout;
    public RelativeLayout pkHostLayout;
    public RankMemberAdapter rankMemberAdapter;
    public DonutProgress comboProgress;
    public TextView pkHostInfoText;
    public RecyclerView messageList;
    public TextView comboCountText;
    public View pkHostView;
    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;
    public ChatRoomMsgAdapter chatRoomMsgAdapter;
    public ImageView comboButtonImage;
    public View guideView;
    public int scrollState;
    public AnimatorSet comboAnimatorSet;
    public SmoothScrollLayoutManager layoutManager;
    public Animation comboAnimation;
    public ImageView pkHostFollowImage;
    public TextView newMsgTextView;
    public SelfSendGiftInfo selfSendGiftInfo;
    public View pkHostFollowView;
    public LinearLayout bottomPanelLayout;
    public TextView selfGiftText;
    public TextView pkHostFollowText;
    public FrameLayout giftAnimContainer;
    public ImageView selfGiftImage;
    public int pkHostId;
    public FrameLayout enterAnimContainer;
    public SvgaParser giftAnimHelper;
    public LinearLayout bottomBar;
    public SVGAImageView enterSvgaView;
    public String pkRoomId;
    public RecyclerView bottomRecyclerView;
    public RelativeLayout selfGiftLayout;
    public FrameLayout emojiContainer;
    public Runnable comboRunnable;
    public RelativeLayout pkSeatLayout;
    public Space bottomSpace;
    public long comboEndTime;
    public VideoPkSeatView pkMySeatView;
    public View inputLayoutView;
    public LiveRoomController liveRoomController;
    public VideoPkSeatView pkOtherSeatView;
    public Button sendButton;
    public CountDownTimer comboCountDownTimer;
    public TextView pkTimeText;
    public String TAG = LiveChatRoomActivity.class.getSimpleName();
    public int hornType = 0;
    public int maxSeatCount = 2;
    public boolean isAnchor = false;
    public boolean micPermitted = false;
    public boolean roomLocked = false;
    public boolean audioMixingEnabled = false;
    public boolean isConnecting = false;
    public int unreadCount = 0;
    public List<Music> musicList = new ArrayList<>();
    public boolean hasRedBag = false;
    public boolean exitRequested = true;
    public int comboCount = 0;
    public IChatRoomService.RoomEntryType roomType = IChatRoomService.RoomEntryType.DEFAULT;
    public List<ChatRoomSeatInfo> seatInfoList = new ArrayList<>();
    public long countdownDuration = 300000L;
    public int serviceFlag = -1;
    public List<CommonConfirmDialog> seatMenuItems = new ArrayList<>();
    public int displayMode = 1;
    public FamilyMemberFragment familyMemberFragment = new FamilyMemberFragment();
    public BeautyRenderer beautyRenderer = BeautyRenderer.getInstance();
    /**
     * Both callbacks are empty, so face tracking FPS and status changes are received and ignored.
     */
    public FaceTrackListener faceTrackListener = new FaceTrackListener() {
        @Override
        public void onFpsChanged(double fps, double renderTime) {}

        @Override
        public void onTrackStatusChanged(FUAIProcessorEnum processor, int status) {}
    };
    public int maxItemCount = 10;
    public int selectedPkIndex = 0;
    public int lastSeatIndex = -1;
    public Map<String, ViewGroup> groupViews = new HashMap<>();
    /**
     * These LinkedList queues are FIFO; poll() returns null once a queue is empty.
     */
    public Queue<KtQueueBean> giftQueue = new LinkedList<>();
    public List<AirDropGiftBean> airDropGifts = new ArrayList<>();
    public boolean isAirDropShowing = false;
    public Queue<MountsInfo> mountsQueue = new LinkedList<>();
    public boolean coverLoaded = false;
    public long lastGiftTime = 0L;
    public Queue<GiftFullScreenAnimInfo> giftAnimQueue = new LinkedList<>();
    /**
     * Reads the host uid when the runnable executes, not when it was created. Once the activity is
     * finishing, no prompt is shown over a closing screen.
     */
    public Runnable followHostRunnable = new Runnable() {
        @Override
        public void run() {
            if (LiveChatRoomActivity.this.mActivity.isFinishing()) {
                return;
            }
            RoomPromptManager.getInstance().showFollowHostPrompt(LiveChatRoomActivity.this.mActivity,
                    LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomHostUid());
        }
    };
    /**
     * Same finishing guard as the follow prompt. Room id and icon are also read at run time from
     * mChatRoomDetailInfo.
     */
    public Runnable collectRoomRunnable = new Runnable() {
        @Override
        public void run() {
            if (LiveChatRoomActivity.this.mActivity.isFinishing()) {
                return;
            }
            RoomPromptManager.getInstance().showCollectRoomPrompt(LiveChatRoomActivity.this.mActivity,
                    LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomId(),
                    LiveChatRoomActivity.this.mChatRoomDetailInfo.getIcon());
        }
    };
    public boolean isPaused = false;
    public int shakeCount = 0;
    public int lastShakeLevel = 0;

    /**
     * Any exception from dispatching one message is caught here, so it never reaches the listener
     * that delivered the message.
     */
    private void onChatRoomMessage(ChatRoomMessage message) {
        try {
            dispatchMessage(message);
        } catch (Exception e) {
            e.toString();
        }
    }

    private void onMountsInfo(MountsInfo mountsInfo) {
        enqueueMountMessage(mountsInfo);
    }

    private void onGiftFullScreenEvent(ShowGiftFullScreenAnimEvent animInfo) {
        enqueueGiftEffect(animInfo.getGiftName(), animInfo.getGifPath(), animInfo.getSpeContent(), animInfo.getSvgaImage(), animInfo.getMp4(), animInfo.getSound_file(), animInfo.getSvgaConfig(), animInfo.getWorth(), animInfo.getGiftNum());
    }

    private void showRoomName(String roomName) {
        roomNameText.setText(roomName);
    }

    private void onGiftComboEvent(ChatRoomGiftComboAnimInfo giftComboAnimInfo) {
        enqueueGiftCombo(giftComboAnimInfo.getGiftId(), giftComboAnimInfo.getFromNick(), giftComboAnimInfo.getFromAvatar(), giftComboAnimInfo.getToNick(), giftComboAnimInfo.getGiftIcon(), giftComboAnimInfo.getGiftUnit(), giftComboAnimInfo.getGiftNum(), giftComboAnimInfo.getSound_file(), giftComboAnimInfo.getGiftName());
    }

    private void onTurnTableEvent(TurnTableGameInfo gameInfo) {
        handleTurnTableResult(gameInfo);
    }

    private void updateSwitchState(boolean checked) {
        // Copied to a local and null-checked because the controller may not exist yet when this is
        // called.
        SwitchController controller = this.switchController;
        if (controller != null) {
            controller.setChecked(checked);
        }
    }

    /**
     * Hides the badge for zero or negative counts and caps the text. For example, 5 shows "5", 99
     * shows "99" and 100 shows "99+". The text is still set while the badge is hidden.
     */
    private void updateUnreadCount(int unreadCount) {
        tipsText.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        if (unreadCount > 99) {
            tipsText.setText("99+");
        } else {
            tipsText.setText(String.valueOf(unreadCount));
        }
    }

    private void exitRoom() {
        // Set before finish(), so anything that checks the flag during the finish sequence sees
        // true.
        exitRequested = true;
        finish();
    }

    private void closeBottomPanel() {
        // The timer is cancelled first so it cannot act on the panel after it is hidden. The
        // unread counter restarts from zero for the next time the panel opens.
        cancelBottomPanelTimer();
        unreadCount = 0;
        bottomPanelLayout.setVisibility(View.GONE);
    }

    private void startTitleMarquee() {
        // Both marquees use the same 6000 duration before they are started.
        titleMarqueeView.setRndDuration(6000);
        titleMarqueeView.g();
    }

    private void startMusicMarquee() {
        musicNameView.setRndDuration(6000);
        musicNameView.g();
    }

    // Makes the input field focusable again once it is touched
    private boolean onEditTouch(View v, MotionEvent event) {
        if (!inputEditText.isFocused()) {
            inputEditText.setFocusable(true);
            inputEditText.setFocusableInTouchMode(true);
        }
        // Returning false leaves the touch unconsumed, so the EditText still handles it normally.
        return false;
    }

    private void onEnterChatRoom(EnterChatRoomEvent event) {
        // Room entry events are wrapped as MountsInfo and share the mount queue with onMountsInfo.
        // The two kinds therefore play one queue in arrival order.
        enqueueMountMessage(new MountsInfo(event.getType(), event.getUrl(), event.getMessage(), event.getSvgaConfig()));
    }

    /**
     * Static and touching no activity state. It only asks GiftManager2 to reload the warehouse.
     */
    public static void onUpdatePacketInfo(UpdatePacketInfoEvent event) {
        GiftManager2.getInstance().reloadWarehouse();
    }

    private void onAutoConnectEvent(AutoConnectEvent event) {
        // Only the stored room detail changes here. Nothing on screen is updated by this call.
        mChatRoomDetailInfo.setAutoConnectSeat(event.getAutoConnect());
    }

    private void onCollectStatusEvent(CollectChatRoomStatusEvent event) {
        // Routed through runOnUiThread because the event may arrive off the main thread. If it is
        // already on the main thread, the runnable runs immediately.
        mActivity.runOnUiThread(new CollectStatusRunnable(this, event));
    }

    private void onMemberOnline(ChatRoomMemberOnlineInfo info) {
        // Online status for seat members is handled by onSeatMemberOnline.
        onSeatMemberOnline(info);
    }
}
