package com.eltalin.room.activity;


import app.chatroom.adapter.ChatRoomMsgAdapter;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGACallback;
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
import listener.ChatRoomListener;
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

import android.widget.CompoundButton;
import android.view.View;
import app.dialog5.CommonConfirmDialog;
import app.facetrack.FaceTrackListener;
import preprocess.FaceBeautyPreprocessor;
import gift.GiftManager2;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import android.view.View;
import app.chatroom3.MusicPlaylist;
import android.view.View;
import android.view.View;
import android.text.TextUtils;
import androidx.fragment.app.FragmentActivity;
import com.eltalin.base.eventbus.gift.GiftComboFinishEvent;
import com.eltalin.base.eventbus.gift.UpdateCansEvent;
import com.eltalin.base.eventbus.gift.UpdateDiamondEvent;
import com.eltalin.base.eventbus.gift.UpdatePacketNumEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.chatroom.ChatRoomEditInfoRequest;
import com.eltalin.base.network.entity.chatroom.SendGiftPerson;
import com.eltalin.base.network.entity.message.EmojiResponse;
import com.eltalin.base.rxbus.chatroom.AltUserEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomCollectEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomJoinEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomLiveVideoSettingEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomRefreshSeatInfo;
import com.eltalin.base.rxbus.chatroom.EmoijMsgEvent;
import com.eltalin.base.rxbus.chatroom.GiftFullScreenAnimRunEvent;
import com.eltalin.base.rxbus.chatroom.UserInfoUpdateEvent;
import com.eltalin.base.rxbus.chatroom.ZhuanPanEvent;
import com.eltalin.base.rxbus.im.SelectGifEvent;
import com.eltalin.base.rxbus.main.RongYunReconnectEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.room.R;
import app.greet.EmojiAdapter;
import app.room.dialog.RedPacketDialog;
import app.util.CacheStore;
import io.agora.rtc2.video.VideoEncoderConfiguration;
import turntable.TurnTableDialog;
import app.call.CallManager;
import gift.GiftManager;
import room.gift.SendStrategy;
import room.gift.SendType;
import event.GiftSendEvent;
import app.chat.ChatRoomMsgBean;
import keys.CacheKeys;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import app.gift.GiftIconList;
import app.chat.ChatRoomMsgListener;
import app.chatroom3.ChatRoomDialogs;
import app.chatroom3.MusicPlaylist;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.ResultCallback;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.entity.chatroom.GrabRedEnvelopeBefore;
import com.eltalin.base.network.entity.chatroom.MagicChangeUserBean;
import com.eltalin.base.network.entity.gift.SendGiftObjectUser;
import com.eltalin.base.rxbus.chatroom.ChatRoomButtonClick;
import com.eltalin.base.rxbus.im.RefreshCollectEmojiEvent;
import com.eltalin.base.util.TAnimationDrawable;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.room.fragment.RedPackFragment;
import app.dialog5.CollectEmojiDialog;
import app.util4.EmojiFavorites;
import app.function.Action1;
import app.gift2.GiftDialog;
import io.agora.rtc2.video.VideoCanvas;
import app.dialog.BaseBottomDialog;
import app.route.MainRouter;
import app.route.MineNavigator;
import app.util.Analytics;
import app.util.KeyboardUtils;
import app.util.StaticStore;
import app.util.StringUtils;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.eltalin.base.network.entity.main.AdvBannerEntity;
import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineNumber;
import com.eltalin.network.response.EmojiHttpResponse;
import app.gift2.ChatRoomTargetActivity;
import app.dialog.BaseBottomDialog;
import app.chatroom3.ChatRoomInfoCache;
import app.chatroom3.ChatRoomManager2;
import app.chatroom3.ChatRoomManager3;
import app.richtext.EmojiTextWatcher;
import io.agora.rtc2.RtcEngine;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.eltalin.room.activity.LiveChatRoomActivity.AgoraEventHandler;
import app.analytics.AnalyticsTracker;
import app.util.LogUtil;
import app.util4.ViewUtils;
import android.os.Handler;
import android.view.TextureView;
import com.eltalin.base.network.entity.chatroom.ChatRoomCannotSpeakBean;
import com.eltalin.base.network.entity.chatroom.GetFirstEnterRoomReward;
import com.eltalin.base.network.entity.chatroom.PkBossSeatResponse;
import com.eltalin.base.network.entity.chatroom.PkInfoResponse;
import com.eltalin.base.network.entity.gift.SendGiftResult;
import com.eltalin.room.widget.VideoPkResultView;
import app.chatroom3.ChatMessageSender;
import app.call.CallManager;
import com.eltalin.base.base.BaseDialogFragment;
import app.room.dialog.MagicChangeDialog;
import app.route.MessageRouter;
import com.alibaba.fastjson.JSON;
import com.eltalin.base.network.entity.chatroom.ChatRoomChatMessage;
import com.eltalin.base.network.entity.chatroom.ChatRoomGiftDetail;
import com.eltalin.base.network.entity.chatroom.SendGiftAnimViewInfo;
import com.eltalin.base.rxbus.chatroom.ChatRoomDismissEvent;
import com.eltalin.room.fragment.ChatRoomMasterActionDialog;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.os.RemoteException;
import com.eltalin.base.network.entity.chatroom.AcceptPkBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomAuthChangeData;
import com.eltalin.base.network.entity.chatroom.ChatRoomCollectRoomBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomEmoijData;
import com.eltalin.base.network.entity.chatroom.ChatRoomHorn;
import com.eltalin.base.network.entity.chatroom.ChatRoomNobelBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomRedBagBean;
import com.eltalin.base.network.entity.chatroom.ChatRoomRewardData;
import com.eltalin.base.network.entity.chatroom.ChatRoomSpeakInfo;
import com.eltalin.base.network.entity.chatroom.EndPkBean;
import com.eltalin.base.network.entity.chatroom.InvitePkBean;
import com.eltalin.base.network.entity.chatroom.KickOutRoomData;
import com.eltalin.base.network.entity.chatroom.SpeakLimitsBean;
import com.eltalin.base.network.entity.chatroom.VoteStartBean;
import app.util.LogUtils;
import io.agora.rtc2.ChannelMediaOptions;
import io.agora.rtc2.video.ChannelMediaInfo;
import io.agora.rtc2.video.ChannelMediaRelayConfiguration;
import app.chatroom3.ChatRoomManager;
import app.chatroom3.RemoteServiceManager;
import android.view.View;
import android.view.View;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.view.animation.AnimationUtils;
import com.eltalin.base.network.entity.chatroom.GiftBatterInfo;
import com.eltalin.base.rxbus.chatroom.ChatRoomGuideEvent;
import com.eltalin.base.rxbus.gift.SystemPublishEvent;
import com.eltalin.room.services.LiveRoomService;
import app.permission.PermissionRequester;
import app.util.ActivityStack;
import app.util.TimeUtils;
import app.chatroom3.DiceUtils;
import app.chatroom3.EmojiResolver;
import svg.SvgHelper;
import java.text.SimpleDateFormat;
import java.util.Locale;
import org.qiyi.video.svg.event.Event;
import app.chatroom.adapter.EmptyPageAdapter;
import app.chatroom.adapter.ViewPagerAdapter;
import android.Manifest;
import android.view.LayoutInflater;
import android.view.ViewTreeObserver;
import com.eltalin.base.network.entity.chatroom.ChatRoomManagerInfo;
import app.util.DisplayUtils;
import danmu.DanmuItem;
import android.content.Intent;
import android.hardware.Sensor;
import android.provider.Settings;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.ICommonService;
import com.eltalin.base.eventbus.chatroom.ChatRoomPhotoEvent;
import com.eltalin.base.network.entity.chatroom.HornResultEntity;
import com.eltalin.base.richtext.entity.EmojiData;
import app.room.dialog.InvitePkDialog;
import app.room.dialog.PkUserDialog;
import emoji.EmojiPanel;
import org.greenrobot.eventbus.EventBus;
import image.PhotoPicker;
import app.util4.PictureResultParser;
import app.util.NetworkUtils;
import android.hardware.SensorEvent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.animation.LinearInterpolator;
import app.callback.RequestCallback;
import com.eltalin.network.response.HttpResponse;
import com.eltalin.room.data.music.db.ChatRoomDBHelper;
import com.eltalin.room.services.ChatRoomService;
import app.room.dialog.ChatRoomMoreDialog;
import app.util.DateUtil;
import java.net.MalformedURLException;
import java.net.URL;
import app.util4.BeautyStateHolder;
import app.beauty.FaceBeautyManager;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.network.entity.message.IsFollowRequest;
import com.eltalin.base.network.entity.message.IsFollowResponse;
import io.agora.rtc2.IRtcEngineEventHandler;
import java.util.Objects;

/**
 * The activity is a ChatRoomListener (onEvent), the touch listener of the message list (onTouch),
 * a MusicPlaylist listener (onMusicStart, onMusicEnd) and an accelerometer listener
 * (onSensorChanged), which feeds the device orientation to the beauty renderer. Many public fields
 * are filled in initView, initChatInputViews and initMessageList, and several are then assigned
 * the same view object, so a view set under one name is read under another elsewhere in this
 * class.
 */
@Route(path = "/room/LiveChatRoomActivity")
public class LiveChatRoomActivity extends BaseActivity implements ChatRoomListener, View.OnTouchListener,
        MusicPlaylist.PlaylistListener, SensorEventListener {
    /**
     * Fields from here on are plain holders. Most are assigned once during installViews, and only
     * those with a role beyond holding a view carry a comment.
     */
    public ViewPager viewPager;
    public TextView hostNameText;
    public ViewPager2 viewPager2;
    public TextView onlineCountText;
    public SVGAImageView giftSvgaView;
    public View pkContainerView;
    public TextView hotValueText;
    public Object roomState;
    public long startTime;
    public RelativeLayout pkLayout;
    public VideoPkSeatView pkLeftSeatView;
    /**
     * Set together with mFrontInfo by setFrontInfo when the seat menu's "parody_speech" action
     * loads the user to imitate. hideChatInput and restoreChatLayout clear both fields.
     */
    public FrontInfoResponse frontInfo;
    public VideoPkSeatView pkRightSeatView;
    public Object roomUiHelper;
    public ViewGroup.LayoutParams pkLayoutParams;
    public DanmuView danmuView;
    public LinearLayout pkResultLayout;
    /**
     * Filled by the video chat room config response (its aos part). applyVideoEncoderConfig and
     * handleUserJoined read its modes, and the field stays null until that request succeeds.
     */
    public VideoChatRoomConfigResponse.OsMode osMode;
    public Object danmuController;
    public LinearLayout giftTipLayout;
    public Controller guideController;
    public FullScreenAnimView fullScreenAnimView;
    public FrameLayout videoContainer;
    public EnterRoomFullScreenAnimView enterRoomAnimView;
    public FrameLayout localVideoContainer;
    public ImageView closeImage;
    public View maskView;
    public ImageView shareImage;
    public FrameLayout remoteVideoContainer;
    public ViewStub beautyViewStub;
    public FrameLayout pkVideoContainer;
    public View pkTopView;
    public View pkBottomView;
    public View topBarView;
    public View bottomBarView;
    public View giftPanelView;
    public CountDownTimer punishCountDownTimer;
    public View liveCloseView;
    public ImageView followImage;
    public View pkResultView;
    public ImageView collectImage;
    public ImageView pkLeftResultImage;
    public TextView tipsText;
    public ImageView pkRightResultImage;
    public LinearLayout hornLayout;
    public VideoPkProgressView pkProgressView;
    public RoundImageView albumImage;
    public LinearLayout pkLeftLayout;
    public LinearLayout pkRightLayout;
    public CompoundButton switchController;
    public int pkLeftScore;
    public int pkRightScore;
    public MyLiveSeatView liveSeatView;
    public int pkDuration;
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
    public TextView comboCountText;
    public View pkHostView;
    public ChatRoomMsgAdapter chatRoomMsgAdapter;
    public ImageView comboButtonImage;
    public View guideView;
    public int scrollState;
    public AnimatorSet comboAnimatorSet;
    /**
     * Created in initMessageList for the message list. onTouch reads its last visible position
     * into lastPosition on each move, up or cancel.
     */
    public SmoothScrollLayoutManager layoutManager;
    public Animation comboAnimation;
    public ImageView pkHostFollowImage;
    public TextView newMsgTextView;
    /**
     * The gift chosen in the last send from the gift dialog (onSend). It is a separate field from
     * selfGiftInfo, which the combo button and the balance events read.
     */
    public SelfSendGiftInfo selfSendGiftInfo;
    public View pkHostFollowView;
    public LinearLayout bottomPanelLayout;
    public TextView selfGiftText;
    public TextView pkHostFollowText;
    public FrameLayout giftAnimContainer;
    public ImageView selfGiftImage;
    public int pkHostId;
    public FrameLayout enterAnimContainer;
    /**
     * The SVGA parser built in initRewardAnim. startAnim uses it to decode the coin-drop animation
     * from a URL or from assets.
     */
    public SVGAParser giftAnimHelper;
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
    public Object liveRoomController;
    public VideoPkSeatView pkOtherSeatView;
    public Button sendButton;
    public CountDownTimer comboCountDownTimer;
    public TextView pkTimeText;
    /**
     * Log tag passed to LogUtil and LogUtils, also reachable through getTag and getRoomTag.
     */
    public String TAG = LiveChatRoomActivity.class.getSimpleName();
    /**
     * Passed as the second argument of the first-enter reward request in exitRoomWithDialog; no
     * code in this class changes it.
     */
    public int maxSeatCount = 2;
    /**
     * Set true in handleSeatJoin when this user takes a seat. isPkMode returns it, and the seat
     * menu receives it as "mIsInSeat" and as the flag for its up and down mic request.
     */
    public boolean micPermitted = false;
    public boolean roomLocked = false;
    /**
     * Computed in loadSeatInfoList (owner, manager, anchor or super admin). syncAudioMixing keeps
     * music playing only while it is true.
     */
    public boolean audioMixingEnabled = false;
    public List<Music> musicList = new ArrayList<>();
    /**
     * Whether the first-entry red bag was grabbed, set from the red packet dialog's result. The
     * exit button and the back key show the red bag exit dialog only while it is false and a red
     * bag config exists.
     */
    public boolean hasRedBag = false;
    public int comboCount = 0;
    /**
     * Read from StaticStore ("cache_chat_room_soure") in installViews; a missing entry leaves it
     * null.
     */
    public IChatRoomService.RoomEntryType roomType = IChatRoomService.RoomEntryType.DEFAULT;
    public List<ChatRoomSeatInfo> seatInfoList = new ArrayList<>();
    /**
     * Length of the PK countdown in ms, 300000 (5 minutes) by default. fetchPkInfo replaces it
     * through setCountdownMillis with the server's remaining seconds times 1000 before
     * startCountdown runs.
     */
    public long countdownDuration = 300000L;
    /**
     * Passed to LiveRoomService.startService when finish() keeps the room running in the
     * background.
     */
    public int serviceFlag = -1;
    public List<CommonConfirmDialog> seatMenuItems = new ArrayList<>();
    public int displayMode = 1;
    public FaceBeautyPreprocessor familyMemberFragment = new FaceBeautyPreprocessor();
    /**
     * Receives the device orientation (0, 90, 180 or 270) from onSensorChanged.
     */
    public BeautyRenderer beautyRenderer = BeautyRenderer.getInstance();
    /**
     * No-op callbacks, registered on orientationHelper in setupLocalPreview.
     */
    public FaceTrackListener faceTrackListener = new FaceTrackListener() {
        @Override
        public void onFpsChanged(double fps, double renderTime) {}

        @Override
        public void onTrackStatusChanged(FUAIProcessorEnum processor, int status) {}
    };
    public int maxItemCount = 10;
    public int selectedPkIndex = 0;
    /**
     * The uid of the last non-host user who joined the RTC channel, or -1 once a user leaves.
     * handleUserJoined renders that uid's video in the right frame when two streams are shown.
     */
    public int lastSeatIndex = -1;
    public Map<String, ViewGroup> groupViews = new HashMap<>();
    /**
     * Pending air drops. playAirDropAnimation's finish callback polls the next entry, and the
     * pending flag is cleared only when this queue is empty.
     */
    public Queue<KtQueueBean> giftQueue = new LinkedList<>();
    /**
     * Air-drop gifts collected across a chain of air-drop animations. playNextAirDrop clears it
     * when a new chain starts, and each finished animation adds its gifts and hands the whole list
     * to ChatRoomManager2.
     */
    public List<AirDropGiftBean> airDropGifts = new ArrayList<>();
    public boolean isAirDropShowing = false;
    public boolean coverLoaded = false;
    public long lastGiftTime = 0L;
    /**
     * Checks isFinishing first so the host dialog is not shown on a closing screen.
     */
    public Runnable followHostRunnable = new Runnable() {
        @Override
        public void run() {
            if (LiveChatRoomActivity.this.mActivity.isFinishing()) {
                return;
            }
            ChatRoomDialogs.getInstance().showHosterDialog(LiveChatRoomActivity.this.mActivity,
                    LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomHostUid());
        }
    };
    /**
     * Like followHostRunnable, it shows nothing once the activity is finishing.
     */
    public Runnable collectRoomRunnable = new Runnable() {
        @Override
        public void run() {
            if (LiveChatRoomActivity.this.mActivity.isFinishing()) {
                return;
            }
            ChatRoomDialogs.getInstance().showRoomPhotoDialog(LiveChatRoomActivity.this.mActivity,
                    LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomId(),
                    LiveChatRoomActivity.this.mChatRoomDetailInfo.getIcon());
        }
    };
    public boolean isPaused = false;
    public int shakeCount = 0;
    public int lastShakeLevel = 0;

    /**
     * Any exception thrown while handling a message is caught here, so one malformed message stops
     * only its own handling.
     */
    private void onChatRoomMessage(ChatRoomMessage message) {
        try {
            dispatchMessage(message);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Mounts from the "chat_room_mounts" event share the queue that enter-room events use, so they
     * play in arrival order.
     */
    private void onMountsInfo(MountsInfo mountsInfo) {
        enqueueMountMessage(mountsInfo);
    }

    /**
     * The values travel by position: the sound file and the svga config ride in the sixth and
     * seventh slots of enqueueGiftEffect, and GiftFullScreenAnimInfo's constructor receives them
     * in that same order, so the parameter names along the way do not name them.
     */
    private void onGiftFullScreenEvent(ShowGiftFullScreenAnimEvent animInfo) {
        enqueueGiftEffect(animInfo.getGiftName(), animInfo.getGifPath(), animInfo.getSpeContent(), animInfo.getSvgaImage(), animInfo.getMp4(), animInfo.getSound_file(), animInfo.getSvgaConfig(), animInfo.getWorth(), animInfo.getGiftNum());
    }

    private void showRoomName(String roomName) {
        roomNameText.setText(roomName);
    }

    /**
     * Values are passed by position through enqueueGiftCombo and showGiftAnimation into
     * SendGiftAnimViewInfo in the same order, so the intermediate parameter names do not describe
     * what each slot holds.
     */
    private void onGiftComboEvent(ChatRoomGiftComboAnimInfo giftComboAnimInfo) {
        enqueueGiftCombo(giftComboAnimInfo.getGiftId(), giftComboAnimInfo.getFromNick(), giftComboAnimInfo.getFromAvatar(), giftComboAnimInfo.getToNick(), giftComboAnimInfo.getGiftIcon(), giftComboAnimInfo.getGiftUnit(), giftComboAnimInfo.getGiftNum(), giftComboAnimInfo.getSound_file(), giftComboAnimInfo.getGiftName());
    }

    private void onTurnTableEvent(TurnTableGameInfo gameInfo) {
        handleTurnTableResult(gameInfo);
    }

    /**
     * Null-safe: before any switch is bound the call does nothing.
     */
    private void updateSwitchState(boolean checked) {
        CompoundButton controller = this.switchController;
        if (controller != null) {
            controller.setChecked(checked);
        }
    }

    /**
     * Zero hides the badge; above 99 the text is capped. Example: 150 shows "99+", 42 shows "42",
     * and 0 hides it while setting the text "0".
     */
    private void updateUnreadCount(int unreadCount) {
        tipsText.setVisibility(unreadCount > 0 ? View.VISIBLE : View.GONE);
        if (unreadCount > 99) {
            tipsText.setText("99+");
        } else {
            tipsText.setText(String.valueOf(unreadCount));
        }
    }

    /**
     * exitRequested = true makes finish() release RTC and leave the room instead of moving it to
     * LiveRoomService.
     */
    private void exitRoom() {
        exitRequested = true;
        finish();
    }

    /**
     * Resets the unread count and hides the new-message bar (bottomPanelLayout is the same view as
     * newMsgLayout).
     */
    private void closeBottomPanel() {
        cancelBottomPanelTimer();
        unreadCount = 0;
        bottomPanelLayout.setVisibility(View.GONE);
    }

    /**
     * A 6000 ms scroll duration for the title marquee, the same value the music and notice
     * marquees use.
     */
    private void startTitleMarquee() {
        titleMarqueeView.setRndDuration(6000);
        titleMarqueeView.startScroll();
    }

    private void startMusicMarquee() {
        musicNameView.setRndDuration(6000);
        musicNameView.startScroll();
    }

    // Makes the input field focusable again once it is touched
    private boolean onEditTouch(View v, MotionEvent event) {
        if (!inputEditText.isFocused()) {
            inputEditText.setFocusable(true);
            inputEditText.setFocusableInTouchMode(true);
        }
        // Returning false leaves the touch unconsumed, so the EditText still receives it after
        // focusability is restored.
        return false;
    }

    /**
     * Enter-room events are turned into MountsInfo and go through the mount queue, so they never
     * overlap a running mount animation.
     */
    private void onEnterChatRoom(EnterChatRoomEvent event) {
        enqueueMountMessage(new MountsInfo(event.getType(), event.getUrl(), event.getMessage(), event.getSvgaConfig()));
    }

    /**
     * Static and independent of the instance: it only asks GiftManager2 to reload the gift
     * warehouse.
     */
    public static void onUpdatePacketInfo(UpdatePacketInfoEvent event) {
        GiftManager2.getInstance().reloadWarehouse();
    }

    /**
     * Updates the auto-connect flag on the shared room detail, which later dialogs read from
     * mChatRoomDetailInfo.
     */
    private void onAutoConnectEvent(AutoConnectEvent event) {
        mChatRoomDetailInfo.setAutoConnectSeat(event.getAutoConnect());
    }

    /**
     * LiveCollectStatusRunnable receives this activity and the event and runs on the UI thread.
     */
    private void onCollectStatusEvent(CollectChatRoomStatusEvent event) {
        mActivity.runOnUiThread(new LiveCollectStatusRunnable(this, event));
    }

    /**
     * Delegates to onSeatMemberOnline, which works out which seat info the event refers to.
     */
    private void onMemberOnline(ChatRoomMemberOnlineInfo info) {
        onSeatMemberOnline(info);
    }
    /**
     * Inflated in initView from layout_live_chat_room_base and placed as page 1 of the inner
     * pager. Most chat, input and member widgets are looked up from it.
     */
    public View contentView;
    public VideoPkSeatView bottomPkSeatView;
    public EmojiAdapter emojiSearchAdapter;
    public FrameLayout beautyFrameLayout;
    /**
     * The center video frame (fl_local_video). getSeatFrameCenter returns it, and showSeatFrame
     * renders the host's stream into it.
     */
    public FrameLayout heartImage;
    public FrameLayout beatContainer;
    /**
     * Counter of remote users joined to the RTC channel: handleUserJoined adds one (and caps it at
     * 2 once split), handleUserLeft subtracts one.
     */
    public int activeSeatCount;
    public TurnTableDialog turnTableDialog;
    /**
     * Window y of the bottom edge of the left video frame, set after layout in initView. It
     * becomes the right column's top margin and is offset for the PK result overlay.
     */
    public int seatIndex;
    public TextView statusText;
    public TextView countdownText;
    /**
     * Built in initView: scales from 0 to 1 around the view center in 400 ms, and plays on the
     * right PK result icon.
     */
    public ScaleAnimation giftScaleAnimation;
    public TextView seatCountText;
    public RoundImageView avatarView;
    public TextView giftNumText;
    public RelativeLayout giftLeftLayout;
    public DonutProgress donutProgress;
    public TextView giftCountText;
    public TextView balanceText;
    public ImageView batterIconView;
    /**
     * The iv_pk_close button; viewers never see it, because installViews hides it for them.
     */
    public View comboOverlay;
    /**
     * The combo countdown animator inflated in initProgress and targeted at donutProgress. It is
     * restarted on every combo send, and finish() and onDestroy pause it when the room is
     * minimized.
     */
    public AnimatorSet animatorSet;
    public Animation giftAnimation;
    public ImageView banWheatImage;
    public SelfSendGiftInfo selfGiftInfo;
    public TextView giftNameText;
    public TextView mXButton;
    public ImageView danmuCircleImageView;
    public int randomInt;
    public SVGAImageView rewardSvgaView;
    /**
     * Holds the PK opponent's uid, set from fetchPkInfo. The PK user click uses it as the id to
     * show, and an empty value blocks that click.
     */
    public String currentMusicName;
    public RecyclerView chatRecycler;
    public RelativeLayout playingLayout;
    /**
     * Posted in initView to show the enter-room red bag dialog after springWasher seconds;
     * clicking the red bag layout removes it before showing the dialog directly.
     */
    public Runnable followPromptTask;
    public RelativeLayout bottomBarLayout;
    public long enterRoomCountTime;
    public RedPacketDialog enterRoomRedbagDialog;
    public VideoPkSeatView rightPkSeatView;
    //倒计时
    public CountDownTimer countDownTimer2;
    public TextView titleText;
    /**
     * true (the default) means finish() fully leaves the room; false keeps it alive in
     * LiveRoomService. setCanFinish and the exit dialogs set it just before calling finish().
     */
    public boolean exitRequested = true;
    public int captain = -1;
    public List<CommonConfirmDialog> inviteDialogs = new ArrayList<>();
    /**
     * A FaceBeautyPreprocessor registered as the engine's video frame observer in
     * setupLocalPreview and handed to BeautyStateHolder as video processor; onPause and onResume
     * pause and resume it.
     */
    public FaceBeautyPreprocessor giftQueueHelper = new FaceBeautyPreprocessor();
    public int exitReason = 0;
    public boolean hasShow = false;
    /** Seat type: 0 = empty, 1 = occupied, 2 = blocked. */
    public int mediaState = 0;
    public int freeGearNum = 0;

    // Static accessors used by the activity's helper classes
    public static VideoPkSeatView getRightPkSeatView(LiveChatRoomActivity activity) {
        return activity.rightPkSeatView;
    }

    public static void callRefreshViews(LiveChatRoomActivity activity) {
        activity.refreshViews();
    }

    public static FragmentActivity getHostActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    /**
     * Applies a collect or uncollect from elsewhere in the app to this screen's collect button.
     */
    private void onChatRoomCollect(ChatRoomCollectEvent o) {
        setCollectState(o.type);
    }

    public static VideoPkSeatView getBottomPkSeatView(LiveChatRoomActivity activity) {
        return activity.bottomPkSeatView;
    }

    public static void callResetViews(LiveChatRoomActivity activity) {
        activity.resetViews();
    }

    public static FragmentActivity getFragmentActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    /**
     * An external nudge to try the full-screen queue again, for example once the previous
     * animation finished.
     */
    private void onGiftFullScreenAnimRun(GiftFullScreenAnimRunEvent o) {
        playNextFullScreenAnim();
    }

    public static FaceBeautyPreprocessor getGiftQueueHelper(LiveChatRoomActivity activity) {
        return activity.giftQueueHelper;
    }

    public static void callSetEnabledState(LiveChatRoomActivity activity, boolean enabled) {
        activity.setEnabledState(enabled);
    }

    public static FragmentActivity getAttachedActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    /**
     * 用户数据更新
     */
    private void onUserInfoUpdate(UserInfoUpdateEvent o) {
        // UserInfoRefreshSubscriber receives this activity. observeRxBus posts one
        // UserInfoUpdateEvent right after subscribing, so this runs once at start-up.
        BizLayer.getInstance().getMineModule().getMineUserInfo(new UserInfoRefreshSubscriber(this));
    }

    public static AnimatorSet getAnimatorSet(LiveChatRoomActivity activity) {
        return activity.animatorSet;
    }

    public static void callReloadData(LiveChatRoomActivity activity) {
        activity.reloadData();
    }

    public static FragmentActivity getRoomActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    /**
     * Opens the gift dialog with no preselected person (the host seat becomes the target), with
     * the event's count passed as the continue flag.
     */
    private void onRoomMessage(GiftSendEvent giftEvent) {
        showGiftPanel(null, giftEvent.getCount());
    }

    public static String getTag(LiveChatRoomActivity activity) {
        return activity.TAG;
    }

    public static RoundImageView getAvatarView(LiveChatRoomActivity activity) {
        return activity.avatarView;
    }

    public static void callRebindViews(LiveChatRoomActivity activity) {
        activity.rebindViews();
    }

    public static FragmentActivity getCurrentActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    private void onGiftComboFinish(GiftComboFinishEvent giftEvent) {
        // Events without a room id or gift info, and gifts whose type id is 1397, are ignored.
        if (TextUtils.isEmpty(giftEvent.getRoomId()))
            return;
        if (giftEvent.getGiftInfo() == null)
            return;
        if (giftEvent.getGiftInfo().getTypeId() == 1397)
            return;

        // The send strategy is chosen by gift type; a type with no handler sends nothing here.
        SendStrategy sendStrategy = SendType.getHandler(giftEvent.getGiftInfo().getType());
        if (sendStrategy != null) {
            sendStrategy.onSendToLiveRoom(this, mChatRoomDetailInfo, giftEvent.getGiftInfo(), false);
        }
    }

    public static AdvBannerView getAdvBannerView(LiveChatRoomActivity activity) {
        return activity.advBannerView;
    }

    public static LinearLayout getBottomLayout(LiveChatRoomActivity activity) {
        return activity.bottomLayout;
    }

    public static void callSendEmojiMessage(LiveChatRoomActivity activity, EmojiResponse response) {
        activity.sendEmojiMessage(response);
    }

    private void onRongYunReconnect(RongYunReconnectEvent event) {
        // After a reconnect the room is entered again with diversionType "4"; enterChatRoom
        // replaces mChatRoomDetailInfo with the server's answer.
        if (mChatRoomDetailInfo != null) {
            Map<String, String> values = new HashMap<>();
            values.put("diversionType", "4");
            enterChatRoom(mChatRoomDetailInfo.getRoomId(), values);
        }
    }

    public static List getAirDropGifts(LiveChatRoomActivity activity) {
        return activity.airDropGifts;
    }

    public static RelativeLayout getGiftLeftLayout(LiveChatRoomActivity activity) {
        return activity.giftLeftLayout;
    }

    public static void callSetCollectState(LiveChatRoomActivity activity, int type) {
        activity.setCollectState(type);
    }

    private void onRefreshSeatInfo(ChatRoomRefreshSeatInfo refreshSeatInfo) {

    }

    public static int getLastSeatIndex(LiveChatRoomActivity activity) {
        return activity.lastSeatIndex;
    }

    public static RecyclerView getChatRecycler(LiveChatRoomActivity activity) {
        return activity.chatRecycler;
    }

    public static void callUpdateLayout(LiveChatRoomActivity activity) {
        activity.updateLayout();
    }

    private void onUpdateDiamond(UpdateDiamondEvent event) {
        // The diamond balance is truncated to an int: 12.7 shows as "12".
        balanceText.setText(String.valueOf((int) GiftManager.getInstance().getDiamond()));
    }

    public static long getEnterRoomCountTime(LiveChatRoomActivity activity) {
        return activity.enterRoomCountTime;
    }

    public static VideoChatRoomConfigResponse.OsMode getOsMode(LiveChatRoomActivity activity) {
        return activity.osMode;
    }

    public static void callApplyVideoEncoderConfig(LiveChatRoomActivity activity) {
        activity.applyVideoEncoderConfig();
    }

    private void onSelectGif(SelectGifEvent event) {
        // Type 3 loads the first page of ten items of an emoji album into LiveEmojiListSubscriber;
        // type 4 sends the picked emoji at once.
        if (event.getType() == 3) {
            BizLayer.getInstance().getMessageModule().album(event.getAlbums().getAid(), 0, 10, new LiveEmojiListSubscriber(LiveChatRoomActivity.this));
        } else if (event.getType() == 4) {
            sendEmojiMessage(event.getEmoji());
        }
    }

    public static DanmuView getDanmuView(LiveChatRoomActivity activity) {
        return activity.danmuView;
    }

    public static int getExitReason(LiveChatRoomActivity activity) {
        return activity.exitReason;
    }

    public static void callApplyEncoderResolution(LiveChatRoomActivity activity, String frame, String resolution,
                                                  int videoBitRate) {
        activity.applyEncoderResolution(frame, resolution, videoBitRate);
    }

    /**
     * Re-reads the cached live mode (entertainment or dance) and applies that encoder
     * configuration.
     */
    private void onLiveVideoSetting(ChatRoomLiveVideoSettingEvent o) {
        applyVideoEncoderConfig();
    }

    public static Bitmap getCoverBitmap(LiveChatRoomActivity activity) {
        return activity.coverBitmap;
    }

    public static int getMaxSeatCount(LiveChatRoomActivity activity) {
        return activity.maxSeatCount;
    }

    public static void callSetupRemoteVideoView(LiveChatRoomActivity activity, ViewGroup group, int uid) {
        activity.setupRemoteVideoView(group, uid);
    }

    private void onChatRoomJoin(ChatRoomJoinEvent o) {
        // Type 0 closes the room fully, because exitRequested = true makes finish() release RTC.
        if (o.getType() == 0) {
            exitRequested = true;
            finish();
        }
    }

    public static EmoticonsEditText getInputEditText(LiveChatRoomActivity activity) {
        return activity.inputEditText;
    }

    public static ScaleAnimation getGiftScaleAnimation(LiveChatRoomActivity activity) {
        return activity.giftScaleAnimation;
    }

    public static void callRefreshLayout(LiveChatRoomActivity activity) {
        activity.refreshLayout();
    }

    private void onUpdateCans(UpdateCansEvent event) {
        // Only for a paid gift (not from the warehouse): the cans balance replaces the shown
        // amount.
        if (selfGiftInfo != null && selfGiftInfo.getIsWareHouse() == 0) {
            balanceText.setText(GiftManager.getInstance().getCans());
        }
    }

    public static EmojiAdapter getEmojiSearchAdapter(LiveChatRoomActivity activity) {
        return activity.emojiSearchAdapter;
    }

    public static int getActiveSeatCount(LiveChatRoomActivity activity) {
        return activity.activeSeatCount;
    }

    public static void callShowSelfSendGift(LiveChatRoomActivity activity, SelfSendGiftInfo info, List list) {
        activity.showSelfSendGift(info, list);
    }

    private void onUpdatePacketNum(UpdatePacketNumEvent event) {
        // Expects selfGiftInfo to be set. Only a warehouse gift with the same id as the event's
        // gift updates the shown count.
        if (selfGiftInfo.getIsWareHouse() == 1) {
            if (selfGiftInfo.getGiftId() == event.getGift().getGift()) {
                balanceText.setText(String.valueOf(event.getGift().getCounts()));
            }
        }
    }

    public static SVGAImageView getRewardSvgaView(LiveChatRoomActivity activity) {
        return activity.rewardSvgaView;
    }

    public static SelfSendGiftInfo getSelfGiftInfo(LiveChatRoomActivity activity) {
        return activity.selfGiftInfo;
    }

    public static void callOpenDialog(LiveChatRoomActivity activity, FragmentActivity fragmentActivity, String first,
                                      String second) {
        activity.openDialog(fragmentActivity, first, second);
    }

    private void onAltUser(AltUserEvent event) {
        // The mention runs 500 ms later through MentionUserRunnable on the activity handler.
        mHandler.postDelayed(new MentionUserRunnable(this, event), 500);
    }

    public static Controller getGuideController(LiveChatRoomActivity activity) {
        return activity.guideController;
    }

    public static Button getSendButton(LiveChatRoomActivity activity) {
        return activity.sendButton;
    }

    public static void callOpenOptionDialog(LiveChatRoomActivity activity, FragmentActivity fragmentActivity,
                                            String first, String second, String third, int firstValue,
                                            int secondValue) {
        activity.openOptionDialog(fragmentActivity, first, second, third, firstValue, secondValue);
    }

    private void onEditInfo(ChatRoomEditInfoRequest request) {
        // An empty announcement leaves the stored one unchanged.
        if (!TextUtils.isEmpty(request.getAnnouncement())) {
            mChatRoomDetailInfo.setAnnouncement(request.getAnnouncement());
        }
    }

    public static View getMaskView(LiveChatRoomActivity activity) {
        return activity.maskView;
    }

    public static TextView getStatusText(LiveChatRoomActivity activity) {
        return activity.statusText;
    }

    public static void callUpdateCounts(LiveChatRoomActivity activity, int first, int second) {
        activity.updateCounts(first, second);
    }

    /**
     * Appends one bean. handleDiceEmoji also posts the dice bean on RxBus after the roll, so the
     * dice line reaches the chat through here.
     */
    private void onMessageEvent(ChatRoomMsgBean o) {
        appendMessage(o);
    }

    public static FrameLayout getHeartImage(LiveChatRoomActivity activity) {
        return activity.heartImage;
    }

    public static TextView getCountdownText(LiveChatRoomActivity activity) {
        return activity.countdownText;
    }

    public static void callUpdateSeat(LiveChatRoomActivity activity, ChatRoomSeatInfo info, boolean first,
                                      boolean second) {
        activity.updateSeat(info, first, second);
    }

    /**
     * Rolls the dice and sends the label and result as a game-result message (see
     * showInviteDialog).
     */
    private void onEmojiMsg(EmoijMsgEvent event) {
        showInviteDialog();
    }

    public static FrameLayout getBeatContainer(LiveChatRoomActivity activity) {
        return activity.beatContainer;
    }

    public static TextView getSeatCountText(LiveChatRoomActivity activity) {
        return activity.seatCountText;
    }

    public static void callShowText(LiveChatRoomActivity activity, String text) {
        activity.showText(text);
    }

    private void onZhuanPan(ZhuanPanEvent event) {
        openTurnTableGame();
    }

    public static FrameLayout getBeautyFrameLayout(LiveChatRoomActivity activity) {
        return activity.beautyFrameLayout;
    }

    public static TextView getGiftNameText(LiveChatRoomActivity activity) {
        return activity.giftNameText;
    }

    public static void callUpdateState(LiveChatRoomActivity activity) {
        activity.updateState();
    }

    private void onRefreshRoom() {
        // Target of followPromptTask, which initView posts after the red bag's springWasher delay.
        showEnterRoomRedbagDialog();
    }

    /**
     * Seat id 8 is the host's live seat everywhere in this class: initHostSeat builds
     * ChatRoomSeatInfo(8), and the seat handlers only touch the host view for seat 8.
     */
    public final int getSeatLimit() {
        return 8;
    }

    public void showSeatFrame(int uid) {
        // Needs the RTC engine; without one nothing is rendered. The uid's video goes into the
        // center frame (heartImage).
        if (CallManager.engine != null) {
            setupRemoteVideoView(heartImage, uid);
        }
    }

    // 工具方法： 构建一个新消息的文字
    public final String buildUnreadMessage() {
        // 99 or more is capped: 5 gives the string with "5", 120 gives the string with "99+".
        // updateUnreadCount caps only above 99.
        if (unreadCount >= 99) {
            return String.format(getString(R.string.new_msg_coming), "99+");
        }
        return String.format(getString(R.string.new_msg_coming), "" + unreadCount);
    }

    public final void bindUnreadMsgView() {
        // Rebinds tipsText to tv_unread_msg in contentView, so updateUnreadCount writes to that
        // view from then on.
        tipsText = (TextView) contentView.findViewById(R.id.tv_unread_msg);
    }

    // 创建一个礼物UI 状态
    public SendGiftPerson buildSendGiftPerson(String avatar, String name, int index, String uid, int isSelected,
                                              int isInSeat) {
        // isSelected and isInSeat are 0/1 ints. openGiftDialog reads isInSeat == 1 to decide
        // between a single target and the seat list.
        SendGiftPerson of = new SendGiftPerson();
        of.setAvatar(avatar);
        of.setUserName(name);
        of.setSeatIndex(index);
        of.setUid(uid);
        of.setIsSelected(isSelected);
        of.setIsInSeat(isInSeat);
        return of;
    }

    public final void applyVideoEncoderConfig() {
        // Defaults: 15 fps, "1280 x 720" and 2260 kbps, used whenever the config cannot be read.
        String frame = "15";
        String resolution = "1280 x 720";
        int videoBitRate = 2260;
        try {
            VideoChatRoomConfigResponse.Config config;
            // Live mode 1 (also the default when nothing is cached) selects the entertainment
            // mode; any other value selects the dance mode.
            if (CacheStore.getInstance().get(CacheKeys.liveModeKey(), Integer.valueOf(1)).intValue() == 1) {
                config = osMode.getEntertainmentMode();
            } else {
                config = osMode.getDanceMode();
            }

            frame = config.getFrame();
            resolution = config.getResolution();
            // A non-numeric bit rate throws NumberFormatException, which the catch swallows; frame
            // and resolution already read from the config are kept and the bit rate stays 2260.
            videoBitRate = Integer.valueOf(config.getBitRate());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Values that could not be read fall back to the defaults
            frame = TextUtils.isEmpty(frame) ? "15" : frame;
            resolution = TextUtils.isEmpty(resolution) ? "1280 x 720" : resolution;
            videoBitRate = videoBitRate != 0 ? videoBitRate : 2260;
            // Runs in finally, so the encoder is configured even when osMode is still null: the
            // NullPointerException is caught and the defaults (15, "1280 x 720", 2260) are
            // applied.
            applyEncoderResolution(frame, resolution, videoBitRate);
        }
    }

    // 添加
    public void addSeatPerson(List<SendGiftPerson> personList, SendGiftPerson person) {
        // Adds the host seat user only when that seat is taken by someone else: a null uid, "0" or
        // the current user adds nothing.
        ChatRoomSeatInfo currentSeatInfo = liveSeatView.getChatRoomSeatInfo();
        if (!isCurrentUser(currentSeatInfo.getUid())  && currentSeatInfo.getUid() != null&& !currentSeatInfo.getUid().equals("0")) {
            if (person != null) {
                // The host entry is marked selected (1) only when the given person is the host
                // seat user; otherwise it is listed unselected.
                if (person.getUid().equals(currentSeatInfo.getUid())) {
                    personList.add(buildSendGiftPerson(currentSeatInfo.getAvatar(), currentSeatInfo.getUsername(), 0,
                            currentSeatInfo.getUid(), 1, 1));
                } else {
                    personList.add(buildSendGiftPerson(currentSeatInfo.getAvatar(), currentSeatInfo.getUsername(),
                            0, currentSeatInfo.getUid(), 0, 1));
                }
            } else {
                personList.add(buildSendGiftPerson(currentSeatInfo.getAvatar(), currentSeatInfo.getUsername(),
                        0, currentSeatInfo.getUid(), 0, 1));
            }
        }
    }

    // resolution is "width x height"; the dimensions are passed as (height, width)
    public final void applyEncoderResolution(String frame, String resolution, int videoBitRate) {

        // Spaces are removed before splitting: "1280 x 720" becomes ["1280", "720"], which yields
        // VideoDimensions(720, 1280). A string without "x" fails at split[1].
        String[] split = resolution.replace(" ", "").split("x");
        VideoEncoderConfiguration configuration = new VideoEncoderConfiguration(
                new VideoEncoderConfiguration.VideoDimensions(Integer.parseInt(split[1]), Integer.parseInt(split[0])),
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30, videoBitRate,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT);
        // The constructor's FRAME_RATE_FPS_30 is replaced by the parsed frame value, for example
        // 15.
        configuration.frameRate = Integer.parseInt(frame);
        // Requires CallManager.engine to exist; installViews creates it through
        // CallManager.initEngine.
        CallManager.engine.setVideoEncoderConfiguration(configuration);
    }

    public void openTurnTableGame() {
        // The default cover is requested first so coverBitmap is ready when the game dialog needs
        // it; the load is asynchronous, so it may still be null.
        loadDefaultPhoto();
        BizLayer.getInstance().getChatRoomModule().requestTurnGameInfo(
                mChatRoomDetailInfo.getRoomId(),
                new AresSubscriber<TurnTableGameInfo>() {
                    @Override
                    public void onSuccess(TurnTableGameInfo o) {
                        // Status 0 (no game) blocks non-masters with a toast. An open dialog is
                        // reused for status 2; otherwise a new TurnTableDialog is created.
                        if (o.getStatus() == 0 && !o.isIs_room_master()) {
                            ToastUtil.showMessage("游戏未创建");
                            return;
                        } else {
                            if (getMusicPlayer(LiveChatRoomActivity.this) != null && o.getStatus() == 2) {
                                getMusicPlayer(LiveChatRoomActivity.this).show();
                                getMusicPlayer(LiveChatRoomActivity.this).setDefaultBitmap(coverBitmap);
                                getMusicPlayer(LiveChatRoomActivity.this).initGame(o);
                            } else {
                                LiveChatRoomActivity.showTurnTableGame(LiveChatRoomActivity.this, o);
                            }
                        }
                    }
                }
        );
    }
    public TextView bottomTextView;
    public GiftDialog giftDialog;
    public FrameLayout topAnimLayout;
    public FrameLayout bottomAnimLayout;
    public ImageView giftButton;
    public ImageView heartView;
    public FaceBeautyControlView beautyControlView;
    public View beautyPanel;
    public ImageView myMicButton;
    public ImageView remoteMicMuteButton;
    public ImageView videoPkButton;
    public ImageView videoVoiceButton;
    public LinearLayout hostLayout;
    public LinearLayout chatButtonLayout;
    public Handler roomHandler;
    public FrameLayout animRootLayout;
    public MarqueeTextView giftMessageText;
    public RelativeLayout chatBottomLayout;
    public RecyclerView messageRecyclerView;
    @Autowired
    ChatRoomDetailInfo mChatRoomDetailInfo;
    public ChatRoomMsgAdapter messageAdapter;
    public int scrollPosition;
    public TextView newMessageCountText;
    public LinearLayout newMessageLayout;
    public FrameLayout comboAnimLayout;
    public int unReadMsgCount;
    public FrameLayout chatMessageLayout;
    public LinearLayout inputLayout;
    public String accountId;
    public FrameLayout chatAnimLayout;
    public View dotView;
    public String tag = LiveChatRoomActivity.class.getSimpleName();
    public boolean isHost = false;
    public List<ChatRoomSeatInfo> seatInfos = new ArrayList<>();
    public boolean needAddBubble = false;
    public long saveTime = 0L;
    public Queue<GiftFullScreenAnimInfo> fullScreenAnimQueue = new LinkedList<>();
    public int pendingCount = 0;

    /**
     * Result of the red bag status check: a bag this user already grabbed opens the detail screen,
     * an ungrabbed one opens RedPackFragment with the bag and room ids.
     */
    public class GrabRedPackCallback extends AresSubscriber<GrabRedEnvelopeBefore> {

        public String redPackId;

        public GrabRedPackCallback(String redPackId) {
            this.redPackId = redPackId;
        }

        @Override
        public void onSuccess(GrabRedEnvelopeBefore response) {
            if (response.isIs_grabbed()) {
                //已经领过了,去查看详情
                ChatRoomRedPackReceiveActivity.start(
                        LiveChatRoomActivity.getRedPackDetailActivity(LiveChatRoomActivity.this), response.getInfo());
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("key_argument_redpack_id", redPackId);
                bundle.putString("key_argument_room_id", LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomId());
                BaseDialogFragment.showDialog(LiveChatRoomActivity.getRedPackDialogActivity(LiveChatRoomActivity.this),
                        RedPackFragment.class, bundle);
            }
        }

        @Override
        public void onFinallyEnd() {
            super.onFinallyEnd();
            // The progress was shown by onMessageRemoved before the request, and onFinallyEnd
            // closes it whether the request succeeded or failed.
            LiveChatRoomActivity.this.closeProgress();
        }
    }

    public final void setupRemoteVideoView(ViewGroup parent, int rtcUid) {
        // Old video views are removed first, so each frame holds only one render surface.
        parent.removeAllViews();

        SurfaceView rtcVideoView = new SurfaceView(mActivity.getApplicationContext());

        // The surface is drawn above the window and other surfaces so the remote video shows over
        // the layout behind it.
        rtcVideoView.setZOrderOnTop(true);

        rtcVideoView.setZOrderMediaOverlay(true);

        parent.addView(rtcVideoView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        // RENDER_MODE_HIDDEN fills the frame and crops whatever falls outside the view's aspect
        // ratio.
        VideoCanvas canvas = new VideoCanvas(rtcVideoView, VideoCanvas.RENDER_MODE_HIDDEN, rtcUid);

        // Binds the canvas to the remote uid on the shared engine, so CallManager.engine must
        // already exist.
        CallManager.engine.setupRemoteVideo(canvas);
    }

    /**
     * 获取视频聊天室配置
     */
    public void loadVideoChatRoomConfig() {
        // A null response is ignored. Otherwise the aos mode is stored first, because
        // applyVideoEncoderConfig reads osMode.
        BizLayer.getInstance().getChatRoomModule().getVideoChatRoomConfig(new AresSubscriber<VideoChatRoomConfigResponse>() {
            @Override
            public void onSuccess(VideoChatRoomConfigResponse response) {
                if(response == null) return;

                setOsMode(LiveChatRoomActivity.this,response.getAos());

                applyVideoConfig(LiveChatRoomActivity.this);
            }
        });
    }

    //带弹性作用的动画
    public final Animation createShakeAnimation(int repeat) {
        // Rotates between 0 and 20 degrees about the view center. CycleInterpolator(repeat) swings
        // repeat times in each 700 ms run, so 3 gives three swings per run after a 500 ms start
        // offset.
        RotateAnimation go = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        go.setInterpolator(new CycleInterpolator(repeat));
        // Animation.INFINITE keeps the shake running until the animation is cleared or
        // cancelled.
        go.setRepeatCount(Animation.INFINITE);
        go.setDuration(700);
        go.setStartOffset(500);

        return go;
    }

    public final void updateBoosSeat() {
        // seatInfos is cleared before the null check, so a missing seat list leaves it empty.
        seatInfos.clear();

        int num = mChatRoomDetailInfo.getSeatNum();

        List<ChatRoomSeatInfo> seatInfos_ex = mChatRoomDetailInfo.getSeatInfos();

        if (null == seatInfos_ex) return;

        int size = seatInfos_ex.size();

        ChatRoomSeatInfo boosSeay = null;

        for (int i = 0; i < size; i++) {

            ChatRoomSeatInfo info = seatInfos_ex.get(i);

            //默认都为非BOOS座位
            info.setBoosSeat(false);

            // Only seat ids 7 to 9 are considered; every other seat just loses the boss flag.
            if (info.getSeatId() < 7 || info.getSeatId() > 9) {
                continue;
            }
            // Seat 7 becomes the boss seat only when the room has more than one seat. Example:
            // seatNum 1 leaves seatInfos empty after this loop.
            if (info.getSeatId() == 7 && num > 1) {
                info.setBoosSeat(true);
                boosSeay = info;
            }

            // Seat 8 is bound to the host seat view, which the title, mic state and seat menus
            // read afterwards.
            if (info.getSeatId() == 8) {
                liveSeatView.setChatRoomSeatInfo(info);
            }

        }

        if (null != boosSeay) {
            seatInfos.add(boosSeay);
        }

    }

    public final void scheduleFavoriteGuide() {
        // The collect prompt is scheduled only for a first entry into a room the user has not
        // favorited and does not host.
        if (!mChatRoomDetailInfo.isFirstEnter() || mChatRoomDetailInfo.isFavorited() || mChatRoomDetailInfo.getRoomHostUid().equals(UserCache.getAccid())) {
            return;
        }

        // Posted on roomIdView for 60 s; onDestroy removes roomIdRunnable, which is the same
        // object.
        roomIdView.postDelayed(favoriteGuideTask, 60 * 1000);
    }

    public void restoreChatLayout() {
        // Moves the message list back from the input overlay (chatAnimLayout is animContainer2)
        // into its normal frame (comboAnimLayout is comboFrameLayout), the reverse of
        // showInputBar.
        chatAnimLayout.removeView(chatMessageLayout);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);

        comboAnimLayout.addView(chatMessageLayout, layoutParams);

        inputLayout.setVisibility(View.GONE);

        comboAnimLayout.requestLayout();

        KeyboardUtils.hideKeyboardForView(inputEditText);

        contentView.findViewById(R.id.ll_emoji).setVisibility(View.GONE);

        //frontinfo参数清空
        this.frontInfo = null;
        // Clearing both fields ends an imitation, so the next text goes out under the user's own
        // name.
        this.mFrontInfo = null;

    }

    public void enqueueMountMessage(MountsInfo mountsInfo) {
        //特效关闭或已在展示坐骑时不触发坐骑动画
        if (UserCache.getGiftEffectShow() == -1) return;

        // While a car is shown, new mounts are dropped rather than queued.
        if (UserCache.isCarShown()) return;

        // Queued before playNextMountAnim runs; that method starts only when no mount is playing,
        // so this call may just leave the entry waiting.
        mountsInfoQueue.offer(mountsInfo);
        Analytics.log("TYPE_MSG", "\u5750\u9a91\u6d88\u606f" + mountsInfo.toString());
        playNextMountAnim();
    }

    /**
     * Builds the message list, binds the host and viewer control buttons and installs the
     * adapter's click callbacks. The callback names do not say what each does here, so each one is
     * described at its body.
     */
    public final void initMessageList() {
        newMessageCountText = (TextView) contentView.findViewById(R.id.tv_new_msg);
        newMessageLayout = (LinearLayout) contentView.findViewById(R.id.ll_new_msg);
        messageRecyclerView = (RecyclerView) contentView.findViewById(R.id.rv_chat_room_msg);
        messageRecyclerView.setHasFixedSize(true);
        messageRecyclerView.setOnTouchListener(this);
        layoutManager = new SmoothScrollLayoutManager(this);
        // Stack-from-end fills the list from the bottom, so a short chat sits next to the input
        // area.
        layoutManager.setStackFromEnd(true);
        messageRecyclerView.setLayoutManager(layoutManager);
        messageAdapter = new ChatRoomMsgAdapter(mActivity);
        messageRecyclerView.setAdapter(messageAdapter);
        // The list code elsewhere reads these under other names.
        messageList = messageRecyclerView;
        // messageAdapter, chatAdapter and mAdapter are one object; isAtLastItem, appendMessage and
        // onTouch each read it under a different name.
        chatAdapter = mAdapter = messageAdapter;
        newMsgTextView = newMessageCountText;
        // newMsgLayout and bottomPanelLayout both become newMessageLayout, so closeBottomPanel and
        // the unread code hide the same view.
        newMsgLayout = bottomPanelLayout = newMessageLayout;
        // A click on the list reaches onClick, which closes an open input bar.
        messageRecyclerView.setOnClickListener(this);
        videoPkButton = (ImageView) contentView.findViewById(R.id.iv_video_pk);
        videoPkButton.setOnClickListener(this);
        hostLayout = (LinearLayout) contentView.findViewById(R.id.layout_host);
        videoVoiceButton = (ImageView) contentView.findViewById(R.id.iv_video_voice);
        chatButtonLayout = (LinearLayout) contentView.findViewById(R.id.ll_chatroom_chat);
        remoteMicMuteButton = (ImageView) contentView.findViewById(R.id.iv_mic_remote_mute);
        chatButtonLayout.setOnClickListener(this);
        videoVoiceButton.setOnClickListener(this);
        contentView.findViewById(R.id.iv_video_beauty).setOnClickListener(this);
        contentView.findViewById(R.id.iv_video_chat).setOnClickListener(this);
        //主播与观众显示不同的操作按钮
        if (isHost) {
            hostLayout.setVisibility(View.VISIBLE);
            chatButtonLayout.setVisibility(View.GONE);
            videoPkButton.setVisibility(View.VISIBLE);
            remoteMicMuteButton.setVisibility(View.GONE);
        } else {
            hostLayout.setVisibility(View.GONE);
            chatButtonLayout.setVisibility(View.VISIBLE);
            videoPkButton.setVisibility(View.GONE);
            remoteMicMuteButton.setVisibility(View.VISIBLE);
        }
        myMicButton = (ImageView) contentView.findViewById(R.id.iv_my_mic);
        // refreshLocalMicState and refreshRemoteMicState draw their icons through micIcon and
        // remoteMicIcon, and the video voice click through videoVoiceIcon.
        videoVoiceIcon = videoVoiceButton;
        micIcon = myMicButton;
        remoteMicIcon = remoteMicMuteButton;
        contentView.findViewById(R.id.fl_message_list).setOnClickListener(this);
        myMicButton.setOnClickListener(this);
        remoteMicMuteButton.setOnClickListener(this);
        newMessageLayout.setOnClickListener(this);
        messageAdapter.setListener(new ChatRoomMsgListener() {
            @Override
            public void onMessageAdded(int position, ChatRoomMsgBean msg) {
                // Here a tapped link message opens its link as a big picture, after closing the
                // keyboard.
                KeyboardUtils.hideKeyboard(LiveChatRoomActivity.getLinkClickActivity(LiveChatRoomActivity.this));
                MainRouter.openBigPic(msg.getLink());
            }

            @Override
            public void onMessageRemoved(int position, ChatRoomMsgBean msg) {
                // Here a red bag message is opened: the bag's status is checked first, and
                // GrabRedPackCallback decides between the detail screen and the grab dialog.
                if (msg == null) {
                    return;
                }
                KeyboardUtils.hideKeyboard(LiveChatRoomActivity.getRedPackClickActivity(LiveChatRoomActivity.this));
                String redBagId = msg.getRedBagInfo().getRedBagId();
                LiveChatRoomActivity.this.showMProgress();
                GrabRedPackCallback callback = new GrabRedPackCallback(redBagId);
                BizLayer.getInstance().getChatRoomModule()
                        .postGrabChatRoomRedBagStatus(redBagId,
                        LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomId(), callback);
            }

            @Override
            public void requestPermission(int position, ChatRoomMsgBean msg, ResultCallback<Boolean> callback) {
                // Here the user taps greet. Success marks the greeting in CacheStore and tells the
                // adapter through callback.call(TRUE).
                String uid = msg.getUser().getUid();
                BizLayer.getInstance().getMineModule().greet(uid, 1, new AresSubscriber() {
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        //未设置打招呼文案,引导去设置
                        if (code == 754) {
                            // Error 754 opens a confirm dialog whose submit button leads to the
                            // chat settings screen.
                            Bundle bundle = new Bundle();
                            bundle.putString("intent_title", "\u6e29\u99a8\u63d0\u793a");
                            bundle.putString("intent_cancel", "\u4e0b\u6b21\u518d\u8bf4");
                            bundle.putString("intent_submit", "\u524d\u5f80\u8bbe\u7f6e");
                            bundle.putString("intent_content",
                                    "\u524d\u5f80\"\u6211\u7684\"-\"\u804a\u5929\u8bbe\u7f6e\"\u9875\u9762\u81ea\u5b9a\u4e49\u6253\n\u62db\u547c\u6587\u6848\u540e\u65b9\u53ef\u5feb\u6377\u6253\u62db\u547c");
                            bundle.putBoolean("intent_show_close", true);
                            // The bundle goes to showDialog and is set again with setArguments;
                            // both buttons dismiss the dialog.
                            CommonConfirmDialog dialog = BaseDialogFragment.showDialog(
                                    LiveChatRoomActivity.getGreetDialogActivity(LiveChatRoomActivity.this),
                                    CommonConfirmDialog.class, bundle);
                            dialog.setArguments(bundle);
                            dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                                @Override
                                public void selectCancel() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void selectSubmit() {
                                    MineNavigator.openChatSetting();
                                    dialog.dismiss();
                                }
                            });
                        }
                    }

                    @Override
                    public void onSuccess(Object response) {
                        ToastUtil.showMessage("\u6253\u62db\u547c\u6210\u529f");
                        // Stores false under the per-user, per-target "sayHi" key after a
                        // successful greeting.
                        CacheStore.getInstance().put(UserCache.getAccid() + "sayHi" + uid, Boolean.FALSE);
                        callback.call(Boolean.TRUE);
                    }
                });
            }

            @Override
            public boolean isMessageVisible(int position, ChatRoomMsgBean msg) {
                // Here a long press is handled: without an emoji it returns false, otherwise it
                // shows the collect dialog and returns true.
                if (msg.getEmoji() == null) {
                    return false;
                }
                BaseDialogFragment.showDialog(
                        LiveChatRoomActivity.getCollectEmojiActivity(LiveChatRoomActivity.this),
                        CollectEmojiDialog.class).setCollectListener(new CollectEmojiDialog.CollectListener() {
                    @Override
                    public void onCollect() {
                        // The refresh event and toast follow only when addFavorite reports that
                        // the emoji was added.
                        if (EmojiFavorites.addFavorite(msg.getEmoji())) {
                            RxBus.getDefault().post(new RefreshCollectEmojiEvent());
                            ToastUtil.showMessage("\u6536\u85cf\u6210\u529f");
                        }
                    }
                });
                return true;
            }

            @Override
            public void onMessageUpdated(int position, ChatRoomMsgBean msg) {
                KeyboardUtils.hideKeyboard(LiveChatRoomActivity.getMagicChangeActivity(LiveChatRoomActivity.this));
                // Here the magic-changed user from the message becomes the gift target: index -1,
                // selected, not in a seat, so openGiftDialog sends to that single user.
                MagicChangeUserBean bean = msg.getMagicChangeUser();
                SendGiftObjectUser user = new SendGiftObjectUser();
                user.setAvatar(bean.getAvatar());
                user.setUid(bean.getUid());
                user.setUserName(bean.getNickName());
                LiveChatRoomActivity activity = LiveChatRoomActivity.this;
                activity.showGiftDialog(activity.createSendGiftPerson(bean.getAvatar(), bean.getNickName(), -1, bean.getUid(), 1, 0), 0);
            }

            @Override
            public void setMessageSelected(int position, ChatRoomMsgBean msg, boolean fromScreen) {
                KeyboardUtils.hideKeyboard(LiveChatRoomActivity.getUserClickActivity(LiveChatRoomActivity.this));
                // Messages without a user, with an empty uid or with uid "-1" do nothing.
                if (msg != null && msg.getUser() != null && !TextUtils.isEmpty(msg.getUser().getUid()) && !"-1".equals(msg.getUser().getUid())) {
                    String uid = msg.getUser().getUid();
                    // A tap outside the public screen opens the user card directly; a
                    // public-screen tap first asks the server for the user's seat info.
                    if (!fromScreen) {
                        ChatRoomDialogs.getInstance().showUserCard(LiveChatRoomActivity.getUserCardActivity(LiveChatRoomActivity.this),
                                LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomId(), uid, 3);
                        return;
                    }
                    BizLayer.getInstance().getChatRoomModule()
                            .getInfoByPubScreen(LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomId(), uid,
                            new AresSubscriber<ChatRoomSeatInfo>() {
                        @Override
                        public void onSuccess(ChatRoomSeatInfo info) {
                            // No seat info means the user is off seat: the plain user card is
                            // shown.
                            if (info == null) {
                                LiveChatRoomActivity activity = LiveChatRoomActivity.this;
                                LiveChatRoomActivity.showUserInfo(activity, LiveChatRoomActivity.getUserInfoActivity(activity),
                                        LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomId(), uid);
                                return;
                            }
                            // Managers get the seat action menu (not music-permitted, opened from
                            // the public screen); others get the user card.
                            if (LiveChatRoomActivity.hasSeatPermission(LiveChatRoomActivity.this)) {
                                LiveChatRoomActivity.showSeatUserDialog(LiveChatRoomActivity.this, info, false, true);
                            } else {
                                ChatRoomDialogs.getInstance().showUserCard(LiveChatRoomActivity.getSeatUserCardActivity(LiveChatRoomActivity.this),
                                        LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomId(), uid, 3);
                            }
                        }
                    });
                }
            }

            @Override
            public boolean isMessageEnabled(int position, ChatRoomMsgBean msg) {
                // Returns false for every message.
                return false;
            }

            @Override
            public void onMessageClick(int position, ChatRoomMsgBean msg) {
                KeyboardUtils.hideKeyboard(LiveChatRoomActivity.getRewardClickActivity(LiveChatRoomActivity.this));
                // Here a reward line opens the gift dialog with that reward's gift preselected and
                // no target person.
                LiveChatRoomActivity.this.openGiftDialog(null, 0, msg.getChatRoomRewardData().getGiftId());
            }
        });
    }

    public void showBeautyPanel(String type, boolean show) {
        // Both parameters are ignored; the panel and control are shown and the live start bar is
        // hidden through setToolbarVisible(false).
        beautyPanel.setVisibility(View.VISIBLE);
        beautyControlView.setVisibility(View.VISIBLE);
        setToolbarVisible(false);
    }

    public final void initDanmu() {
        // Only looks up the danmu view; onResume starts it and onDestroy releases it.
        danmuView = (DanmuView) contentView.findViewById(R.id.danmaku_view);
    }

    public void showGiftDialog(SendGiftPerson person, int isContinue) {
        // giftId 0 opens the dialog without a preselected gift.
        openGiftDialog(person, isContinue, 0);
    }

    public final void observeButtonClick() {
        // Only the "more" event is handled; it opens the more menu (showSendGiftPanel).
        observerRxBus(ChatRoomButtonClick.class, new Action1<ChatRoomButtonClick>() {
            @Override
            public void call(ChatRoomButtonClick click) {
                if ("more".equals(click.getEvent())) {
                    LiveChatRoomActivity.showMoreMenu(LiveChatRoomActivity.this);
                }
            }
        });
    }

    public void openGiftDialog(SendGiftPerson person, int isContinue, int giftId) {
        BaseBundle bundle = new Bundle();
        ArrayList<SendGiftPerson> list = new ArrayList<>();
        // A person outside a seat is the single target, and the bundle is marked isSingle.
        if (person != null && person.getIsInSeat() != 1) {
            bundle.putBoolean("isSingle", true);
            list.add(person);
        } else if (person != null && person.getIsInSeat() == 1) {
            // A seated person goes through addSeatPerson, which lists the host seat user and marks
            // it selected when it is that person.
            addSeatGiftPersons(list, person);
        } else {
            //默认送给主播
            ChatRoomSeatInfo chatRoomSeatInfo = liveSeatView.getChatRoomSeatInfo();
            // No person given: the host seat user is the selected default target.
            list.add(createSendGiftPerson(chatRoomSeatInfo.getAvatar(), chatRoomSeatInfo.getUsername(), 0, chatRoomSeatInfo.getUid(), 1,
                    1));
        }
        // GiftManager is reset and set to scene 2 before the dialog reads it.
        GiftManager.getInstance().reset();
        GiftManager.getInstance().setScene(2);
        // The target list is handed over through StaticStore under "open_give_gift_person".
        StaticStore.put("open_give_gift_person", list);
        Bundle arguments = new Bundle();
        arguments.putString("intent_room_id", mChatRoomDetailInfo.getRoomId());
        arguments.putSerializable("ktSetting", mChatRoomDetailInfo.getAirdropOpenFlag());
        arguments.putInt("is_continue", isContinue);
        arguments.putString("intent_scenario", "\u76f4\u64ad\u95f4");
        arguments.putInt("intent_gift_id", giftId);
        giftDialog = (GiftDialog) BaseBottomDialog.showWithBundle(mActivity, GiftDialog.class, arguments);
        giftDialog.setSendListener(new GiftDialog.GiftSendListener() {
            @Override
            public void onSend(SelfSendGiftInfo info) {
                // Each send stores the gift and shows the cost icon: none for warehouse gifts, the
                // can icon for can gifts, the diamond icon otherwise.
                LiveChatRoomActivity.setSelfSendGiftInfo(LiveChatRoomActivity.this, info);
                if (LiveChatRoomActivity.getSelfSendGiftInfo(LiveChatRoomActivity.this).getIsWareHouse() == 1) {
                    LiveChatRoomActivity.getComboCostIcon(LiveChatRoomActivity.this).setVisibility(View.GONE);
                } else {
                    LiveChatRoomActivity.getComboCostIcon(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                    if (info.isCans()) {
                        LiveChatRoomActivity.getComboCostIcon(LiveChatRoomActivity.this)
                                .setImageResource(R.mipmap.ic_gift_canned_small);
                    } else {
                        LiveChatRoomActivity.getComboCostIcon(LiveChatRoomActivity.this).setImageResource(R.mipmap.icon_diamond);
                    }
                }
                // startCombo receives the room id and 3 before the gift icon is loaded into the
                // combo button.
                LiveChatRoomActivity.getSendGiftAnimView(LiveChatRoomActivity.this)
                        .startCombo(info, LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomId(), 3);
                ImageLoadUtil.loadImage(LiveChatRoomActivity.getGiftIconActivity(LiveChatRoomActivity.this), info.getGiftIcon(),
                        LiveChatRoomActivity.getComboGiftIcon(LiveChatRoomActivity.this));
                //重新开始连击倒计时
                if (LiveChatRoomActivity.getComboAnimator(LiveChatRoomActivity.this).isRunning()) {
                    LiveChatRoomActivity.getComboAnimator(LiveChatRoomActivity.this).end();
                }
                // comboTime is in seconds: 3 gives a 3000 ms combo countdown, restarted from zero
                // on each send.
                LiveChatRoomActivity.getComboAnimator(LiveChatRoomActivity.this).setDuration(info.getComboTime() * 1000);
                LiveChatRoomActivity.getComboAnimator(LiveChatRoomActivity.this).start();
            }

            @Override
            public void onDismissed() {
                // Closing the dialog stops the combo banner.
                LiveChatRoomActivity.getSendGiftAnimView(LiveChatRoomActivity.this).stopCombo();
            }
        });
    }

    public final void initGiftViews() {
        // The activity layout's views (gift, full-screen and mount animations) sit in the content frame.
        animRootLayout = findViewById(android.R.id.content);
        sendGiftAnimView = (SendGiftAnimView) animRootLayout.findViewById(R.id.view_self_send_gift);
        fullScreenAnimView = (FullScreenAnimView) animRootLayout.findViewById(R.id.fl_anim_container);
        LiveChatRoomActivity activity = this;
        enterRoomAnimView = (EnterRoomFullScreenAnimView) animRootLayout.findViewById(R.id.fl_enter_room_mounts);
        //坐骑动画播完后播放队列中的下一个
        enterRoomAnimView.setAnimEndListener(() -> activity.playNextMountAnim());
        // enterRoomAnimation is the same view, read by playNextMountAnim.
        enterRoomAnimation = enterRoomAnimView;
        giftButton = (ImageView) contentView.findViewById(R.id.iv_gift);
        // Frame animation on the gift button, tied to this lifecycle, with a 50 ms frame interval.
        TAnimationDrawable drawable = new TAnimationDrawable(getLifecycle());
        drawable.setFrames(giftButton, GiftIconList.getGiftIcons());
        drawable.start(true, 50, null);
        giftButton.setOnClickListener(this);
        // Runs last, because it copies sendGiftAnimView, looked up above, into giftAnimView.
        initComboGiftView();
    }

    public void enqueueFullScreenAnim(String key, String animUrl, String title, String svgaUrl, String mp4Url,
                                      String senderName, String receiverName, int price, int count) {
        // giftEffectShow is both a switch and a price floor.
        int giftEffectShow = mChatRoomDetailInfo.getGiftEffectShow();
        //特效开启且礼物价值超过阈值才播放全屏动画
        if (giftEffectShow != -1 && price > giftEffectShow) {
            // Nothing is queued without a gif, svga or mp4 URL.
            if (StringUtils.isEmpty(animUrl) && StringUtils.isEmpty(svgaUrl) && StringUtils.isEmpty(mp4Url)) {
                return;
            }
            // count is not stored; the sixth and seventh arguments fill the sound file and svga
            // config slots of the info.
            GiftFullScreenAnimInfo info = new GiftFullScreenAnimInfo(key, animUrl, title, svgaUrl, senderName, receiverName, mp4Url);
            fullScreenAnimQueue.offer(info);
            playNextFullScreenAnim();
        }
    }

    //聊天室主要控件
    public RelativeLayout chatRoomLayout;
    public Space spacer;

    public FrameLayout comboFrameLayout;
    public FrameLayout chatMsgLayout;
    public FrameLayout animContainer2;
    public View dividerView;
    public TextView countTextView;
    public TextView bigHornView;

    public long countdownStart;
    public boolean isAnchor = false; //是否房主
    public LinearLayout musicLayout;

    public RecyclerView memberListView;

    public TextView memberCountView;
    public RankMemberAdapter memberListAdapter;
    public ImageView lockImage;

    public TextView srtText;
    public int pkCountdownMode = -1;
    public TextView roomRankText;
    public ImageView kickUserButton;
    public LinearLayout bottomLayout2;
    public AdvBannerView bannerView;

    public View inputBarView;
    public SVGAImageView svgaView;
    public Object roomDelegate;
    public FrameLayout animFrameLayout;
    public boolean isBusy = false;
    public MarqueeTextView marqueeTextView;

    public int batterCount = 0;

    /**
     * 初始化房主座位
     */
    public final void initHostSeat() {
        // Looked up from animFrameLayout, the page built in initView, so initView must run first.
        liveSeatView = (MyLiveSeatView) animFrameLayout.findViewById(R.id.hostSeatView); //房主
        liveSeatView.setSvgHost(animFrameLayout.findViewById(R.id.svg_host));
        // Placeholder for seat 8 until loadSeatInfoList binds the server's seat.
        final ChatRoomSeatInfo chatRoomSeatInfo = new ChatRoomSeatInfo(8);
        liveSeatView.setChatRoomSeatInfo(chatRoomSeatInfo);
        liveSeatView.setOnSeatClickListener(new MyLiveSeatView.SeatClickListener() {
            @Override
            public void onClick(View view) {
                // The card opens 500 ms after the click, with the seat uid read at that moment,
                // not at the click.
                getHandler(LiveChatRoomActivity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LiveChatRoomActivity activity = LiveChatRoomActivity.this;
                        showUserInfoDialog(activity, getRoomActivity(activity),
                                mChatRoomDetailInfo.getRoomId(),
                                getLiveSeatView(activity).getChatRoomSeatInfo().getUid());
                    }
                }, 500L);
            }
        });
    }

    /**
     * 离开房间：
     * 1. 退出声网频道
     * 2. 退出多频道
     * 3. 执行RtcEngine.destroy();
     * 4. 退出聊天室
     */
    public void releaseRtc() {
        // isBusy is set only when leaveChannel returns 0, so after a successful leave later calls
        // return at once; onNewIntent resets it.
        if (isBusy) {
            return;
        }
        if (CallManager.engine.leaveChannel() == 0) {
            isBusy = true;
        }
        LogUtil.log("live-chat-room", TAG, "leaveClose - leaveChannel");//leaveChannel
        // The relay is stopped and the engine destroyed even when leaveChannel failed.
        CallManager.engine.stopChannelMediaRelay();//退出多频道
        RtcEngine.destroy(); //销毁
        GiftManager.getInstance().setListener(null);
        // Leaves the IM chat room and clears the cached room name after the RTC teardown.
        ChatRoomManager3.getInstance().exitChatRoom(mChatRoomDetailInfo.getRoomId());
        ChatRoomInfoCache.getInstance().setRoomName("");
    }

    public final void showShareGuide() {
        try {
            // Tapping the highlighted area removes the guide and presses the more button.
            HighlightOptions nextButton = new HighlightOptions.Builder().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getGuideController(LiveChatRoomActivity.this).remove();
                    getLockImage(LiveChatRoomActivity.this).performClick();
                }
            }).build();
            // The "guide_share" label with one show count lets the guide library show it only
            // once; any exception is swallowed.
            guideController = NewbieGuide.with(mActivity)
                    .setLabel("guide_share")
                    .setShowCounts(1)
                    .addGuidePage(GuidePage
                            .newInstance()
                            .addHighLight(lockImage, HighLight.Shape.CIRCLE, 0, 10, nextButton)
                            .setLayoutRes(R.layout.view_live_share_guide))
                    .show();
        } catch (Exception e) {

        }
    }

    /**
     * 聊天室聊天输入控件
     */
    public final void initChatInputViews() {
        // Looks up the input widgets from contentView, so it runs after initView.
        bannerView = contentView.findViewById(R.id.advBannerView);
        comboFrameLayout = contentView.findViewById(R.id.fl_chat_room_msg_container);//消息布局
        chatMsgLayout = contentView.findViewById(R.id.layout_chat_room_msg);//消息布局
        bottomBar = contentView.findViewById(R.id.layout_chatroom_edit);//edit父布局
        chatRecycler = contentView.findViewById(R.id.rl_emoji);//表情搜索结果列表
        animContainer2 = contentView.findViewById(R.id.fl_msg_container);//消息过度布局
        spacer = contentView.findViewById(R.id.key_board_height);//键盘高度
        dividerView = contentView.findViewById(R.id.view_out);
        sendButton = contentView.findViewById(R.id.chatroom_msg_sendbutton);//发送
        inputEditText = contentView.findViewById(R.id.chatroom_msg_edit);
        // EmojiTextWatcher is added as the input's emoticon filter.
        inputEditText.addEmoticonFilter(new EmojiTextWatcher());
        bottomTextView = contentView.findViewById(R.id.tv_free);
        countTextView = contentView.findViewById(R.id.tv_small_horn);
        bigHornView = contentView.findViewById(R.id.tv_big_horn);
        // The horn tabs, banner and message/input layouts are read under these names too.
        smallHornView = countTextView;
        // The fields on the left are the names the rest of the class reads these views under.
        advBannerView = bannerView;
        chatAnimLayout = animContainer2;
        chatMessageLayout = chatMsgLayout;
        comboAnimLayout = comboFrameLayout;
        inputLayout = bottomBar;
        //emoji
        LinearLayoutManager manager = new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false);
        chatRecycler.setLayoutManager(manager);
        // The emoji search row: a horizontal list whose item tap sends that emoji right away.
        emojiSearchAdapter = new EmojiAdapter(0);
        chatRecycler.setAdapter(emojiSearchAdapter);
        emojiSearchAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                LiveChatRoomActivity activity = LiveChatRoomActivity.this;
                sendEmoji(activity, getGiftController(activity).getItem(position));
            }
        });
        bottomTextView.setOnClickListener(this);
        countTextView.setOnClickListener(this);
        bigHornView.setOnClickListener(this);

        contentView.findViewById(R.id.iv_edit_del).setOnClickListener(this);
        contentView.findViewById(R.id.iv_emoij).setOnClickListener(this);
        contentView.findViewById(R.id.iv_photo).setOnClickListener(this);
        dividerView.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        inputEditText.setOnTouchListener((v, event) -> onEditTouch(v, event));
        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString().trim();
                int len = content.length();
                // The send button is enabled only for text that is not blank after trimming: "  "
                // disables it, " a " enables it.
                if (len >= 1) {
                    getSendButton(LiveChatRoomActivity.this).setEnabled(true);
                } else {
                    getSendButton(LiveChatRoomActivity.this).setEnabled(false);
                }
                // Blank text hides the search row; otherwise every change starts a search for up
                // to ten emojis, sent with the untrimmed text.
                if (TextUtils.isEmpty(content)) {
                    getRecyclerView(LiveChatRoomActivity.this).setVisibility(View.GONE);
                } else {
                    BizLayer.getInstance()
                            .getMessageModule()
                            .search(s.toString(), 0, 0, 10,
                                    new AresSubscriber<EmojiHttpResponse<List<EmojiResponse>>>() {
                                        @Override
                                        public void onSuccess(EmojiHttpResponse<List<EmojiResponse>> response) {
                                            List<EmojiResponse> datas = response.data;
                                            // An empty or missing result hides the row instead of
                                            // showing an empty list.
                                            if (datas != null && datas.size() != 0) {
                                                getGiftController(LiveChatRoomActivity.this).setList(datas);
                                                getRecyclerView(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                                            } else {
                                                getRecyclerView(LiveChatRoomActivity.this).setVisibility(View.GONE);
                                            }
                                        }
                                    });
                }
            }
        });

        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus hides the PK bar (getSubtitleContainer is bottomLayout), switches to
                // resize mode and hides the emoji panel.
                if (hasFocus) {
                    getSubtitleContainer(LiveChatRoomActivity.this).setVisibility(View.GONE);
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    getContentView(LiveChatRoomActivity.this).findViewById(R.id.ll_emoji).setVisibility(View.GONE);
                } else {
                    // The PK bar returns only while the PK seat layout is visible.
                    if (getPkRelativeLayout(LiveChatRoomActivity.this).getVisibility() == View.VISIBLE) {
                        getSubtitleContainer(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }


    public void handleExit() {
        // Integer.valueOf needs a numeric uid; an empty host seat ("0") skips every dialog and
        // finishes directly.
        String uid = liveSeatView.getChatRoomSeatInfo().getUid();//退出的时候需要判断房主麦位是不是有人
        if (Integer.valueOf(uid) != 0) {
            if (isAnchor) { //房主退出
                String content = "你正在开播，确定离开？";
                // pkCountdownMode == 0 switches the prompt to the PK warning.
                if (pkCountdownMode == 0) {
                    content = "退出房间将结束PK\n" + "倒计时还未结束退出PK？";
                }
                Bundle bundle = new Bundle();
                // The labels are swapped: "intent_submit" carries the cancel text and
                // "intent_cancel" the confirm text, so selectCancel is the leaving path and
                // selectSubmit does nothing.
                bundle.putString("intent_submit", "取消");
                bundle.putString("intent_cancel", "确定");
                bundle.putString("intent_content", content);
                CommonConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
                dialog.setArguments(bundle);
                dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                    @Override
                    public void selectSubmit() {

                    }

                    @Override
                    public void selectCancel() {
                        // exitRequested = true: the anchor leaves fully and finish() releases RTC.
                        setCanFinish(LiveChatRoomActivity.this, true);
                        finish();
                    }
                });
                return;
            } else { //非房主退出
                // Viewers choose between minimizing and leaving.
                ChatRoomDialogs.getInstance().confirmLeaveRoom(mActivity, mChatRoomDetailInfo, isAnchor, new ChatRoomDialogs.RoomDialogCallback() {
                    @Override
                    public void onGranted() {
                        AnalyticsTracker.getInstance().track(mChatRoomDetailInfo, "最小化房间", 3);
                        // Minimizing sets exitRequested false, so finish() starts LiveRoomService
                        // instead of releasing RTC.
                        setCanFinish(LiveChatRoomActivity.this, false);
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        // Leaving sets exitRequested true for a full release.
                        setCanFinish(LiveChatRoomActivity.this, true);
                        finish();
                    }
                });
                return;
            }
        }
        finish();
    }


    /**
     * 输入框弹出，并填入给定文字
     */
    public void showInputBar(String hint) {
        // delayPkRefresh scrolls the list to the bottom 300 ms later, once the layout has moved.
        delayPkRefresh();
        // The message layout is taken out of its normal frame and put into the overlay above the
        // keyboard.
        comboFrameLayout.removeAllViews();
        bottomBar.setVisibility(View.VISIBLE);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        animContainer2.removeView(chatMsgLayout);
        animContainer2.addView(chatMsgLayout, layoutParams);
        animContainer2.requestLayout();

        // The argument is used as text, not hint: it is filled in with the cursor at its end.
        inputEditText.setHint("");
        if (!TextUtils.isEmpty(hint)) {
            inputEditText.setText(hint);
            inputEditText.setSelection(hint.length());
        }
        KeyboardUtils.showKeyboard(inputEditText);
    }


    /**
     * 初始化 成员列表
     */
    public final void initMemberList() {
        // Finds the member widgets in contentView, sets up the member strip and fetches the online
        // count.
        memberCountView = (TextView) contentView.findViewById(R.id.tv_people_number);//人数
        memberCountView.setOnClickListener(this);
        contentView.findViewById(R.id.layout_heat).setOnClickListener(this);
        memberListView = (RecyclerView) contentView.findViewById(R.id.rl_member_list);//成员列表
        memberListView.setHasFixedSize(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        memberListView.setLayoutManager(manager);
        memberListAdapter = new RankMemberAdapter(mActivity);
        // Stable ids are set on the adapter before it is attached to the list.
        memberListAdapter.setHasStableIds(true);
        memberListView.setAdapter(memberListAdapter);

        memberListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                ChatRoomMemberOnlineNumber.UserListDTO userListDTO = (ChatRoomMemberOnlineNumber.UserListDTO) adapter.getData().get(position);
                LiveChatRoomActivity activity = LiveChatRoomActivity.this;
                showUserInfoDialog(activity, getFragmentActivity(activity), mChatRoomDetailInfo.getRoomId(), userListDTO.getUid());
            }
        });
        // Fills the strip and the count at once.
        fetchRoomPeopleNum();
    }

    public final void loadDefaultPhoto() {
        // Loads only once: a cached cover skips the request.
        if (coverBitmap != null) {
            return;
        }
        ImageLoadUtil.loadResourceSized(this, R.mipmap.default_photo, 140, 140, new ImageLoadUtil.MyImageResourceCallback() {
            @Override
            public void onResourceReady(@NonNull Drawable resource) {
                // The resource is cast to BitmapDrawable; its bitmap becomes coverBitmap for the
                // turntable dialogs.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
                setCoverBitmap(LiveChatRoomActivity.this, bitmapDrawable.getBitmap());
            }

            @Override
            public void onError() {

            }
        });

    }

    /**
     * 输入框弹出带提示，且直接获取焦点
     */
    public void showInputBarFocused(String hint) {
        // Same move of the message layout as showInputBar, but the argument is a hint and the
        // field takes focus with the cursor at 0.
        delayPkRefresh();
        comboFrameLayout.removeAllViews();
        bottomBar.setVisibility(View.VISIBLE);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        animContainer2.removeView(chatMsgLayout);
        animContainer2.addView(chatMsgLayout, layoutParams);
        animContainer2.requestLayout();
        if (!TextUtils.isEmpty(hint)) {
            inputEditText.setHint(hint);
        }
        inputEditText.requestFocus();
        inputEditText.setSelection(0);
        KeyboardUtils.showKeyboard(inputEditText);
    }


    public final void initMusicViews() {
        // initView must have built contentView; mAlbumIcon is the same view as albumImage.
        musicLayout = (LinearLayout) contentView.findViewById(R.id.ll_music);
        albumImage = (RoundImageView) contentView.findViewById(R.id.riv_music);
        musicNameView = (MarqueeTextView) contentView.findViewById(R.id.tv_music_name);
        mAlbumIcon = albumImage;
        musicLayout.setOnClickListener(this);
        updateMusicPanel();
    }


    public final void loadAdvList() {
        // Banner ids are sent as one "advIds,bannerId" string, and the result fills bannerView.
        BizLayer.getInstance().getMainModule().getAdvList(mChatRoomDetailInfo.getAdvIds() + "," + mChatRoomDetailInfo.getBannerId(), new AresSubscriber<AdvBannerEntity>() {
            @Override
            public void onSuccess(AdvBannerEntity advBannerEntity) {
                getBannerView(LiveChatRoomActivity.this).setData(advBannerEntity.getAdvLists());
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
            }
        });

    }

    public final void playAirDropAnimation(SelfSendGiftInfo giftInfo, List<AirDropGiftBean> airDropGifts) {
        // Two specific gift names choose normal.svga or super.svga from assets; any other name
        // loads no asset here.
        if (giftInfo.getGiftName().equals("普通空投")) {
            ViewUtils.loadSvgaFromAssets(this, "normal.svga", svgaView);
        } else if (giftInfo.getGiftName().equals("超级空投")) {
            ViewUtils.loadSvgaFromAssets(this, "super.svga", svgaView);
        }
        // The callback is replaced each time, so only the latest air drop's finish is handled.
        svgaView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                // Reloads warehouse tab 2 and adds this drop's gifts to the shared list before
                // deciding what comes next.
                GiftManager2.getInstance().loadWarehouseTab(2, 0, 1, "");
                getAirDropGifts(LiveChatRoomActivity.this).addAll(airDropGifts);
                ChatRoomManager2.getInstance().setAirDropGifts(getAirDropGifts(LiveChatRoomActivity.this));
                // 队列为空时展示结果，否则继续播放下一个空投
                if (giftQueue.size() == 0) {
                    // With nothing queued, the pending flag is cleared so playNextAirDrop can
                    // start a new chain, and the result dialog opens.
                    setPendingFlag(LiveChatRoomActivity.this, false);
                    BaseBottomDialog.show(LiveChatRoomActivity.this, ChatRoomTargetActivity.class);
                } else {
                    // Otherwise the next queued air drop plays at once and its gifts join the same
                    // list.
                    KtQueueBean data = giftQueue.poll();
                    startAirDrop(LiveChatRoomActivity.this, data.getSendGiftInfo(), data.getAirDropGifts());
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int i, double v) {

            }
        });

    }


    public final void observeRxBus() {
        // Each event type is routed to a handler, and these subscriptions live as long as the
        // activity.
        observerRxBus(EnterChatRoomEvent.class, event -> onEnterChatRoom(event));
        observerRxBus(UpdatePacketInfoEvent.class, event -> onUpdatePacketInfo(event));
        observerRxBus(UpdateDiamondEvent.class, event -> onUpdateDiamond(event));
        observerRxBus(UpdateCansEvent.class, event -> onUpdateCans(event));
        observerRxBus(UpdatePacketNumEvent.class, event -> onUpdatePacketNum(event));
        observerRxBus(AltUserEvent.class, event -> onAltUser(event));
        observerRxBus(ChatRoomEditInfoRequest.class, request -> onEditInfo(request));
        observerRxBus(ChatRoomMsgBean.class, message -> onMessageEvent(message));
        observerRxBus(EmoijMsgEvent.class, event -> onEmojiMsg(event));
        observerRxBus(ZhuanPanEvent.class, event -> onZhuanPan(event));
        observerRxBus(AutoConnectEvent.class, event -> onAutoConnectEvent(event));
        observeChatRoomButtonClick();
        observerRxBus(CollectChatRoomStatusEvent.class, event -> onCollectStatusEvent(event));
        observerRxBus(ChatRoomMemberOnlineInfo.class, info -> onMemberOnline(info));
        observerRxBus(ChatRoomCollectEvent.class, event -> onChatRoomCollect(event));
        observerRxBus(GiftFullScreenAnimRunEvent.class, event -> onGiftFullScreenAnimRun(event));
        observerRxBus(UserInfoUpdateEvent.class, event -> onUserInfoUpdate(event));
        // Posted right after subscribing, so onUserInfoUpdate runs once at start-up.
        RxBus.getDefault().post(new UserInfoUpdateEvent());
        observerRxBus(GiftSendEvent.class, event -> onRoomMessage(event));
        observerRxBus(GiftComboFinishEvent.class, event -> onGiftComboFinish(event));
        observerRxBus(RongYunReconnectEvent.class, event -> onRongYunReconnect(event));
        observerRxBus(ChatRoomRefreshSeatInfo.class, info -> onRefreshSeatInfo(info));
        observerRxBus(SelectGifEvent.class, event -> onSelectGif(event));
        observerRxBus(ChatRoomLiveVideoSettingEvent.class, event -> onLiveVideoSetting(event));
        observerRxBus(ChatRoomJoinEvent.class, event -> onChatRoomJoin(event));
    }

    public final void loadSeatInfoList() {
        // 房主、管理员、开播者或超管
        audioMixingEnabled = mChatRoomDetailInfo.getUserType() == 1
                || mChatRoomDetailInfo.getUserType() == 2
                || isAnchor
                || UserCache.getLoginInfo().getUserInfo().isSuperAdmin();
        // The seat request runs after audioMixingEnabled is computed, so syncAudioMixing can read
        // it.
        BizLayer.getInstance()
                .getChatRoomModule()
                .getChatRoomSeatInfoList(mChatRoomDetailInfo.getRoomId(), new AresSubscriber<ArrayList<ChatRoomSeatInfo>>() {
                    @Override
                    public void onSuccess(final ArrayList<ChatRoomSeatInfo> chatRoomSeatInfos) {
                        // 填充座位信息
                        mChatRoomDetailInfo.setSeatInfos(chatRoomSeatInfos);
                        // Order matters: updateBoosSeat binds seat 8 into the host view before the
                        // seat is redrawn, the title reads it and the mic state is refreshed.
                        applySeatInfos(LiveChatRoomActivity.this);
                        refreshSeatInfo(LiveChatRoomActivity.this);
                        refreshHostInfo(LiveChatRoomActivity.this);
                        onSeatListLoaded(LiveChatRoomActivity.this);
                    }
                });
    }
    public View overlayView;
    public RelativeLayout rootLayout;
    public CallManager callManager;
    public FrameLayout firstContainer;
    public ViewStub beautyStub;
    public FrameLayout secondContainer;
    public FaceBeautyControlView faceBeautyControlView;
    public View countdownView;
    public CountDownTimer countDownTimer;
    public LinearLayout bottomLayout;
    public ImageView giftIconView;
    public ImageView muteIcon;
    public FrameLayout videoLayout;

    public ChatRoomMsgAdapter chatAdapter;
    public RecyclerView recyclerView;
    public boolean countdownSuppressed = false;
    public int currentMode = 0;
    public BeautyRenderer orientationHelper = BeautyRenderer.getInstance();

    public Map<String, ViewGroup> remoteViewGroups = new HashMap<>();
    public int enterCount = 0;


    public final void changeMemberCount(boolean add) {
        // batterCount is the local online count, changed by one per enter or leave line.
        if (add) {
            batterCount++;
        } else {
            batterCount--;
        }
        new StringBuilder().append("membernumber ==").append(batterCount);
        // Above 4 the local count is shown directly and enterCount counts these local updates.
        if (batterCount > 4) {
            enterCount++;
            memberCountView.setText(String.valueOf(batterCount));
        }
        final int mic = 4;
        // Up to three local updates above 4 pass without a request; otherwise enterCount resets
        // and the server count is fetched. Example: at 10 members the 4th change fetches, and at 4
        // or fewer every change fetches.
        if (batterCount > mic && enterCount <= 3) {

        } else {
            enterCount = 0;
            fetchRoomPeopleNum();
        }

    }


    public final void setupGiftAnimView() {
        // giftAnimView is the same view as sendGiftAnimView, so this binds the combo listener on
        // it.
        giftAnimView.setRoomId(mChatRoomDetailInfo.getRoomId());
        giftAnimView.setSendGiftListener(new SendGiftAnimView.SendGiftListener() {
            @Override
            public void sendGift(SelfSendGiftInfo selfSendGiftInfo, boolean z) {

            }

            @Override
            public void sendComboGift(SelfSendGiftInfo selfSendGiftInfo) {
                //礼物连送 会 触发；
                int num = 1;
                // The shown count uses selfGiftInfo, not the callback's argument: giftNum times
                // the number of targets, or times 1 when there is no list.
                if (LiveChatRoomActivity.getSelfGiftInfo(LiveChatRoomActivity.this).getList() != null
                        && LiveChatRoomActivity.getSelfGiftInfo(LiveChatRoomActivity.this).getList().size() > 0) {
                    //所选人数
                    num = LiveChatRoomActivity.getSelfGiftInfo(LiveChatRoomActivity.this).getList().size();
                }
                // Example: 10 per send to 3 targets shows "x 30".
                LiveChatRoomActivity.getTipText(LiveChatRoomActivity.this)
                        .setText("x " + LiveChatRoomActivity.getSelfGiftInfo(LiveChatRoomActivity.this).getGiftNum() * num);

                // Sends the combo gift line for the callback's gift to the room.
                ChatMessageSender.getInstance().sendGiftMessage(selfSendGiftInfo, mChatRoomDetailInfo.getRoomId(), null);
            }

            @Override
            public void sendUbiGift(SendGiftResult sendGiftResult, SelfSendGiftInfo selfSendGiftInfo) {

            }
        });
    }

    /**
     * 房间人数
     */
    public final void fetchRoomPeopleNum() {
        // Replaces the local count with the server total and resets enterCount, so local tracking
        // starts over.
        BizLayer.getInstance().getChatRoomModule().getChatRoomPeopleNum(mChatRoomDetailInfo.getRoomId(), new AresSubscriber<ChatRoomMemberOnlineNumber>() {

            @Override
            public void onSuccess(ChatRoomMemberOnlineNumber chatRoomMemberOnlineNumber) {

                LiveChatRoomActivity.getMemberListAdapter(LiveChatRoomActivity.this).setNewInstance(chatRoomMemberOnlineNumber.getUserList());

                enterCount = 0;
                batterCount = chatRoomMemberOnlineNumber.getTotalNum();
                LiveChatRoomActivity.getLiveTimeText(LiveChatRoomActivity.this).setText(String.valueOf(batterCount));
            }

            @Override
            public boolean onErrorToast() {
                // The override returns false here.
                return false;
            }
        });
    }


    public final void setPkPanelVisible(boolean visible) {
        // The live start bar shows again unless countdownSuppressed; hiding it is unconditional.
        if (visible) {
            if (!countdownSuppressed) {
                countdownView.setVisibility(View.VISIBLE);
            }
        } else {
            countdownView.setVisibility(View.GONE);
        }
    }


    public final void setupLocalPreview() {
        // The local video view and the beauty stub sit in the activity's content frame.
        videoLayout = findViewById(android.R.id.content);
        // The preprocessor is initialized and registered as the frame observer before preview
        // starts.
        giftQueueHelper.init();
        CallManager.engine.registerVideoFrameObserver(giftQueueHelper);
        TextureView textureView = (TextureView) videoLayout.findViewById(R.id.local_video_view);
        // Local canvas on the TextureView with the user's uid, render mode 1 and mirror mode 2.
        VideoCanvas canvas = new VideoCanvas(textureView, 1, UserCache.getLoginInfo().getUserInfo().getUid().intValue());
        canvas.mirrorMode = 2;
        CallManager.engine.setupLocalVideo(canvas);
        orientationHelper.setFaceTrackListener(faceTrackListener);
        giftQueueHelper.setEnabled(true);
        // Preview starts only after the local canvas and the beauty listener are set.
        CallManager.engine.startPreview();
        BeautyStateHolder.Companion beautyCompanion = BeautyStateHolder.Companion;
        // The same preprocessor is handed to BeautyStateHolder, and beauty is switched on.
        beautyCompanion.getInstance().setVideoProcessor(giftQueueHelper);
        beautyCompanion.getInstance().setBeautyEnabled(true);

        //美颜面板在首次使用时才从 ViewStub 加载
        beautyStub = (ViewStub) videoLayout.findViewById(R.id.stub_bottom);
        // The stub inflates the beauty control layout, which starts hidden.
        beautyStub.setInflatedId(R.id.stub_bottom);
        beautyStub.setLayoutResource(R.layout.layout_control_face_beauty);
        faceBeautyControlView = (FaceBeautyControlView) beautyStub.inflate();
        beautyControlView = beautyControl = faceBeautyControlView;
        faceBeautyControlView.bindDataFactory(beautyCompanion.getInstance().getDataFactory());
        faceBeautyControlView.setVisibility(View.GONE);
        // Obtained last; onResume registers the accelerometer only once this has run.
        sensorManager = (SensorManager) mActivity.getSystemService("sensor");
    }


    public final void fetchPkInfo() {
        // Restores a PK that was already running or finished when the room was opened.
        BizLayer.getInstance().getChatRoomModule().getPkInfo(mChatRoomDetailInfo.getRoomId(), new AresSubscriber<PkInfoResponse>() {
            @Override
            public void onSuccess(PkInfoResponse pkInfoResponse) {
                try {
                    // Both users must be present; otherwise nothing changes.
                    if (pkInfoResponse != null && pkInfoResponse.getUserOne() != null && pkInfoResponse.getUserTwo() != null) {
                        // The server status is kept in pkState, which the end-PK confirmation
                        // reads.
                        LiveChatRoomActivity.setPrevSeatIndex(LiveChatRoomActivity.this, pkInfoResponse.getStatus());
                        // Status -1: no PK, so the PK views are reset.
                        if (pkInfoResponse.getStatus() == -1) {
                            LiveChatRoomActivity.removePkViews(LiveChatRoomActivity.this);
                        } else if (pkInfoResponse.getStatus() == 0) {
                            // Status 0: the PK is running. Example: 90 remaining seconds give a
                            // 90000 ms countdown, after the progress bar is reset and set to both
                            // vote counts.
                            LiveChatRoomActivity.setCountdownMillis(LiveChatRoomActivity.this, pkInfoResponse.getRemainSeconds() * 1000);
                            LiveChatRoomActivity.getPkProgressView(LiveChatRoomActivity.this).reset();
                            LiveChatRoomActivity.getPkProgressView(LiveChatRoomActivity.this)
                                    .setVoteNum(pkInfoResponse.getUserOne().getVoteNum(), pkInfoResponse.getUserTwo().getVoteNum());
                            LiveChatRoomActivity.this.startCountdown();
                        } else if (pkInfoResponse.getStatus() == 1) {
                            // Status 1: the PK is over. Winner 0 is a draw; otherwise the left
                            // icon shows victory when the winner is this user.
                            if (pkInfoResponse.getWinnerUid() == 0) {
                                //平局
                                LiveChatRoomActivity.getLoveImage(LiveChatRoomActivity.this).setImageResource(R.mipmap.pk_result_draw);
                                LiveChatRoomActivity.getSongImage(LiveChatRoomActivity.this).setImageResource(R.mipmap.pk_result_draw);
                            } else if (TextUtils.equals(String.valueOf(pkInfoResponse.getWinnerUid()), UserCache.getAccid())) {
                                //自己是赢家

                                LiveChatRoomActivity.getLoveImage(LiveChatRoomActivity.this).setImageResource(R.mipmap.pk_result_victory);
                                LiveChatRoomActivity.getSongImage(LiveChatRoomActivity.this).setImageResource(R.mipmap.pk_result_fail);
                            } else {
                                LiveChatRoomActivity.getLoveImage(LiveChatRoomActivity.this).setImageResource(R.mipmap.pk_result_fail);
                                LiveChatRoomActivity.getSongImage(LiveChatRoomActivity.this).setImageResource(R.mipmap.pk_result_victory);
                            }
                            LiveChatRoomActivity.getLoveImage(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                            LiveChatRoomActivity.getSongImage(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                            // The penalty countdown runs for the remaining seconds.
                            LiveChatRoomActivity.setPkResultMillis(LiveChatRoomActivity.this, pkInfoResponse.getRemainSeconds() * 1000);

                        }
                        if (pkInfoResponse.getUserTwo() != null) {
                            // User two is the opponent: its uid is stored for the PK user click,
                            // and its avatar and nickname fill the PK header.
                            LiveChatRoomActivity.setCurrentMusicName(LiveChatRoomActivity.this, pkInfoResponse.getUserTwo().getUid());
                            ImageLoadUtil.loadImageWithCrossFade(LiveChatRoomActivity.getHostActivity(LiveChatRoomActivity.this),
                                    pkInfoResponse.getUserTwo().getAvatar(), LiveChatRoomActivity.getGiftAvatar(LiveChatRoomActivity.this));
                            LiveChatRoomActivity.getOnlineCountText(LiveChatRoomActivity.this).setText(pkInfoResponse.getUserTwo().getNickName());
                        }

                        if (pkInfoResponse.getStatus() == 0 || pkInfoResponse.getStatus() == 1) {
                            //显示pk和boss 麦位
                            BizLayer.getInstance().getChatRoomModule().getRankList(mChatRoomDetailInfo.getRoomId(), new AresSubscriber<List<PkBossSeatResponse>>() {
                                @Override
                                public void onSuccess(List<PkBossSeatResponse> pkBossSeatResponses) {

                                    if (pkBossSeatResponses == null) {
                                        return;
                                    }
                                    for (PkBossSeatResponse pkBossSeat : pkBossSeatResponses) {
                                        if (pkBossSeat == null) continue;
                                        // This room's seat list goes to pkSeatLeft and
                                        // leftSeatCopy, the other room's to the right-hand views.
                                        if (TextUtils.equals(mChatRoomDetailInfo.getRoomId(), pkBossSeat.getRoomId())) {
                                            LiveChatRoomActivity.getPkSeatViewTop(LiveChatRoomActivity.this).setPkSeatInfoList(pkBossSeat.getSeatList());
                                            LiveChatRoomActivity.getPkSeatViewLeft(LiveChatRoomActivity.this).setPkSeatInfoList(pkBossSeat.getSeatList());
                                        } else {
                                            LiveChatRoomActivity.getBottomPkSeatView(LiveChatRoomActivity.this).setPkSeatInfoList(pkBossSeat.getSeatList());
                                            LiveChatRoomActivity.getLeftPkSeatView(LiveChatRoomActivity.this).setPkSeatInfoList(pkBossSeat.getSeatList());
                                        }

                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

    }


    public final void showDefaultDialog(FragmentActivity top, String roomId, String accId) {
        // Empty voice ring, receiver -1 and flag 3.
        showDialog(top, roomId, accId, "", -1, 3);
    }

    public final boolean isPrivilegedUser() {
        // Same rule as hasManageRight.
        if (hasManageRight()) {
            return true;
        }
        return false;
    }

    public final void showDelayedFreeWaggle() {
        // Without a free waggle config nothing is scheduled.
        if (mChatRoomDetailInfo.getFreeWaggleConfig() != null) {
            Handler mHandler = new Handler();
            // springWasher is in seconds: 5 gives 5000 ms. The new Handler uses the calling (main)
            // thread's looper.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ChatRoomDialogs.getInstance().showFreeWaggleDialog(LiveChatRoomActivity.getFragmentActivity(LiveChatRoomActivity.this),
                            mChatRoomDetailInfo.getFreeWaggleConfig());
                }
            }, mChatRoomDetailInfo.getFreeWaggleConfig().getSpringWasher() * 1000);
        }
    }

    /**
     * The final false is always passed, whatever voiceRingUrl holds.
     */
    public final void showDialog(FragmentActivity activity, String roomId, String accId, String voiceRingUrl, int receiverId, int flag) {
        boolean sendto = TextUtils.isEmpty(voiceRingUrl);
        ChatRoomDialogs.getInstance().showGiftDialogFull(activity, roomId, accId, voiceRingUrl, receiverId, flag, false);
    }

    public final boolean isSelfSpeakClosed() {
        // True only when this user sits on the host seat and that seat's speak is closed.
        String id = UserCache.getAccid();
        return liveSeatView.getChatRoomSeatInfo().getUid().equals(id) && liveSeatView.getChatRoomSeatInfo().isCloseSpeak();
    }

    public final void exitRoomWithDialog() {
        // The red bag exit dialog offers minimizing (which also claims the first-enter reward) or
        // leaving.
        ChatRoomDialogs.getInstance().showRedPacketExitDialog(mActivity, mChatRoomDetailInfo, new ChatRoomDialogs.RoomDialogCallback() {
            @Override
            public void onCancel() {
                // Leaving: exitRequested true, so finish() releases RTC.
                LiveChatRoomActivity.setCanFinish(LiveChatRoomActivity.this, true);
                LiveChatRoomActivity.this.finish();

            }

            @Override
            public void onGranted() {
                // Minimizing: exitRequested false keeps the room in LiveRoomService.
                LiveChatRoomActivity.setCanFinish(LiveChatRoomActivity.this, false);
                AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "最小化房间", 3);
                // The reward claim sends the red bag token and maxSeatCount (2).
                BizLayer.getInstance().getChatRoomModule().getFirstenterroomreward(mChatRoomDetailInfo.getEnterRoomRedbagConfig().getToken(),
                        LiveChatRoomActivity.getMaxSeatCount(LiveChatRoomActivity.this), new AresSubscriber<GetFirstEnterRoomReward>() {
                    @Override
                    public void onSuccess(GetFirstEnterRoomReward getFirstEnterRoomReward) {

                    }

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }
                });
                // finish() runs right away, without waiting for the reward response.
                LiveChatRoomActivity.this.finish();
            }
        });
    }

    public final void showPkResult(int uid, int result) {
        // The result overlay fills the video layout.
        final VideoPkResultView resultView = new VideoPkResultView(mActivity);
        // Both dimensions are MATCH_PARENT, so the result overlay covers the whole video layout.
        resultView.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        videoLayout.addView(resultView);
        resultView.setOnAnimationFinishListener(new VideoPkResultView.OnAnimationFinishListener() {
            @Override
            public void onAnimationFinish() {
                // When the overlay animation ends, both result icons show, the right one scales
                // in, and the overlay is removed 300 ms later.
                LiveChatRoomActivity.getLoveImage(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                LiveChatRoomActivity.getSongImage(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                LiveChatRoomActivity.getSongImage(LiveChatRoomActivity.this)
                        .startAnimation(LiveChatRoomActivity.getGiftScaleAnimation(LiveChatRoomActivity.this));
                LiveChatRoomActivity.getAnimFrameLayout(LiveChatRoomActivity.this).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoLayout.removeView(resultView);
                    }
                }, 300);
            }
        });

        int type = 1;
        // Winner 0 is a draw (type 3) with no penalty.
        if (uid == 0) {
            type = 3;
            giftIconView.setImageResource(R.mipmap.pk_result_draw);
            muteIcon.setImageResource(R.mipmap.pk_result_draw);
            resetPkState();
        } else if (TextUtils.equals(String.valueOf(uid), liveSeatView.getChatRoomSeatInfo().getUid())) {
            type = 1;
            giftIconView.setImageResource(R.mipmap.pk_result_victory);
            muteIcon.setImageResource(R.mipmap.pk_result_fail);
            // result is in seconds: 60 gives a 60000 ms penalty countdown.
            startPunishCountdown(result * 1000);

        } else {
            type = 2;
            giftIconView.setImageResource(R.mipmap.pk_result_fail);
            muteIcon.setImageResource(R.mipmap.pk_result_victory);
            startPunishCountdown(result * 1000);

        }
        // The overlay is placed 10 dp in and at the left frame's bottom minus 5 dp.
        resultView.showResult(type, (int) getResources().getDimension(R.dimen.dp_10), seatIndex - (int) getResources().getDimension(R.dimen.dp_5));
    }

    public final boolean isAtLastItem() {
        // Three items or fewer count as at the bottom; otherwise scrollPosition must be the last
        // index. Example: 10 items with scrollPosition 9 is true.
        if (chatAdapter.getItemCount() <= 3) {
            return true;
        }
        return chatAdapter.getItemCount() == 0 || this.scrollPosition == chatAdapter.getItemCount() - 1;
    }


    public final void closeVoice() {
        // Silences the host seat and logs the event.
        liveSeatView.closeSound();
        AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "关闭声音", 3);
    }

    public final void setSeatCloseSpeak(ChatRoomSeatInfo info, boolean newState) {
        // Passes false for fromServer.
        updateSeatCloseSpeak(info, newState, false);
    }

    /**
     * 身份类是否有设置房间权限
     */
    public final boolean hasManageRight() {
        // Owner (type 1), manager (type 2) or super admin may manage the room.
        if (mChatRoomDetailInfo.getUserType() == 1 || mChatRoomDetailInfo.getUserType() == 2 || UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
            return true;
        } else {
            return false;
        }
    }

    public final void handleGagMessage(ChatRoomMessage params) {
        // Ignores messages 3500 ms or older, measured by elapsedTime.
        if (params.elapsedTime > 3500L) {
            return;
        }
        ChatRoomCannotSpeakBean bean = parseJson(params.content, ChatRoomCannotSpeakBean.class);

        // A gag aimed at this user sets the gag flag (status 1 on, else off) and shows a toast.
        if (bean.getTargetUserId().equals(UserCache.getAccid())) {
            mChatRoomDetailInfo.setGagFlag(bean.getStatus() == 1);
            ToastUtil.showMessage(bean.getStatus() == 1 ? "您已被禁言" : "禁言状态已被解除");
        }

        // The host seat's send-message flag follows the same status.
        if (liveSeatView.getChatRoomSeatInfo().getUid().equals(bean.getTargetUserId())) {
            liveSeatView.getChatRoomSeatInfo().setCloseSendMessage(bean.getStatus() == 1);
        }
    }

    public final void showSeatMenu(final ChatRoomSeatInfo seatInfo, boolean isMusicPermitted, boolean isByPubScreen) {

        Bundle bundle = new Bundle();
        // mediaState: 2 for a blocked seat, 1 for a numeric uid above 0, otherwise 0. A
        // non-numeric uid makes parseInt throw.
        mediaState = 0;
        if (seatInfo.isSeatBlocked()) {
            mediaState = 2;
        } else if (Integer.parseInt(seatInfo.getUid()) > 0) {
            mediaState = 1;
        }
        // The bundle describes the room, seat and viewer so the menu can decide which actions to
        // offer.
        bundle.putInt("mRoomType", mChatRoomDetailInfo.getRoomType());
        bundle.putInt("mSeatType", mediaState);
        bundle.putInt("mPowerRole", mChatRoomDetailInfo.getUserType());
        bundle.putBoolean("mIsAnchor", isAnchor);
        bundle.putBoolean("mIsInSeat", micPermitted);
        bundle.putBoolean("isByPubScreen", isByPubScreen);

        bundle.putBoolean("userIsOnSear", seatInfo.getSeatId() != -1);
        bundle.putBoolean("mCanSendMessage", seatInfo.isCloseSendMessage());

        bundle.putStringArrayList("mPrivilegeList", mChatRoomDetailInfo.getPrivilegeList());
        bundle.putInt("seatId", seatInfo.getSeatId());
        // Speak, music, self and grade entries are added only for an occupied seat.
        if (Integer.parseInt(seatInfo.getUid()) > 0) {
            bundle.putBoolean("mCanSpeak", !seatInfo.isCloseSpeak());
            bundle.putBoolean("mCanPlayMusic", seatInfo.isMusic());
            bundle.putBoolean("mIsMySelf", UserCache.getAccid().equals(seatInfo.getUid()));
            bundle.putInt("mSeatUserType", seatInfo.getGrade());

            // The magic entries are added only with magic authority and when called as
            // music-permitted.
            if (mChatRoomDetailInfo.getHasMagicAuthority() && isMusicPermitted) {
                bundle.putInt("magicChangeUid", seatInfo.getMagicChangeUid());
                bundle.putString("uid", seatInfo.getUid());
            }
        }

        // A null dialog means no result listener is installed.
        ChatRoomMasterActionDialog dialog = BaseDialogFragment.showDialog(mActivity, ChatRoomMasterActionDialog.class, bundle);
        if (dialog != null) {
            dialog.setResultListener(new BaseDialogFragment.OnResultListener() {
                @Override
                public void onResult(String... result) {
                    // Each result first posts ChatRoomDismissEvent, then runs the action named by
                    // the first value.
                    RxBus.getDefault().post(new ChatRoomDismissEvent());

                    switch (result[0]) {
                        case "result_send_gift":
                            // A seat id of 0 or more marks the target as in seat (1), otherwise 0;
                            // the seat's effect URL comes along.
                            showGiftPanel(buildSendGiftPerson(seatInfo.getAvatar(), seatInfo.getUsername(), 0, seatInfo.getUid(), 1, (seatInfo.getSeatId() >= 0) ? 1 : 0).setSeatEffectUrl(seatInfo.getSeatEffectUrl()), 0);
                            break;
                        case "result_look_info":
                            showUserCard(LiveChatRoomActivity.this, getProfileActivity(LiveChatRoomActivity.this), mChatRoomDetailInfo.getRoomId(), seatInfo.getUid(), seatInfo.getSeatEffectUrl(), 1, 3);
                            break;
                        case "result_disable_sit":
                            // Block toggle: a blocked seat (mediaState 2) sends 0, others send 1,
                            // with limit type 2.
                            ChatRoomManager2.getInstance().setSeatLimit(getPendingGiftCount(LiveChatRoomActivity.this) == 2 ? 0 : 1, 2, seatInfo.getSeatId(), mChatRoomDetailInfo.getRoomId());
                            break;
                        case "result_mute":
                            // Mute toggle, limit type 1: 0 when speak is already closed, else 1.
                            ChatRoomManager2.getInstance().setSeatLimit(seatInfo.isCloseSpeak() ? 0 : 1, 1, seatInfo.getSeatId(), mChatRoomDetailInfo.getRoomId());
                            break;
                        case "result_open_music_permission":
                            // Music toggle, limit type 3: 0 when music is already on, else 1.
                            ChatRoomManager2.getInstance().setSeatLimit(seatInfo.isMusic() ? 0 : 1, 3, seatInfo.getSeatId(), mChatRoomDetailInfo.getRoomId());
                            break;
                        case "message_mute":
                            // Passes the current send-message flag, so the server can toggle it.
                            ChatRoomManager2.getInstance().updateUserMessageStatus(seatInfo.isCloseSendMessage(), seatInfo.getUid(), mChatRoomDetailInfo.getRoomId(), seatInfo.getSeatId());
                            break;
                        case "result_set_to_leave_room":
                            ChatRoomDialogs.getInstance().showTargetUserDialog(getLeaveRoomActivity(LiveChatRoomActivity.this), mChatRoomDetailInfo.getRoomId(), seatInfo.getUid());
                            break;
                        case "result_set_observer":
                            // Posts the seat change with true and the seat user's uid.
                            ChatRoomManager2.getInstance().postChatRoomSeat(seatInfo.getSeatId(), true, mChatRoomDetailInfo.getRoomId(), seatInfo.getUid());
                            break;

                        case "result_set_to_manager":
                            // Grade 2 or 3 is passed as true; grade 3 also posts the seat change.
                            ChatRoomManager2.getInstance().setRoomManager(seatInfo.getGrade() == 2 || seatInfo.getGrade() == 3, seatInfo.getUid(), mChatRoomDetailInfo.getRoomId(), seatInfo.getSeatId());

                            if (seatInfo.getGrade() == 3) {
                                ChatRoomManager2.getInstance().postChatRoomSeat(seatInfo.getSeatId(), true, mChatRoomDetailInfo.getRoomId(), seatInfo.getUid());
                            }
                            break;

                        case "result_set_to_up_down_mai":
                            // On the boss seat, users who are neither owner nor super admin post
                            // only when seated; otherwise the line-up dialog opens.
                            if (seatInfo.isBoosSeat()) {

                                if (!(mChatRoomDetailInfo.getUserType() == 1) && !UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                                    if (isPkMode(LiveChatRoomActivity.this)) {
                                        ChatRoomManager2.getInstance().postChatRoomSeat(seatInfo.getSeatId(), isPkMode(LiveChatRoomActivity.this), mChatRoomDetailInfo.getRoomId(), null);
                                    } else {
                                        // Line-up dialog for the room, with 2.
                                        ChatRoomDialogs.getInstance().lineUpOnSeat(getMicActivity(LiveChatRoomActivity.this), mChatRoomDetailInfo.getRoomId(), 2);
                                    }

                                } else {
                                    ChatRoomManager2.getInstance().postChatRoomSeat(seatInfo.getSeatId(), isPkMode(LiveChatRoomActivity.this), mChatRoomDetailInfo.getRoomId(), null);
                                }

                            } else {
                                // Other seats post the change with the user's seated state.
                                ChatRoomManager2.getInstance().postChatRoomSeat(seatInfo.getSeatId(), isPkMode(LiveChatRoomActivity.this), mChatRoomDetailInfo.getRoomId(), null);
                            }

                            break;
                        case "magic_change":
                            // Opens the magic change dialog for the seat user.
                            Bundle bundle = new Bundle();
                            bundle.putString("userId", seatInfo.getUid());
                            bundle.putString("roomId", mChatRoomDetailInfo.getRoomId());
                            bundle.putString("avatar", seatInfo.getAvatar());
                            bundle.putString("username", seatInfo.getUsername());
                            BaseDialogFragment.showDialog(getMagicActivity(LiveChatRoomActivity.this), MagicChangeDialog.class, bundle);
                            break;

                        case "relieve_magic":
                            // Progress stays until the request ends, then onFinallyEnd closes it.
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
                            // The start time is taken before the request for the 200 ms rule
                            // below.
                            final long start = System.currentTimeMillis();
                            showMProgress("正在获取用户信息...");
                            BizLayer.getInstance().getChatRoomModule().getFrontInfo(mChatRoomDetailInfo.getRoomId(), seatInfo.getUid(), new AresSubscriber<FrontInfoResponse>() {

                                @Override
                                public void onSuccess(FrontInfoResponse frontInfoResponse) {
                                    // Storing the front info makes the next text message go out as
                                    // the imitated user (sendTextMessage reads mFrontInfo).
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
                            // This result does nothing here.
                            break;

                        case "result_im_chat":
                            // Opens a private conversation with the seat user.
                            MessageRouter.openConversation(seatInfo.getUid(), seatInfo.getUsername());
                            break;
                        case "result_set_to_seat":
                            // Opens the seat position dialog for this seat.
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

        // The extra becomes the chat message part and the content is parsed as gift detail; either
        // may come back null from parseJson.
        String msg = chatRoomMessage.content;
        ChatRoomChatMessage chatRoomChatMessage = parseJson(chatRoomMessage.extra, ChatRoomChatMessage.class);
        ChatRoomGiftDetail giftDetail = parseJson(JSON.toJSON(msg).toString(), ChatRoomGiftDetail.class);
        ChatRoomMsgBean chatRoomMsgBean = new ChatRoomMsgBean();
        chatRoomMsgBean.setType(chatRoomMessage.type);
        chatRoomMsgBean.setMsgId(chatRoomMessage.msgId);
        chatRoomMsgBean.setGiftDetail(giftDetail);
        chatRoomMsgBean.setChatRoomChatMessage(chatRoomChatMessage);
        addMessageToChat(chatRoomMsgBean);
    }

    /***************Gift Effect*****************/

    public void showGiftAnimation(
            int giftId, String username, String avatar, String sendUid, String recvUid,
            String nickname, int num, String giftUrl,
            String seatEffectUrl) {



        // Values are passed by position in the same order the combo event supplied them.
        SendGiftAnimViewInfo giftAnimViewInfo = new SendGiftAnimViewInfo(
                username, avatar, sendUid, recvUid, nickname, num, giftUrl, seatEffectUrl, giftId);
        // The banner view shows the gift.
        giftAnimView.showGift(giftAnimViewInfo);


    }



    public final boolean isCurrentUser(String sendUid) {
        // A null uid is never the current user.
        return (UserCache.getAccid().equals(sendUid));
    }

    public TextView mTitle;
    public Object roomPanel;
    public RelativeLayout rightPkRelativeLayout;
    public VideoPkSeatView pkSeatLeftCopy;
    public VideoPkSeatView pkSeatRight;
    public FullScreenAnimView fullScreenAnimation;
    public EnterRoomFullScreenAnimView enterRoomAnimation;
    public ImageView mBack;
    public ImageView mMute;
    public TextView mBalance;
    public Object roomViewHelper;
    public AgoraEventHandler mRtcEventHandler;
    public ShineRoomIdView mShineIdRoom;
    public RoundImageView pkOpponentAvatar;
    public TextView pkOpponentName;
    public RecyclerView mRecyclerView;
    public View liveEndedView;
    public TextView mTextCloseLive;
    public int voteId;
    public LinearLayout chatRoomBottom;
    public String pkOpponentUid;
    public RecyclerView emojiRecyclerView;
    public FrameLayout revealFrameLayout;
    public Space mSpace;
    public long num;
    public VideoPkSeatView pkSeatLeft;
    public RedPacketDialog mEnterRoomRedbagDialog;
    public VideoPkSeatView pkSeatBottom;
    public TextView pkRemainTimeText;

    /**
     * audioMixing follows the host seat's music permission; connecting blocks invite and accept
     * handling while true.
     */
    public boolean audioMixing = false, connecting = false;

    public boolean haveRedBag = false;

    public boolean needFinish = true;

    /**
     * Set from an accepted PK's total time in ms (seconds times 1000).
     */
    public long totalTime = 300 * 1000;

    /**
     * Every PK invite dialog is recorded here.
     */
    public List<CommonConfirmDialog> recordDialogs = new ArrayList<>();

    /**
     * Mount queue read by playNextMountAnim, one mount at a time.
     */
    public Queue<MountsInfo> mountsInfoQueue = new LinkedList<>();
    public Queue<GiftFullScreenAnimInfo> giftFullScreenAnimInfoQueue = new LinkedList<>();

    public int counter = 0;

    /**
     * 按消息类型分发聊天室消息
     *
     * @param msg
     */
    public final void handleChatRoomMessage(ChatRoomMessage msg) {
        // Many types ignore messages older than 3500 ms (timeDiff), so replayed history does not
        // change live state; chat-only types are shown regardless.
        switch (msg.type) {
            case 1:
                // Horn (type 1): fresh horns run as danmu and are added to the chat.
                if (msg.timeDiff > 3500L) {
                    return;
                }
                showHorn(parseJson(msg.content, ChatRoomHorn.class).getMessage());
                addMessageToChat(toChatMessage(msg));
                break;
            case 2:
                handleSeatJoin(msg);
                break;
            case 3:
                handleSeatLeave(msg);
                break;
            case 4:
                handleSeatUpdate(msg);
                break;
            case 5:
                handleGiftMessage(msg);
                break;
            case 6:
                handleSeatMusicMessage(msg);
                break;
            case 7:
                handleTimestampMessage(msg);
                break;
            case 8: {
                ChatRoomRedBagBean redBagBean = parseJson(msg.content, ChatRoomRedBagBean.class);
                // The content is replaced by the sender's nickname before the chat bean is built,
                // and the red bag data rides along.
                msg.content = redBagBean.getNickName();
                ChatRoomMsgBean chatRoomMsgBean = toChatMessage(msg);
                chatRoomMsgBean.setRedBagBean(redBagBean);
                addMessageToChat(chatRoomMsgBean);
                break;
            }
            case 9: {
                ChatRoomNobelBean nobelBean = parseJson(msg.content, ChatRoomNobelBean.class);
                ChatRoomMsgBean chatRoomMsgBean = toChatMessage(msg);
                chatRoomMsgBean.setNobelBean(nobelBean);
                addMessageToChat(chatRoomMsgBean);
                break;
            }
            case 10:
                // Type 10 is a manager change.
                handleMicMessage(msg);
                break;
            case 11: {
                if (msg.timeDiff > 3500L) {
                    return;
                }
                VoteStartBean voteStartBean = parseJson(msg.content, VoteStartBean.class);
                // Any status other than 1 counts as ended, and that flag is passed into
                // updateVoteProgress.
                boolean voteEnded = voteStartBean.getStatus() != 1;
                // The host seat's votes are merged: an existing entry for that uid is updated,
                // otherwise the host seat entry is appended.
                if (voteStartBean.getHostSeat() != null && !"0".equals(voteStartBean.getHostSeat().getUid())) {
                    boolean hostFound = false;
                    for (VoteStartBean.VoteInfo voteInfo : voteStartBean.getVoteInfos()) {
                        if (voteInfo.getUid().equals(voteStartBean.getHostSeat().getUid())) {
                            voteInfo.setVoteNum(voteStartBean.getHostSeat().getVoteNum());
                            hostFound = true;
                        }
                    }
                    if (!hostFound) {
                        voteStartBean.getVoteInfos().add(voteStartBean.getHostSeat());
                    }
                }
                ArrayList<VoteStartBean.VoteInfo> voteInfos = voteStartBean.getVoteInfos();
                // Each entry goes to the left bar when it is the host seat user's, to the right
                // bar otherwise.
                for (int index = 0; index < voteInfos.size(); index++) {
                    updateVoteInfo(voteInfos.get(index), voteEnded);
                }
                // This room's seat list fills the left PK rows, any other room's the right rows.
                for (PkBossSeatResponse seatResponse : voteStartBean.getSeats()) {
                    if (seatResponse == null) {
                        continue;
                    }
                    if (TextUtils.equals(mChatRoomDetailInfo.getRoomId(), seatResponse.getRoomId())) {
                        pkSeatLeft.setPkSeatInfoList(seatResponse.getSeatList());
                        pkSeatLeftCopy.setPkSeatInfoList(seatResponse.getSeatList());
                        continue;
                    }
                    pkSeatBottom.setPkSeatInfoList(seatResponse.getSeatList());
                    pkSeatRight.setPkSeatInfoList(seatResponse.getSeatList());
                }
                break;
            }
            case 12: {
                if (msg.timeDiff > 3500L) {
                    return;
                }
                SpeakLimitsBean speakLimitsBean = parseJson(msg.content, SpeakLimitsBean.class);
                // Only the room's speak limit (0, 1 or 2) is updated; onClick reads it.
                mChatRoomDetailInfo.setSpeakLimits(speakLimitsBean.getStatus());
                break;
            }
            case 14: {
                if (msg.timeDiff > 3500L) {
                    return;
                }
                KickOutRoomData kickOutRoomData = parseJson(msg.content, KickOutRoomData.class);
                // Compared with getUserId, not getAccid: a kick aimed at this user toasts and
                // finishes with needFinish set.
                if (UserCache.getUserId().equals(kickOutRoomData.getTargetUserId())) {
                    ToastUtil.showMessage("您已被管理员踢出房间");
                    needFinish = true;
                    finish();
                }
                break;
            }
            case 15:
                // Type 15 lowers the online count by one through changeMemberCount(false).
                refreshRoomState(false);
                break;
            case 16:
                handleRoomSettingMessage(msg);
                break;
            case 17:
                // 只有主播、房主或超管能看到收藏提示
                if (!isAnchor && mChatRoomDetailInfo.getUserType() != 1
                        && !UserCache.getLoginInfo().getUserInfo().isSuperAdmin()) {
                    break;
                }
                // The content is replaced by the collect tips before the chat bean is built.
                msg.content = parseJson(msg.content, ChatRoomCollectRoomBean.class).getTips();
                addMessageToChat(toChatMessage(msg));
                break;
            case 20: {
                if (msg.timeDiff > 3500L) {
                    return;
                }
                ChatRoomRewardData rewardData = parseJson(msg.content, ChatRoomRewardData.class);
                if (rewardData == null) {
                    return;
                }
                // The coin-drop animation plays only for the rewarded user and only with a URL.
                if (rewardData.getRewardUid().equals(UserCache.getUserId()) && !TextUtils.isEmpty(rewardData.getCoinDropUrl())) {
                    startAnim(rewardData.getCoinDropUrl());
                }
                // Every fresh reward shows in the banner; a blue message also adds a type 20 line.
                giftAnimView.showReward(rewardData);
                if (!TextUtils.isEmpty(rewardData.getBlueMsg())) {
                    ChatRoomMsgBean chatRoomMsgBean = new ChatRoomMsgBean();
                    chatRoomMsgBean.setText(rewardData.getBlueMsg());
                    chatRoomMsgBean.setChatRoomRewardData(rewardData);
                    chatRoomMsgBean.setType(20);
                    addMessageToChat(chatRoomMsgBean);
                }
                break;
            }
            case 23: {
                if (msg.timeDiff > 3500L) {
                    return;
                }
                try {
                    ChatRoomAuthChangeData authChangeData = parseJson(msg.content, ChatRoomAuthChangeData.class);
                    // Only this user's privileges are replaced; parsing errors are swallowed.
                    if (authChangeData.getUid().equals(UserCache.getUserId())) {
                        mChatRoomDetailInfo.setPrivilegeList(authChangeData.getPrivilegeList());
                    }
                } catch (Exception e) {
                }
                break;
            }
            case 25: {
                // Only the anchor sees invites, only fresh ones and only while not connecting.
                if (isAnchor && msg.timeDiff <= 3500L && !connecting) {
                    InvitePkBean invitePkBean = parseJson(msg.content, InvitePkBean.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("intent_cancel", "拒绝");
                    bundle.putString("intent_submit", "接受");
                    bundle.putInt("intent_expired", invitePkBean.getExpired());
                    bundle.putString("intent_content", invitePkBean.getMsg());
                    CommonConfirmDialog inviteDialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
                    // The dialog is recorded and PkInviteListener receives the invite and its
                    // dialog.
                    recordDialogs.add(inviteDialog);
                    inviteDialog.setArguments(bundle);
                    inviteDialog.setListener(new PkInviteListener(this, invitePkBean, inviteDialog));
                }
                break;
            }
            case 26: {
                if (isAnchor && msg.timeDiff <= 3500L) {
                    AcceptPkBean acceptPkBean = parseJson(msg.content, AcceptPkBean.class);
                    // Type 1 (accepted) while not connecting starts the PK.
                    if (!connecting && acceptPkBean.getType() == 1) {
                        voteId = acceptPkBean.getVoteId();
                        // Example: a total time of 300 s gives 300000 ms.
                        totalTime = acceptPkBean.getPkTotalTime() * 1000;
                        pkOpponentUid = String.valueOf(acceptPkBean.getBeInvitedUid());
                        ImageLoadUtil.loadImage(mActivity, acceptPkBean.getBeInvitedUserInfo().getAvatar(), pkOpponentAvatar);
                        pkOpponentName.setText(acceptPkBean.getBeInvitedUserInfo().getNickName());
                        pkProgressView.reset();
                        // The countdown uses countdownDuration; the relay then starts toward the
                        // accepting room's channel.
                        startCountdown();
                        startPkChannelRelay(acceptPkBean.getRoomId());
                        break;
                    }
                    // Any type other than 1 shows the server's message as a toast.
                    if (acceptPkBean.getType() != 1) {
                        ToastUtil.showMessage(acceptPkBean.getMsg());
                    }
                }
                break;
            }
            case 27: {
                if (msg.timeDiff > 3500L) {
                    return;
                }
                final EndPkBean endPkBean = parseJson(msg.content, EndPkBean.class);
                // The PK layouts hide at once and the seat rows go back to modes 1 and 2.
                pkRelativeLayout.setVisibility(View.GONE);
                rightPkRelativeLayout.setVisibility(View.GONE);
                pkSeatLeft.setMode(1);
                pkSeatBottom.setMode(2);
                pkSeatLeftCopy.setMode(1);
                pkSeatRight.setMode(2);
                // Decided 500 ms later: while the PK countdown (mode 0) was running, the result
                // and penalty show.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (LiveChatRoomActivity.shouldShowPkPenalty(LiveChatRoomActivity.this)) {
                            LiveChatRoomActivity.showPkPenalty(LiveChatRoomActivity.this,
                                    endPkBean.getWinnerId(), endPkBean.getPenaltyTime());
                        } else {
                            // Otherwise batterCount becomes -1 and only the anchor sees a win or
                            // loss toast.
                            LiveChatRoomActivity.setBatterCount(LiveChatRoomActivity.this, -1);
                            if (LiveChatRoomActivity.isPkParticipant(LiveChatRoomActivity.this)) {
                                if (TextUtils.equals(String.valueOf(endPkBean.getWinnerId()), UserCache.getUserId())) {
                                    ToastUtil.showMessage("恭喜你赢得本次pk～");
                                } else {
                                    ToastUtil.showMessage("很遗憾，对方胜利～");
                                }
                            }
                        }
                    }
                }, 500L);
                break;
            }
            case 28:
                if (msg.timeDiff > 3500L) {
                    return;
                }
                // A fresh live-end message shows the live-ended panel.
                liveEndedView.setVisibility(View.VISIBLE);
                mTextCloseLive.setText("- 直播已结束 -");
                break;
            case 102:
            case 103:
                // Types 102 and 103 are plain chat lines.
                addMessageToChat(toChatMessage(msg));
                break;
            case 104: {
                ChatRoomEmoijData emoijData = parseJson(msg.content, ChatRoomEmoijData.class);
                msg.content = emoijData.getText();
                ChatRoomMsgBean chatRoomMsgBean = toChatMessage(msg);
                chatRoomMsgBean.setGameResult(emoijData.getGameResult());
                // A fresh game emoji (under 3500 ms) plays on the host seat, which also puts it in
                // the chat; an older one goes straight to the chat.
                if (msg.timeDiff < 3500L) {
                    playGameEmojiMessage(chatRoomMsgBean);
                    break;
                }
                addMessageToChat(chatRoomMsgBean);
                break;
            }
            case 108: {
                EmojiResponse emojiResponse = parseJson(msg.content, EmojiResponse.class);
                // The content is replaced by the emoji's GIF thumbnail URL.
                msg.content = emojiResponse.getThumb().getGif();
                ChatRoomMsgBean chatRoomMsgBean = toChatMessage(msg);
                chatRoomMsgBean.setEmojiResponse(emojiResponse);
                addMessageToChat(chatRoomMsgBean);
                break;
            }
            case 140:
            case 141:
                // Types 140 and 141 become gift-detail lines.
                handleGameMessage(msg);
                break;
            default:
                break;
        }
    }

    /**
     * 显示进房红包弹窗
     */
    public final void showEnterRoomRedbagDialog() {
        // Built before the check, so the bundle carries the red bag config and the seconds left.
        Bundle bundle = new Bundle();
        bundle.putSerializable("enterRoomRedbagConfig", mChatRoomDetailInfo.getEnterRoomRedbagConfig());
        // num holds the seconds left, kept up to date by the initView countdown.
        bundle.putLong("countTime", num);
        // An open dialog is not opened twice.
        if (mEnterRoomRedbagDialog != null && mEnterRoomRedbagDialog.isShowing()) {
            return;
        }
        mEnterRoomRedbagDialog = BaseDialogFragment.showDialog(mActivity, RedPacketDialog.class, bundle);
        mEnterRoomRedbagDialog.setListener(new RedPacketDialog.RedPacketCallback() {
            @Override
            public void onResult(boolean grabbed) {
                LiveChatRoomActivity activity = LiveChatRoomActivity.this;
                // hasRedBag is set from the result, so a grabbed bag stops the exit prompt.
                activity.hasRedBag = activity.haveRedBag = grabbed;
                // The promo layout is hidden and its animation cleared only when the bag was
                // grabbed. hasRedBag, which the exit check reads, is set in both cases, and so is
                // haveRedBag, which nothing reads.
                if (grabbed) {
                    LiveChatRoomActivity.getPromoLayout(activity).clearAnimation();
                    LiveChatRoomActivity.getPromoLayout(LiveChatRoomActivity.this).setAnimation(null);
                    LiveChatRoomActivity.getPromoLayout(LiveChatRoomActivity.this).setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 加入频道
     */
    public final void joinRoomChannel(boolean isMicUp) {
        mChatRoomDetailInfo.getRoomId().equals(ChatRoomInfoCache.getInstance().getRoomId());
        try {
            // Tells the bound live service to enter the room first; RemoteException is only
            // printed.
            if (RemoteServiceManager.getInstance().getLiveService() != null) {
                RemoteServiceManager.getInstance().getLiveService().enterRoom(mChatRoomDetailInfo.getRoomId(), mChatRoomDetailInfo.getRoomType(), isMicUp);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Any earlier channel is left and music released before joining again.
        CallManager.engine.leaveChannel();
        MusicPlaylist.getInstance().release();
        // A fresh event handler is added each join; onDestroy and onNewIntent remove it.
        mRtcEventHandler = new AgoraEventHandler();
        CallManager.eventHandler.addHandler(mRtcEventHandler);
        CallManager.engine.enableAudio();
        // Recording volume 200, then optional audio parameters when "shengka_module" is cached as
        // true.
        CallManager.engine.adjustRecordingSignalVolume(200);
        if (CacheStore.getInstance().getBoolean("shengka_module", false)) {
            // AEC关
            CallManager.engine.setParameters("{\"che.audio.enable.aec\":false}");
            // noise suppression 开
            CallManager.engine.setParameters("{\"che.audio.enable.ns\":true}");
            // auto gain control 关
            CallManager.engine.setParameters("{\"che.audio.enable.agc\":false}");
        }
        CallManager.engine.enableVideo();

        ChannelMediaOptions option = new ChannelMediaOptions();
        // Both audio and video are subscribed automatically.
        option.autoSubscribeAudio = option.autoSubscribeVideo = true;
        // Channel name is the room id, and the uid is the user's accid parsed as int; a
        // non-numeric accid throws here.
        final int joinChannelSuc = CallManager.engine.joinChannel(mChatRoomDetailInfo.getAgoraToken(), mChatRoomDetailInfo.getRoomId(),
                Integer.parseInt(UserCache.getLoginInfo().getUserInfo().getAccid()), option);
        // A non-zero return toasts and finishes the screen.
        if (joinChannelSuc != 0) {
            ToastUtil.showMessage("加入频道失败");
            needFinish = true;
            finish();
            return;
        }
        // channelJoined doubles as the local mute flag (refreshLocalMicState reads it that way),
        // so false starts with the mic open.
        CallManager.channelJoined = false;
        CallManager.engine.enableInEarMonitoring(false);
        // Playback volume 200 and in-ear monitoring off after a successful join.
        CallManager.engine.adjustPlaybackSignalVolume(200);
        LogUtils.logWithObject(TAG, "加入频道" + mChatRoomDetailInfo.getRoomId() + "成功");
        // Joins the IM chat room, then adds the system message (type 101, tag 2) and the
        // announcement line (type -100).
        openRoomSession();
        //添加系统消息
        ChatRoomMsgBean chatRoomMsgBean = new ChatRoomMsgBean();
        chatRoomMsgBean.setText(mChatRoomDetailInfo.getSystempMsg());
        ChatRoomChatMessage chatRoomChatMessage = new ChatRoomChatMessage();
        chatRoomChatMessage.setChatTagType(2);
        chatRoomMsgBean.setChatRoomChatMessage(chatRoomChatMessage);
        chatRoomMsgBean.setType(101);
        addMessageToChat(chatRoomMsgBean);

        ChatRoomMsgBean msgHint = new ChatRoomMsgBean();

        msgHint.setText("房间公告：" + mChatRoomDetailInfo.getAnnouncement());
        msgHint.setType(-100);
        addMessageToChat(msgHint);
    }

    public final void copyRoomId() {
        // Copies the shine id when it is above 0, else the room id. Example: shine id 0 copies the
        // room id.
        ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(CLIPBOARD_SERVICE);
        clipboardManager.setText(mChatRoomDetailInfo.getShineId() > 0 ? String.valueOf(mChatRoomDetailInfo.getShineId()) : mChatRoomDetailInfo.getRoomId());
        ToastUtil.showMessage("复制成功");
    }

    public final void startPkChannelRelay(String chatId) {
        // The user's accid parsed as int is the uid in the destination channel.
        int uid = Integer.parseInt(UserCache.getLoginInfo().getUserInfo().getAccid());
        ChannelMediaRelayConfiguration channelMediaRelayConfiguration = new ChannelMediaRelayConfiguration();
        // The source is this room's channel with an empty token and uid 0.
        ChannelMediaInfo srcChannelMediaInfo = new ChannelMediaInfo(mChatRoomDetailInfo.getRoomId(), "", 0);
        channelMediaRelayConfiguration.setSrcChannelInfo(srcChannelMediaInfo);
        ChannelMediaInfo destChannelMediaInfo = new ChannelMediaInfo(String.valueOf(chatId), "", uid);
        channelMediaRelayConfiguration.setDestChannelInfo(String.valueOf(chatId), destChannelMediaInfo);
        // Starts the relay, or updates one already running.
        CallManager.engine.startOrUpdateChannelMediaRelay(channelMediaRelayConfiguration);
    }

    public final void openRoomSession() {
        // IM room join through ChatRoomManager.
        ChatRoomManager.getInstance().joinChatRoom(mActivity, mChatRoomDetailInfo);
    }

    @SuppressLint("SetTextI18n")
    public final void handleTimestampMessage(ChatRoomMessage msg) {
        final long currentTimestamp = msg.timeDiff;
    }

    public final void resetPkState() {
        // batterCount is set to -1 and every PK view is hidden.
        batterCount = -1;
        maskView.setVisibility(View.GONE);
        pkRelativeLayout.setVisibility(View.GONE);
        rightPkRelativeLayout.setVisibility(View.GONE);

        // Seat rows back to modes 1 (left) and 2 (right).
        pkSeatLeft.setMode(1);
        pkSeatBottom.setMode(2);

        pkSeatLeftCopy.setMode(1);
        pkSeatRight.setMode(2);


        // The status text returns to the idle label.
        statusText.setText("闲聊中");

        giftIconView.setVisibility(View.GONE);
        muteIcon.setVisibility(View.GONE);
    }

    public final void handleSeatMusicMessage(ChatRoomMessage msg) {
        // The chat line is added for every seat-music message.
        ChatRoomSpeakInfo speakInfo = parseJson(msg.content, ChatRoomSpeakInfo.class);
        msg.content = String.format(getString(speakInfo.isStatus() ? R.string.open_seat_music : R.string.close_seat_music), speakInfo.getSeatId());
        addMessageToChat(toChatMessage(msg));
        // Only the host seat (8) and only a fresh message (under 3500 ms) change the seat.
        if (speakInfo.getSeatId() == 8) {
            if (msg.timeDiff < 1000 * 3.5) {
                liveSeatView.getChatRoomSeatInfo().setMusic(speakInfo.isStatus());
                if (liveSeatView.getChatRoomSeatInfo().getUid().equals(UserCache.getUserId())) {
                    // When the host seat is this user's, audioMixing follows; off stops the music
                    // and hides the panel.
                    audioMixing = speakInfo.isStatus();
                    if (!audioMixing) {
                        MusicPlaylist.getInstance().stop();
                        updateMusicPanel();
                    }
                }
            }
        }
    }

    public final void playNextMountAnim() {
        // Starts a mount only when nothing is playing and the queue has entries.
        if (!enterRoomAnimation.isPlaying() && mountsInfoQueue.size() != 0) {
            enterRoomAnimation.setVisibility(View.VISIBLE);
            MountsInfo mountsInfo = mountsInfoQueue.poll();
            if (mountsInfo != null) {
                enterRoomAnimation.play(mountsInfo.getUrl(), mountsInfo.getSvgaConfig());
            } else {
                // A null entry is skipped by trying again at once.
                playNextMountAnim();
            }
        } else {
            enterRoomAnimation.setVisibility(View.GONE);
        }
    }

    public final void toggleAudioMute() {
        // A gagged host seat user cannot unmute.
        if (isSelfSpeakClosed()) {
            ToastUtil.showMessage("已被管理员禁麦");
            return;
        }
        // Flips the local mute flag, and refreshLocalMicState applies volume 0 or 100.
        CallManager.channelJoined = !CallManager.channelJoined;
        refreshLocalMicState();
    }
    public LinearLayout newMsgLayout;
    //礼物横幅
    public SendGiftAnimView giftAnimView;
    public RelativeLayout bottomLayout3;
    public RelativeLayout batterLayout;
    public TextView diamondNumText;
    public ImageView batterImageView;
    public TextView chatTipText;
    public ImageView backgroundImage;
    public RelativeLayout pkRelativeLayout;
    public Animation batterAnimation;
    public boolean hasPendingBubble = false;
    public long lastEventTime = 0;

    /**
     * Plays at most one full-screen animation at a time: it returns while the view is active, and
     * otherwise takes the oldest entry from fullScreenAnimQueue.
     */
    public final void playNextFullScreenAnim() {
        if (fullScreenAnimView.isActive()) return;
        if (fullScreenAnimQueue.size() == 0) return;
        GiftFullScreenAnimInfo animInfo = fullScreenAnimQueue.poll();

        // An entry with no gif, svga or mp4 clears and hides the view.
        if (animInfo == null || (TextUtils.isEmpty(animInfo.getGifPath()) && TextUtils.isEmpty(animInfo.getSvgaImage()) && TextUtils.isEmpty(animInfo.getAlphaVideoUrl()))) {
            try {
                fullScreenAnimView.removeAllViews();
                fullScreenAnimView.setVisibility(View.GONE);
            } catch (Exception e) {
            }
            return;
        }
        // MP4 takes priority over gif and svga.
        if (!StringUtils.isEmpty(animInfo.getAlphaVideoUrl())) {//mp4
            fullScreenAnimView.setVisibility(View.VISIBLE);
            fullScreenAnimView.setup(null, null, null, null, animInfo.getSoundFile(), null, animInfo.getAlphaVideoUrl());
            return;
        }
        // A gif needs ".gif" in its URL, an svga ".svga". Example: gif "a.png" with svga "b.svga"
        // plays the svga.
        if (!StringUtils.isEmpty(animInfo.getGifPath()) && animInfo.getGifPath().contains(".gif")) {//Gif
            fullScreenAnimView.setVisibility(View.VISIBLE);
            fullScreenAnimView.setup(null, null, animInfo.getGifPath(), null, animInfo.getSoundFile(), null, null);
        } else if (!StringUtils.isEmpty(animInfo.getSvgaImage()) && animInfo.getSvgaImage().contains(".svga")) {//Svga
            fullScreenAnimView.setVisibility(View.VISIBLE);
            fullScreenAnimView.setup(animInfo.getGiftName(), animInfo.getSpeContent(), null, animInfo.getSvgaImage(), animInfo.getSoundFile(), animInfo.getSvgaConfig(), null);
        } else {//异常继续播放下一个
            playNextFullScreenAnim();
        }
    }

    public final void handleDiceEmoji(ChatRoomMsgBean bean) {
        // Only type 104 on the host seat (8) animates.
        if (bean.getType() == 104) {
            int seatId = bean.getChatRoomChatMessage().getSeatId();
            final String text = bean.getText();
            final ChatRoomMsgBean msgBean = bean;
            if (seatId == 8) {
                int resId = EmojiResolver.getEmojiResId(bean.getText());
                liveSeatView.getIvHostEmoij().setVisibility(View.VISIBLE);
                // The dice text plays the frame animation; other emojis load as looping GIFs and
                // join the chat at once.
                if (text.equals("[摇骰子]")) {
                    liveSeatView.getIvHostEmoij().setImageResource(resId);
                    AnimationDrawable animation = (AnimationDrawable) liveSeatView.getIvHostEmoij().getDrawable();
                    animation.start();
                } else {
                    ImageLoadUtil.loadResourceGifLoop(mActivity, resId, liveSeatView.getIvHostEmoij());
                    addMessageToChat(bean);
                }
                // After 1500 ms the icon hides; the dice bean is posted on RxBus then, so its line
                // appears after the roll.
                liveSeatView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (text.equals("[摇骰子]")) {
                            RxBus.getDefault().post(msgBean);
                        }
                        LiveChatRoomActivity.getLiveSeatView(LiveChatRoomActivity.this).getIvHostEmoij().setVisibility(View.GONE);
                    }
                }, 1500);
            }
        }
    }

    /**
     * pkCountdownMode is 0 for this countdown and 1 for the punishment one. Both share
     * countDownTimer, so starting either cancels the other.
     */
    public void startCountdown() {
        // Both mode fields are set before the timer: mode 0 means PK countdown, and timerMode
        // becomes 1.
        pkCountdownMode = 0;
        timerMode = 1;
        maskView.setVisibility(View.VISIBLE);
        bottomLayout3.setVisibility(View.VISIBLE);
        pkRelativeLayout.setVisibility(View.VISIBLE);
        giftIconView.setVisibility(View.GONE);
        muteIcon.setVisibility(View.GONE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once a second for countdownDuration ms.
        countDownTimer = new CountDownTimer(countdownDuration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Shown as mm:ss: 90000 ms gives 01:30 at the first tick.
                LiveChatRoomActivity.getCountdownTextView(LiveChatRoomActivity.this).setText(TimeUtils.formatDate(millisUntilFinished, new SimpleDateFormat("mm:ss", Locale.getDefault())));
            }

            @Override
            public void onFinish() {
                // When the PK countdown ends, only the mask hides.
                LiveChatRoomActivity.getMaskView(LiveChatRoomActivity.this).setVisibility(View.GONE);
            }
        };
        countDownTimer.start();
    }

    public final void toggleMute() {
        // The online flag doubles as the remote mute flag that refreshRemoteMicState reads.
        ChatRoomInfoCache.getInstance().setOnline(!ChatRoomInfoCache.getInstance().isOnline());
        refreshRemoteMicState();
    }

    public final void startPunishCountdown(int time) {
        // Shows the PK layouts and switches to mode 1 before replacing the timer.
        maskView.setVisibility(View.VISIBLE);
        bottomLayout3.setVisibility(View.VISIBLE);
        pkRelativeLayout.setVisibility(View.VISIBLE);
        pkCountdownMode = 1;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once a second for time ms and shows the penalty prefix with mm:ss.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LiveChatRoomActivity.getCountdownTextView(LiveChatRoomActivity.this).setText("惩罚时间 " + TimeUtils.formatDate(millisUntilFinished, new SimpleDateFormat("mm:ss", Locale.getDefault())));
            }

            @Override
            public void onFinish() {
                // When the penalty ends, endPkPenalty resets the PK views.
                endPkPenalty(LiveChatRoomActivity.this);
            }
        };
        countDownTimer.start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_live_chat_room;
    }

    public final void registerEvents() {
        // Subscribes to eleven events that onEvent routes; onDestroy unsubscribes.
        SvgHelper.subscribe("chat_room_message", this);
        SvgHelper.subscribe("chat_room_mounts", this);
        SvgHelper.subscribe("chat_room_full_screen_anim", this);
        SvgHelper.subscribe("chat_room_box_integral", this);
        SvgHelper.subscribe("chat_room_gift_combo", this);
        SvgHelper.subscribe("chat_room_fate_wheel_update", this);
        SvgHelper.subscribe("chat_room_fate_wheel_close", this);
        SvgHelper.subscribe("chat_room_message_unread_count", this);
        SvgHelper.subscribe("amount_change", this);
        SvgHelper.subscribe("start_calling", this);
        SvgHelper.subscribe("exit_app", this);
    }

    @Override
    public void onMusicEnd() {
        updateMusicPanel();
    }

    public final void handleSeatLeave(ChatRoomMessage message) {
        // Ignores messages 3500 ms or older (elapsedTime).
        if (message.elapsedTime >= 3500L) return;
        ChatRoomSeatInfo chatRoomSeatInfo = parseJson(message.content, ChatRoomSeatInfo.class);
        // An empty seat with the same id replaces the host seat.
        ChatRoomSeatInfo newSeatInfo = new ChatRoomSeatInfo(chatRoomSeatInfo.getSeatId());
        String uid = "";
        // The old uid is captured before replacing, so a leave by this user can be detected.
        if (chatRoomSeatInfo.getSeatId() == 8) {
            uid = liveSeatView.getChatRoomSeatInfo().getUid();
            liveSeatView.setChatRoomSeatInfo(newSeatInfo);
            liveSeatView.setIvChatroomSeatMuteState(false);
        }
        // Redraws the title and seat.
        resetPanels();
        // When this user left the host seat, the mic state is refreshed.
        if (uid.equals(UserCache.getAccid())) {
            onSeatUpdate();
        }
    }

    public void playNextAirDrop() {
        // The pending flag admits one chain at a time; it expects a queued entry.
        if (!hasPendingBubble) {
            hasPendingBubble = true;
            airDropGifts.clear();
            // Takes the oldest air drop.
            KtQueueBean bean = giftQueue.poll();
            playAirDropAnimation(bean.getSendGiftInfo(), bean.getAirDropGifts());
        }
    }

    @Override
    public void finish() {
        // Runs after super.finish(), so the cleanup below runs while the activity is finishing.
        super.finish();
        // The anchor's preview stops before anything else.
        if (isAnchor && CallManager.engine != null) {
            CallManager.engine.stopPreview();
        }
        // Full exit releases RTC.
        if (exitRequested) {
            releaseRtc();
        } else {
            // Otherwise the room keeps running in LiveRoomService with the host uid as int, the
            // gift is saved and the combo animator paused.
            LiveRoomService.startService(mChatRoomDetailInfo.getRoomId(), Integer.valueOf(mChatRoomDetailInfo.getRoomHostUid()), serviceFlag);
            GiftManager.getInstance().saveSelfGift(selfGiftInfo);
            animatorSet.pause();
            // mExit false makes onDestroy keep the room state.
            mExit = false;
            ChatRoomInfoCache.getInstance().setRoomName("");
        }

        // Both paths post ChatRoomGuideEvent.
        RxBus.getDefault().post(new ChatRoomGuideEvent());
    }

    @Override
    public void onEvent(Event event) {
        // Each branch reads its data from the event bundle and moves the work to the UI thread.
        if (event == null) return;
        if ("chat_room_message".equals(event.getName())) {
            ChatRoomMessage message = event.getData().getParcelable("data_chat_room_message");
            if (message != null) {
                // A message missing from the bundle is ignored.
                runOnUiThread(() -> onChatMessage(message));
            }
            return;
        }
        if ("chat_room_mounts".equals(event.getName())) {
            MountsInfo message = (MountsInfo) event.getData().getSerializable("data_chat_room_mounts");
            runOnUiThread(() -> onMountsInfo(message));
            return;
        }
        if ("chat_room_full_screen_anim".equals(event.getName())) {
            ShowGiftFullScreenAnimEvent message = (ShowGiftFullScreenAnimEvent) event.getData().getSerializable("data_chat_room_full_screen_anim");
            if (message == null) return;
            runOnUiThread(() -> onGiftFullScreenEvent(message));
            return;
        }
        if ("chat_room_box_integral".equals(event.getName())) {
            String integral = event.getData().getString("data_chat_room_box_integral");
            // The box value is written through setRoomNameText into roomNameText, the same view as
            // boxValueText.
            if (!TextUtils.isEmpty(integral)) {
                runOnUiThread(() -> setRoomNameText(integral));
            }
            return;
        }
        if ("chat_room_gift_combo".equals(event.getName())) {
            ChatRoomGiftComboAnimInfo message = event.getData().getParcelable("data_chat_room_gift_combo");
            if (message == null) return;
            runOnUiThread(() -> onGiftComboEvent(message));
            return;
        }
        if ("chat_room_fate_wheel_update".equals(event.getName())) {
            TurnTableGameInfo message = (TurnTableGameInfo) event.getData().getSerializable("data_chat_room_fate_wheel_update");
            if (message == null) return;
            runOnUiThread(() -> onTurnTableEvent(message));
            return;
        }
        if ("chat_room_fate_wheel_close".equals(event.getName())) {
            Boolean isClose = event.getData().getBoolean("data_chat_room_fate_wheel_close");
            // The fate wheel dialog is closed or kept through setMusicPaused.
            runOnUiThread(() -> setMusicPaused(isClose));
            return;
        }
        if ("chat_room_message_unread_count".equals(event.getName())) {
            int count = event.getData().getInt("data_message_unread_count");
            runOnUiThread(() -> updateUnreadCount(count));
            return;
        }
        if ("amount_change".equals(event.getName())) {
            // Only type 2 changes the balance, by adding the amount, and not on the UI thread.
            SystemPublishEvent message = (SystemPublishEvent) event.getData().getSerializable("data_common_amount_change");
            if (message == null) return;
            if (message.getType() == 2) {
                double userBalance = GiftManager.getInstance().getBalance();
                GiftManager.getInstance().setBalance(userBalance + message.getAmount());
            }
            return;
        }
        if ("start_calling".equals(event.getName())) {
            // A call or app exit leaves the room fully.
            runOnUiThread(() -> exitRoom());
            return;
        }
        if ("exit_app".equals(event.getName())) {
            runOnUiThread(() -> exitRoom());
            return;
        }
    }

    public final void handleSeatJoin(ChatRoomMessage message) {
        // Ignores messages 3500 ms or older.
        if (message.elapsedTime >= 3500L)
            return;
        ChatRoomSeatInfo chatRoomSeatInfo = parseJson(message.content, ChatRoomSeatInfo.class);
        // A join on seat 8 hides the live-ended panel and binds the seat.
        if (chatRoomSeatInfo.getSeatId() == 8) {
            giftPanelView.setVisibility(View.GONE);
            liveSeatView.setChatRoomSeatInfo(chatRoomSeatInfo);
        }
        // Redraws the title and seat.
        resetPanels();
        // When this user joined, the mic is requested: granted starts the voice chat, denied posts
        // the seat change with true.
        if (chatRoomSeatInfo.getUid().equals(UserCache.getAccid())) {
            micPermitted = true;
            String[] permission = new String[]{
                    "android.permission.RECORD_AUDIO",
                    "android.permission.MODIFY_AUDIO_SETTINGS"
            };
            PermissionRequester.getInstance().requestPermissionsArray(ActivityStack.getInstance().getTopActivity(), permission, "聊天室中的语音",
                    new PermissionRequester.PermissionCallback() {
                        @Override
                        public void open(List<String> permissions) {
                            LiveChatRoomActivity.startVoiceChat(LiveChatRoomActivity.this);
                        }

                        @Override
                        public void notOpen(List<String> permissions, String openSettingTips) {
                            ChatRoomManager2.getInstance().postChatRoomSeat(LiveChatRoomActivity.getSeatCount(LiveChatRoomActivity.this), true, LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomId(), null);
                        }
                    });
        }
    }

    public final void updateVoteProgress(VoteStartBean.VoteInfo voteInfo, boolean startVote) {
        // A vote for the host seat's user (not the empty "0") goes to the left bar; any other vote
        // goes right.
        if (voteInfo == null || !voteInfo.getUid().equals(liveSeatView.getChatRoomSeatInfo().getUid()) || TextUtils.equals(liveSeatView.getChatRoomSeatInfo().getUid(), "0")) {
            pkProgressView.setRightProgress(voteInfo.getVoteNum());
        } else {
            // Stores the host seat's votes and the vote flag on its seat info.
            liveSeatView.getChatRoomSeatInfo().setVoteNum(voteInfo.getVoteNum());
            liveSeatView.getChatRoomSeatInfo().setStartVoteFlag(startVote);
            pkProgressView.setLeftProgress(voteInfo.getVoteNum());
        }
    }

    public final void handlePlaceholderMessage(ChatRoomMessage message) {
    }

    public final void showInviteDialog() {
        // Sends a dice roll as a game-result message.
        sendDanmu(DiceUtils.getDiceLabel(), DiceUtils.rollDice());
    }

    public final void handleTurnTableResult(TurnTableGameInfo info) {
        // A winner with content adds a blue type 130 line, then scrolls or counts it as unread.
        if (info.getNow_info().is_winner && info.getNow_info().show_content != null && info.getNow_info().show_content.length() > 0) {
            ChatRoomMsgBean msg = new ChatRoomMsgBean();
            msg.setType(130);
            msg.setText(info.getNow_info().show_content);
            msg.setChatMessageTextColor("#009BFC");
            addMessageToChat(msg);
            if (!isAtLastItem()) {
                unreadCount++;
                newMsgTextView.setText(buildUnreadMessage());
                newMsgLayout.setVisibility(View.VISIBLE);
            } else {
                mActivity.runOnUiThread(() -> scrollToBottom());
            }
        }
        // With a dialog open, status 1 without a winner resets it; status 2 or a winner drives
        // play.
        if (turnTableDialog != null) {
            if (info.getStatus() == 1 && !info.getNow_info().is_winner) {
                turnTableDialog.resetWithGame(info);
            } else if (info.getStatus() == 2 || info.getNow_info().is_winner) {
                turnTableDialog.onPlayingGame(info);
            }
        }
    }

    public final void initProgress() {
        // Finds the combo widgets in contentView.
        this.batterLayout = (RelativeLayout) this.contentView.findViewById(R.id.rl_batter);
        this.batterIconView = (ImageView) this.contentView.findViewById(R.id.iv_icon);
        this.donutProgress = (DonutProgress) this.contentView.findViewById(R.id.donut_progress);
        this.diamondNumText = (TextView) this.contentView.findViewById(R.id.tv_diamond_num);
        this.batterImageView = (ImageView) this.contentView.findViewById(R.id.iv_gift_icon);
        this.chatTipText = (TextView) this.contentView.findViewById(R.id.tv_combo);
        // The combo's owned amount (read back for warehouse gifts).
        this.advBannerTextView = this.diamondNumText;
        // 270 degrees starts the ring at the top.
        this.donutProgress.setStartingDegree(270);
        this.batterLayout.setVisibility( View.GONE);
        this.batterLayout.setOnClickListener(this);
        // The combo count uses num2.ttf from assets.
        Typeface mTypeFace = Typeface.createFromAsset(getAssets(), "fonts/num2.ttf");
        this.chatTipText.setTypeface(mTypeFace);
        this.batterAnimation = AnimationUtils.loadAnimation(mActivity, com.eltalin.base.R.anim.anim_num_batter);
        // Returning to the same room restores a running combo; another room releases GiftManager.
        if(mChatRoomDetailInfo.getRoomId().equals(ChatRoomInfoCache.getInstance().getRoomId())){
            SelfSendGiftInfo giftSelfInfo = GiftManager.getInstance().getCurrentGiftInfo();
            if (giftSelfInfo != null) {
                // Only when a combo timer exists for the current gift.
                GiftBatterInfo batterInfo = GiftManager.getInstance().getBatterInfo(giftSelfInfo.getGiftId());
                if(batterInfo != null){
                    selfGiftInfo = giftSelfInfo;
                    batterLayout.setVisibility(View.VISIBLE);
                    int userNum;
                    // The count is giftNum times the number of targets (or 1).
                    if(giftSelfInfo.getList() != null && giftSelfInfo.getList().size() > 0){
                        userNum = giftSelfInfo.getList().size();
                    }else {
                        userNum = 1;
                    }
                    chatTipText.setText("x " + userNum * giftSelfInfo.getGiftNum());
                    // comboTime is in seconds, so time / comboTime / 10 is the remaining percent:
                    // 1500 ms of a 3 s combo gives 50, animated to 0 over 1500 ms.
                    float floatNum = (float)batterInfo.getTime() / giftSelfInfo.getComboTime()/10;
                    ObjectAnimator oa = ObjectAnimator.ofFloat(donutProgress, "progress", floatNum, 0);
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.playTogether(oa);
                    animSet.setDuration(batterInfo.getTime());
                    animSet.start();
                    ImageLoadUtil.loadImageSimple(mActivity, giftSelfInfo.getGiftIcon(), batterImageView);
                    // While it runs, the combo layout replaces the banner, which returns only when
                    // it has data.
                    animSet.addListener(new AnimatorListenerAdapter() {
                        public void onAnimationEnd(Animator animator) {
                            super.onAnimationEnd(animator);
                            LiveChatRoomActivity.getTopRightLayout(LiveChatRoomActivity.this).setVisibility(View.GONE);
                            if(LiveChatRoomActivity.getBannerView(LiveChatRoomActivity.this).getDataSize() > 0){
                                LiveChatRoomActivity.getBannerView(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                            }
                        }

                        public void onAnimationStart(Animator animator) {
                            super.onAnimationStart(animator);
                            LiveChatRoomActivity.getTopRightLayout(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                            if(LiveChatRoomActivity.getBannerView(LiveChatRoomActivity.this).getDataSize() > 0){
                                LiveChatRoomActivity.getBannerView(LiveChatRoomActivity.this).setVisibility(View.GONE);
                            }
                        }
                    });
                }
            }
        }else {
            // In another room the previous combo is released.
            GiftManager.getInstance().release();
        }

        // Shares the same listener rules as the restored combo.
        this.animatorSet = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, com.eltalin.base.R.anim.progress_anim);
        this.animatorSet.setTarget(this.donutProgress);
        this.animatorSet.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                LiveChatRoomActivity.getTopRightLayout(LiveChatRoomActivity.this).setVisibility(View.GONE);
                if(LiveChatRoomActivity.getBannerView(LiveChatRoomActivity.this).getDataSize() > 0){
                    LiveChatRoomActivity.getBannerView(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                }
            }

            public void onAnimationStart(Animator animator) {
                super.onAnimationStart(animator);
                LiveChatRoomActivity.getTopRightLayout(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                if(LiveChatRoomActivity.getBannerView(LiveChatRoomActivity.this).getDataSize() > 0){
                    LiveChatRoomActivity.getBannerView(LiveChatRoomActivity.this).setVisibility(View.GONE);
                }
            }
        });
    }

    public final void initRewardAnim() {
        // Looked up from animFrameLayout, so initView must run first.
        rewardSvgaView = (SVGAImageView) animFrameLayout.findViewById(com.eltalin.base.R.id.erupt);
        // One loop, and cleared after stop.
        rewardSvgaView.setLoops(1);
        rewardSvgaView.setClearsAfterStop(true);
        // startAnim uses this parser.
        giftAnimHelper = new SVGAParser(this);
    }
    public ViewPager pagerView;
    public VideoPkSeatView leftSeatCopy;
    public FrameLayout animContainer;
    public FrameLayout fullScreenFrameLayout;
    public View emptyView;
    public View liveStartText;
    public TextView boxValueText;
    public View liveDataLayout;

    public Object roomController;
    public View pkingView;
    public int liveState;
    public Queue<MountsInfo> mountsQueue = new LinkedList<>();
    public boolean autoScrollDisabled = false;
    public int seatInfoReloadCount = 0;

    public final void initView() {
        // The outer pager has one page (animFrameLayout) and cannot be swiped.
        viewPager2 = findViewById(R.id.viewpager2);
        //设置滚动方向 竖向
        viewPager2.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
        List<String> urlList = new ArrayList<>();
        // A single empty URL gives the adapter one page.
        urlList.add("");
        // animFrameLayout is inflated without a parent, then handed to the pager.
        animFrameLayout = (FrameLayout) LayoutInflater.from(mActivity).inflate(R.layout.layout_live_chat_room, null);
        EmptyPageAdapter pagerAdapter = new EmptyPageAdapter(mActivity, urlList, animFrameLayout);
        viewPager2.setAdapter(pagerAdapter);
        // Offscreen page limit equals the page count.
        viewPager2.setOffscreenPageLimit(urlList.size());//缓存数量
        viewPager2.setUserInputEnabled(false);//不可滚动

        // contentView becomes page 1 of the inner pager, placed over animFrameLayout.
        contentView = LayoutInflater.from(mActivity).inflate(R.layout.layout_live_chat_room_base, null);
        giftPanelView = animFrameLayout.findViewById(R.id.fl_live_end_container);
        countdownText = animFrameLayout.findViewById(R.id.tv_live_end_tip);
        // The live-ended message (type 28) shows these under other names.
        liveEndedView = giftPanelView;
        // mTextCloseLive is countdownText.
        mTextCloseLive = countdownText;
        pkProgressView = animFrameLayout.findViewById(R.id.video_progress);
        contentView.findViewById(R.id.iv_exit).setOnClickListener(this);
        pkTimeText = animFrameLayout.findViewById(R.id.tv_pk_time);
        pkingView = animFrameLayout.findViewById(R.id.iv_pking);
        comboOverlay = animFrameLayout.findViewById(R.id.iv_pk_close);
        banWheatImage = animFrameLayout.findViewById(R.id.iv_ban_wheat);
        comboOverlay.setOnClickListener(this);
        liveCloseView = animFrameLayout.findViewById(R.id.iv_live_close);
        beautyFrameLayout = animFrameLayout.findViewById(R.id.fl_pk_parent);
        pkRelativeLayout = animFrameLayout.findViewById(R.id.layout_pk_seat_copy);
        leftSeatCopy = animFrameLayout.findViewById(R.id.pk_seat_left_copy);
        leftPkSeatView = animFrameLayout.findViewById(R.id.pk_seat_right_copy);
        bottomLayout = animFrameLayout.findViewById(R.id.ll_pk);
        bottomLayout2 = animFrameLayout.findViewById(R.id.layout_pk_result);
        emptyView = contentView.findViewById(R.id.view_empty);
        // Heights follow the screen width: on 1080 px, 0.89 gives 961 px for the PK bar, plus 14
        // dp for its parent, minus 100 dp for the notice.
        ViewGroup.LayoutParams bottomLayoutParams = bottomLayout.getLayoutParams();
        ViewGroup.LayoutParams beautyLayoutParams = beautyFrameLayout.getLayoutParams();
        emptyViewParams = emptyView.getLayoutParams();
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) pkRelativeLayout.getLayoutParams();
        beautyLayoutParams.height = (int) (DisplayUtils.getScreenWidth() * 0.89f) + ((int) getResources().getDimension(R.dimen.dp_14));
        bottomLayoutParams.height = (int) (DisplayUtils.getScreenWidth() * 0.89f);
        emptyViewParams.height = (int) (DisplayUtils.getScreenWidth() * 0.89f) - ((int) getResources().getDimension(R.dimen.dp_100));
        // This must come after the height assignment above, because the top margin is built from
        // the new height of beautyLayoutParams plus another dimension.
        layoutParams.topMargin = beautyLayoutParams.height + ((int) getResources().getDimension(R.dimen.dp_128));
        // Parameters are applied after every height is set.
        bottomLayout.setLayoutParams(bottomLayoutParams);
        emptyView.setLayoutParams(emptyViewParams);
        beautyFrameLayout.setLayoutParams(beautyLayoutParams);
        heartImage = animFrameLayout.findViewById(R.id.fl_local_video);
        animContainer = animFrameLayout.findViewById(R.id.fl_remote_one);
        bottomLayout3 = animFrameLayout.findViewById(R.id.layout_pk_seat);
        pkSeatLeft = animFrameLayout.findViewById(R.id.pk_seat_left);
        bottomPkSeatView = animFrameLayout.findViewById(R.id.pk_seat_right);
        // The PK code elsewhere reads these views under other names.
        maskView = pkingView;
        rightPkRelativeLayout = bottomLayout3;
        pkSeatBottom = bottomPkSeatView;
        pkSeatLeftCopy = leftSeatCopy;
        pkSeatRight = leftPkSeatView;
        // Left rows use mode 1 and right rows mode 2.
        pkSeatLeft.setMode(1);
        bottomPkSeatView.setMode(2);
        leftSeatCopy.setMode(1);
        leftPkSeatView.setMode(2);
        // A tap on a PK seat opens that user's card.
        pkSeatLeft.setOnItemClickListener(new VideoPkSeatView.OnSeatClickListener() {
            @Override
            public void onSeatClick(String index) {
                showSeatUserCard(LiveChatRoomActivity.this, getLeftFragmentActivity(LiveChatRoomActivity.this), mChatRoomDetailInfo.getRoomId(), index);
            }
        });
        bottomPkSeatView.setOnItemClickListener(new VideoPkSeatView.OnSeatClickListener() {
            @Override
            public void onSeatClick(String index) {
                showSeatUserCard(LiveChatRoomActivity.this, getRightFragmentActivity(LiveChatRoomActivity.this), mChatRoomDetailInfo.getRoomId(), index);
            }
        });
        View rightView = contentView.findViewById(R.id.ll_right_view);
        // Runs once after layout: the left frame's window position sets rankPosition, seatIndex
        // and queueIndex, and seatIndex becomes the right column's top margin.
        animContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 移除监听器，防止重复调用
                getSeatFrameLeft(LiveChatRoomActivity.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // 获取组件位于整个窗口中的坐标
                int[] location = new int[2];
                getSeatFrameLeft(LiveChatRoomActivity.this).getLocationInWindow(location);
                // location[1] is the top of the frame in the window.
                int y = location[1];
                // 使用获取的坐标
                setRankPosition(LiveChatRoomActivity.this, y);
                setSeatIndex(LiveChatRoomActivity.this, y + getSeatFrameLeft(LiveChatRoomActivity.this).getHeight());
                setQueueIndex(LiveChatRoomActivity.this, DisplayUtils.getScreenWidth() / 2);
                // 设置右侧栏的上边距
                ((FrameLayout.LayoutParams) rightView.getLayoutParams()).setMargins(0, getCurrentSeatIndex(LiveChatRoomActivity.this), 0, 0);
            }
        });

        // The same measurement runs again 200 ms later.
        animContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 获取组件位于整个窗口中的坐标
                int[] location = new int[2];
                getSeatFrameLeft(LiveChatRoomActivity.this).getLocationInWindow(location);
                int y = location[1];
                // 使用获取的坐标
                setRankPosition(LiveChatRoomActivity.this, y);
                setSeatIndex(LiveChatRoomActivity.this, y + getSeatFrameLeft(LiveChatRoomActivity.this).getHeight());
                setQueueIndex(LiveChatRoomActivity.this, DisplayUtils.getScreenWidth() / 2);
                // 设置右侧栏的上边距
                ((FrameLayout.LayoutParams) rightView.getLayoutParams()).setMargins(0, getCurrentSeatIndex(LiveChatRoomActivity.this), 0, 0);
            }
        }, 200);
        fullScreenFrameLayout = animFrameLayout.findViewById(R.id.fl_remote_two);
        giftIconView = animFrameLayout.findViewById(R.id.iv_pk_result_left);
        muteIcon = animFrameLayout.findViewById(R.id.iv_pk_result_right);
        avatarView = animFrameLayout.findViewById(R.id.riv_pk_head);
        balanceText = animFrameLayout.findViewById(R.id.tv_pk_name);
        // The PK opponent's avatar and name (set when a PK starts).
        pkOpponentAvatar = avatarView;
        pkOpponentName = balanceText;
        bottomBarLayout = animFrameLayout.findViewById(R.id.layout_pk_user);
        bottomBarLayout.setOnClickListener(this);
        // Scale from 0 to 1 about the center, 400 ms.
        giftScaleAnimation = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
        giftScaleAnimation.setDuration(400);

        beautyPanel = animFrameLayout.findViewById(R.id.ll_meiyan_container);
        liveDataLayout = animFrameLayout.findViewById(R.id.ll_live_data);
        pagerView = animFrameLayout.findViewById(R.id.view_pager);
        countdownView = animFrameLayout.findViewById(R.id.ll_live_start);
        bottomBarView = animFrameLayout.findViewById(R.id.iv_live_meiyan);
        liveStartText = animFrameLayout.findViewById(R.id.tv_live_start);
        inputBarView = animFrameLayout.findViewById(R.id.view_meiyan_close);
        liveCloseView.setOnClickListener(this);
        liveStartText.setOnClickListener(this);
        inputBarView.setOnClickListener(this);
        bottomBarView.setOnClickListener(this);
        chatRoomLayout = contentView.findViewById(R.id.rl_relieve_magic);
        backgroundImage = animFrameLayout.findViewById(R.id.iv_background);
        roomIdView = animFrameLayout.findViewById(R.id.room_id_tv);
        titleText = contentView.findViewById(R.id.tv_hot_value);
        // roomNameView is titleText (the popularity text); getMessageText returns it.
        roomNameView = titleText;
        boxValueText = contentView.findViewById(R.id.tv_box_value);
        // The box integral event shows its value here (setRoomNameText).
        roomNameText = boxValueText;
        marqueeTextView = animFrameLayout.findViewById(R.id.tv_chatroom_name);
        titleMarqueeView = marqueeTextView;
        svgaView = animFrameLayout.findViewById(R.id.svgaKtLocal);
        playingLayout = contentView.findViewById(R.id.rl_red_layout);
        giftCountText = contentView.findViewById(R.id.tv_red_get);
        seatCountText = contentView.findViewById(R.id.tv_red_time);
        statusText = contentView.findViewById(R.id.tv_heat);
        lockImage = contentView.findViewById(R.id.iv_chatroom_more);
        playingLayout.setOnClickListener(this);
        chatRoomLayout.setOnClickListener(this);
        animFrameLayout.findViewById(R.id.room_id_layout).setOnClickListener(this);
        contentView.findViewById(R.id.ll_gonggao).setOnClickListener(this);
        lockImage.setOnClickListener(this);
        animFrameLayout.findViewById(R.id.iv_collect_room).setOnClickListener(this);
        contentView.findViewById(R.id.ll_hot_human).setOnClickListener(this);
        contentView.findViewById(R.id.ll_box_gift_value).setOnClickListener(this);
        // A blank page followed by contentView: swiping to page 0 clears the screen.
        List<View> viewList = new ArrayList<>();
        viewList.add(new View(mActivity));
        viewList.add(contentView);
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(viewList);
        pagerView.setAdapter(viewPagerAdapter);
        pagerView.setOffscreenPageLimit(viewList.size());
        //设置默认选中第二个
        pagerView.setCurrentItem(1);
        // Default page 1 shows the controls.
        pagerView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Any scroll closes the keyboard.
                KeyboardUtils.hideKeyboardForView(getEmoticonInput(LiveChatRoomActivity.this));
            }
        });
        // The collect button hides for a favorited room or for the host.
        if (mChatRoomDetailInfo.isFavorited() || mChatRoomDetailInfo.getRoomHostUid().equals(UserCache.getAccid())) {
            animFrameLayout.findViewById(R.id.iv_collect_room).setVisibility(View.GONE);
        } else {
            animFrameLayout.findViewById(R.id.iv_collect_room).setVisibility(View.VISIBLE);
        }
        // The relieve-magic button shows only when the room is enchanted.
        if (mChatRoomDetailInfo.isHasEnchanted()) {
            chatRoomLayout.setVisibility(View.VISIBLE);
        } else {
            chatRoomLayout.setVisibility(View.GONE);
        }
        // Binds "ID:" plus the room id with the shine id, a color string and size 10.
        this.roomIdView.bindRoomId(String.format("ID:%s", mChatRoomDetailInfo.getRoomId()), mChatRoomDetailInfo.getShineId(), "#99FFFFFF", 10);
        showNotice(mChatRoomDetailInfo.getRoomName());
        titleText.setText(String.format("人气值%s", mChatRoomDetailInfo.getPopularity()));
        boxValueText.setText(String.valueOf(mChatRoomDetailInfo.getBoxIntegral()));

        // Without a red bag config, no red bag UI appears.
        if (mChatRoomDetailInfo.getEnterRoomRedbagConfig() != null) {
            playingLayout.setVisibility(View.VISIBLE);
            // The red bag shakes three times per run.
            playingLayout.setAnimation(createShakeAnimation(3));
            followPromptTask = () -> onRefreshRoom();
            // The dialog opens after springWasher seconds.
            mHandler.postDelayed(followPromptTask, mChatRoomDetailInfo.getEnterRoomRedbagConfig().getSpringWasher() * 1000);
            // 计算并显示剩余时间给用户  起始时间 getTime  每（时间间隔） 1000毫秒执行一次
            countDownTimer2 = new CountDownTimer(mChatRoomDetailInfo.getEnterRoomRedbagConfig().getGetTime() * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // num takes the seconds left, shown with "s".
                    setLastGiftTime(LiveChatRoomActivity.this, millisUntilFinished / 1000);
                    getGiftCountText(LiveChatRoomActivity.this).setText(getLastUpdateTime(LiveChatRoomActivity.this) + "s");
                }

                @Override
                public void onFinish() {
                    // When time runs out, the timer text hides and the claim label shows.
                    setLastGiftTime(LiveChatRoomActivity.this, 0L);
                    getGiftCountText(LiveChatRoomActivity.this).setVisibility(View.GONE);
                    getSeatCountText(LiveChatRoomActivity.this).setText("立即领取");
                    getSeatCountText(LiveChatRoomActivity.this).setPadding(DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(2.0F),
                            DisplayUtils.dpToPx(4.0F), DisplayUtils.dpToPx(2.0F));
                }
            }.start();
        }
        // Loads the GIF or static background.
        loadBackground();
    }

    @Override
    public void installViews() {
        // The cached room name is set to the room id.
        ChatRoomInfoCache.getInstance().setRoomName(mChatRoomDetailInfo.getRoomId());
        roomType = (IChatRoomService.RoomEntryType) StaticStore.get("cache_chat_room_soure");
        // The anchor is the user whose accid equals the host uid.
        isAnchor = this.mChatRoomDetailInfo.getRoomHostUid().equals(UserCache.getAccid());
        MusicPlaylist.getInstance().addListener(this);
        RemoteServiceManager.getInstance().bind();
        registerEvents();
        GiftManager.getInstance().loadGiftList(2);
        ChatMessageSender.getInstance().initMessage(mChatRoomDetailInfo);
        setFullScreen(true, R.color.white);
        setAndroidNativeLightStatusBar(false);
        // initView must run first, because the other init methods read its layouts.
        initView();
        initChatInputViews();
        initProgress();
        initGiftViews();
        initRewardAnim();
        initHostSeat();
        initMemberList();
        // Danmu before the message list; the order follows the layout dependencies.
        initDanmuView();
        initMessageList();
        // The wheel game opens at once in a wheel room.
        if (mChatRoomDetailInfo.isRussianWheel()) {
            openTurnTableGame();
        }
        // The seat callback needs liveSeatView from initHostSeat above.
        loadSeatInfoList();
        loadVideoChatRoomConfig();
        initMusicViews();
        bindUnreadMsgView();
        scheduleFavoriteGuide();
        requestFollowHost();
        loadAdvList();
        syncAudioMixing();
        showDelayedFreeWaggle();
        heartImage.setVisibility(View.VISIBLE);
        countdownView.setVisibility(View.GONE);
        liveDataLayout.setVisibility(View.VISIBLE);
        giftPanelView.setVisibility(View.GONE);
        liveCloseView.setVisibility(View.GONE);
        // The engine is created after the views; everything below uses it.
        CallManager.initEngine(mActivity.getApplicationContext(), false);
        isConnecting = false;
        // The anchor requests camera, mic, storage and audio settings; only a grant starts the
        // preview.
        if (isAnchor) {
            liveCloseView.setVisibility(View.VISIBLE);
            List<String> requestPermissions = new ArrayList<>();
            requestPermissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
            requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            requestPermissions.add(Manifest.permission.RECORD_AUDIO);
            requestPermissions.add(Manifest.permission.CAMERA);
            PermissionRequester.getInstance().requestPermissionsFromActivity(mActivity, requestPermissions, "视频直播", new PermissionRequester.PermissionCallback() {
                @Override
                public void notOpen(List<String> notOpenPermission, String permissionName) {
                }

                @Override
                public void open(List<String> openPermission) {
                    onLivePermissionGranted(LiveChatRoomActivity.this);
                }
            });
            // The encoder is applied right away with defaults or the cached mode; the config
            // response applies it again.
            loadVideoChatRoomConfig();
            applyVideoEncoderConfig();
            // Profile 1 with role 1 (broadcaster); the anchor joins only when going live.
            CallManager.engine.setChannelProfile(1);
            CallManager.engine.setClientRole(1);
            countdownView.setVisibility(View.VISIBLE);
            liveDataLayout.setVisibility(View.INVISIBLE);
        } else {
            comboOverlay.setVisibility(View.GONE);
            CallManager.engine.setChannelProfile(1);
            // Viewers use role 2 (audience) and join at once.
            CallManager.engine.setClientRole(2);
            joinRoomChannel(true);
            showShareGuide();
            // 主播麦位为空时显示直播已结束
            if (Integer.valueOf(liveSeatView.getChatRoomSeatInfo().getUid()) == 0) {
                // A host seat uid of 0 shows the live-ended panel and hides the PK views.
                giftPanelView.setVisibility(View.VISIBLE);
                beautyFrameLayout.setVisibility(View.INVISIBLE);
                bottomLayout3.setVisibility(View.GONE);
                pkRelativeLayout.setVisibility(View.GONE);
                bottomLayout.setVisibility(View.GONE);
                pkSeatLeft.setMode(1);
                bottomPkSeatView.setMode(2);
                leftSeatCopy.setMode(1);
                leftPkSeatView.setMode(2);
                countdownText.setText("- 直播已结束 -");
            }
        }
        // Sets seat 8 on the sender.
        syncLocalMicState();
    }

    public final void onManagerMessage(ChatRoomMessage msg) {
        // Older messages still reach the chat but change no role.
        ChatRoomManagerInfo raw = parseJson(msg.content, ChatRoomManagerInfo.class);
        // Only messages younger than 3500 ms change roles. Every manager message is still
        // shown in the chat with its inner content.
        if (msg.timeDiff < 3500L) {
            //设置设置，取消管理员
            if (raw.getUid().equals(UserCache.getAccid())) {
                if (raw.isStatus()) {
                    mChatRoomDetailInfo.setUserType(2);
                } else {
                    mChatRoomDetailInfo.setUserType(0);
                }
            }
            //设置麦位加V取消加V
            if (liveSeatView.getChatRoomSeatInfo().getUid().equals(raw.getUid())) {
                if (raw.isStatus()) {
                    liveSeatView.getChatRoomSeatInfo().setGrade(2);
                } else {
                    liveSeatView.getChatRoomSeatInfo().setGrade(0);
                }
            }
        }
        // The chat shows the inner content.
        msg.content = raw.getContent();
        addMessageToChat(toChatMessage(msg));
    }

    public final void refreshRoomTitle() {
        // A magic effect on the seat keeps the current title.
        if (TextUtils.isEmpty(liveSeatView.getChatRoomSeatInfo().getMagicChangeEffectUrl())) {
            if (TextUtils.isEmpty(liveSeatView.getChatRoomSeatInfo().getAvatar())) {
                showNotice(mChatRoomDetailInfo.getRoomName());
            } else {
                // With an avatar, the title is "username-roomname".
                showNotice(liveSeatView.getChatRoomSeatInfo().getUsername() + "-" + mChatRoomDetailInfo.getRoomName());
            }
        }
        // The seat is redrawn whether or not the title changed.
        liveSeatView.refreshSeat();
    }

    public final void onRoomMessageIgnored(ChatRoomMessage msg) {
    }

    public final void updateIdleState() {
    }

    public <T> T parseJson(String json, Class<T> clazz) {
        // Malformed JSON returns null instead of throwing; callers must handle null.
        try {
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    public final void refreshIdleViews() {
    }

    @Override
    public void onMusicStart(int idx, Music song) {
        updateMusicPanel();
    }

    public void appendMessages(List<ChatRoomMsgBean> msgs) {
        // An empty batch does nothing.
        if (msgs.size() == 0) return;
        ChatRoomMsgAdapter adapter = chatAdapter;
        adapter.insertMessages(adapter.getItemCount(), msgs);
        // At the bottom, the list scrolls to the new end.
        if (isAtLastItem()) {
            scrollPosition = chatAdapter.getItemCount();
            messageList.smoothScrollToPosition(chatAdapter.getItemCount());
        } else {
            // Otherwise the unread count grows by one per batch: three messages add one.
            unreadCount++;
            newMsgTextView.setText(buildUnreadMessage());
            newMsgLayout.setVisibility(View.VISIBLE);
        }
    }

    public void delayPkRefresh() {
        // Scrolls to the bottom 300 ms later.
        mHandler.postDelayed(() -> resetPanel(), 300);
    }

    public final void scrollToBottom() {
        // Nothing happens while auto-scroll is off.
        if (autoScrollDisabled) return;
        // Scrolls to the item count and stores it as the position.
        messageList.smoothScrollToPosition(chatAdapter.getItemCount());
        scrollPosition = chatAdapter.getItemCount();
    }

    @Override
    public void mSoftInputHeight(int h) {
        // The keyboard height sets the spacer; 0 may close the input.
        super.mSoftInputHeight(h);
        setEditHeight(h);
    }

    public void sendDanmu(String msg) {
        // Shown only locally as danmu; nothing is sent.
        danmuView.addDanmu(new DanmuItem(msg), false, true);
    }

    public void sendChatMessage(String msg) {
        // Remote mute is applied again before sending.
        refreshRemoteMicState();
        AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "发送弹幕", 3);
        // The text goes out through sendEmojiMessage.
        ChatMessageSender.getInstance().sendEmojiMessage(msg, mChatRoomDetailInfo.getRoomId(), null);
    }

    public final void syncAudioMixing() {
        // While allowed, playing music follows the user's song volume; otherwise music stops.
        if (this.audioMixingEnabled) {
            if (MusicPlaylist.getInstance().isPlaying())
                CallManager.engine.adjustAudioMixingVolume(UserCache.getSongVolume());
        } else {
            MusicPlaylist.getInstance().stopMusic();
        }
    }
    public LinearLayout toolLayout;
    public EmojiPanel chatInputHelper;                                //表情面板
    public int hornType = 0;                             //喇叭的类型 0->免费、1->小喇叭、2->大喇叭
    public boolean isConnecting = false;                //是否正在连麦
    public ViewGroup.LayoutParams emptyViewParams;     //布局参数
    public View liveStartView;
    public int unreadCount = 0;   //未读消息数量
    public RecyclerView messageList;   //消息列表
    public EmoticonsEditText inputEditText;  //编辑区
    public TextView advBannerTextView;
    public ShineRoomIdView roomIdView;   //房间号的展示

    //pk相关
    public VideoPkSeatView leftPkSeatView;
    public int liveSeatIndex;

    public AgoraEventHandler rtcEventHandler; //监听声网视频的回调

    public int timerMode = 1;                             //麦序模式
    public int pkState;   //pk的状态
    public ViewStub pkViewStub;

    //美颜
    public FaceBeautyControlView beautyControl;

    //声音头像
    public ImageView videoVoiceIcon;

    //封面
    public Bitmap coverBitmap;

    public void addMessagesSafely(final List<ChatRoomMsgBean> messages) {
        //列表正在计算布局时延后更新
        if (messageList==null){
            return;
        }
        // Mid-layout, the update is posted to run after the current pass.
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
        // Seat 8 is set on the sender before the game result goes out.
        saveSendMessage();
        AnalyticsTracker.getInstance().trackRoomEvent(mChatRoomDetailInfo, "发送弹幕", 3);
        ChatMessageSender.getInstance().sendGameResultMessage(content, gameResultState, mChatRoomDetailInfo.getRoomId(), null);
    };

    public final void releaseAll() {
        // RTC first, then animations and handler callbacks.
        releaseRtc();
        releaseAnimations();
        releaseHandlers();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click before this activity does.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_exit) { //关闭
            // An unclaimed first-entry red bag prompts before leaving.
            if (!hasRedBag && mChatRoomDetailInfo.getEnterRoomRedbagConfig() != null) {
                showExitRedbagDialog();
            } else {
                exitRoom();
            }
        } else if (id == R.id.ll_gonggao) { //查看公告
            AnalyticsTracker.getInstance().trackRoomEvent(mChatRoomDetailInfo, "查看房间公告", 3);
            // Managers may edit the announcement.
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
            // isSpeak 0 checks limits: 2 blocks everyone, 1 blocks non-managers, otherwise the
            // personal gag applies.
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
            // Only opens the input bar when it is closed.
            if (contentView.findViewById(R.id.layout_chatroom_edit).getVisibility() == View.GONE) {
                showChatInput("");
            }
        } else if (id == R.id.rv_chat_room_msg  //聊天区域
                || id == R.id.view_out) { //点击空白处
            // Tapping the list or the dim area closes an open input bar.
            if (contentView.findViewById(R.id.layout_chatroom_edit).getVisibility() == View.VISIBLE) {
                hideChatInput();
            }
        } else if (id == R.id.chatroom_msg_sendbutton) { //发送文字
            String content = inputEditText.getText().toString();
            if (!TextUtils.isEmpty(content)) {
                inputEditText.setText("");
                // A normal text carries game result -1.
                ChatMessageSender.getInstance().getMessage().setGameResult(-1);
                sendChatText(content);
            } else {
                CallManager.engine.stopChannelMediaRelay();
            }
        } else if (id == R.id.tv_people_number //人数
                || id == R.id.layout_heat) { //热度
            // The count is refreshed before the dialog.
            prepareRoomUserDialog();
            ChatRoomDialogs.getInstance().showOnlineUserDialog(mActivity, mChatRoomDetailInfo.getRoomId(), mChatRoomDetailInfo.getIsNoble(), mChatRoomDetailInfo.getNobleAdvUrl());
        } else if (id == R.id.iv_edit_del) { //删除文字
            inputEditText.deleteChar();
        } else if (id == R.id.iv_emoij) { //表情
            // Opening the emoji panel hides the keyboard and focuses the panel.
            if (contentView.findViewById(R.id.ll_emoji).getVisibility() == View.GONE) {
                KeyboardUtils.hideKeyboardForView(inputEditText);
                inputEditText.clearFocus();
                contentView.findViewById(R.id.ll_emoji).setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.ll_emoji).requestFocus();
                // The panel is created once, 300 ms later.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (accessEmojiPanel(LiveChatRoomActivity.this) == null) {
                            accessSetEmojiPanel(LiveChatRoomActivity.this, new EmojiPanel());
                            accessEmojiPanel(LiveChatRoomActivity.this).setListener(new app.emoji.EmojiPanel.EmojiSelectListener() {
                                @Override
                                public void selectEmoji(String emojiValue, String emojiKey, int gameResultState, int emojiType) {
                                    // Three game emojis send at once with their result; other type
                                    // 1 emojis insert at the cursor.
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
                                        // Other emoji types close the input and send the key.
                                        LiveChatRoomActivity.this.hideChatInput();
                                        ChatMessageSender.getInstance().getMessage().setGameResult(-1);
                                        LiveChatRoomActivity.this.sendEmojiMessage(emojiKey);
                                    }
                                }

                                @Override
                                public void selectBigEmoji(EmojiData emojiData) {
                                }
                            });
                            // The panel is attached to the emoji area.
                            accessEmojiPanel(LiveChatRoomActivity.this).init(accessEmojiHostActivity(LiveChatRoomActivity.this), accessContentView(LiveChatRoomActivity.this).findViewById(R.id.ll_emoji));
                        }
                    }
                }, 300);
            } else {
                // With the panel open, the keyboard returns and the panel hides.
                inputEditText.requestFocus();
                KeyboardUtils.showKeyboard(inputEditText);
                contentView.findViewById(R.id.ll_emoji).setVisibility(View.GONE);
            }
        } else if (id == R.id.iv_photo) { //发送图片
            if (contentView.findViewById(R.id.layout_chatroom_edit).getVisibility() == View.VISIBLE) {
                inputEditText.clearFocus();
                hideChatInput();
            }
            // Request code 21 returns the picture to onActivityResult.
            PhotoPicker.create(mActivity, 21).selectPicture(false, "聊天室中发送图片");
        } else if (id == R.id.tv_free) { //免费
            // Horn types: 0 free, 1 small, 2 big.
            hornType = 0;
            updateHornType();
        } else if (id == R.id.tv_small_horn) { //小喇叭
            hornType = 1;
            updateHornType();
        } else if (id == R.id.tv_big_horn) { //大喇叭
            // The big horn fetches the free count for the hint.
            BizLayer.getInstance().getChatRoomModule().getHornFreeNum(new AresSubscriber<HornResultEntity>() {
                @Override
                public void onSuccess(HornResultEntity hornResultEntity) {
                    // A positive free count shows in the hint, otherwise the hint is cleared.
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
            // The type changes before the request returns.
            hornType = 2;
            updateHornType();
        } else if (id == R.id.iv_gift) { //礼品
            // The gift dialog opens with no target.
            showGiftDialog(null, 0);
        } else if (id == R.id.iv_my_mic) {//主播控制自己的麦
            toggleMyMic();
        } else if (id == R.id.iv_mic_remote_mute) {//主播控制自己是否静音
            toggleRemoteMute();
        } else if (id == R.id.ll_new_msg) {
            // Jumps to the bottom and clears the badge.
            scrollToLatestMessage();
            unreadCount = 0;
            newMsgTextView.setText(buildUnreadMessage());//更新红点
            newMsgLayout.setVisibility(View.GONE);  //隐藏红点
        } else if (id == R.id.ll_box_gift_value) {
            // Opens the box text as a web page.
            MainRouter.openWeb(mChatRoomDetailInfo.getBoxText());
        } else if (id == R.id.room_id_layout) { //房间号
            onRoomIdClick();
        } else if (id == R.id.fl_message_list) { //消息列表
            AnalyticsTracker.getInstance().trackRoomEvent(mChatRoomDetailInfo, "查看消息", 3);
            MessageRouter.openMessageList(1, this);
        } else if (id == R.id.ll_music) {
            ChatRoomDialogs.getInstance().showMusicDialog(mActivity, mChatRoomDetailInfo.getRoomId());
        } else if (id == R.id.rl_red_layout) { //红包
            // The pending delayed dialog is removed first.
            if(followPromptTask!=null&&mHandler!=null){
                mHandler.removeCallbacks(followPromptTask);
            }

            showRedBagDialog();
        } else if (id == R.id.rl_relieve_magic) { //清理幻觉
            // Sends the relieve-magic request.
            BizLayer.getInstance().getChatRoomModule().sendMessageForMagicChanges(mChatRoomDetailInfo.getRoomId(), 1, new AresSubscriber() {
                @Override
                public void onSuccess(Object o) {

                }
            });
        } else if (id == R.id.rl_batter) { //连击送礼

            // A combo send needs a network.
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtil.showMessage("网络未连接");
                return;
            }
            //防止连续点击
            if (System.currentTimeMillis() - countdownStart < 100) {
                return;
            }
            // Clicks within 100 ms are ignored.
            countdownStart = System.currentTimeMillis();

            if (selfGiftInfo != null) {
                // Warehouse gifts are checked against the shown owned count, paid gifts against
                // the balance.
                if (selfGiftInfo.getIsWareHouse() == 1) {//背包礼物，比较剩余数量

                    // The owned count is read from the text of advBannerTextView, the same view as
                    // diamondNumText.
                    float worth = Float.valueOf(advBannerTextView.getText().toString().trim());
                    int num = 1;
                    if (selfGiftInfo.getList() != null && selfGiftInfo.getList().size() > 0) {
                        num = selfGiftInfo.getList().size();
                    }
                    // Example: 10 per send to 3 targets needs 30 owned.
                    if (worth < selfGiftInfo.getGiftNum() * num) {
                        ToastUtil.showMessage("您的礼物数量不足");
                        return;
                    }
                } else if (GiftManager.getInstance().getBalance() < selfGiftInfo.getWorth() * selfGiftInfo.getGiftNum() * selfGiftInfo.getList().size()) {//余额不足
                    AnalyticsTracker.getInstance().trackBalanceShortage(selfGiftInfo.getList().get(0), selfGiftInfo.getUserName(), "直播间送礼");
                    ARouter.getInstance().navigation(ICommonService.class).logout();
                    return;
                }
                // Sends one combo step to the room with 3.
                giftAnimView.processGiftSend(selfGiftInfo, mChatRoomDetailInfo.getRoomId(), 3);
                batterImageView.startAnimation(batterAnimation);
                // The combo timer restarts from zero.
                if (animatorSet.isRunning()) {
                    animatorSet.end();
                }
                // comboTime seconds times 1000 gives the duration in ms.
                animatorSet.setDuration(selfGiftInfo.getComboTime() * 1000);
                animatorSet.start();
            }
        } else if (id == R.id.iv_live_meiyan) {//直播美颜
            showBeautyPanel("effect", true);
        } else if (id == R.id.view_meiyan_close) {
            setBeautyPanelShown(false);
        } else if (id == R.id.tv_live_start) {
            // Going live: on success, the anchor flag is set and the seats reloaded before joining
            // RTC.
            BizLayer.getInstance().getChatRoomModule().startLive(mChatRoomDetailInfo.getRoomId(), new AresSubscriber<Object>() {
                @Override
                public void onSuccess(Object o) {
                    // liveSeatIndex becomes 1.
                    accessSetAnchor(LiveChatRoomActivity.this, true);
                    accessSetLiveSeatIndex(LiveChatRoomActivity.this, 1);
                    accessLiveStartView(LiveChatRoomActivity.this).setVisibility(View.GONE);
                    accessLiveCloseView(LiveChatRoomActivity.this).setVisibility(View.GONE);
                    accessBottomBar(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                    accessSetRtcVideoIcons(LiveChatRoomActivity.this, false);
                    if (accessDanmuView(LiveChatRoomActivity.this) != null) {
                        accessDanmuView(LiveChatRoomActivity.this).startDanmu(true);
                    }
                    // Seats reload, then the channel is joined.
                    accessOnLiveStarted(LiveChatRoomActivity.this);
                    accessInitRtcVideo(LiveChatRoomActivity.this);
                }
            });
        } else if (id == R.id.iv_video_pk) { //发起PK
            // A running link-up blocks a new PK invite.
            if (isConnecting) {//防止重复连麦
                ToastUtil.showMessage("连麦中");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("roomId", mChatRoomDetailInfo.getRoomId());
                BaseDialogFragment.showDialog(mActivity, InvitePkDialog.class, bundle);

            }
        } else if (id == R.id.iv_video_voice) {//设置视频声音开关
            // The icon shows the state after the flip.
            if(CallManager.channelJoined){
                videoVoiceIcon.setImageResource(R.mipmap.icon_video_voice);
            }else {
                videoVoiceIcon.setImageResource(R.mipmap.icon_video_mute_new);
            }
            // Flips the flag and applies it.
            CallManager.channelJoined=!CallManager.channelJoined;
            applyVideoVoiceState();
        } else if (id == R.id.iv_video_beauty) {//设置视频美颜
            showBeautyPanel("effect", true);
        } else if (id == R.id.iv_live_close) {//关闭直播
            finish();
        } else if (id == R.id.iv_pk_close) {
            // Outside the PK countdown, only the relay stops.
            if(pkCountdownMode!=0){//说明是连麦的状态 不是pk状态
                CallManager.engine.stopChannelMediaRelay();
            }else {
                Bundle bundle = new Bundle();
                bundle.putString("intent_cancel", "取消");
                bundle.putString("intent_submit", "结束PK");
                bundle.putString("intent_content", "正在连线pk中，主动结束将判定对方胜利哦～");
                CommonConfirmDialog confirmDialog = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
                confirmDialog.setArguments(bundle);
                confirmDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
                    @Override
                    public void selectCancel() {
                        confirmDialog.dismiss();
                    }

                    @Override
                    public void selectSubmit() {
                        // A running PK (pkState 0) is ended on the server first; otherwise only
                        // the relay stops.
                        if(accessPkState(LiveChatRoomActivity.this)==0){
                            BizLayer.getInstance().getChatRoomModule().endPK(mChatRoomDetailInfo.getRoomId(), accessPkId(LiveChatRoomActivity.this), new AresSubscriber<Object>() {

                                @Override
                                public void onFinallyEnd() {
                                    super.onFinallyEnd();
                                    confirmDialog.dismiss();
                                }

                                @Override
                                public void onSuccess(Object o) {

                                    // The relay stops once the server ends the PK.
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
            // Without an opponent uid the click only shows a toast.
            if(TextUtils.isEmpty(currentMusicName)){
                ToastUtil.showMessage("获取用户信息失败");
                return;
            }
            if (isAnchor) {
                Bundle bundle = new Bundle();
                // The dialog gets the opponent's mic state.
                bundle.putInt("wheatState", timerMode);

                //是主播的操作
                PkUserDialog dialog = BaseDialogFragment.showDialog(mActivity, PkUserDialog.class, bundle);
                dialog.setActionListener(new PkUserDialog.ActionListener() {
                    @Override
                    public void onSilenceClick() {

                        // Silencing toggles the opponent's mic on the server.
                        BizLayer.getInstance().getChatRoomModule().pkKickingRule(mChatRoomDetailInfo.getRoomId(), accessPkUserId(LiveChatRoomActivity.this), accessPkUserMicState(LiveChatRoomActivity.this), 2, new AresSubscriber() {
                            @Override
                            public void onSuccess(Object o) {
                                // State 1 turns into 0 with the ban icon shown, and 0 turns back
                                // into 1.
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
                        // Shows the opponent's info.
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
        // Request 21 sends the picture, 22 posts a cover change on EventBus, 273 checks the
        // overlay permission.
        if (requestCode == 21) {  //发送图片
            if (data == null) {
                return;
            }
            // The path is read from the picker result.
            String filePath = PictureResultParser.getPicturePath(data);
            AnalyticsTracker.getInstance().trackRoomEvent(mChatRoomDetailInfo, "发送弹幕", 3);
            ChatMessageSender.getInstance().sendImageMessage(filePath, mChatRoomDetailInfo.getRoomId(), null);
        } else if (requestCode == 22){//修改封面图
            if (data == null) {
                return;
            }
            String filePath = PictureResultParser.getPicturePath(data);
            // The cover change goes out through EventBus.
            EventBus.getDefault().post(new ChatRoomPhotoEvent(filePath));

        } else if (requestCode == 273) {
            // With the overlay granted, the room is minimized.
            if (Settings.canDrawOverlays(mActivity)) {
                exitRequested = false;
                finish();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public EmoticonsEditText emoticonsEditText;
    public TextView smallHornView;
    /**
     * The imitated user; sendTextMessage reads it.
     */
    public FrontInfoResponse mFrontInfo;
    public ImageView coverImageView;
    /* 美颜 */
    public SensorManager sensorManager;
    public CountDownTimer mCountDownTimer;
    public RoundImageView mAlbumIcon;
    public TextView roomNameView;
    public TextView tipTextView;
    public TextView statusTextView;
    public RelativeLayout containerLayout;
    public ChatRoomMsgAdapter mAdapter;
    public int lastPosition;
    public Animation rotateAnimation;
    public SelfSendGiftInfo mSelfSendGiftInfo;
    public ImageView iconImageView;
    public FrameLayout topContainer;
    public SVGAImageView svgaImageView;
    public FrameLayout bottomContainer;
    public View coverView;
    public boolean isAudioMixing = false;
    /**
     * true: onDestroy fully resets the room. finish() sets false when minimizing.
     */
    public boolean mExit = true;
    /**
     * Messages counted toward the daily task, loaded from StaticStore.
     */
    public int sendMsgCount = 0;
    public long countDownTimerFuture = 5 * 60 * 1000;
    public int maxmessagedata = 10;
    public int exitStatus = 0;
    public boolean scrollFlag = false;
    /**
     * When false, onDestroy releases RTC for a full exit.
     */
    public boolean isRtcReleased = false;
    public int watcherNum = 0;
    public int enterRoomTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The flag is set before super.onCreate.
        super.onCreate(savedInstanceState);
        FaceBeautyManager.getInstance().initDeviceSettings();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Subscribes before any view exists; views are built later in installViews.
        observeRxBus();
        // 停止连麦服务
        ChatRoomService.stopService();
        // Reopening stops both services, so a minimized room's background service ends.
        LiveRoomService.stopService();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Every timer is cancelled.
        if (null != mCountDownTimer) mCountDownTimer.cancel();
        if (null != countDownTimer2) countDownTimer2.cancel();
        if (null != countDownTimer) countDownTimer.cancel();
        // The anchor's live is stopped on the server.
        if (isAnchor) {
            BizLayer.getInstance().getChatRoomModule().stopLive(mChatRoomDetailInfo.getRoomId(), new AresSubscriber<Object>() {
                @Override
                public void onSuccess(Object o) {

                }
            });
        }
        // A full exit clears the cached room, resets CallManager and the gift state, and releases
        // RTC.
        if (mExit) {
            ChatRoomInfoCache.getInstance().setRoomId("");
            CallManager.reset();
            GiftManager.getInstance().setSelfSendGiftInfo(null);
            // Gift positions are reset to four -1 entries.
            GiftManager2.getInstance().setPositionsTab0(new int[]{-1, -1, -1, -1});
            GiftManager2.getInstance().setGiftIds(null);
            if (!isRtcReleased) {
                releaseRtc();
            }
        } else {
            // A minimized room keeps the last sent gift.
            GiftManager.getInstance().setSelfSendGiftInfo(mSelfSendGiftInfo);
            animatorSet.pause();
        }
        // Unsubscribes from events and the music listener.
        SvgHelper.unsubscribe(this);
        MusicPlaylist.getInstance().removeListener(this);
        // The RTC handler is removed.
        if (null != mRtcEventHandler) {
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
        // The mount view stops and clears.
        enterRoomAnimView.stopAnim();
        enterRoomAnimView.removeAllViews();
        enterRoomAnimView.setVisibility(View.GONE);
        if (null != mAlbumIcon) mAlbumIcon.clearAnimation();
        // The delayed prompts are removed from their views.
        roomNameView.removeCallbacks(roomNameRunnable);
        roomIdView.removeCallbacks(roomIdRunnable);
        danmuView.release();

        // The beauty parameters are saved, then the holder reset.
        FaceBeautyManager.getInstance().saveConfig(BeautyStateHolder.Companion.getInstance().getBeautyParams());
        BeautyStateHolder.Companion.getInstance().reset();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed: it leaves through the red bag dialog or handleExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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
        // isBusy is reset so releaseRtc runs again later.
        isBusy = false;
        if (null != mRtcEventHandler) {
            CallManager.eventHandler.removeHandler(mRtcEventHandler);
            mRtcEventHandler = null;
        }
        setIntent(intent);
        exitStatus = 0;
        // ARouter injects the new room detail before installViews rebuilds.
        ARouter.getInstance().inject(this);
        // Builds the room again from the new intent.
        installViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始跑弹幕
        if (danmuView != null)  danmuView.startDanmu(true);
        // The accelerometer is registered only after setupLocalPreview obtained the manager.
        if (null != sensorManager) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        // Beauty processing resumes with true.
        if (null != giftQueueHelper) giftQueueHelper.resume(true);
        // 恢复本地渲染
        if (null != CallManager.engine) CallManager.engine.startPreview();
        // The music panel and gift state refresh.
        updateMusicPanel();
        GiftManager2.getInstance().reloadWarehouse();
        GiftManager.getInstance().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Processing pauses, preview stops and the sensor is unregistered.
        if (null != giftQueueHelper) giftQueueHelper.pause();
        //停止本地渲染
        if (null != CallManager.engine) CallManager.engine.stopPreview();
        if (null != sensorManager) sensorManager.unregisterListener(this);
    }

    /*****************************美颜传感器监听回调**********************/
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Only accelerometer events are used.
        Sensor sensor = event.sensor;
        if (sensor.getType() != Sensor.TYPE_ACCELEROMETER) {
            return;
        }
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // An axis needs more than 3 m/s²; the stronger axis wins. Example: x=9.8, y=0.5 gives 0;
        // y=-9 gives 270; a flat device changes nothing.
        if (Math.abs(x) > 3 || Math.abs(y) > 3) {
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
            // DOWN falls through to MOVE, and UP falls through to CANCEL, since neither ends with
            // break.
            case MotionEvent.ACTION_DOWN:
            {
                // The press time for the tap check.
                lastEventTime = SystemClock.uptimeMillis();
            }
            case MotionEvent.ACTION_MOVE:
            {
                // The scroll flag is set and the last visible position stored.
                scrollFlag = true;
                lastPosition = layoutManager.findLastVisibleItemPosition() + 1;
            }
            break;
            case MotionEvent.ACTION_UP:
            {
                long currentTime = SystemClock.uptimeMillis();
                // A release within 20 ms counts as a click.
                if ((currentTime - lastEventTime) < 20) {
                    v.performClick();
                }
            }
            case MotionEvent.ACTION_CANCEL:
            {
                // Scrolling ends and the position is stored.
                scrollFlag = false;
                lastPosition = layoutManager.findLastVisibleItemPosition() + 1;
            }
            break;
        }
        // Two items or fewer skip the badge logic.
        if (mAdapter.getItemCount() <= 2)
            return false;        //只有两条以下的消息就不用滑动判断
        // At the bottom, the unread badge clears.
        if (isLastItemVisible()) {
            unreadCount = 0;
            newMsgLayout.setVisibility(View.GONE);
        }
        // Returns false so the list still scrolls.
        return false;
    }

    /**
     * 添加单条消息
     *
     * @param message 消息
     */
    public void addMessageToChat(ChatRoomMsgBean message) {
        // Null messages, such as filtered ones from toChatMessage, are dropped.
        if (null == message)
            return;
        List<ChatRoomMsgBean> temp = new ArrayList<>();
        temp.add(message);
        // Sent as a one-item batch.
        showMessageList(temp);
    }

    /**
     * 表情包发送
     */
    public final void sendEmojiMessage(EmojiResponse mEmojiInfo) {
        // Tracks the send before the GIF goes out.
        AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "\u53d1\u9001\u5f39\u5e55", 3);
        ChatMessageSender.getInstance().sendGifMessage(mEmojiInfo, mChatRoomDetailInfo.getRoomId(),
                new RequestCallback() {
                    @Override
                    public void onSuccess() {
                        // On success the input clears and the search row hides.
                        getEmoticonInput(LiveChatRoomActivity.this).setText("");
                        getRecyclerView(LiveChatRoomActivity.this).setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(int errorCode, String errorMsg) {


                    }
                });
    }

    public final void appendMessage(ChatRoomMsgBean msg) {
        // Inserts at the end.
        mAdapter.insertMessage(mAdapter.getItemCount(), msg);
        // At the bottom the list scrolls; otherwise unread grows by one.
        if (isAtLastItem()) {
            lastPosition = mAdapter.getItemCount();
            messageList.smoothScrollToPosition(mAdapter.getItemCount());
        } else {
            unreadCount++;
            newMsgTextView.setText(buildUnreadMessage());
            newMsgLayout.setVisibility(View.VISIBLE);
        }
    }


    public void sendTextMessage(String text) {
        // 字符反转弹幕 处理
        if (text.contains("\u202e") || text.contains("\u202d")) {
            // The right-to-left and left-to-right override characters are removed.
            text = text.replaceAll("\u202e", "");
            text = text.replaceAll("\u202d", "");
        }
        AnalyticsTracker.getInstance().trackEvent(mChatRoomDetailInfo, "\u53d1\u9001\u5f39\u5e55", 3);
        // Horn types 1 and 2 go out as a system horn.
        if (hornType == 1 || hornType == 2) {
            int grade = 0;
            // The imitated user's target uid is sent, or 0.
            if (mFrontInfo != null) {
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
            // Without a horn, the text goes out as colorful text, from the imitated user when one
            // is set.
            if (mFrontInfo != null) {
                ChatMessageSender.getInstance()
                        .sendColorfulTextMessageFrom(text, mChatRoomDetailInfo.getRoomId(), mChatRoomDetailInfo.getColorfulFont(), mFrontInfo, null);
            } else {
                ChatMessageSender.getInstance()
                        .sendColorfulTextMessage(text, mChatRoomDetailInfo.getRoomId(), mChatRoomDetailInfo.getColorfulFont(), null);
            }
            // At the task goal, counting stops.
            if (sendMsgCount >= mChatRoomDetailInfo.getSendMsgTaskNum()) return;
            // The key is per user and day.
            String cacheKey = "sendMsgTaskNum__" + UserCache.getAccid() + "__" + DateUtil.getToday();
            Object storedCount = StaticStore.get(cacheKey);
            // The stored count is loaded when present.
            if (storedCount != null) sendMsgCount = (int) storedCount;
            // Then incremented and stored.
            StaticStore.put(cacheKey, ++sendMsgCount);
            // Example: a goal of 5 completes on the fifth message and later ones return above.
            if (sendMsgCount == mChatRoomDetailInfo.getSendMsgTaskNum())
                BizLayer.getInstance().getChatRoomModule().completeSendMsgTask(new AresSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                    }
                });
        }
    }


    public final void showSendGiftPanel() {
        // The host is the default target list.
        ArrayList<SendGiftPerson> mPersonList = new ArrayList<>();
        addSeatPerson(mPersonList, null);
        StaticStore.put("SendGiftPersonList", mPersonList);
        // Privileged users get music controls.
        isAudioMixing = isPrivilegedUser();
        // Opens the more dialog, not the gift panel.
        ChatRoomDialogs.getInstance()
                .showChatRoomDetailPk(mActivity, mChatRoomDetailInfo, isAnchor, isAudioMixing,
                        1, isConnecting, new ChatRoomMoreDialog.ChatRoomMoreListener() {
                            @Override
                            public void onReverseRequested() {
                                // Switches camera and mirror together.
                                CallManager.engine.switchCamera();
                                BeautyStateHolder.Companion holder = BeautyStateHolder.Companion;
                                holder.getInstance().switchCamera();
                                // The front camera turns preprocessor mirroring off, the back
                                // camera on; render mode is 1, 2 either way.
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
                                // Clear screen empties the chat.
                                getChatAdapter(LiveChatRoomActivity.this).clearMessages();
                            }

                            @Override
                            public void dismiss() {
                                // Closing reloads the warehouse and the gift list.
                                GiftManager2.getInstance().reloadWarehouse();
                                GiftManager2.getInstance().loadGiftList(2);
                            }
                        });
    }


    public final void loadBackground() {
        // A GIF background takes priority over a static one.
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
        // The spacer takes the keyboard height.
        ViewGroup.LayoutParams layoutParams = spacer.getLayoutParams();
        layoutParams.height = height;
        spacer.setLayoutParams(layoutParams);
        // It closes only while the input is open and the emoji panel hidden.
        if (height == 0 && contentView.findViewById(R.id.layout_chatroom_edit).getVisibility() == View.VISIBLE) {
            if (contentView.findViewById(R.id.ll_emoji).getVisibility() == View.GONE) {
                restoreChatLayout();
            }
        }
    }


    public final void onSeatMemberOnline(ChatRoomMemberOnlineInfo bean) {
        // Seat 8 uses the host seat info; other seats use a blank info.
        int seatId = bean.getSeatId();
        ChatRoomSeatInfo chatRoomSeatInfo = new ChatRoomSeatInfo();
        if (seatId >= 0) {
            if (seatId == 8) {
                chatRoomSeatInfo = liveSeatView.getChatRoomSeatInfo();
            }
        } else {
            // Off seat: built from the event with seat -1.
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
        // The user's own entry opens the default dialog; others reopen speech.
        if (chatRoomSeatInfo.getUid().equals(UserCache.getAccid())) {
            showDefaultDialog(mActivity, mChatRoomDetailInfo.getRoomId(), chatRoomSeatInfo.getUid());
        } else {
            // Speech is reopened, and the host seat redraws when it is seat 8.
            setSeatCloseSpeak(chatRoomSeatInfo, false);
        }
    }

    public final void startAnim(String url) {
        try {
            // "http" URLs are decoded remotely and shown; others are asset names.
            if (url.startsWith("http")) {
                URL murl = new URL(url);
                giftAnimHelper.decodeFromURL(murl, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoItem) {
                        // Only the URL path makes the view visible.
                        getSvgaView(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                        getSvgaView(LiveChatRoomActivity.this).setVideoItem(svgaVideoItem);
                        getSvgaView(LiveChatRoomActivity.this).startAnimation();
                    }

                    @Override
                    public void onError() {

                    }
                });
            } else {
                // Loaded from assets.
                giftAnimHelper.decodeFromAssets(url, new SVGAParser.ParseCompletion() {

                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoItem) {
                        getSvgaView(LiveChatRoomActivity.this).setVideoItem(svgaVideoItem);
                        getSvgaView(LiveChatRoomActivity.this).startAnimation();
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
        // Hides both, then restores the live start bar.
        beautyControl.setVisibility(View.GONE);
        beautyPanel.setVisibility(View.GONE);
        // The start bar shows unless suppressed.
        setPkPanelVisible(true);
        return true;
    }


    public final void showNotice(String content) {
        // Seven characters or more scroll after 2000 ms.
        marqueeTextView.setText(content);
        // 跑马灯逻辑
        if (content.length() >= 7)
            marqueeTextView.postDelayed(() -> startNoticeMarquee(), 2000);
    }

    /**
     * 关注房间
     */
    public final void collectRoom(final int isFollow) {
        // Progress shows until onFinallyEnd closes it.
        showMProgress();

        BizLayer.getInstance().getChatRoomModule().postCollectMyRoom(isFollow, mChatRoomDetailInfo.getRoomId(), new AresSubscriber<HttpResponse>() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }

            @Override
            public void onSuccess(HttpResponse data) {
                // Success updates the button.
                updateCollectState(LiveChatRoomActivity.this, isFollow);
            }
        });
    }

    public final void setCollectState(int isFollow) {
        // 1 marks the room favorited and hides the button; other values show it again.
        if (1 == isFollow) {
            mChatRoomDetailInfo.setFavorited(true);
            animFrameLayout.findViewById(R.id.iv_collect_room).setVisibility(View.GONE);
        } else {
            mChatRoomDetailInfo.setFavorited(false);
            animFrameLayout.findViewById(R.id.iv_collect_room).setVisibility(View.VISIBLE);
        }
    }

    public final void showTurnTable(TurnTableGameInfo mTurnTableGameInfo) {
        // A new dialog each time.
        turnTableDialog = new TurnTableDialog(mActivity);
        turnTableDialog.setDefaultBitmap(coverBitmap);
        turnTableDialog.setRoomId(mChatRoomDetailInfo.getRoomId());
        // Outside touches do not close it.
        turnTableDialog.setCanceledOnTouchOutside(false);
        turnTableDialog.show();
        turnTableDialog.initGame(mTurnTableGameInfo);
        turnTableDialog.setCloseListener(new TurnTableDialog.CloseListener() {
            @Override
            public void onClosed() {
                // Closing clears the field so openTurnTableGame creates a new one.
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
        // Type 0 selects free, 1 small, 2 big.
        if (hornType == 0) {
            bottomTextView.setBackgroundResource(R.drawable.chatroom_msg_selected_bg);
        } else if (hornType == 1) {
            smallHornView.setBackgroundResource(R.drawable.chatroom_msg_selected_bg);
        } else if (hornType == 2) {
            bigHornView.setBackgroundResource(R.drawable.chatroom_msg_selected_bg);
        }
    }


    public final void enterChatRoom(String roomId, Map<String, String> params) {
        // Re-enters the room.
        BizLayer.getInstance().getChatRoomModule().postEnterChatRoom(roomId, params, new AresSubscriber<ChatRoomDetailInfo>() {
            @Override
            public void onSuccess(ChatRoomDetailInfo data) {
                // The room detail is replaced.
                mChatRoomDetailInfo = data;
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Errors 913 and 947 give no toast.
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
        // Returns when the music views are not bound yet.
        if (musicLayout == null) {
            return;
        }
        // Music id 0 hides the panel and stops the rotation.
        if (MusicPlaylist.playingMusicId == 0) {
            musicLayout.setVisibility(View.GONE);
            if (null != mAlbumIcon) mAlbumIcon.clearAnimation();
            return;
        } else {
            musicLayout.setVisibility(View.VISIBLE);
        }
        // The stored song path keys the database lookup.
        String roomId = UserCache.getSongPath();
        List<Music> mCacheMusicList;
        mCacheMusicList = ChatRoomDBHelper.getInstance().queryChatRoomMusicList(roomId);
        // An empty list hides the panel.
        if (mCacheMusicList == null || mCacheMusicList.size() == 0) {
            musicLayout.setVisibility(View.GONE);
        } else {
            // The first entry is shown.
            Music mItemMusic = mCacheMusicList.get(0);
            ImageLoadUtil.loadImageQuiet(mActivity,
                    mItemMusic.getAlbum(),
                    mAlbumIcon,
                    R.mipmap.icon_song_default);
            musicNameView.setText(mItemMusic.getMusicName());
            // Seven characters or more scroll after 2000 ms.
            if (mItemMusic.getMusicName().length() >= 7)
                musicNameView.postDelayed(() -> startMusicMarquee(), 2000);
            // 旋转动画
            Animation animation = AnimationUtils.loadAnimation(LiveChatRoomActivity.this, R.anim.float_widow_anim);
            // Linear rotation at a constant speed.
            LinearInterpolator lin = new LinearInterpolator();
            animation.setInterpolator(lin);
            mAlbumIcon.startAnimation(animation);
        }
    }
    public VideoPkSeatView pkSeatView;
    public ImageView micIcon;
    public ImageView remoteMicIcon;
    public ImageView cameraIcon;
    public FrameLayout seatFrameContainer;

    // On first entry, schedules a delayed task after 30 seconds when the viewer does not follow the host yet.
    public final void requestFollowHost() {
        // Only on first entry, and never for the host.
        if (!this.mChatRoomDetailInfo.isFirstEnter()) {
            return;
        }
        if (this.mChatRoomDetailInfo.getRoomHostUid().equals(UserCache.getAccid())) {
            return;
        }
        // Asks whether the host is followed.
        IsFollowRequest followRequest = new IsFollowRequest();
        followRequest.setUserId(this.mChatRoomDetailInfo.getRoomHostUid());
        BizLayer.getInstance().getAccountModule().postIsFollow(followRequest, new AresSubscriber<IsFollowResponse>() {
            @Override
            public void onSuccess(IsFollowResponse result) {
                // Not followed posts the prompt 30 s later on roomNameView; onDestroy removes it.
                if (result.getIsFollow() == 0) {
                    LiveChatRoomActivity.getMessageText(LiveChatRoomActivity.this)
                            .postDelayed(LiveChatRoomActivity.getRoomRefreshTask(LiveChatRoomActivity.this), 30000L);
                }
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });
    }

    public final void syncLocalMicState() {
        // Seat 8 is set on the sender.
        int seatId = getSeatLimit();
        ChatMessageSender.getInstance().setSeatId(seatId);
    }

    public final ChatRoomMsgBean toChatMessage(ChatRoomMessage message) {
        // Reads content and extra from the message.
        String textMsg = message.content;
        String extra = message.extra;
        // Type 1 content is JSON carrying "text" and "extra".
        if (message.type == 1) {
            JSONObject jsonObject = JSON.parseObject(textMsg);
            extra = jsonObject.getString("extra");
            textMsg = jsonObject.getString("text");
        }
        // The extra is parsed as chat message, or null.
        ChatRoomChatMessage chatRoomChatMessage = parseJson(extra, ChatRoomChatMessage.class);
        ChatRoomMsgBean bean = new ChatRoomMsgBean();
        bean.setType(message.type);
        bean.setText(textMsg);
        bean.setMsgId(message.b);
        bean.setChatRoomChatMessage(chatRoomChatMessage);

        // Messages carrying filter version "417" are dropped.
        if (chatRoomChatMessage != null && Objects.equals(chatRoomChatMessage.getFilterVersion(), "417")) {
            return null;
        }
        // An enter line also raises the member count.
        if (chatRoomChatMessage != null && chatRoomChatMessage.isEnter()) {
            changeMemberCount(true);
        }
        return bean;
    }

    public final void refreshLocalMicState() {
        // channelJoined doubles as the mute flag.
        boolean muted = CallManager.channelJoined;
        micIcon.setImageResource(muted ? R.mipmap.icon_home_microphone_cannot : R.mipmap.icon_home_microphone);
        // Recording volume 0 when muted, else 100.
        CallManager.engine.adjustRecordingSignalVolume(muted ? 0 : 100);

        // The anchor's seat shows the mute state, and muting stops the speak animation.
        if (isAnchor) {
            liveSeatView.setIvChatroomSeatMuteState(muted);
            if (muted) {
                liveSeatView.stopSpeakAnim();
            }
        }
    }

    public final String getSeatUid() {
        // The host seat's uid.
        return liveSeatView.getChatRoomSeatInfo().getUid();
    }

    public final void refreshRemoteMicState() {
        // The online flag doubles as the remote mute flag.
        boolean muted = ChatRoomInfoCache.getInstance().isOnline();
        remoteMicIcon.setImageResource(muted ? R.mipmap.icon_remote_mic_close : R.mipmap.icon_remote_mic_open);
        // Remote audio and music playback are muted together.
        CallManager.engine.muteAllRemoteAudioStreams(muted);
        CallManager.engine.adjustAudioMixingPlayoutVolume(muted ? 0 : 100);

        // Muting also silences the seat.
        if (muted) {
            closeVoice();
        }
    }

    /**
     * RTC callbacks arrive off the UI thread; join and leave move to it with runOnUiThread.
     */
    public class AgoraEventHandler extends IRtcEngineEventHandler {

        private void handleUserJoined(int uid) {
            // A non-host uid is remembered as the second stream.
            if (!LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomHostUid().equals("" + uid)) {
                LiveChatRoomActivity.setLastSeatIndex(LiveChatRoomActivity.this, uid);
            }
            // The live-ended panel hides.
            LiveChatRoomActivity.getGiftPanelView(LiveChatRoomActivity.this).setVisibility(View.GONE);
            LogUtils.logWithObject(LiveChatRoomActivity.getRoomTag(LiveChatRoomActivity.this), "onUserJoined\t\t" + uid);
            LiveChatRoomActivity activity = LiveChatRoomActivity.this;
            // One more remote user.
            LiveChatRoomActivity.setRankIndex(activity, LiveChatRoomActivity.getGiftTotal(activity) + 1);

            // Two or more streams split the view, with the count capped at 2.
            if (LiveChatRoomActivity.getGiftTotal(LiveChatRoomActivity.this) >= 2) {
                LiveChatRoomActivity.setGiftAnimating(LiveChatRoomActivity.this, true);
                LiveChatRoomActivity.setRankIndex(LiveChatRoomActivity.this, 2);
                // The PK encoder comes from osMode's PK mode, or 10 fps, 640 x 360, 1000 without
                // osMode.
                if (LiveChatRoomActivity.getOsMode(LiveChatRoomActivity.this) != null) {
                    LiveChatRoomActivity modeActivity = LiveChatRoomActivity.this;
                    LiveChatRoomActivity.setVideoEncoderConfig(modeActivity,
                            LiveChatRoomActivity.getOsMode(modeActivity).getPkMode().getFrame(),
                            LiveChatRoomActivity.getOsMode(LiveChatRoomActivity.this).getPkMode().getResolution(),
                            Integer.valueOf(LiveChatRoomActivity.getOsMode(LiveChatRoomActivity.this).getPkMode().getBitRate()));
                } else {
                    LiveChatRoomActivity.setVideoEncoderConfig(LiveChatRoomActivity.this, "10", "640 x 360", 1000);
                }

                // The notice takes the full 0.89-width height.
                LiveChatRoomActivity.getEmptyViewParams(LiveChatRoomActivity.this).height = (int) (DisplayUtils.getScreenWidth() * 0.89f);
                LiveChatRoomActivity.getNoticeView(LiveChatRoomActivity.this)
                        .setLayoutParams(LiveChatRoomActivity.getEmptyViewParams(LiveChatRoomActivity.this));
            } else {
                // Single stream: 0.89 times the width minus 100 dp.
                LiveChatRoomActivity.getEmptyViewParams(LiveChatRoomActivity.this).height = (int) (DisplayUtils.getScreenWidth() * 0.89f)
                        - (int) LiveChatRoomActivity.this.getResources().getDimension(R.dimen.dp_100);
                LiveChatRoomActivity.getNoticeView(LiveChatRoomActivity.this)
                        .setLayoutParams(LiveChatRoomActivity.getEmptyViewParams(LiveChatRoomActivity.this));
            }

            // Split: PK mode is entered once, and the right frame and seat layout show.
            if (LiveChatRoomActivity.isGiftAnimating(LiveChatRoomActivity.this)) {
                // enterPkMode runs only while pkModeShown is false.
                if (!LiveChatRoomActivity.getGiftComboCount(LiveChatRoomActivity.this)) {
                    LiveChatRoomActivity.enterPkMode(LiveChatRoomActivity.this);
                }
                LiveChatRoomActivity.getSeatFrameRight(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                LiveChatRoomActivity.getGiftBarLayout(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);

                // The center frame takes half the width at 0.89 height: on 1080 px, 540 by 961,
                // 143 dp from the top.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) LiveChatRoomActivity.getSeatFrameCenter(LiveChatRoomActivity.this)
                        .getLayoutParams();
                params.height = (int) (DisplayUtils.getScreenWidth() * 0.89f);
                params.width = DisplayUtils.getScreenWidth() / 2;
                params.setMargins(0, DisplayUtils.getDimenPixels(R.dimen.dp_143), 0, 0);
                LiveChatRoomActivity.getSeatFrameCenter(LiveChatRoomActivity.this).setLayoutParams(params);

                LiveChatRoomActivity videoActivity = LiveChatRoomActivity.this;
                // The remembered user's video goes to the right frame.
                LiveChatRoomActivity.setupRemoteVideoView(videoActivity, LiveChatRoomActivity.getFullScreenFrameLayout(videoActivity),
                        LiveChatRoomActivity.getLastSeatIndex(LiveChatRoomActivity.this));
            } else {
                // Single: the split views hide, the rows reset and the host renders in the center.
                LiveChatRoomActivity.getSeatFrameRight(LiveChatRoomActivity.this).setVisibility(View.INVISIBLE);
                LiveChatRoomActivity.getSubtitleContainer(LiveChatRoomActivity.this).setVisibility(View.GONE);
                LiveChatRoomActivity.getPkRelativeLayout(LiveChatRoomActivity.this).setVisibility(View.GONE);
                LiveChatRoomActivity.getGiftBarLayout(LiveChatRoomActivity.this).setVisibility(View.GONE);
                LiveChatRoomActivity.getPkSeatViewTop(LiveChatRoomActivity.this).setMode(1);
                LiveChatRoomActivity.getBottomPkSeatView(LiveChatRoomActivity.this).setMode(2);
                LiveChatRoomActivity.getPkSeatViewLeft(LiveChatRoomActivity.this).setMode(1);
                LiveChatRoomActivity.getLeftPkSeatView(LiveChatRoomActivity.this).setMode(2);
                LiveChatRoomActivity.getSeatFrameCenter(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                LiveChatRoomActivity hostActivity = LiveChatRoomActivity.this;
                // The host uid must be numeric.
                hostActivity.showSeatFrame(Integer.parseInt(hostActivity.mChatRoomDetailInfo.getRoomHostUid()));
            }
        }

        private void handleUserLeft(int uid) {
            // The remembered second user is cleared.
            LiveChatRoomActivity.setLastSeatIndex(LiveChatRoomActivity.this, -1);
            LiveChatRoomActivity activity = LiveChatRoomActivity.this;
            // One fewer remote user.
            LiveChatRoomActivity.setRankIndex(activity, LiveChatRoomActivity.getGiftTotal(activity) - 1);

            // Below 2 the split ends.
            if (LiveChatRoomActivity.getGiftTotal(LiveChatRoomActivity.this) < 2) {
                LiveChatRoomActivity.setGiftAnimating(LiveChatRoomActivity.this, false);
                // PK mode ends and the notice shrinks.
                LiveChatRoomActivity.exitPkMode(LiveChatRoomActivity.this);
                LiveChatRoomActivity.getEmptyViewParams(LiveChatRoomActivity.this).height = (int) (DisplayUtils.getScreenWidth() * 0.89f)
                        - (int) LiveChatRoomActivity.this.getResources().getDimension(R.dimen.dp_100);
                LiveChatRoomActivity.getNoticeView(LiveChatRoomActivity.this)
                        .setLayoutParams(LiveChatRoomActivity.getEmptyViewParams(LiveChatRoomActivity.this));
            } else {
                LiveChatRoomActivity.getEmptyViewParams(LiveChatRoomActivity.this).height = (int) (DisplayUtils.getScreenWidth() * 0.89f);
                LiveChatRoomActivity.getNoticeView(LiveChatRoomActivity.this)
                        .setLayoutParams(LiveChatRoomActivity.getEmptyViewParams(LiveChatRoomActivity.this));
            }

            // The host leaving shows the left notice.
            if (uid == Integer.parseInt(LiveChatRoomActivity.this.mChatRoomDetailInfo.getRoomHostUid())) {
                // The live-ended panel shows with the host-left notice.
                LiveChatRoomActivity.getGiftPanelView(LiveChatRoomActivity.this).setVisibility(View.VISIBLE);
                LiveChatRoomActivity.getSeatFrameRight(LiveChatRoomActivity.this).setVisibility(View.INVISIBLE);
                LiveChatRoomActivity.getSubtitleContainer(LiveChatRoomActivity.this).setVisibility(View.GONE);
                LiveChatRoomActivity.getPkRelativeLayout(LiveChatRoomActivity.this).setVisibility(View.GONE);
                LiveChatRoomActivity.getGiftBarLayout(LiveChatRoomActivity.this).setVisibility(View.GONE);
                LiveChatRoomActivity.getPkSeatViewTop(LiveChatRoomActivity.this).setMode(1);
                LiveChatRoomActivity.getBottomPkSeatView(LiveChatRoomActivity.this).setMode(2);
                LiveChatRoomActivity.getPkSeatViewLeft(LiveChatRoomActivity.this).setMode(1);
                LiveChatRoomActivity.getLeftPkSeatView(LiveChatRoomActivity.this).setMode(2);
                LiveChatRoomActivity.getRoomNoticeText(LiveChatRoomActivity.this)
                        .setText("- \u4e3b\u64ad\u6682\u65f6\u79bb\u5f00\u4e86 -");
                LiveChatRoomActivity.getSeatFrameCenter(LiveChatRoomActivity.this).removeAllViews();
                // The host's video is unbound with a null view.
                VideoCanvas localVideoCanvas = new VideoCanvas(null, 1, uid);
                CallManager.engine.setupRemoteVideo(localVideoCanvas);
                // The relay stops.
                CallManager.engine.stopChannelMediaRelay();
            } else {
                // Another user leaving collapses the split and clears both frames.
                LiveChatRoomActivity.getSeatFrameRight(LiveChatRoomActivity.this).setVisibility(View.INVISIBLE);
                LiveChatRoomActivity.getSubtitleContainer(LiveChatRoomActivity.this).setVisibility(View.GONE);
                LiveChatRoomActivity.getPkRelativeLayout(LiveChatRoomActivity.this).setVisibility(View.GONE);
                LiveChatRoomActivity.getGiftBarLayout(LiveChatRoomActivity.this).setVisibility(View.GONE);
                LiveChatRoomActivity.getPkSeatViewTop(LiveChatRoomActivity.this).setMode(1);
                LiveChatRoomActivity.getBottomPkSeatView(LiveChatRoomActivity.this).setMode(2);
                LiveChatRoomActivity.getPkSeatViewLeft(LiveChatRoomActivity.this).setMode(1);
                LiveChatRoomActivity.getLeftPkSeatView(LiveChatRoomActivity.this).setMode(2);
                CallManager.engine.stopChannelMediaRelay();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) LiveChatRoomActivity.getSeatFrameCenter(LiveChatRoomActivity.this)
                        .getLayoutParams();
                // MATCH_PARENT both ways makes the center frame fill its parent again once
                // the split view is gone, with margins cleared.
                params.height = FrameLayout.LayoutParams.MATCH_PARENT;
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                params.setMargins(0, 0, 0, 0);
                LiveChatRoomActivity.getSeatFrameCenter(LiveChatRoomActivity.this).setLayoutParams(params);

                // Frames are cleared only when present.
                if (LiveChatRoomActivity.getSeatFrameLeft(LiveChatRoomActivity.this) != null) {
                    LiveChatRoomActivity.getSeatFrameLeft(LiveChatRoomActivity.this).removeAllViews();
                }

                if (LiveChatRoomActivity.getFullScreenFrameLayout(LiveChatRoomActivity.this) != null) {
                    LiveChatRoomActivity.getFullScreenFrameLayout(LiveChatRoomActivity.this).removeAllViews();
                }

                // The user's video is unbound.
                CallManager.engine.setupRemoteVideo(new VideoCanvas(null, 1, uid));
            }
        }

        @Override
        public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        }

        @Override
        public void onChannelMediaRelayStateChanged(int state, int code) {
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            super.onJoinChannelSuccess(channel, uid, elapsed);
            LogUtils.logWithObject(LiveChatRoomActivity.getRoomTag(LiveChatRoomActivity.this), "onJoinChannelSuccess\t\t" + uid);
        }

        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            LogUtils.logWithObject(LiveChatRoomActivity.getRoomTag(LiveChatRoomActivity.this), "onRemoteVideoStateChanged\t\t\t"
                    + "uid:" + uid
                    + "\t\t" + "state:" + state
                    + "\t\t" + "reason:" + reason
                    + "\t\t" + "elapsed:" + elapsed);
        }

        @Override
        public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
            super.onRemoteVideoStats(stats);
            LogUtils.logWithObject(LiveChatRoomActivity.getRoomTag(LiveChatRoomActivity.this), "onRemoteVideoStats\t\t" + stats.uid);
        }

        @Override
        public void onUserEnableLocalVideo(int uid, boolean enabled) {
            super.onUserEnableLocalVideo(uid, enabled);
            LogUtils.logWithObject(LiveChatRoomActivity.getRoomTag(LiveChatRoomActivity.this), "onUserEnableLocalVideo\t\t"
                    + "uid:" + uid
                    + "\t\t" + "enabled:" + enabled);
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            LiveChatRoomActivity.getRoomTag(LiveChatRoomActivity.this);
            new StringBuilder().append("onUserJoined->").append(uid);
            // The join moves to the UI thread.
            LiveChatRoomActivity.getUserJoinedActivity(LiveChatRoomActivity.this).runOnUiThread(() -> handleUserJoined(uid));
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            // Only this user's own audio.
            if (uid != Integer.parseInt(UserCache.getAccid())) {
                return;
            }
            if (muted) {
                String streamTag = LiveChatRoomActivity.getRoomTitle(LiveChatRoomActivity.this);
                // When the host seat holds this user, muting stops the speak animation.
                if (String.valueOf(uid).equals(streamTag)) {
                    LiveChatRoomActivity.getLiveSeatView(LiveChatRoomActivity.this).stopSpeakAnim();
                }
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            LogUtils.logWithObject(LiveChatRoomActivity.getRoomTag(LiveChatRoomActivity.this), "onUserOffline\t\t" + uid);
            // The leave moves to the UI thread.
            LiveChatRoomActivity.getUserOfflineActivity(LiveChatRoomActivity.this).runOnUiThread(() -> handleUserLeft(uid));
        }
    }

    // Static accessors called by the merged parts under these names
    public static FrameLayout getAnimFrameLayout(LiveChatRoomActivity activity) {
        return activity.animFrameLayout;
    }

    public static AdvBannerView getBannerView(LiveChatRoomActivity activity) {
        return activity.bannerView;
    }

    public static FragmentActivity getCollectEmojiActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static FrameLayout getFullScreenFrameLayout(LiveChatRoomActivity activity) {
        return activity.fullScreenFrameLayout;
    }

    public static FragmentActivity getGiftIconActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static View getGiftPanelView(LiveChatRoomActivity activity) {
        return activity.giftPanelView;
    }

    public static FragmentActivity getGreetDialogActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static VideoPkSeatView getLeftPkSeatView(LiveChatRoomActivity activity) {
        return activity.leftPkSeatView;
    }

    public static FragmentActivity getLinkClickActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static MyLiveSeatView getLiveSeatView(LiveChatRoomActivity activity) {
        return activity.liveSeatView;
    }

    public static FragmentActivity getMagicChangeActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static TextView getOnlineCountText(LiveChatRoomActivity activity) {
        return activity.onlineCountText;
    }

    public static VideoPkProgressView getPkProgressView(LiveChatRoomActivity activity) {
        return activity.pkProgressView;
    }

    public static RelativeLayout getPkRelativeLayout(LiveChatRoomActivity activity) {
        return activity.pkRelativeLayout;
    }

    public static FragmentActivity getRedPackClickActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getRedPackDetailActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getRedPackDialogActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getRewardClickActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getSeatUserCardActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static SelfSendGiftInfo getSelfSendGiftInfo(LiveChatRoomActivity activity) {
        return activity.selfSendGiftInfo;
    }

    public static SendGiftAnimView getSendGiftAnimView(LiveChatRoomActivity activity) {
        return activity.sendGiftAnimView;
    }

    public static FragmentActivity getUserCardActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getUserClickActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getUserInfoActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getUserJoinedActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getUserOfflineActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    /**
     * Used by the end-PK message to set -1.
     */
    public static void setBatterCount(LiveChatRoomActivity activity, int value) {
        activity.batterCount = value;
    }

    public static void setCurrentMusicName(LiveChatRoomActivity activity, String value) {
        activity.currentMusicName = value;
    }

    public static void setLastSeatIndex(LiveChatRoomActivity activity, int value) {
        activity.lastSeatIndex = value;
    }

    public static void setSelfSendGiftInfo(LiveChatRoomActivity activity, SelfSendGiftInfo value) {
        activity.selfSendGiftInfo = value;
    }

    // The emoji search row: chatRecycler shows emojiSearchAdapter's results.
    public static RecyclerView getRecyclerView(LiveChatRoomActivity activity) {
        return activity.chatRecycler;
    }

    public static EmojiAdapter getGiftController(LiveChatRoomActivity activity) {
        return activity.emojiSearchAdapter;
    }

    /**
     * Same object as animatorSet.
     */
    public static AnimatorSet getComboAnimator(LiveChatRoomActivity activity) {
        return activity.animatorSet;
    }

    public static ImageView getComboGiftIcon(LiveChatRoomActivity activity) {
        return activity.batterImageView;
    }

    public static String getRoomTag(LiveChatRoomActivity activity) {
        return activity.TAG;
    }

    // The merged parts call these members under other names than the ones written.
    public void addMessages(List<ChatRoomMsgBean> messages) {
        appendMessages(messages);
    }

    /**
     * Second name for addSeatPerson.
     */
    public void addSeatGiftPersons(ArrayList<SendGiftPerson> personList, SendGiftPerson person) {
        addSeatPerson(personList, person);
    }

    /**
     * Second name for showGiftDialog.
     */
    public void showGiftPanel(SendGiftPerson person, int isContinue) {
        showGiftDialog(person, isContinue);
    }

    /**
     * Second name for showInputBar.
     */
    public void showChatInput(String hint) {
        showInputBar(hint);
    }

    public static void showTurnTableGame(LiveChatRoomActivity activity, TurnTableGameInfo info) {
        activity.showTurnTable(info);
    }

    /**
     * Second name for initDanmu.
     */
    public void initDanmuView() {
        initDanmu();
    }

    /**
     * Second name for scrollToBottom.
     */
    public void scrollToLatestMessage() {
        scrollToBottom();
    }

    /**
     * Second name for sendTextMessage.
     */
    public void sendChatText(String text) {
        sendTextMessage(text);
    }

    public void setRoomNameText(String roomName) {
        showRoomName(roomName);
    }

    /**
     * Second name for isAtLastItem.
     */
    public boolean isLastItemVisible() {
        return isAtLastItem();
    }

    public TextView getNewMsgText() {
        return newMsgTextView;
    }

    /** The host's own microphone (on/off). */
    public void toggleMyMic() {
        toggleAudioMute();
    }

    /** The host's speaker (remote audio muted or not). */
    public void toggleRemoteMute() {
        toggleMute();
    }

    /**
     * Passes the ended flag as startVote.
     */
    public void updateVoteInfo(VoteStartBean.VoteInfo voteInfo, boolean voteEnded) {
        updateVoteProgress(voteInfo, voteEnded);
    }

    // ---- Members the merged parts call under these names (room4) ----

    /** The collect-room prompt, posted a minute after the first entry (scheduleFavoriteGuide). */
    public Runnable favoriteGuideTask = new Runnable() {
        @Override
        public void run() {
            // Nothing shows once finishing.
            if (isFinishing()) {
                return;
            }
            ChatRoomDialogs.getInstance().showRoomFloatWindow(mActivity,
                    mChatRoomDetailInfo.getRoomId(), mChatRoomDetailInfo.getIcon());
        }
    };

    /** The same prompt, removed from roomIdView when the screen is destroyed. */
    public Runnable roomIdRunnable = favoriteGuideTask;

    /** The follow-host prompt, posted 30 s after entry when the user does not follow the host. */
    public Runnable roomNameRunnable = new Runnable() {
        @Override
        public void run() {
            if (isFinishing()) {
                return;
            }
            ChatRoomDialogs.getInstance().showHosterDialog(mActivity, mChatRoomDetailInfo.getRoomHostUid());
        }
    };

    /** Whether the PK (split video) panel has been shown. */
    public boolean pkModeShown;
    /** Whether the room shows two video streams side by side. */
    public boolean splitVideoMode;
    /**
     * Window y of the left frame.
     */
    public int rankPosition;
    /**
     * Half the screen width.
     */
    public int queueIndex;

    private void dispatchMessage(ChatRoomMessage message) {
        // Second name for handleChatRoomMessage.
        handleChatRoomMessage(message);
    }

    private void onChatMessage(ChatRoomMessage message) {
        // Reached from onEvent on the UI thread.
        handleChatRoomMessage(message);
    }

    public void enqueueGiftEffect(String key, String animUrl, String title, String svgaUrl, String mp4Url,
                                  String senderName, String receiverName, int price, int count) {
        // Applies the full-screen threshold and queue.
        enqueueFullScreenAnim(key, animUrl, title, svgaUrl, mp4Url, senderName, receiverName, price, count);
    }

    public void enqueueGiftCombo(int giftId, String username, String avatar, String sendUid, String recvUid,
                                 String nickname, int num, String giftUrl, String seatEffectUrl) {
        // Shows the gift combo banner.
        showGiftAnimation(giftId, username, avatar, sendUid, recvUid, nickname, num, giftUrl, seatEffectUrl);
    }

    public SendGiftPerson createSendGiftPerson(String avatar, String name, int index, String uid, int isSelected,
                                               int isInSeat) {
        // Second name for buildSendGiftPerson.
        return buildSendGiftPerson(avatar, name, index, uid, isSelected, isInSeat);
    }

    /** The gift animation view's combo listener, on the bound send-gift view. */
    private void initComboGiftView() {
        // Binds the same view under its second name.
        giftAnimView = sendGiftAnimView;
        setupGiftAnimView();
    }

    private void setToolbarVisible(boolean visible) {
        // Shows or hides the live start bar.
        setPkPanelVisible(visible);
    }

    private void setBeautyPanelShown(boolean shown) {
        // true shows, false hides the beauty panel.
        if (shown) {
            showBeautyPanel("effect", true);
        } else {
            hideBeautyPanel(false);
        }
    }

    private void showMoreMenu() {
        // Opens the more dialog.
        showSendGiftPanel();
    }

    private boolean isRoomManager() {
        // Same rule as hasManageRight.
        return hasManageRight();
    }

    public static void showMoreMenu(LiveChatRoomActivity activity) {
        // Static route to the more dialog.
        activity.showSendGiftPanel();
    }

    public static boolean hasSeatPermission(LiveChatRoomActivity activity) {
        // Managers get the seat menu.
        return activity.hasManageRight();
    }

    public static void showSeatUserDialog(LiveChatRoomActivity activity, ChatRoomSeatInfo info, boolean isMusicPermitted,
                                          boolean isByPubScreen) {
        // Opens the seat action menu.
        activity.showSeatMenu(info, isMusicPermitted, isByPubScreen);
    }

    public static void showUserInfo(LiveChatRoomActivity activity, FragmentActivity fragmentActivity, String roomId, String uid) {
        // The activity parameter is not read.
        ChatRoomDialogs.getInstance().showUserCard(fragmentActivity, roomId, uid, 3);
    }

    public static void showUserInfoDialog(LiveChatRoomActivity activity, FragmentActivity fragmentActivity, String roomId, String uid) {
        ChatRoomDialogs.getInstance().showUserCard(fragmentActivity, roomId, uid, 3);
    }

    public static void setupRemoteVideoView(LiveChatRoomActivity activity, ViewGroup parent, int rtcUid) {
        // Static route to the remote video setup.
        activity.setupRemoteVideoView(parent, rtcUid);
    }

    public static void setCanFinish(LiveChatRoomActivity activity, boolean exit) {
        // true leaves fully, false minimizes.
        activity.exitRequested = exit;
    }

    public static void setOsMode(LiveChatRoomActivity activity, VideoChatRoomConfigResponse.OsMode osMode) {
        // Stores the config mode.
        activity.osMode = osMode;
    }

    public static void applyVideoConfig(LiveChatRoomActivity activity) {
        // Applies the encoder.
        activity.applyVideoEncoderConfig();
    }

    public static void setVideoEncoderConfig(LiveChatRoomActivity activity, String frame, String resolution, int bitRate) {
        // Applies the given settings.
        activity.applyEncoderResolution(frame, resolution, bitRate);
    }

    public static TurnTableDialog getMusicPlayer(LiveChatRoomActivity activity) {
        // Returns the turntable dialog.
        return activity.turnTableDialog;
    }

    public static Handler getHandler(LiveChatRoomActivity activity) {
        // The activity handler.
        return activity.mHandler;
    }

    public static Handler getUiHandler(LiveChatRoomActivity activity) {
        return activity.mHandler;
    }

    public static ImageView getLockImage(LiveChatRoomActivity activity) {
        return activity.lockImage;
    }

    public static View getContentView(LiveChatRoomActivity activity) {
        return activity.contentView;
    }

    public static TextView getMessageText(LiveChatRoomActivity activity) {
        // roomNameView, which shows popularity.
        return activity.roomNameView;
    }

    public static Runnable getRoomRefreshTask(LiveChatRoomActivity activity) {
        // The follow-host prompt.
        return activity.roomNameRunnable;
    }

    public static ImageView getComboCostIcon(LiveChatRoomActivity activity) {
        // The combo cost icon.
        return activity.batterIconView;
    }

    /** The combo layout (shown in place of the banner while a combo runs). */
    public static RelativeLayout getTopRightLayout(LiveChatRoomActivity activity) {
        return activity.batterLayout;
    }

    // The video layout: the host's own stream (center), the two remote streams, the PK seat rows.
    public static FrameLayout getSeatFrameCenter(LiveChatRoomActivity activity) {
        return activity.heartImage;
    }

    public static FrameLayout getSeatFrameLeft(LiveChatRoomActivity activity) {
        return activity.animContainer;
    }

    public static FrameLayout getSeatFrameRight(LiveChatRoomActivity activity) {
        return activity.fullScreenFrameLayout;
    }

    public static LinearLayout getSubtitleContainer(LiveChatRoomActivity activity) {
        // bottomLayout (ll_pk).
        return activity.bottomLayout;
    }

    public static RelativeLayout getGiftBarLayout(LiveChatRoomActivity activity) {
        // bottomLayout3 (PK seat row).
        return activity.bottomLayout3;
    }

    public static VideoPkSeatView getPkSeatViewTop(LiveChatRoomActivity activity) {
        return activity.pkSeatLeft;
    }

    public static VideoPkSeatView getPkSeatViewLeft(LiveChatRoomActivity activity) {
        return activity.leftSeatCopy;
    }

    public static View getNoticeView(LiveChatRoomActivity activity) {
        return activity.emptyView;
    }

    public static ViewGroup.LayoutParams getEmptyViewParams(LiveChatRoomActivity activity) {
        // The notice's layout params.
        return activity.emptyViewParams;
    }

    public static TextView getRoomNoticeText(LiveChatRoomActivity activity) {
        // countdownText, the live-ended notice.
        return activity.countdownText;
    }

    /** Remote video users in the channel. */
    public static int getGiftTotal(LiveChatRoomActivity activity) {
        return activity.activeSeatCount;
    }

    public static void setRankIndex(LiveChatRoomActivity activity, int count) {
        // Stores the remote user count.
        activity.activeSeatCount = count;
    }

    public static boolean isGiftAnimating(LiveChatRoomActivity activity) {
        // Whether the view is split.
        return activity.splitVideoMode;
    }

    public static void setGiftAnimating(LiveChatRoomActivity activity, boolean split) {
        activity.splitVideoMode = split;
    }

    public static boolean getGiftComboCount(LiveChatRoomActivity activity) {
        // Whether PK mode is shown.
        return activity.pkModeShown;
    }

    public static void enterPkMode(LiveChatRoomActivity activity) {
        // Sets the flag so repeated joins do not repeat it.
        activity.pkModeShown = true;
        activity.pkRelativeLayout.setVisibility(View.VISIBLE);
        activity.bottomLayout.setVisibility(View.VISIBLE);
    }

    public static void exitPkMode(LiveChatRoomActivity activity) {
        // Clears the flag and hides the PK layouts.
        activity.pkModeShown = false;
        activity.pkRelativeLayout.setVisibility(View.GONE);
        activity.bottomLayout.setVisibility(View.GONE);
    }

    /** Window positions of the left video frame, read once it is laid out. */
    public static void setRankPosition(LiveChatRoomActivity activity, int y) {
        activity.rankPosition = y;
    }

    public static void setQueueIndex(LiveChatRoomActivity activity, int x) {
        // Half the screen width.
        activity.queueIndex = x;
    }

    public static void setSeatIndex(LiveChatRoomActivity activity, int bottom) {
        activity.seatIndex = bottom;
    }

    public static int getCurrentSeatIndex(LiveChatRoomActivity activity) {
        return activity.seatIndex;
    }

    private void showHorn(String text) {
        // Shows the horn as danmu.
        sendDanmu(text);
    }

    private void startNoticeMarquee() {
        // 6000 ms marquee.
        marqueeTextView.setRndDuration(6000);
        marqueeTextView.startScroll();
    }

    public static void setCoverBitmap(LiveChatRoomActivity activity, Bitmap bitmap) {
        activity.coverBitmap = bitmap;
    }

    public static void setFrontInfo(LiveChatRoomActivity activity, FrontInfoResponse info) {
        // Both fields hold the same imitated user.
        activity.frontInfo = info;
        // sendTextMessage reads the imitated user under this name.
        activity.mFrontInfo = info;
    }

    public static SVGAImageView getSvgaView(LiveChatRoomActivity activity) {
        return activity.svgaView;
    }

    public static EmoticonsEditText getEmoticonInput(LiveChatRoomActivity activity) {
        return activity.inputEditText;
    }

    public static EmoticonsEditText accessInputEditText(LiveChatRoomActivity activity) {
        return activity.inputEditText;
    }

    public static DanmuView accessDanmuView(LiveChatRoomActivity activity) {
        return activity.danmuView;
    }

    /** The PK time ("mm:ss", then the penalty time). */
    public static TextView getCountdownTextView(LiveChatRoomActivity activity) {
        return activity.pkTimeText;
    }

    /** The first-entry red bag layout. */
    public static RelativeLayout getPromoLayout(LiveChatRoomActivity activity) {
        return activity.playingLayout;
    }

    public static TextView getGiftCountText(LiveChatRoomActivity activity) {
        return activity.giftCountText;
    }

    /** Seconds left on the first-entry red bag, handed to its dialog as countTime. */
    public static void setLastGiftTime(LiveChatRoomActivity activity, long seconds) {
        activity.num = seconds;
    }

    public static long getLastUpdateTime(LiveChatRoomActivity activity) {
        // Seconds left.
        return activity.num;
    }

    public static void setTurnTableDialog(LiveChatRoomActivity activity, TurnTableDialog dialog) {
        // null lets a new dialog be created.
        activity.turnTableDialog = dialog;
    }

    public static void updateCollectState(LiveChatRoomActivity activity, int isFollow) {
        // Applies collect state.
        activity.setCollectState(isFollow);
    }

    /** The uid on the host's live seat. */
    public static String getRoomTitle(LiveChatRoomActivity activity) {
        return activity.liveSeatView.getChatRoomSeatInfo().getUid();
    }

    // The PK opponent as the host's PK user dialog handles it: uid (kept in currentMusicName),
    // mic state (timerMode, handed to the dialog as wheatState) and the mic-ban icon.
    public static String accessPkUserId(LiveChatRoomActivity activity) {
        return activity.currentMusicName;
    }

    public static int accessPkUserMicState(LiveChatRoomActivity activity) {
        // startCountdown also sets this to 1.
        return activity.timerMode;
    }

    public static void accessSetPkUserMicState(LiveChatRoomActivity activity, int state) {
        activity.timerMode = state;
    }

    public static ImageView accessPkUserMuteIcon(LiveChatRoomActivity activity) {
        return activity.banWheatImage;
    }

    private void showExitRedbagDialog() {
        // Red bag exit path.
        exitRoomWithDialog();
    }

    private void showRedBagDialog() {
        // Enter red bag dialog.
        showEnterRoomRedbagDialog();
    }

    private void refreshRoomState(boolean add) {
        // false lowers the count.
        changeMemberCount(add);
    }

    private void resetPanel() {
        // Scrolls to bottom.
        scrollToBottom();
    }

    /** The fate wheel was closed (true) or reopened: its dialog follows. */
    private void setMusicPaused(Boolean closed) {
        if (turnTableDialog != null) {
            // Nothing happens without a dialog.
            turnTableDialog.dismissUnless(closed);
        }
    }

    /** Puts the message list back from the full-screen input and closes keyboard and emoji panel. */
    private void hideChatInput() {
        // The reverse move of showInputBar.
        animContainer2.removeView(chatMsgLayout);
        comboFrameLayout.addView(chatMsgLayout, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        bottomBar.setVisibility(View.GONE);
        comboFrameLayout.requestLayout();
        KeyboardUtils.hideSoftInput(inputEditText);
        contentView.findViewById(R.id.ll_emoji).setVisibility(View.GONE);
        // Clears the imitation.
        frontInfo = null;
        mFrontInfo = null;
    }

    public static ChatRoomMsgAdapter getChatAdapter(LiveChatRoomActivity activity) {
        // Same adapter as chatAdapter.
        return activity.messageAdapter;
    }

    // The PK result icons (left: this room, right: the opponent) and the opponent's avatar.
    public static ImageView getLoveImage(LiveChatRoomActivity activity) {
        return activity.giftIconView;
    }

    public static ImageView getSongImage(LiveChatRoomActivity activity) {
        return activity.muteIcon;
    }

    public static RoundImageView getGiftAvatar(LiveChatRoomActivity activity) {
        return activity.avatarView;
    }

    /** PK status from the server (-1 none, 0 running, 1 finished). */
    public static void setPrevSeatIndex(LiveChatRoomActivity activity, int status) {
        // Stored as pkState.
        activity.pkState = status;
    }

    public static int accessPkState(LiveChatRoomActivity activity) {
        return activity.pkState;
    }

    public static int accessPkId(LiveChatRoomActivity activity) {
        // The PK id is the accepted vote id.
        return activity.voteId;
    }

    public static void removePkViews(LiveChatRoomActivity activity) {
        activity.resetPkState();
    }

    /** The PK countdown's length, in ms. */
    public static void setCountdownMillis(LiveChatRoomActivity activity, int millis) {
        // Widened to long.
        activity.countdownDuration = millis;
    }

    /** A finished PK: the penalty countdown runs for the time left. */
    public static void setPkResultMillis(LiveChatRoomActivity activity, int millis) {
        activity.startPunishCountdown(millis);
    }

    /** The penalty time is over: back to chatting. */
    public static void endPkPenalty(LiveChatRoomActivity activity) {
        activity.resetPkState();
    }

    /** The result overlay and penalty show while the PK countdown (not the penalty) is the running one. */
    public static boolean shouldShowPkPenalty(LiveChatRoomActivity activity) {
        return activity.pkCountdownMode == 0;
    }

    public static void showPkPenalty(LiveChatRoomActivity activity, int winnerUid, int penaltySeconds) {
        // Shows result and penalty.
        activity.showPkResult(winnerUid, penaltySeconds);
    }

    public static boolean isPkParticipant(LiveChatRoomActivity activity) {
        // The anchor takes part.
        return activity.isAnchor;
    }

    /** The seat type the seat menu was opened for (2: blocked). */
    public static int getPendingGiftCount(LiveChatRoomActivity activity) {
        return activity.mediaState;
    }

    /** Whether this user sits on a seat. */
    public static boolean isPkMode(LiveChatRoomActivity activity) {
        return activity.micPermitted;
    }

    public static void showUserCard(LiveChatRoomActivity activity, FragmentActivity fragmentActivity, String roomId, String uid,
                                    String seatEffectUrl, int position, int ui) {
        ChatRoomDialogs.getInstance().showUserInfoDialog(fragmentActivity, roomId, uid, seatEffectUrl, ui);
    }

    public static void showSeatUserCard(LiveChatRoomActivity activity, FragmentActivity fragmentActivity, String roomId, String uid) {
        ChatRoomDialogs.getInstance().showUserCard(fragmentActivity, roomId, uid, 3);
    }

    public static FragmentActivity getProfileActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getLeaveRoomActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getMicActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getMagicActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getSeatActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getLeftFragmentActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity getRightFragmentActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static FragmentActivity accessDialogHostActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    private void observeChatRoomButtonClick() {
        // "more" clicks.
        observeButtonClick();
    }

    /** The host seat changed: title and seat are redrawn. */
    private void resetPanels() {
        refreshRoomTitle();
    }

    /** This user left the host seat. */
    private void onSeatUpdate() {
        refreshLocalMicState();
    }

    public static void sendEmoji(LiveChatRoomActivity activity, EmojiResponse emoji) {
        activity.sendEmojiMessage(emoji);
    }

    /** Whether an air drop is playing (only one at a time). */
    public static void setPendingFlag(LiveChatRoomActivity activity, boolean pending) {
        activity.hasPendingBubble = pending;
    }

    public static void startAirDrop(LiveChatRoomActivity activity, SelfSendGiftInfo info, List<AirDropGiftBean> gifts) {
        // Plays this air drop.
        activity.playAirDropAnimation(info, gifts);
    }

    // After the seat list is fetched: seats from the room detail, the host seat, its title, the mic state.
    public static void applySeatInfos(LiveChatRoomActivity activity) {
        // Boss seat and host seat.
        activity.updateBoosSeat();
    }

    public static void refreshSeatInfo(LiveChatRoomActivity activity) {
        activity.liveSeatView.refreshSeat();
    }

    public static void refreshHostInfo(LiveChatRoomActivity activity) {
        activity.refreshRoomTitle();
    }

    public static void onSeatListLoaded(LiveChatRoomActivity activity) {
        // Mic state after seats.
        activity.refreshLocalMicState();
    }

    /** The combo count ("x N"). */
    public static TextView getTipText(LiveChatRoomActivity activity) {
        return activity.chatTipText;
    }

    /** The online member strip's adapter. */
    public static RankMemberAdapter getMemberListAdapter(LiveChatRoomActivity activity) {
        return activity.memberListAdapter;
    }

    /** The online member count. */
    public static TextView getLiveTimeText(LiveChatRoomActivity activity) {
        return activity.memberCountView;
    }

    // Going live (the anchor's start button).
    public static void accessSetAnchor(LiveChatRoomActivity activity, boolean anchor) {
        activity.isAnchor = anchor;
    }

    public static void accessSetLiveSeatIndex(LiveChatRoomActivity activity, int index) {
        // Stores the index.
        activity.liveSeatIndex = index;
    }

    public static View accessLiveStartView(LiveChatRoomActivity activity) {
        return activity.countdownView;
    }

    public static View accessLiveCloseView(LiveChatRoomActivity activity) {
        return activity.liveCloseView;
    }

    /** A seat's speak (mic) state changed; the host seat is redrawn with it. */
    private void updateSeatCloseSpeak(ChatRoomSeatInfo info, boolean closed, boolean fromServer) {
        // fromServer is not read.
        info.setCloseSpeak(closed);
        // Seat 8 redraws the host.
        if (info.getSeatId() == 8) {
            liveSeatView.setChatRoomSeatInfo(info);
        }
    }

    // ---- Members the merged parts call under these names (room5) ----

    /** The unread panel has no timer of its own: a running scroll of the list is stopped. */
    private void cancelBottomPanelTimer() {
        // Stops a running scroll.
        messageList.stopScroll();
    }

    /** The host seat and title, both mic states and the music panel are drawn again. */
    private void refreshViews() {
        refreshRoomTitle();
        refreshLocalMicState();
        refreshRemoteMicState();
        updateMusicPanel();
    }

    /** The PK views go back to their idle state. */
    private void resetViews() {
        resetPkState();
    }

    private void setEnabledState(boolean enabled) {
        // Enables sending.
        sendButton.setEnabled(enabled);
    }

    /** The seats, the online members and the banners are fetched again. */
    private void reloadData() {
        loadSeatInfoList();
        fetchRoomPeopleNum();
        loadAdvList();
    }

    /** The room detail is applied to the seat, the title and the background again. */
    private void rebindViews() {
        updateBoosSeat();
        refreshRoomTitle();
        loadBackground();
    }

    /** The notice area takes the height of the current video layout (split or single stream). */
    private void updateLayout() {
        // Split keeps 0.89 of the width; otherwise 100 dp less. Example: 1080 px gives 961 or
        // about 961 minus 100 dp.
        int height = (int) (DisplayUtils.getScreenWidth() * 0.89f);
        if (!splitVideoMode) {
            height -= (int) getResources().getDimension(R.dimen.dp_100);
        }
        emptyViewParams.height = height;
        emptyView.setLayoutParams(emptyViewParams);
    }

    private void refreshLayout() {
        // Lays out again.
        contentView.requestLayout();
    }

    private void showSelfSendGift(SelfSendGiftInfo info, List list) {
        // Plays an air drop.
        playAirDropAnimation(info, list);
    }

    private void openDialog(FragmentActivity activity, String first, String second) {
        // Default dialog.
        showDefaultDialog(activity, first, second);
    }

    private void openOptionDialog(FragmentActivity activity, String first, String second, String third, int firstValue,
                                  int secondValue) {
        // Full dialog.
        showDialog(activity, first, second, third, firstValue, secondValue);
    }

    /** The PK vote counts of the two sides. */
    private void updateCounts(int first, int second) {
        pkProgressView.setVoteNum(first, second);
    }

    private void updateSeat(ChatRoomSeatInfo info, boolean closed, boolean fromServer) {
        // Passes to updateSeatCloseSpeak.
        updateSeatCloseSpeak(info, closed, fromServer);
    }

    private void showText(String text) {
        // Shows a notice.
        showNotice(text);
    }

    private void updateState() {
        // Refreshes music.
        updateMusicPanel();
    }

    /**
     * Type 4: a seat's speak (mic) state, as ChatRoomBaseFragment handles it. The chat line is
     * always added; the host seat (8) changes only while the message is fresh, and the local mic
     * follows when that seat is this user's.
     */
    public final void handleSeatUpdate(ChatRoomMessage msg) {
        ChatRoomSpeakInfo speakInfo = parseJson(msg.content, ChatRoomSpeakInfo.class);
        // Status true means closed speak.
        msg.content = String.format(getString(speakInfo.isStatus() ? R.string.stop_seat_mic : R.string.open_seat_mic), speakInfo.getSeatId());
        addMessageToChat(toChatMessage(msg));
        // Only fresh host-seat messages change the seat.
        if (msg.timeDiff < 3500L && speakInfo.getSeatId() == 8) {
            String uid = liveSeatView.getChatRoomSeatInfo().getUid();
            liveSeatView.setIvChatroomSeatMuteState(speakInfo.isStatus());
            updateSeatCloseSpeak(liveSeatView.getChatRoomSeatInfo(), speakInfo.isStatus(), true);
            if (uid.equals(UserCache.getAccid())) {
                // The local mute follows: closed speak mutes this user.
                CallManager.channelJoined = speakInfo.isStatus();
                refreshLocalMicState();
            }
        }
    }

    /**
     * Type 5: a seat was locked or unlocked (the seat-block message of ChatRoomBaseFragment). The
     * chat line is always added; the host seat changes only while the message is fresh.
     */
    public final void handleGiftMessage(ChatRoomMessage msg) {
        ChatRoomSpeakInfo speakInfo = parseJson(msg.content, ChatRoomSpeakInfo.class);
        // Status true means a blocked seat.
        msg.content = String.format(getString(speakInfo.isStatus() ? R.string.close_seat_status : R.string.open_seat_status), speakInfo.getSeatId());
        addMessageToChat(toChatMessage(msg));
        if (msg.timeDiff < 3500L && speakInfo.getSeatId() == 8) {
            // The seat is marked and redrawn.
            liveSeatView.getChatRoomSeatInfo().setSeatBlocked(speakInfo.isStatus());
            liveSeatView.refreshSeat();
        }
    }

    /** Type 10: a manager was set or removed. */
    public final void handleMicMessage(ChatRoomMessage msg) {
        onManagerMessage(msg);
    }

    /** Type 16: a user was gagged or ungagged. */
    public final void handleRoomSettingMessage(ChatRoomMessage msg) {
        handleGagMessage(msg);
    }

    /** A fresh game emoji plays on the host seat. */
    public final void playGameEmojiMessage(ChatRoomMsgBean bean) {
        handleDiceEmoji(bean);
    }

    /** Types 140/141: a gift line; the extra is the sender's chat message, the content the gift detail. */
    public final void handleGameMessage(ChatRoomMessage msg) {
        ChatRoomChatMessage chatRoomChatMessage = parseJson(msg.extra, ChatRoomChatMessage.class);
        // The content is parsed as gift detail.
        ChatRoomGiftDetail giftDetail = parseJson(JSON.toJSON(msg.content).toString(), ChatRoomGiftDetail.class);
        ChatRoomMsgBean bean = new ChatRoomMsgBean();
        bean.setType(msg.type);
        bean.setMsgId(msg.msgId);
        bean.setGiftDetail(giftDetail);
        bean.setChatRoomChatMessage(chatRoomChatMessage);
        addMessageToChat(bean);
    }

    /** This user took the host seat and may record: the stream goes out as a broadcaster. */
    public static void startVoiceChat(LiveChatRoomActivity activity) {
        // Role 1 is broadcaster; local audio is unmuted.
        CallManager.engine.setClientRole(1);
        CallManager.engine.muteLocalAudioStream(false);
        activity.refreshLocalMicState();
    }

    /** The seat this user sits on (the live room's host seat). */
    public static int getSeatCount(LiveChatRoomActivity activity) {
        // Seat 8.
        return activity.getSeatLimit();
    }

    /** The anchor granted camera and mic: the local preview (with the beauty panel) starts. */
    public static void onLivePermissionGranted(LiveChatRoomActivity activity) {
        activity.setupLocalPreview();
    }

    /** The sender takes this user's seat before a message goes out. */
    private void saveSendMessage() {
        syncLocalMicState();
    }

    private void releaseAnimations() {
        // Cancels the combo animator.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (giftAnimView != null) {
            giftAnimView.releaseAnim();
        }
    }

    private void releaseHandlers() {
        // Removes every pending callback, including delayed prompts.
        mHandler.removeCallbacksAndMessages(null);
    }

    /** The online count is fetched again before the member dialog opens. */
    private void prepareRoomUserDialog() {
        fetchRoomPeopleNum();
    }

    public static EmojiPanel accessEmojiPanel(LiveChatRoomActivity activity) {
        // The lazy emoji panel.
        return activity.chatInputHelper;
    }

    public static void accessSetEmojiPanel(LiveChatRoomActivity activity, EmojiPanel panel) {
        activity.chatInputHelper = panel;
    }

    public static FragmentActivity accessEmojiHostActivity(LiveChatRoomActivity activity) {
        return activity.mActivity;
    }

    public static View accessContentView(LiveChatRoomActivity activity) {
        return activity.contentView;
    }

    /** An emoji picked in the panel goes out as its chat-room text. */
    public final void sendEmojiMessage(String emoji) {
        sendChatMessage(emoji);
    }

    private void updateHornType() {
        // Updates tab styles.
        updateTabStyle();
    }

    private void onRoomIdClick() {
        // Copies the id.
        copyRoomId();
    }

    /** The live data bar, hidden while the anchor has not started. */
    public static View accessBottomBar(LiveChatRoomActivity activity) {
        return activity.liveDataLayout;
    }

    /** The video sound state (muted or not) and its icon. */
    public static void accessSetRtcVideoIcons(LiveChatRoomActivity activity, boolean muted) {
        // Sets the mute flag and icon.
        CallManager.channelJoined = muted;
        activity.videoVoiceIcon.setImageResource(muted ? R.mipmap.icon_video_mute_new : R.mipmap.icon_video_voice);
    }

    /** The seats are fetched again: the host seat now holds the anchor. */
    public static void accessOnLiveStarted(LiveChatRoomActivity activity) {
        // Reloads seats.
        activity.loadSeatInfoList();
    }

    /** The anchor joins the RTC channel and publishes. */
    public static void accessInitRtcVideo(LiveChatRoomActivity activity) {
        // Joins as broadcaster.
        activity.joinRoomChannel(true);
    }

    private void applyVideoVoiceState() {
        // Applies mute.
        refreshLocalMicState();
    }

    private void showMessageList(List<ChatRoomMsgBean> messages) {
        // Appends messages.
        appendMessages(messages);
    }
}
