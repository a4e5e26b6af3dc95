/*
 * Runs a one-to-one video call screen from dialing or ringing through the connected call to
 * teardown. installViews reads the channel type, channel name, call message and peer profile from
 * the CallInfoManager singleton, builds views and RxBus observers, asks for camera and audio
 * permission, and calls setCallState. setCallState redraws the layouts for the current state and,
 * when dialing on channel 1, starts the engine and joins. EngineEventHandler routes the first
 * remote sighting through setRemoteUser to handlerRemoteCanvas, which binds the remote view and
 * switches to the connected state. releaseOnCallEnd undoes engine, observer and timer setup once
 * the activity finishes.
 */
package com.eltalin.call.agore.fragment;


import android.Manifest;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.fastjson.JSON;
import com.dp.call.R;
import com.faceunity.core.enumeration.FUAIProcessorEnum;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.opensource.svgaplayer.SVGAImageView;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.IService.message.data.ComboGiftMessageData;
import com.eltalin.base.UserCache;
import com.eltalin.base.activity.AppWebViewActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.call.CallReportEvent;
import com.eltalin.base.eventbus.call.CallVoiceEvent;
import com.eltalin.base.eventbus.gift.GiftComboFinishEvent;
import com.eltalin.base.eventbus.gift.GiftIconEvent;
import com.eltalin.base.eventbus.gift.UpdatePacketNumEvent;
import com.eltalin.base.eventbus.gift.UpdateUbiEvent;
import com.eltalin.base.eventbus.gift.IxlaVexRefreshEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.call.AgoraCallMsg;
import com.eltalin.base.network.entity.call.CallOrderCreate;
import com.eltalin.base.network.entity.call.CallParam;
import com.eltalin.base.network.entity.call.RefuelBackEntity;
import com.eltalin.base.network.entity.call.IxlaVexBaseData;
import com.eltalin.base.network.entity.chatroom.GiftBatterInfo;
import com.eltalin.base.network.entity.chatroom.SelfSendGiftInfo;
import com.eltalin.base.network.entity.chatroom.SendGiftAnimViewInfo;
import com.eltalin.base.network.entity.chatroom.IxlaVexData;
import com.eltalin.base.network.entity.gift.GiftOpenInfo;
import com.eltalin.base.network.entity.gift.SendGiftRequest;
import com.eltalin.base.network.entity.gift.SendGiftResult;
import com.eltalin.base.network.entity.message.SincereResponse;
import com.eltalin.base.network.entity.sysconfig.AppTextMapEntity;
import com.eltalin.base.network.entity.sysconfig.SystemConfigEntity;
import com.eltalin.base.network.entity.user.BasicUserInfoResponse;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.network.entity.user.PersonalDetailBasic;
import com.eltalin.base.rxbus.call.FloatWindowEvent;
import com.eltalin.base.rxbus.call.TruthHeartQuestEvent;
import com.eltalin.base.rxbus.chatroom.ShowPrivateGiftComboAnimEvent;
import com.eltalin.base.rxbus.gift.SendGiftSuccessEvent;
import com.eltalin.base.rxbus.gift.ShowUbiGiftEvent;
import com.eltalin.base.rxbus.gift.SystemPublishEvent;
import com.eltalin.base.rxbus.main.FuelPackEvent;
import com.eltalin.base.rxbus.main.SuccessfulRechargeEvent;
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent;
import com.eltalin.base.rxbus.recharge.RechargeResultEvent;
import com.eltalin.base.widget.DragScaleView;
import com.eltalin.base.widget.adv.AdvBannerView;
import com.eltalin.base.widget.floatwindow.SideView;
import com.eltalin.base.widget.gift.SendGiftAnimView;
import com.eltalin.base.widget.tui.TUIFrameLayout;
import com.eltalin.base.widget.tui.TUIImageView;
import com.eltalin.beauty.faceunity.ui.control.FaceBeautyControlView;
import com.eltalin.call.agore.dialog.CallNoTimeRechargeDialog;
import com.eltalin.call.agore.dialog.VideoCallMenuMoreDialog;
import com.eltalin.call.beautyimpl.BeautyImpl;
import com.eltalin.call.core.AVChatSoundPlayer;
import com.eltalin.call.core.CallInfoManager;
import com.eltalin.call.service.VoipCallService;
import com.eltalin.call.utils.CheckCallNetQualityUtil;
import com.eltalin.call.utils.ViolationHintManager;
import com.eltalin.call.utils.YXUtils;
import com.eltalin.call.view.FirstImpressionView;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.tencent.bugly.crashreport.CrashReport;
import com.zhouwei.mzbanner.MZBannerView;

import preprocess.FaceBeautyPreprocessor;

import app.util.ActivityStack;
import app.util.CacheStore;
import app.util.ClickUtils;
import app.util.DateUtil;
import app.util.DisplayUtils;
import app.util.LogUtil;
import app.util.LogUtils;
import app.util.NetworkUtils;
import app.util.PackageUtils;
import app.util.TaskDispatcher;

import io.agora.rtc2.IRtcEngineEventHandler;
import app.call.CallManager;
import app.config.AppGlobals;
import app.config.ConfigManager;
import app.dialog.GiftUbiDialog;
import app.dialog5.CommonConfirmDialog;
import app.gift.dialog.SendGiftDialog;
import app.facetrack.FaceTrackListener;
import app.permission.PermissionRequester;
import app.route.MainRouter;
import app.ixlavex.IxlaVexDialog;
import app.banner3.IxlaVexVoiceBannerHolder;
import app.beauty.FaceBeautyManager;
import app.util4.AudioFileCache;
import helper.BeautyHelper;
import app.util4.PersonalDetailMapper;

import gift.GiftManager;
import gift.GiftManager;

import app.rtc.RtcEventHandler;

import io.agora.rtc2.Constants;
import io.agora.rtc2.IAudioEffectManager;
import io.agora.rtc2.IRtcEngineEventHandler;
import io.agora.rtc2.video.VideoCanvas;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.analytics.AnalyticsTracker;

import app.beautydata.BeautyDataFactory;

import org.greenrobot.eventbus.EventBus;

@SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n", "ResourceType"})
public class VideoChatFragment extends CommonCallFragment implements CallInfoManager.TimerObserver {
    public static final String TAG = "VideoChatFragment";

    public static final String TAG_MODULE = "1V1ChatCall";
    // Toast text shown right after an accept, whether from the accept button, the permission
    // callback or the one-second notice timer. It is static, so setAcceptMsg changes it for every
    // instance of this fragment, including ones created later.
    private static String acceptMsg = "通话接通中...";
    private TextView tv_sincere_content;
    // Copy of isShow from the last successful wish-wall response. showIxlaVex returns early while
    // it is false, so the container is never revealed before a response with isShow set has
    // arrived.
    private boolean ixlaVexShow = false;
    private TextView tv_combo;
    private TextView tv_diamond_num;
    private ImageView iv_icon;
    private ImageView iv_fuel_pack;
    private ImageView gift_layout;
    // Gate for the sincere question, shared by the sincere_layout click and TruthHeartQuestEvent.
    // It is cleared when a question starts and set again by the countdown's onTick once the
    // visible seconds reach zero, so a new question can be asked before the old text has faded.
    private boolean canClick = true;
    // Last wish-wall response. The banner mask click and showIxlaVex both return early while it is
    // null, and the uid inside it decides whether the wall counts as your own.
    private IxlaVexBaseData ixlaVexBaseData;
    private RelativeLayout rl_batter;
    private SendGiftAnimView sendGiftAnimView;
    private MZBannerView<IxlaVexData> wishBannerView;
    private TUIFrameLayout llIxlaVexContainer;
    // Combo ring animator loaded from XML in initProgress. Its listener shows the combo button
    // when it starts and brings back the gift entry and ad banner when it ends, so restarting it
    // with a new duration restarts the combo window.
    private AnimatorSet progressAnimator;
    private TextView tv_countdown;
    // Countdown behind the fuel-pack label. showFuelPackCountDownTimer cancels any running one
    // before starting a new one, and onDestroyView cancels it.
    private CountDownTimer fuelPackCountDownTimer;
    // Sixty-second timer behind the sincere question. Both places that start it cancel the
    // previous one first, so a new question restarts the fade-out schedule instead of running two
    // timers.
    private CountDownTimer countDownTimer;
    private TextView tv_time;
    // True from the moment a question is shown until its fade-out animation ends. switchCleanView
    // reads it to decide whether the question text comes back when the controls reappear.
    private boolean isCurrentlySincerelySpeaking;
    private TextureView mRemoteView;
    private TextureView localVideo;
    private DragScaleView mSmallVideoViewContainer;
    private DragScaleView mBigVideoViewContainer;
    private LinearLayout mCallViewLayout;
    private ConstraintLayout mCallingCzLayout;

    // CallManager singleton, assigned at the start of installViews. Methods reached before that
    // assignment would see null.
    private CallManager chatCallManager;
    private RoundImageView mAvatarIv;
    // Camera facing flag used only on channel 2; channel 1 flips the facing flag kept in
    // CallInfoManager instead.
    private boolean mIsFrontCamera = true;
    private ImageView mAvatarBgIv;
    private TextView mNickNameTv;
    private TextView mContentTv;
    private TextView mTimeTv;
    private TextView tv_invite_call;

    private LinearLayout mCallLaunchVideoLayout, llCallVideoLaunchMale; // 拨打方Layout
    private LinearLayout callLaunchVideoLayoutMale;
    private ImageView ivLaunchOpenCloseCamera;// 拨打方打开摄像头开关按钮
    private TextView tvOpenCloseCameraHint; // 拨打方 摄像头状态

    private LinearLayout mUserInfoLayout;
    private LinearLayout mCallAcceptVideoLayout; // 接受方Layout
    private LinearLayout mCallCallingVideoLayout; // 通话中Layout
    private View mLlTopBar;
    // True while the call controls are shown. switchCleanView hides or shows them according to the
    // current value and then flips it.
    private boolean viewVisible = true;
    // Mute flag, true meaning the local microphone is muted. It starts from CallInfoManager so a
    // rebuilt fragment keeps the mute state, and changeMic writes every change back.
    private boolean isMyCloseMic = CallInfoManager.getInstance().isMyCloseMic();
    private TUIImageView mMuteTv;
    private View mIvCallMoreMenu;
    private View linearCall;
    private FrameLayout flMuteContainerLocal, flMuteContainerRemote;
    private TUIImageView mCloseCameraView;

    // True while the remote container fills the screen and the local container is the small
    // window. It is read from CallInfoManager at construction, and switchWindows writes every flip
    // back so a rebuilt fragment starts with the same arrangement.
    private boolean isRemoteBig = CallInfoManager.getInstance().ismIsFrontPaint();
    /**
     * 默认打开
     */
    private boolean showLocalVideoDefault = true;
    // 是否显示自己的画面
    private boolean showLocalVideo = CallInfoManager.getInstance().isEnableLocalVideo();

    // 是否在通话中时重建了本界面
    private boolean isInCallingByLoadView;

    // Edge handle shown when a video window is dragged off to a side. Tapping its mask brings the
    // hidden window back and hides the handle again.
    private SideView svView;
    private Animation mGiftAnim;

    /**
     * 控制Banner 显示的纯净模式
     */
    private boolean bannerIsClose = false;
    // Timer used either for the three-second match countdown or for the one-second automatic
    // accept after a notice. For match calls, initMatchCall reuses an existing instance and only
    // calls start again.
    CountDownTimer mCountTimer = null;

    // 记录小窗口的大小
    private int mSmallWidth;
    // Small-window size in pixels, set by calculateSmallViewSize for channel 1 and applied by
    // setSmallWindow to whichever container is small.
    private int mSmallHeight;

    // Set when the permission callback continues, cleared when it hangs up. The match countdown
    // only accepts the call when it is true.
    private boolean hasPermission = false;

    // Set when the match countdown finishes. If permission is granted after that point, the
    // permission callback sees this flag and accepts the call itself, so the accept happens
    // whichever of the two finishes last.
    private boolean hasFishCountDownTimer = false;

    // Latch so setRemoteUser acts only on the first engine callback that names a remote uid; later
    // callbacks for the same call are ignored.
    private boolean isJoin = false;
    // Uid of the remote user, -1 until setRemoteUser or onUserJoined records it.
    // handlerRemoteCanvas passes it on to YXUtils.
    private long remoteUId = -1L;
    // Channel type read from CallInfoManager in installViews; -1 before that. Most branches in
    // this class treat 1 and 2 differently, and any other value takes neither branch.
    private int callChannel = -1;
    private String channelName = "";
    // Gender from the cached personal detail, -1 when that detail is missing. The value 2 shows
    // the first-time camera tip, takes the agoraViewMuteFemale path in updateLocalVideo and forces
    // the remote mask when local video is off.
    private int gender = -1;

    private View smallView;

    private ImageView iv_gift_icon;
    // 防连续点击 上次点击时间
    private long lastTime;

    // Engine callback handler created in initRtcEngine and added to CallManager.eventHandler.
    // releaseOnCallEnd removes it.
    protected EngineEventHandler mEventHandler;

    // Gift used for combo sends, set by the gift dialog or restored from GiftManager in
    // initProgress. While it is null, tapping the combo button does nothing.
    private SelfSendGiftInfo selectedGiftInfo;
    private FaceBeautyControlView mFaceBeautyControlView;

    // Violation overlays for the full-screen and the small window, toggled by setViolationState.
    private View flBigViolationView, flSmallViolationView;

    // SVGA view for the reward coin-drop animation, played by startAnim with erupt_parser as its
    // decoder.
    private SVGAImageView erupt;
    private SVGAParser erupt_parser;

    // 来源于IM刷新
    private boolean fromIMRefresh;

    private AdvBannerView advBannerView;
    private Animation animation;
    private IAudioEffectManager audioEffectManager;
    private CallParam callParam;
    // First-time tip anchored under the close-camera button. It is dismissed and set to null on
    // the first close-camera click.
    private PopupWindow closeRemoteTipPopupWindow;
    private FrameLayout flVideoMask;
    private TextView tvVideoMask;
    private ImageView ivVideoMask;
    // Set through newInstance. When true and the call is neither a match nor type 11,
    // initMatchCall accepts automatically after one second.
    private boolean isFromNotice;
    // Set through newInstance when the screen comes back from the floating window. The engine and
    // beauty pipeline already exist then, so initialisation, preview setup and the call timer
    // start are skipped and onResume rebinds the views instead.
    private boolean isFromWindow;
    // Guard so initRtcEngine runs its setup only once, although both the permission callback and
    // setCallState for state 1 call it.
    private boolean isInitAgora;
    // Guard that makes releaseOnCallEnd run only once, however many times onPause sees the
    // activity finishing.
    private boolean isReleased;
    // Set once FloatWindowEvent has bound the remote canvas; onResume then skips binding it again.
    private boolean isSetupRemoteVideo;
    private View llMatchCountDown;
    private TextView tvCountDown;
    // Call message taken from CallInfoManager in installViews. Its call type and order type choose
    // the match, type 11, notice and profile-loading paths.
    private AgoraCallMsg mCallMsg;
    // Recharge dialog that RechargeResultEvent closes and clears.
    private CallNoTimeRechargeDialog mCallNoTimeRechargeDialog;
    private PersonalDetail mPersonalDetail;
    // Annotated for ARouter injection. It sends system notices and combo gift messages to the
    // peer.
    @Autowired
    IMessageService messageService;
    private RelativeLayout newcomerVideoMatchLayout;
    // Beauty preprocessor created once in installViews. initAgoraVideoModule registers it as the
    // video frame observer, and releaseOnCallEnd releases it.
    private FaceBeautyPreprocessor preprocessor;
    // Cleared after the peer's basic profile has loaded, so setRemoteUser fetches it at most once.
    private boolean isNeedLoadUserInfo = true;
    // Makes the beauty-enable step in onResume run only on the first resume.
    private boolean isInit = false;
    // Remote camera state reported by engine callbacks: video muted or unmuted, local video
    // enabled or disabled, and remote video state reasons. The mask methods read it to decide
    // whether the remote mask shows.
    private boolean callBackEnableRemoteVideo = true;

    // Forces the microphone off and locks it: the lock makes the mute button click return early,
    // and changeMic(false) sets muted whatever the current state.
    @Override
    public void CloseMicAndLockMic() {
        lockMicClick = true;
        changeMic(false);
    }

    // Brings the controls back only when they are hidden, because switchCleanView toggles and
    // would otherwise hide them.
    @Override
    public void ShowCleanView() {
        if (!viewVisible) {
            switchCleanView();
        }
    }

    private void initYXManager() {
    }

    private CountDownTimer newcomerVideoMatchTimer;

    // Fetches the wish-wall data for a channel and fills the banner. A null or empty channel
    // returns without a request.
    private void loadTodayIxlaVex(String callChannel) {
        if (callChannel == null || "".equals(callChannel)) {
            return;
        }
        // All handling happens in onSuccess. The onError override only delegates to the default
        // handling, so a failed load leaves the banner and ixlaVexBaseData unchanged.
        BizLayer.getInstance().getMessageModule().getWithGiftConfigWithCall(callChannel, new AresSubscriber<IxlaVexBaseData>() {
            @Override
            public void onError(int result, String errorDes) {
                super.onError(result, errorDes);
            }

            @Override
            public void onSuccess(IxlaVexBaseData object) {
                ixlaVexBaseData = object;

                // In practice installViews has already looked up wishBannerView, so this branch
                // runs only if the view lookup failed. In that case initWithBanner looks the view
                // up and calls this method again, which then takes the else branch.
                if (wishBannerView == null) {
                    initWithBanner(callChannel);
                } else {
                    ArrayList<IxlaVexData> arrayList = new ArrayList<>();
                    if (object.getList() != null) {
                        arrayList.addAll(object.getList());
                    }
                    ixlaVexShow = object.isShow();

                    // Pages are replaced only when the response says the wall is shown; otherwise
                    // the old pages stay.
                    if (object.isShow()) {
                        // 判断是否是本人的许愿墙
                        if (String.valueOf(object.getUid()).equals(UserCache.getAccid())) {
                            //这里不管拿到没有都要显示
                            if (arrayList.size() > 0) {
                                wishBannerView.setPages(arrayList, IxlaVexVoiceBannerHolder::new);
                            } else {
                                // Your own wall always gets at least one page. When the list is
                                // empty, a placeholder IxlaVexData(-1) is added so the holder has
                                // something to draw.
                                arrayList.add(new IxlaVexData(-1));
                                wishBannerView.setPages(arrayList, IxlaVexVoiceBannerHolder::new);
                            }

                            // Looping starts only with two or more pages. With a single page,
                            // including the placeholder, the banner stays still.
                            if (arrayList.size() > 1) {
                                wishBannerView.start();
                            }

                        } else {
                            // Someone else's wall with no wishes leaves the current pages as they
                            // are.
                            if (arrayList.size() > 0) {
                                wishBannerView.setPages(arrayList, IxlaVexVoiceBannerHolder::new);
                                if (arrayList.size() > 1) {
                                    wishBannerView.start();
                                }
                            }
                        }
                    }

                    // fromIMRefresh stays true after the first IxlaVexRefreshEvent, so every later
                    // successful load also tries to reveal the container.
                    if (fromIMRefresh) {
                        showIxlaVex();
                    }
                }
            }
        });

    }

    /**
     * 初始化 许愿墙
     */
    private void initWithBanner(String callChannel) {
        // Configures the banner to loop with no indicator; the two numbers are passed to
        // setDuration (2000) and setDelayedTime (3000), both milliseconds. Data is loaded right
        // after.
        wishBannerView = findViewById(R.id.mzbv_day_desire);
        wishBannerView.setCanLoop(true);
        wishBannerView.setDuration(2000);
        wishBannerView.setIndicatorVisible(false);
        wishBannerView.setDelayedTime(3000);

        loadTodayIxlaVex(callChannel);

        // The mask over the banner opens the wish dialog in mode 1 for your own wall and mode 2
        // for another user's. It does nothing until a response has been stored.
        findViewById(R.id.day_desire_mask).setOnClickListener(v -> {
            if (ixlaVexBaseData == null) {
                return;
            }
            showIxlaVexCallDialog(String.valueOf(ixlaVexBaseData.getUid()).equals(UserCache.getAccid()) ? 1 : 2);
        });
    }

    // Opens the wish dialog for the current channel with chatChannelStatus fixed at 1.
    private void showIxlaVexCallDialog(int roomMode) {
        Bundle bundle = new Bundle();
        bundle.putString("chatChannelName", channelName);
        bundle.putInt("showRoomMode", roomMode);
        bundle.putInt("chatChannelStatus", 1);
        IxlaVexDialog showIxlaVexDialog = BaseDialogFragment.showDialog(getActivity(), IxlaVexDialog.class, bundle);
        // showDialog can return null, in which case no listener is attached.
        if (showIxlaVexDialog != null) {
            showIxlaVexDialog.setListener(new IxlaVexDialog.IxlaVexListener() {
                @Override
                public void onPushIxlaVex(List<IxlaVexData> list) {
                    // Unlike loadTodayIxlaVex, a pushed list replaces the pages as given. An empty
                    // list gets no placeholder page, and looping starts only with two or more
                    // pages.
                    ArrayList<IxlaVexData> arrayList = new ArrayList<>();
                    if (list != null) {
                        arrayList.addAll(list);
                    }
                    wishBannerView.setPages(arrayList, IxlaVexVoiceBannerHolder::new);
                    if (arrayList.size() > 1) {
                        wishBannerView.start();
                    }
                }

                @Override
                public void sendGift(IxlaVexData data) {
                    showGiftDialogFragment(data);
                }
            });
        }
    }

    // Hides the beauty panel if it exists and returns false in every case. onBackPressed returns
    // that value, so switchCleanView is never stopped by it.
    public boolean closeFeature() {
        if (mFaceBeautyControlView != null) {
            mFaceBeautyControlView.setVisibility(View.GONE);
        }
        return false;
    }

    @Override
    public void netWorkRequest() {

    }

    // The flags are written straight into fields rather than an arguments Bundle, so they exist
    // only on the instance returned here.
    public static VideoChatFragment newInstance(boolean isFromWindow, CallParam callParam,
                                                boolean isFromNotice, boolean showLocalVideoDefault) {
        VideoChatFragment fragment = new VideoChatFragment();
        fragment.isFromWindow = isFromWindow;
        fragment.callParam = callParam;
        fragment.isFromNotice = isFromNotice;
        fragment.showLocalVideoDefault = showLocalVideoDefault;
        return fragment;
    }

    // Decides which permissions to request and continues the call once they are settled. isInit is
    // true only from installViews, where the engine and video module are set up; false only
    // accepts the call.
    private void initPermission(boolean isInit) {
        List<String> permissions = new ArrayList<>();
        boolean isOpenCamera = CacheStore.getInstance().getBoolean("isOpenCameraMatch", Boolean.TRUE);
        boolean isMatch = mCallMsg.getCallType() == 7;
        boolean isDial = true;

        // && binds before ||. Camera is requested for a non-match call whose state is not 1
        // (ringing or already connected), or for a match call whose saved camera choice is on. Any
        // other case, such as dialing a normal call, skips the camera request.
        if (!isMatch && CallInfoManager.getInstance().getCallState() != 1
                || isMatch && isOpenCamera) {
            // isDial becomes false here, so the denial dialog offers to continue answering rather
            // than continue dialing.
            permissions.add(Manifest.permission.CAMERA);
            isDial = false;
        } else {
            // Without camera permission in the skip case, the call starts with local video off.
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                showLocalVideoDefault = false;
            }
        }
        permissions.add(Manifest.permission.MODIFY_AUDIO_SETTINGS);
        permissions.add(Manifest.permission.RECORD_AUDIO);

        boolean finalIsDial = isDial;
        // The result arrives in a callback. open continues with the current camera setting;
        // notOpen lets the user continue anyway (camera turned off) or hang up.
        PermissionRequester.getInstance().requestPermissionsFromActivity(mActivity,
                permissions, "视频通话", new PermissionRequester.PermissionCallback() {
                    @Override
                    public void open(List<String> permissions) {
                        continueThis(false);
                    }

                    @Override
                    public void notOpen(List<String> permissions, String des) {
                        // The second lambda runs if the user gives up, ending the call through
                        // permissionHangUp.
                        FragmentActivity activity = getActivity();
                        String action = finalIsDial ? "继续拨打" : "继续接听";
                        PermissionRequester.checkAudioCamera(activity, permissions,
                                des, action, () -> {
                                    continueThis(true);
                                }, () -> {
                                    hangUp();
                                });
                    }

                    private void hangUp() {
                        hasPermission = false;
                        permissionHangUp();
                    }

                    // Continues the call after permissions are settled. useChangedCamera is true
                    // when the user continued without every permission, in which case local video
                    // is switched off before anything else.
                    private void continueThis(boolean useChangedCamera) {
                        if (isInit) {
                            hasPermission = true;
                            initRtcEngine();
                            // The match countdown may finish before this callback arrives. Its
                            // onFinish skips the accept while hasPermission is false, so the
                            // accept happens here instead, unless the call is already connected.
                            if (mCallMsg != null && mCallMsg.getCallType() == 7
                                    && hasFishCountDownTimer && CallInfoManager.getInstance().getCallState() != 3) {
                                callAccept();
                            }
                            // Channel 1 sets up the engine-side beauty pipeline and views; channel
                            // 2 only inflates the beauty panel.
                            if (callChannel == 1) {
                                if (useChangedCamera) {
                                    showLocalVideoDefault = false;
                                    updateLocalVideo(false);
                                }
                                initAgoraVideoModule();
                            }
                            if (callChannel == 2) {
                                initVideoModule();
                            }
                            initMatchCall();
                        } else {
                            // Without isInit this is an accept from a later request: camera off if
                            // needed, then accept and show the accept toast.
                            if (useChangedCamera) {
                                showLocalVideoDefault = false;
                                updateLocalVideo(false);
                            }
                            callAccept();
                            ToastUtil.showMessage(acceptMsg);
                        }
                    }
                });
    }

    // Replaces the static accept toast text for all instances.
    public static void setAcceptMsg(String acceptMsg) {
        VideoChatFragment.acceptMsg = acceptMsg;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_chat;
    }

    //接通电话
    private void callAccept() {
        // Accepts the call by joining the channel, and only does anything on channel 1. Without a
        // network connection it shows a toast, logs and returns before touching call state.
        if (!NetworkUtils.isNetworkConnected()) {
            ToastUtil.showMessage("网络未连接");
            LogUtil.log(TAG_MODULE, TAG, "callAccept - 网络未连接");
            return;
        }

        if (callChannel == 1) {
            // Any positive isEnableAnswer aborts the answer: the call is hung up and the ringing
            // effect stopped. The value 1 also records a gift-entry event and posts
            // UmoneyNotEnoughEvent first.
            if (CallInfoManager.getInstance().getCallMsg().getIsEnableAnswer() > 0) {
                if (CallInfoManager.getInstance().getCallMsg().getIsEnableAnswer() == 1) {
                    LogUtil.log(TAG_MODULE, TAG, "callAccept - 为余额不足，弹余额不足弹窗");
                    AnalyticsTracker.getInstance().trackGiftEntry(mPersonalDetail.getBasic().getUserId(), mPersonalDetail.getBasic().getUserName(), "私聊送礼");
                    RxBus.getDefault().post(new UmoneyNotEnoughEvent(0, true));
                }
                CallInfoManager.getInstance().hangUp();

                if (audioEffectManager != null) {
                    audioEffectManager.stopEffect(1010);
                    audioEffectManager.unloadEffect(1010);
                }
                return;
            }
            // The local uid is the cached accid parsed as an int; a non-numeric accid would throw
            // NumberFormatException here.
            int retCode = CallManager.joinChannel(channelName, Integer.parseInt(UserCache.getAccid()));
            // 0 counts as success. The state moves to 3, which setCallState draws as connected,
            // and the chat room for the channel is joined. Any other code is shown to the user
            // together with the number.
            if (retCode == 0) {
                // 通话状态修改
                CallInfoManager.getInstance().setCallState(3);
                CallInfoManager.getInstance().isTurnOn = true;
                //通话界面数据变化
                setCallState();
                LogUtil.log(TAG_MODULE, TAG, "callAccept - 接听成功");
                //加入聊天室
                joinChatRoom(channelName);
            } else {
                ToastUtil.showMessage("接听失败，错误码[" + retCode + "]");
                LogUtil.log(TAG_MODULE, TAG, "callAccept - 接听失败，错误码[" + retCode + "]");
            }
        }
    }

    // Declines or cancels the call and stops the ringing effect (1010) that setCallState starts
    // while dialing.
    private void callRefuse() {
        CallInfoManager.getInstance().hangUp(true, false);
        if (audioEffectManager != null) {
            audioEffectManager.stopEffect(1010);
            audioEffectManager.unloadEffect(1010);
        }
    }

    // A click toggles the mute flag; a call with false always mutes, which is how
    // CloseMicAndLockMic forces the microphone off.
    private void changeMic(boolean isClickAction) {

        if (isClickAction) {
            isMyCloseMic = !isMyCloseMic;
        } else {
            isMyCloseMic = true;
        }

        // The flag is written to CallInfoManager so a rebuilt fragment or the floating window
        // reads the same mute state.
        CallInfoManager.getInstance().setMyCloseMic(isMyCloseMic);

        chatCallManager.muteLocalAudio(isMyCloseMic);

        if (getContext() != null) {
            // Muted selects icon_video_call_mic_on and unmuted selects icon_video_call_mic_off.
            // The icon is skipped when the fragment has no context.
            mMuteTv.setImageResource(isMyCloseMic ? R.mipmap.icon_video_call_mic_on : R.mipmap.icon_video_call_mic_off);
            LogUtil.log(TAG_MODULE, TAG, "mMuted - 静音切换[" + (isMyCloseMic ? "静音成功" : "取消静音") + "]");
        }
        chatCallManager.muteLocalAudio(isMyCloseMic);

    }

    // Sets the close-camera button's selected state. On channel 2 it also pins the small window's
    // position. Exceptions are printed and ignored.
    private void changeCameraState(boolean open) {
        try {

            this.mCloseCameraView.setSelected(open);
            if (callChannel == 2) {
                updateVideoViewState();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // The remote mask is always hidden here. The local mask shows only while local video is off.
    private void enableLocalVideoShow() {
        if (showLocalVideo) {
            flMuteContainerRemote.setVisibility(View.GONE);
            flMuteContainerLocal.setVisibility(View.GONE);
        } else {
            flMuteContainerLocal.setVisibility(View.VISIBLE);
            flMuteContainerRemote.setVisibility(View.GONE);
        }
    }

    // Prepares the call once views and the engine are ready: a three-second countdown for match
    // calls (type 7), an immediate accept for type 11, or a one-second delayed accept when opened
    // from a notice.
    private void initMatchCall() {
        if (mCallMsg != null) {
            // For a match call every layout and both video windows are hidden; updateSendGiftView
            // shows the windows again when the countdown ends.
            if (mCallMsg.getCallType() == 7) {
                // 匹配视频, 倒计时准备
                callLaunchVideoLayoutMale.setVisibility(View.GONE);
                mCallLaunchVideoLayout.setVisibility(View.GONE);
                llCallVideoLaunchMale.setVisibility(View.GONE);
                mCallAcceptVideoLayout.setVisibility(View.GONE);
                mSmallVideoViewContainer.setVisibility(View.GONE);
                mBigVideoViewContainer.setVisibility(View.GONE);

                // prepareMatchCall runs before muting, so the match starts with the microphone
                // silent.
                if (chatCallManager != null) {
                    chatCallManager.prepareMatchCall();
                }

                // Channel 1 only records the mute in CallInfoManager; channel 2 mutes the engine
                // directly. The countdown's onFinish unmutes either way with setMicMute(false).
                if (callChannel == 1) {
                    CallInfoManager.getInstance().setMyCloseMic(true);
                }
                if (callChannel == 2) {
                    if (chatCallManager != null) {
                        chatCallManager.muteLocalAudio(true);
                    }
                }
                llMatchCountDown.setVisibility(View.VISIBLE);
                // Users with cached gender 1 get their saved match camera choice applied right
                // away; others keep the current local video state.
                if (UserCache.getGender2() == 1) {
                    showLocalVideoDefault = CacheStore.getInstance().getBoolean("isOpenCameraMatch", Boolean.TRUE);
                    updateLocalVideo(showLocalVideoDefault);
                }

                // The timer is created once per fragment; a second call only restarts the existing
                // one.
                if (mCountTimer == null) {
                    gift_layout.setVisibility(View.GONE);
                    mCountTimer = new CountDownTimer(3000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Shows whole seconds rounded up. With 3000 ms and a 1000 ms interval,
                            // ticks near 2999, 1999 and 999 ms give 2+1, 1+1 and 0+1, so the label
                            // reads 3, 2, 1.
                            tvCountDown.setText("" + (millisUntilFinished / 1000 + 1));
                        }

                        @Override
                        public void onFinish() {

                            llMatchCountDown.setVisibility(View.GONE);

                            // Unmutes, marks the countdown done for the permission callback, and
                            // shows the gift entry and video windows.
                            chatCallManager.setMicMute(false);
                            hasFishCountDownTimer = true;
                            updateSendGiftView();
                            // Without permission yet, the accept is left to the permission
                            // callback, which checks hasFishCountDownTimer.
                            if (hasPermission && CallInfoManager.getInstance().getCallState() != 3) {
                                callAccept();
                            }

                            showIxlaVex();
                        }
                    };
                }
                mCountTimer.start();
            } else if (mCallMsg.getCallType() == 11) {
                //被叫方不需要倒计时
                if (hasPermission && CallInfoManager.getInstance().getCallState() != 3) {
                    // Type 11 is answered right away, but only with permission and if not already
                    // connected.
                    callAccept();
                }

            } else if (isFromNotice) {
                // Notice-opened calls accept after one second, without checking hasPermission.
                mCountTimer = new CountDownTimer(1000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        callAccept();

                        ToastUtil.showMessage(acceptMsg);
                    }
                };
                mCountTimer.start();
            }
        }

        // Runs after every branch, even when mCallMsg is null. The saved match camera choice is
        // reset to off, so it applies to one match call only.
        CacheStore.getInstance().putBoolean("isOpenCameraMatch", Boolean.FALSE);
    }

    // Registers this screen's RxBus handlers. Each lambda runs when a matching event is posted and
    // touches views, so it relies on views already found by installViews and initProgress.
    private void initObserverRxBus() {
        // A recharge result closes the no-time recharge dialog if one is open.
        observerRxBus(RechargeResultEvent.class, (g) -> {

            if (mCallNoTimeRechargeDialog != null) {
                mCallNoTimeRechargeDialog.enforceClose();
                mCallNoTimeRechargeDialog = null;
            }
        });

        // Copies the event fields into the animation info and plays the combo gift effect at once.
        observerRxBus(ShowPrivateGiftComboAnimEvent.class, (g) -> {
            // 展示连击的礼物
            SendGiftAnimViewInfo sendGiftAnimViewInfo = new SendGiftAnimViewInfo(
                    g.getFromNick(),
                    g.getFromAvatar(),
                    g.getToNick(),
                    g.getGiftIcon(),
                    g.getGiftUnit(),
                    g.getGiftNum(),
                    g.getSound_file(),
                    g.getGiftName(),
                    g.getGiftId()
            );
            sendGiftAnimView.showGiftQuick(sendGiftAnimViewInfo);

        });
        // Shows the balance cut to a whole number, so 12.9 is displayed as "12".
        observerRxBus(UpdateUbiEvent.class, (g) -> {
            tv_diamond_num.setText(String.valueOf((int) GiftManager.getInstance().getBalance()));
        });
        // A warehouse update changes the count only when the selected gift is a warehouse gift
        // with the same id; otherwise the label keeps the balance.
        observerRxBus(UpdatePacketNumEvent.class, (g) -> {

            if (selectedGiftInfo != null && selectedGiftInfo.getIsWareHouse() == 1 && selectedGiftInfo.getGiftId() == g.getGift().getGift()) {
                tv_diamond_num.setText(String.valueOf(g.getGift().getCounts()));
            }
        });
        // Type 1 adds the amount to the cached balance. The label is not updated here; that waits
        // for the next UpdateUbiEvent.
        observerRxBus(SystemPublishEvent.class, (g) -> {
            if (g.getType() == 1) {
                double balance = GiftManager.getInstance().getBalance();
                GiftManager.getInstance().setBalance(balance + g.getAmount());
            }

        });

        // A question pushed over RxBus shows the same countdown as the sincere_layout click, and
        // is dropped while canClick is false.
        observerRxBus(TruthHeartQuestEvent.class, (g) -> {
            if (!canClick) return;

            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
            canClick = false;

            tv_time.setVisibility(View.VISIBLE);
            tv_sincere_content.setText(g.getContent());
            tv_sincere_content.setVisibility(View.VISIBLE);
            isCurrentlySincerelySpeaking = true;

            tv_time.setText("5s");

            // One 60-second timer drives both phases: a five-second visible countdown, then the
            // text stays until onFinish fades it out.
            countDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Subtracting 54 turns the remaining seconds into the visible count. At about
                    // 59 s left the label reads 5, then 4 down to 1; at 54 s the result is 0, so
                    // the label hides and asking is allowed again.
                    long time = (millisUntilFinished / 1000) - 54;
                    if (time > 0) {
                        tv_time.setText(time + "s");

                    } else {
                        tv_time.setVisibility(View.GONE);
                        canClick = true;
                    }
                }

                @Override
                public void onFinish() {
                    tv_sincere_content.startAnimation(animation);
                    countDownTimer = null;
                }
            };
            countDownTimer.start();

        });
        // Only private-chat combos are handled: a non-empty room id means the combo belongs to a
        // room elsewhere.
        observerRxBus(GiftComboFinishEvent.class, (g) -> {
            //聊天界面 房间id为空  直播间为房间id
            if (!TextUtils.isEmpty(g.getRoomId())) {
                return;
            }
            if (g.getGiftInfo() != null) {

                // Gifts of type 1398 are not sent again; the recipient only gets a system notice,
                // and only when the recipient is not yourself. Other types are sent through
                // sendComboUbiGift.
                if (g.getGiftInfo().getTypeId() != 1398) {
                    sendComboUbiGift(g.getGiftInfo());
                } else {
                    //非本人时发送系统消息
                    if (!g.getGiftInfo().getList().get(0).equals(UserCache.getAccid())) {
                        String title = g.getGiftInfo().getGiftName() + "x" + g.getGiftInfo().getGiftNum();
                        messageService.sendSystemNotice(g.getGiftInfo().getList().get(0), title, g.getGiftInfo().getGiftIcon());
                        EventBus.getDefault().post(new GiftIconEvent());
                    }
                }

            }

        });
        // Type 3 asks the server for a refuel offer. A positive countdown shows the fuel-pack icon
        // shaking and opens the fuel-pack page for the call initiator.
        observerRxBus(FuelPackEvent.class, (g) -> {
            if (g.getType() == 3) {
                BizLayer.getInstance().getCallModule().getRefuelBack(new AresSubscriber<RefuelBackEntity>() {
                    @Override
                    public void onSuccess(RefuelBackEntity refuelBackEntity) {
                        if (refuelBackEntity == null) return;

                        // A null response or a countdown of zero or less changes nothing.
                        if (refuelBackEntity.getCountDownNum() > 0) {
                            iv_fuel_pack.setVisibility(View.VISIBLE);
                            iv_fuel_pack.setAnimation(shakeAnimation());
                            MainRouter.openTransWeb(getString(R.string.video_fuel_pack) + "?buid=" + CallInfoManager.getInstance().getInitiateUid(), null);
                        }
                    }
                });

            }

        });
        // After a successful recharge the fuel-pack countdown restarts with the given seconds, and
        // a web page on top of the stack is closed so the call is visible again.
        observerRxBus(SuccessfulRechargeEvent.class, (g) -> {
            showFuelPackCountDownTimer(g.getTimes());
            //充值成功后关闭顶部的webview
            Activity topActivity = ActivityStack.getInstance().getTopActivity();
            if (topActivity instanceof AppWebViewActivity) {
                topActivity.finish();
            }
        });
        // Reset before registering the float-window handler. The handler binds the remote canvas
        // to the peer's user id when the engine exists, and onResume skips its own binding once
        // this is true.
        isSetupRemoteVideo = false;
        observerRxBus(FloatWindowEvent.class, (g) -> {
            if (chatCallManager.getEngine() != null) {
                int uId = Integer.parseInt(CallInfoManager.getInstance().getPersonal().getBasic().getUserId());
                VideoCanvas canvas = new VideoCanvas(mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN, uId);
                chatCallManager.getEngine().setupRemoteVideo(canvas);
                isSetupRemoteVideo = true;
            }
        });
        // An IM refresh reloads the wall and marks the load as IM-driven, which makes
        // loadTodayIxlaVex reveal the container.
        observerRxBus(IxlaVexRefreshEvent.class, (g) -> {
            fromIMRefresh = true;
            loadTodayIxlaVex(channelName);
        });
    }

    // Sets up beauty and the local preview for channel 1, then inflates the beauty panel. Coming
    // back from the floating window skips the setup because the pipeline already exists.
    private void initAgoraVideoModule() {
        if (!isFromWindow) {
            BeautyHelper.BeautySession session = BeautyHelper.session;
            session.getManager().reset();
            preprocessor.prepare();
            // The preprocessor is prepared and registered as the frame observer before preview
            // starts, so the first previewed frames already pass through it.
            CallManager.getInstance().getEngine().registerVideoFrameObserver(preprocessor);
            preprocessor.setBeautyEnabled(true);

            // A canvas without a view is set and preview started before the canvas for localVideo
            // is bound with the logged-in uid.
            chatCallManager.getEngine().setupLocalVideo(new VideoCanvas(null));
            chatCallManager.getEngine().startPreview();
            VideoCanvas localvideoCanvas = new VideoCanvas(localVideo, VideoCanvas.RENDER_MODE_HIDDEN, UserCache.getLoginInfo().getUserInfo().getUid());
            chatCallManager.getEngine().setupLocalVideo(localvideoCanvas);
            session.getManager().setPreprocessor(preprocessor);
            session.getManager().setEnabled(true);
        }
        initVideoModule();
    }

    // 人脸追踪监听
    private final FaceTrackListener mFURendererListener = new FaceTrackListener() {
        @Override
        public void onTrackStatusChanged(FUAIProcessorEnum type, int status) {
        }

        @Override
        public void onFpsChanged(double fps, double callTime) {
        }
    };

    // True while a first-impression change request is running or after it succeeded; an error
    // clears it so the user can try again.
    private boolean firstImpressionChanging;
    private FirstImpressionView firstImpressionView;
    // Makes setCallState show the first-impression view only once per fragment.
    private boolean firstImpressionShown;

    // Asks the server to swap the match. Success dismisses the view and hangs up; failure only
    // clears the in-progress flag.
    private void requestFirstImpressionChange() {
        firstImpressionChanging = true;
        BizLayer.getInstance().getCallModule().requestFirstImpressionChange(CallInfoManager.getInstance().getAgoraChannel(), new AresSubscriber() {
            @Override
            public void onSuccess(Object response) {
                LogUtil.log(TAG_MODULE, TAG, "视频初印象换一换成功");
                dismissFirstImpression();
                hangUpInCalling();
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                firstImpressionChanging = false;
            }
        });
    }

    // The view is inflated lazily from a stub, so it can still be null when the call ends or the
    // view is destroyed.
    private void dismissFirstImpression() {
        if (null == firstImpressionView) {
            return;
        }
        firstImpressionView.stopTimer();
        firstImpressionView.setVisibility(View.GONE);
    }

    // Ends a connected call. Channel 2 goes through yxRtcHangup with type 1; any other channel
    // hangs up through CallInfoManager and stops the ringing effect.
    private void hangUpInCalling() {

        if (callChannel == 2) {
            yxRtcHangup(1);
            return;
        }
        CallInfoManager.getInstance().hangUp();

        if (audioEffectManager != null) {
            audioEffectManager.stopEffect(1010);
            audioEffectManager.unloadEffect(1010);
        }
    }

    // Builds the whole screen and starts the call flow. The order below matters: channel type,
    // channel name and gender must be read before views that branch on them, and initPermission
    // runs before setCallState.
    @Override
    public void installViews() {
        super.installViews();
        // Kept if it already exists, so a view rebuild reuses the same preprocessor.
        if (preprocessor == null) {
            preprocessor = new FaceBeautyPreprocessor();
        }
        // Sizes the spacer to the status bar so the top bar starts below it.
        findViewById(R.id.v_state_bar_seize_a_seat).getLayoutParams().height = DisplayUtils.getStatusBarHeight(getContext());
        flVideoMask = findViewById(R.id.fl_video_mask);
        tvVideoMask = findViewById(R.id.tv_video_mask);
        ivVideoMask = findViewById(R.id.iv_video_mask);
        tvVideoMask.setText(PackageUtils.getAppName(getContext()));

        // Two package names show an image on the video mask; every other package shows the app
        // name as text.
        if (PackageUtils.getPackageName().equals("com.eltalin.jimo") ||
                PackageUtils.getPackageName().equals("com.eltalin.jimoo")
        ) {
            ivVideoMask.setVisibility(View.VISIBLE);
            tvVideoMask.setVisibility(View.GONE);
        } else {
            ivVideoMask.setVisibility(View.GONE);
            tvVideoMask.setVisibility(View.VISIBLE);
        }

        chatCallManager = CallManager.getInstance();
        mPersonalDetail = CallInfoManager.getInstance().getPersonal();
        // Camera default: users with cached gender 2 value 1 honour the dial-time close flag. With
        // permission granted and the flag off, the last saved state for this accid decides, so a
        // user who last turned the camera off starts with it off.
        boolean isCloseCamera = false;
        if (UserCache.getGender2() == 1) {
            isCloseCamera = CacheStore.getInstance().getBoolean("isCloseCameraDial", Boolean.FALSE);
        }
        boolean isPermissionCamera = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        showLocalVideoDefault = isPermissionCamera && !isCloseCamera;
        if (showLocalVideoDefault) {
            showLocalVideoDefault = CacheStore.getInstance().getBoolean("lastCameraState" + UserCache.getAccid(), Boolean.TRUE);
        }
        // A state other than 3 means a fresh call: the dial flag is cleared and the default
        // written to CallInfoManager. In state 3 the screen was rebuilt mid-call, and setCallState
        // later restores the local video from CallInfoManager instead.
        if (CallInfoManager.getInstance().getCallState() != 3) {
            this.isInCallingByLoadView = false;
            showLocalVideo = showLocalVideoDefault;
            // 清除标记
            CacheStore.getInstance().putBoolean("isCloseCameraDial", Boolean.FALSE);

            // Local video is enabled in the engine while the chosen default is passed to
            // muteLocalVideo.
            CallInfoManager.getInstance().setEnableLocalVideo(showLocalVideo);
            chatCallManager.enableLocalVideo(true);
            chatCallManager.muteLocalVideo(showLocalVideo);
        } else {
            isInCallingByLoadView = true;
        }

        LogUtil.log(TAG_MODULE, TAG, "installViews - 初始化了主界面");
        // Every later branch on callChannel and every join uses these two values, so they must be
        // read before the listeners below are set up.
        callChannel = CallInfoManager.getInstance().getCallChannelType();
        channelName = CallInfoManager.getInstance().getAgoraChannel();

        // gender stays -1 when the cached personal detail or its basic part is missing.
        if (UserCache.getPersonalDetail() != null && UserCache.getPersonalDetail().getBasic() != null) {
            gender = UserCache.getPersonalDetail().getBasic().getGender();
        }

        if (callChannel == 2) {
            initYXManager();
        }
        // The overlays must be found before setViolationState touches them.
        flBigViolationView = findViewById(R.id.fl_violation_big_view);
        flSmallViolationView = findViewById(R.id.fl_violation_small_view);
        setViolationState();

        gift_layout = findViewById(R.id.gift_layout);

        mCallMsg = CallInfoManager.getInstance().getCallMsg();

        llMatchCountDown = findViewById(R.id.llMatchCountDown);
        tvCountDown = findViewById(R.id.tvCountDown);

        mAvatarBgIv = findViewById(R.id.avatar_bg_iv);

        svView = findViewById(R.id.sv_view);
        svView.setVisibility(View.GONE);

        // Tapping the handle brings back whichever window is small: the local container when the
        // remote one is full-screen, otherwise the remote container.
        svView.setOnMaskClickListener(() -> {
            if (isRemoteBig) {
                mSmallVideoViewContainer.showWithAnimation();
            } else {
                mBigVideoViewContainer.showWithAnimation();
            }
            svView.hide();
        });
        mSmallVideoViewContainer = findViewById(R.id.local_video_view_container);
        // On channel 1, tapping the small window swaps the windows and tapping the full-screen one
        // toggles the controls; isRemoteBig tells which one this container is. Channel 2 calls
        // yxSwitchCamera instead.
        mSmallVideoViewContainer.setListener(new DragScaleView.DragScaleListener() {
            @Override
            public void onClick() {
                if (callChannel == 1) {
                    if (!isRemoteBig) {
                        switchCleanView();
                    } else {
                        switchWindows();
                    }
                }

                if (callChannel == 2) {
                    yxSwitchCamera();
                }
            }

            @Override
            public void onHide(boolean isLeft) {
                // Centres the handle vertically on the container. With top 300, height 450 and
                // handle height 90, top becomes 300 + 180 = 480.
                int top = mSmallVideoViewContainer.getTop()
                        + (mSmallVideoViewContainer.getHeight() - svView.getHeight()) / 2;

                // On the left edge the handle sits at margin 0 unrotated; on the right edge it
                // sits dp_28 from the screen's right and is mirrored with a 180-degree Y rotation.
                if (isLeft) {
                    svView.setRotationY(0);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) svView.getLayoutParams();
                    params.leftMargin = 0;
                    params.topMargin = top;
                } else {

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) svView.getLayoutParams();
                    params.leftMargin = (int) (DisplayUtils.getScreenWidth() - getResources().getDimension(R.dimen.dp_28));
                    params.topMargin = top;

                    svView.setRotationY(180);
                }
                svView.show();

            }
        });
        mBigVideoViewContainer = findViewById(R.id.remote_video_view_container);
        // Mirrors the small container's listener for the remote container: tapping it when small
        // swaps, tapping it when full toggles the controls. On channel 2 it always toggles.
        mBigVideoViewContainer.setListener(new DragScaleView.DragScaleListener() {
            @Override
            public void onClick() {
                if (callChannel == 1) {
                    if (!isRemoteBig) {
                        switchWindows();
                    } else {
                        switchCleanView();
                    }
                }

                if (callChannel == 2) {
                    switchCleanView();
                }
            }

            @Override
            public void onHide(boolean isLeft) {
                int top = mBigVideoViewContainer.getTop()
                        + (mBigVideoViewContainer.getHeight() - svView.getHeight()) / 2;

                if (isLeft) {
                    svView.setRotationY(0);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) svView.getLayoutParams();
                    params.leftMargin = 0;
                    params.topMargin = top;
                } else {

                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) svView.getLayoutParams();
                    params.leftMargin = (int) (DisplayUtils.getScreenWidth() - getResources().getDimension(R.dimen.dp_28));
                    params.topMargin = top;

                    svView.setRotationY(180);
                }
                svView.show();
            }
        });
        mCallingCzLayout = findViewById(R.id.calling_cz_layout);
        // The cast assumes calling_cz_layout sits in a LinearLayout; the top margin keeps it below
        // the status bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mCallingCzLayout.getLayoutParams();
        params.topMargin = DisplayUtils.getStatusBarHeight(getContext());

        mRemoteView = findViewById(R.id.remote_video_view);
        localVideo = (TextureView) findViewById(R.id.local_video_view);

        flMuteContainerLocal = findViewById(R.id.fl_mute_small);
        flMuteContainerRemote = findViewById(R.id.fl_mute_big);
        ImageView mLauncherOtherAvatarIv = (ImageView) findViewById(R.id.img_avatar_small);
        ImageView llMatchOtherAvatarSmall = (ImageView) findViewById(R.id.img_avatar_big);
        tv_combo = findViewById(R.id.tv_combo);
        iv_icon = findViewById(R.id.iv_icon);

        linearCall = findViewById(R.id.linearCall);

        mUserInfoLayout = findViewById(R.id.user_info_layout);
        mAvatarIv = findViewById(R.id.avater_iv);
        mNickNameTv = findViewById(R.id.nickname_tv);
        mContentTv = findViewById(R.id.content_tv);
        mTimeTv = findViewById(R.id.time_tv);
        tv_invite_call = findViewById(R.id.tv_invite_call);

        mCallViewLayout = findViewById(R.id.call_view_layout);
        mCallLaunchVideoLayout = findViewById(R.id.call_launch_video_layout);

        llCallVideoLaunchMale = findViewById(R.id.ll_call_video_launch_male);

        tvOpenCloseCameraHint = findViewById(R.id.tv_open_close_camera_hint);
        ivLaunchOpenCloseCamera = findViewById(R.id.iv_launch_open_close_camera);

        // The dial screen's camera button and hint start from the computed default.
        ivLaunchOpenCloseCamera.setSelected(showLocalVideoDefault);
        if (showLocalVideoDefault) {
            tvOpenCloseCameraHint.setText("摄像头已开启");
        } else {
            tvOpenCloseCameraHint.setText("摄像头已关闭");
        }
        ivLaunchOpenCloseCamera.setOnClickListener(this);
        advBannerView = findViewById(R.id.advBannerView);

        mCallAcceptVideoLayout = findViewById(R.id.call_accept_video_layout);

        mCallCallingVideoLayout = (LinearLayout) findViewById(R.id.call_calling_video_layout);
        mLlTopBar = findViewById(R.id.ll_top_bar);
        mCallCallingVideoLayout.setVisibility(View.GONE);
        mTimeTv.setVisibility(View.GONE);

        // 许愿墙
        llIxlaVexContainer = findViewById(R.id.ll_with_gift_container);
        wishBannerView = findViewById(R.id.mzbv_day_desire);
        mMuteTv = (TUIImageView) findViewById(R.id.mute_layout);

        mIvCallMoreMenu = findViewById(R.id.iv_call_more_menu);
        mCloseCameraView = findViewById(R.id.close_camera);

        // Built once; it is only shown the first time for gender 2 users.
        View remoteVideoCloseTip = LayoutInflater.from(getContext()).inflate(R.layout.popup_window_close_remote_video_tip, null, false);
        closeRemoteTipPopupWindow = new PopupWindow(remoteVideoCloseTip);
        // 第一次进入引导tips
        if (gender == 2) {
            // Posted so the anchor is laid out before the popup is shown. The fragment and
            // activity are checked again because the post runs later, and the CacheStore flag
            // makes the tip appear once per install.
            mCloseCameraView.post(() -> {
                Boolean isTips = CacheStore.getInstance().getBoolean("isTipsCloseTaCamera", Boolean.TRUE);
                if (!this.isDetached() && this.getActivity() != null && !getActivity().isDestroyed() && isTips) {
                    CacheStore.getInstance().putBoolean("isTipsCloseTaCamera", Boolean.FALSE);
                    closeRemoteTipPopupWindow.showAsDropDown(mCloseCameraView, 0, 0, Gravity.CENTER_HORIZONTAL);
                }
            });
        }

        tv_time = findViewById(R.id.tv_time);
        tv_sincere_content = findViewById(R.id.tv_sincere_content);
        iv_fuel_pack = findViewById(R.id.iv_fuel_pack);
        tv_countdown = findViewById(R.id.tv_countdown);
        TUIImageView rechargeBtn = findViewById(R.id.iv_recharge);
        // Opens the recharge page half-screen; the URL comes from the system config when loaded,
        // otherwise from a string resource, with the same query appended.
        rechargeBtn.setOnClickListener(v -> {
            SystemConfigEntity sysConfig = ConfigManager.getInstance().getSystemConfig();
            if (sysConfig == null) {
                MainRouter.openTransWebOrStack(getString(R.string.new_main_recharge_url) + "?rid=0&needRecharge=0", null, true);
            } else {
                MainRouter.openTransWebOrStack(sysConfig.getBackConfigParameters().getRechargeUbiHalfScreenUrl() + "?rid=0&needRecharge=0", null, true);
            }

        });
        // Only users with cached gender 2 value 1 see the recharge button.
        if (UserCache.getGender2() == 1) {
            rechargeBtn.setVisibility(View.VISIBLE);
        } else {
            rechargeBtn.setVisibility(View.GONE);
        }

        iv_fuel_pack.setOnClickListener(this);
        mSmallVideoViewContainer.setOnClickListener(this);
        mBigVideoViewContainer.setOnClickListener(this);
        callLaunchVideoLayoutMale = findViewById(R.id.call_launch_video_layout_male);

        callLaunchVideoLayoutMale.setOnClickListener(this);
        findViewById(R.id.call_small_iv).setOnClickListener(this);
        findViewById(R.id.call_stop_iv).setOnClickListener(this);

        findViewById(R.id.call_refuse_iv).setOnClickListener(this);
        findViewById(R.id.call_accept_iv).setOnClickListener(this);

        findViewById(R.id.calling_stop_iv).setOnClickListener(this);
        findViewById(R.id.gift_layout).setOnClickListener(this);
        findViewById(R.id.sincere_layout).setOnClickListener(this);
        mCloseCameraView.setOnClickListener(this);

        mMuteTv.setOnClickListener(this);
        mIvCallMoreMenu.setOnClickListener(this);

        // Registers for timeChanged updates; releaseOnCallEnd cancels the registration.
        CallInfoManager.getInstance().registObserver(this);

        // 添加邀请通话文字
        if (!TextUtils.isEmpty(CallInfoManager.getInstance().getCallMsg().getInviteCallTipMsg())) {
            tv_invite_call.setText(CallInfoManager.getInstance().getCallMsg().getInviteCallTipMsg());
            tv_invite_call.setVisibility(View.VISIBLE);
        } else {
            tv_invite_call.setVisibility(View.GONE);
        }

        // loadView and calculateSmallViewSize depend on callChannel; initProgress ends by
        // registering the RxBus observers, so events posted before this point are not handled
        // here.
        loadView();
        calculateSmallViewSize();
        initData();
        initProgress();
        initRewardAnim();

        initWithBanner(channelName);
        // Closing the ad banner sets bannerIsClose, and the combo animators then stop bringing the
        // banner back.
        advBannerView.setListener(() -> bannerIsClose = true);
        //渐变动画
        animation = new AlphaAnimation(1.0f, 0.0f);
        // The 800 ms fade runs when the question timer finishes; its end hides the text and clears
        // the speaking flag.
        animation.setDuration(800);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv_sincere_content.clearAnimation();
                tv_sincere_content.setVisibility(View.GONE);
                isCurrentlySincerelySpeaking = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (mPersonalDetail != null && mPersonalDetail.getBasic() != null) {
            ImageLoadUtil.loadCenterCropImage(mActivity, mPersonalDetail.getBasic().getPortraitUrl(),
                    llMatchOtherAvatarSmall);

            ImageLoadUtil.loadCenterCropImage(mActivity, mPersonalDetail.getBasic().getPortraitUrl(),
                    mLauncherOtherAvatarIv);
        } else {
            // With no peer profile the avatars stay empty and a caught exception is reported
            // instead of crashing.
            CrashReport.postCatchedException(new Throwable("VideoChatFragment mPersonalDetail 为 null,可能CallChatActivity 重入导致，销毁CallChatActivity时 又被创建"));
        }
        // Permission results arrive asynchronously; setCallState below already draws the current
        // state, and for dialing on channel 1 it starts the engine and joins without waiting.
        initPermission(true);
        setCallState();
        // Applies the mute flag restored from CallInfoManager and the matching icon.
        chatCallManager.muteLocalAudio(isMyCloseMic);
        if (getContext() != null) {
            mMuteTv.setImageResource(isMyCloseMic ? R.mipmap.icon_video_call_mic_on : R.mipmap.icon_video_call_mic_off);
        }

        TextView typeTv = findViewById(R.id.t_call_video_title);
        if (getActivity() != null) {
            // Call types 6 to 11, or order type 11, show one title; all other calls show the other
            // title. Without an activity the title is blank.
            int callType = CallInfoManager.getInstance().getCallMsg().getCallType();
            if (callType == 6
                    || callType == 7
                    || callType == 8
                    || callType == 9
                    || callType == 10
                    || callType == 11
                    || CallInfoManager.getInstance().getCallMsg().getOrderType() == 11) {
                typeTv.setText("速配通话");
            } else {
                typeTv.setText("普通通话");
            }
        } else {
            typeTv.setText("");
        }
        setAudioViolationState();
    }

    // Configures the reward view to play once and clear itself when stopped; erupt_parser decodes
    // the animations for startAnim.
    private void initRewardAnim() {
        erupt = findViewById(R.id.erupt);
        erupt.setLoops(1);
        erupt.setClearsAfterStop(true);
        erupt_parser = new SVGAParser(mActivity);
    }

    // Combo button and gift entry are never shown together: showing one hides the other.
    private void setRlBatter(int g) {
        rl_batter.setVisibility(g);
        if (g == View.VISIBLE) {
            gift_layout.setVisibility(View.GONE);
        } else {
            gift_layout.setVisibility(View.VISIBLE);
        }
    }

    // Wires the gift combo area: the send-animation listener, the combo button, a combo restored
    // from GiftManager, and the ring animator. It finishes by registering the RxBus observers.
    private void initProgress() {
        rl_batter = findViewById(R.id.rl_batter);
        DonutProgress progressBar = findViewById(R.id.donut_progress);
        tv_diamond_num = findViewById(R.id.tv_diamond_num);
        iv_gift_icon = findViewById(R.id.iv_gift_icon);
        tv_combo = findViewById(R.id.tv_combo);
        iv_icon = findViewById(R.id.iv_icon);
        sendGiftAnimView = findViewById(R.id.view_self_send_gift);
        iv_icon.setImageResource(R.mipmap.icon_ubi_money_new);
        sendGiftAnimView.setSendGiftListener(new SendGiftAnimView.GiftSendListener() {
            @Override
            public void sendGift(SelfSendGiftInfo list, boolean isAutoSend) {

            }

            @Override
            public void sendComboGift(SelfSendGiftInfo selfSendGiftInfo) {
                // The label shows the count of selectedGiftInfo while the message carries the info
                // passed in.
                tv_combo.setText("x " + selectedGiftInfo.getGiftNum());
                sendComboMessage(selfSendGiftInfo);
            }

            @Override
            public void sendUbiGift(SendGiftResult sendGiftResult, SelfSendGiftInfo selfSendGiftInfo) {
                // A non-zero reward multiple plays the coin drop if a URL is given, hides it after
                // three seconds, and shows the reward effect in any case.
                if (sendGiftResult.getRewardInfo() != null && sendGiftResult.getRewardInfo().getMultiple() != 0) {

                    if (!TextUtils.isEmpty(sendGiftResult.getRewardInfo().getCoinDropUrl())) {
                        startAnim(sendGiftResult.getRewardInfo().getCoinDropUrl());
                        handler.postDelayed(() -> {
                            erupt.setVisibility(View.GONE);
                        }, 3000);
                    }
                    sendGiftAnimView.showRewardEffect(sendGiftResult.getRewardInfo());
                }
            }
        });
        progressBar.setStartingDegree(270);

        // Starts hidden, which also makes the gift entry visible.
        setRlBatter(View.GONE);
        //点击送出
        rl_batter.setOnClickListener(v -> {
            // Each combo tap checks the network, then drops taps less than 100 ms after the
            // previous one.
            if (!NetworkUtils.isNetworkConnected()) {
                ToastUtil.showMessage("网络未连接,请稍后重试");
                return;
            }
            if (System.currentTimeMillis() - lastTime < 100) {
                return;
            }
            lastTime = System.currentTimeMillis();
            if (selectedGiftInfo != null) {

                // Warehouse gifts are limited by the count shown in tv_diamond_num; a label count
                // smaller than the gift number blocks the send with a toast.
                if (selectedGiftInfo.getIsWareHouse() == 1) {
                    // 包裹的礼物要判断剩余的个数
                    if (Float.parseFloat(tv_diamond_num.getText().toString().trim()) < selectedGiftInfo.getGiftNum()) {
                        ToastUtil.showMessage("您的礼物数量不足");
                        return;
                    }
                } else {
                    //判断余额不足
                    double worth = selectedGiftInfo.getWorth() * selectedGiftInfo.getGiftNum();
                    double balance = GiftManager.getInstance().getBalance();
                    double lockedValue = GiftManager.getInstance().getLockedUmoney();
                    // Type 1398 gifts can only use the unlocked balance. Example: worth 10 x 5 =
                    // 50, balance 60, locked 20. For 1398, 60 - 20 = 40 < 50 blocks the send; for
                    // any other type 60 >= 50 lets it through.
                    if (selectedGiftInfo.getTypeId() == 1398) {
                        if (balance - lockedValue < worth) {
                            AnalyticsTracker.getInstance().trackGiftEntry(mPersonalDetail.getBasic().getUserId(), mPersonalDetail.getBasic().getUserName(), "私聊送礼");
                            ToastUtil.showMessage("活动U币无法赠送幸运礼物");
                            RxBus.getDefault().post(new UmoneyNotEnoughEvent(0));
                            return;
                        }

                    } else {
                        if (balance < worth) {
                            AnalyticsTracker.getInstance().trackGiftEntry(mPersonalDetail.getBasic().getUserId(), mPersonalDetail.getBasic().getUserName(), "私聊送礼");
                            RxBus.getDefault().post(new UmoneyNotEnoughEvent(0));
                            return;
                        }
                    }
                }

                // After sending, the icon pulses and the ring restarts: a running ring is ended
                // first, then run for comboTime seconds converted to milliseconds.
                sendGiftAnimView.sendRoomGift(selectedGiftInfo, null);

                iv_gift_icon.startAnimation(mGiftAnim);
                if (progressAnimator.isRunning()) {
                    //取消上次动画
                    progressAnimator.end();
                }
                progressAnimator.setDuration(selectedGiftInfo.getComboTime() * 1000);
                progressAnimator.start();
            }

        });
        // The combo count uses a bundled number font.
        Typeface type = Typeface.createFromAsset(mActivity.getAssets(), "fonts/num2.ttf");
        tv_combo.setTypeface(type);
        mGiftAnim = AnimationUtils.loadAnimation(mActivity, com.eltalin.base.R.anim.anim_num_batter);

        // A combo that was still running for this same peer, matched by user name, is restored so
        // the ring continues where it stopped.
        SelfSendGiftInfo selfSendGiftInfo = GiftManager.getInstance().getSelectedGift();
        if (selfSendGiftInfo != null && mPersonalDetail != null && mPersonalDetail.getBasic() != null
                && mPersonalDetail.getBasic().getUserName().equals(selfSendGiftInfo.getUserName())) {
            GiftBatterInfo batterInfo = GiftManager.getInstance().getBatterInfo(selfSendGiftInfo.getGiftId());
            if (batterInfo != null) {
                selectedGiftInfo = selfSendGiftInfo;
                setRlBatter(View.VISIBLE);
                tv_combo.setText("x " + selfSendGiftInfo.getGiftNum());
                ImageLoadUtil.loadImageSimple(mActivity, selfSendGiftInfo.getGiftIcon(), iv_gift_icon);
                // The ring starts at the remaining share as a percentage. With 1500 ms left of a
                // 3-second combo, 1500 / 3 / 10 = 50, so it animates from 50 to 0 over 1500 ms.
                ObjectAnimator animator = ObjectAnimator.ofFloat(progressBar, "progress", new float[]{((float) batterInfo.getTime() / selfSendGiftInfo.getComboTime()) / 10f, 0});
                AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.playTogether(animator);
                animatorSet.setDuration(batterInfo.getTime());
                animatorSet.start();
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        setRlBatter(View.GONE);
                        if (!bannerIsClose && advBannerView.getDataSize() > 0) {
                            advBannerView.setVisibility(View.VISIBLE);
                        }
                        RxBus.getDefault().post(new ShowUbiGiftEvent(false));

                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        setRlBatter(View.VISIBLE);
                        if (advBannerView.getDataSize() > 0) {
                            advBannerView.setVisibility(View.GONE);
                        }
                        RxBus.getDefault().post(new ShowUbiGiftEvent(true));

                    }
                });
            }
        }

        // The shared combo ring used by every later send. Its start hides the ad banner and shows
        // the combo button; its end does the reverse unless the banner was closed, and each edge
        // posts ShowUbiGiftEvent.
        progressAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(mActivity, R.anim.progress_anim);
        progressAnimator.setTarget(progressBar);
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setRlBatter(View.GONE);
                if (!bannerIsClose && advBannerView.getDataSize() > 0) {
                    advBannerView.setVisibility(View.VISIBLE);
                }
                RxBus.getDefault().post(new ShowUbiGiftEvent(false));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setRlBatter(View.VISIBLE);
                if (advBannerView.getDataSize() > 0) {
                    advBannerView.setVisibility(View.GONE);
                }
                RxBus.getDefault().post(new ShowUbiGiftEvent(true));

            }
        });

        initObserverRxBus();
    }

    // Turns a container into the small window: 15 dp from the right and 125 dp from the top. On a
    // 1080 px wide screen at density 3 with a 300 px wide window, leftMargin is 1080 - 45 - 300 =
    // 735.
    private void setSmallWindow(DragScaleView smallVideoViewContainer) {
        ViewGroup.MarginLayoutParams itemLayoutParams = smallVideoViewContainer.getMarginLayoutParams();
        itemLayoutParams.height = mSmallHeight;
        itemLayoutParams.width = mSmallWidth;
        itemLayoutParams.leftMargin = DisplayUtils.getScreenWidth() - DisplayUtils.dipToPx(15) - mSmallWidth;
        itemLayoutParams.topMargin = DisplayUtils.dipToPx(125);
        smallVideoViewContainer.setLayoutParams(itemLayoutParams);
        // The small window and then the handle are brought to the front so neither is covered by
        // the full-screen container.
        smallVideoViewContainer.bringToFront();
        svView.bringToFront();

        smallVideoViewContainer.setDrag(true);
        smallView = smallVideoViewContainer;
    }

    //全屏
    private void setBigWindow(DragScaleView bigVideoViewContainer) {

        // Clears any drag offset so the full-screen container sits exactly at 0,0 and stops being
        // draggable.
        bigVideoViewContainer.setTranslationX(0);
        bigVideoViewContainer.setTranslationY(0);

        ViewGroup.MarginLayoutParams itemLayoutParams = bigVideoViewContainer.getMarginLayoutParams();
        itemLayoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        itemLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        itemLayoutParams.leftMargin = 0;
        itemLayoutParams.topMargin = 0;
        itemLayoutParams.rightMargin = 0;
        itemLayoutParams.bottomMargin = 0;

        bigVideoViewContainer.setLayoutParams(itemLayoutParams);
        bigVideoViewContainer.setDrag(false);

    }

    public void yxSwitchCamera() {
    }

    //计算小窗口的大小
    private void calculateSmallViewSize() {
        // Channel 1 uses a fixed 100 x 150 dp small window and applies it to the local container
        // at once.
        if (callChannel == 1) {
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            mSmallHeight = DisplayUtils.dipToPx(150);
            mSmallWidth = DisplayUtils.dipToPx(100);
            setSmallWindow(mSmallVideoViewContainer);
        }
        // Channel 2 only makes the local container draggable.
        if (callChannel == 2) {
            DisplayMetrics dm = new DisplayMetrics();
            mActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            if (mSmallVideoViewContainer instanceof DragScaleView) {
                mSmallVideoViewContainer.setDrag(true);
            }
        }
    }

    private void initRtcEngine() {
        // Only channel 1 has engine setup here, and isInitAgora stops a second pass.
        if (callChannel == 1) {
            if (isInitAgora) {
                return;
            }

            isInitAgora = true;
            // A fresh screen creates the engine with video; a screen back from the floating window
            // only rejoins the chat room, flagged true.
            if (!isFromWindow) {
                CallManager.initEngineWithVideo(AppGlobals.context);
            } else {
                joinChatRoom(channelName, true);
            }
            // Both this screen's handler and the network-quality handler receive engine callbacks.
            mEventHandler = new EngineEventHandler();
            CallManager.eventHandler.addHandler(mEventHandler);
            CallManager.eventHandler.addHandler(CheckCallNetQualityUtil.getInstance().getEventHandler());

        }

    }

    public void permissionHangUp() {
        LogUtil.log(TAG_MODULE, TAG, "permissionHangUp - 没有权限时候的挂断");
        // Ends the call after permissions were refused. On channel 1, state 2 is passed as the
        // first hangUp argument, so a ringing call and a dialing call are ended through different
        // flags.
        if (callChannel == 1) {
            boolean isInComingCall = CallInfoManager.getInstance().getCallState() == 2;
            CallInfoManager.getInstance().hangUp(isInComingCall, true);
            if (audioEffectManager != null) {
                audioEffectManager.stopEffect(1010);
                audioEffectManager.unloadEffect(1010);
            }
        }
        if (callChannel == 2) {
            yxRtcHangup(6);
        }
    }

    private void yxRtcHangup(int type) {
    }

    private void yxViewMute() {
        // 如果自己的是关闭状态
        if (mCloseCameraView.isSelected()) {
            if (isRemoteBig) {
                loadShadowLayout(true, false);
            } else {
                loadShadowLayout(false, true);
            }
        } else {
            if (isRemoteBig) {
                loadShadowLayout(!callBackEnableRemoteVideo, false);
            } else {
                loadShadowLayout(false, !callBackEnableRemoteVideo);
            }
        }
    }

    private void yxViewMuteMale() {
        // 如果自己的是关闭状态
        if (mCloseCameraView.isSelected()) {
            if (isRemoteBig) {
                loadShadowLayout(false, true);
            } else {
                loadShadowLayout(true, false);
            }
        } else {
            loadShadowLayout(false, false);

        }
    }

    // With your camera off (button selected) the full-screen mask shows; otherwise it follows the
    // remote camera state. The small mask is always hidden here.
    private void agoraViewMuteFemale() {
        // 如果自己的是关闭状态
        if (mCloseCameraView.isSelected()) {
            loadShadowLayout(true, false);
        } else {
            loadShadowLayout(!callBackEnableRemoteVideo, false);
        }
    }

    // First argument drives the full-screen mask, second the small-window mask.
    private void loadShadowLayout(boolean bigVideoShadow, boolean smallVideoShadow) {
        flMuteContainerRemote.setVisibility(bigVideoShadow ? View.VISIBLE : View.GONE);
        // 小屏遮罩
        flMuteContainerLocal.setVisibility(smallVideoShadow ? View.VISIBLE : View.GONE);
    }

    private void updateLocalVideo(boolean enable) {
        // Stores the new local video state locally and in CallInfoManager before touching the
        // engine.
        showLocalVideo = enable;
        CallInfoManager.getInstance().setEnableLocalVideo(enable);
        if (callChannel == 1) {
            // The close-camera button is selected when video is off, the reverse of enable.
            mCloseCameraView.setSelected(!enable);
            // Gender 2 only redraws the masks, without changing the engine's local video. Other
            // users pass enable to muteLocalVideo, start preview when turning on, and update the
            // masks.
            if (gender == 2) {
                agoraViewMuteFemale();
            } else {
                chatCallManager.muteLocalVideo(enable);
                if (enable) {
                    chatCallManager.getEngine().startPreview();
                }

                CallInfoManager.getInstance().setEnableLocalVideo(enable);
                enableLocalVideoShow();
            }
        }
        // Users with cached gender 2 value 1 have each change saved per accid; installViews and
        // the accept click read it back.
        if (UserCache.getGender2() == 1) {
            CacheStore.getInstance().putBoolean("lastCameraState" + UserCache.getAccid(), enable);
        }
    }

    // Records the first remote user seen and moves the call to the connected state. Engine
    // callbacks arrive off the UI thread, so the work is posted to it.
    public void setRemoteUser(long uid, boolean flag) {
        mActivity.runOnUiThread(() -> {
            // Only the first call for this fragment acts; every later callback returns here
            // without doing anything.
            if (!isJoin) {
                isJoin = true;
                remoteUId = uid;

                // For order types 11, 12 or 15, or call type 12, with flag true (only onUserJoined
                // passes true) and a uid other than your own, the peer's basic profile is loaded
                // first. Success and failure both go on to bind the canvas.
                if (!UserCache.getAccid().equals("" + uid) && (mCallMsg.getOrderType() == 11
                        || mCallMsg.getOrderType() == 12
                        || mCallMsg.getCallType() == 12
                        || mCallMsg.getOrderType() == 15) && flag && isNeedLoadUserInfo) {
                    //非本人时先加载对方的资料
                    BizLayer.getInstance().getAccountModule().getBasicUserInfoRequest(String.valueOf(uid), new AresSubscriber<BasicUserInfoResponse>() {
                        @Override
                        public void onSuccess(BasicUserInfoResponse o) {
                            isNeedLoadUserInfo = false;
                            mPersonalDetail = PersonalDetailMapper.toPersonalDetail(o);
                            CallInfoManager.getInstance().setPersonal(mPersonalDetail);
                            handlerRemoteCanvas(uid);
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            handlerRemoteCanvas(uid);
                        }
                    });
                } else {
                    handlerRemoteCanvas(uid);
                }
            }

        });

    }

    // Binds the remote view on channel 1, then marks the call connected and redraws through
    // setCallState. Every channel reaches the state change.
    private void handlerRemoteCanvas(long uid) {
        YXUtils.setRemoteUid(remoteUId);
        if (callChannel == 1) {
            // The long uid goes through a string to an int; uids here come from int callbacks, so
            // they fit.
            VideoCanvas Callcanvas = new VideoCanvas(mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN, Integer.parseInt(String.valueOf(uid)));

            // 设置远端画面
            chatCallManager.getEngine().setupRemoteVideo(Callcanvas);

        }

        CallInfoManager.getInstance().setCallState(3);
        CallInfoManager.getInstance().isTurnOn = true;
        setMsgModuleState(0);
        setCallState();
    }

    // Shows the gift entry and the remote window after a match countdown; the small window appears
    // only if the call message says the camera is open.
    private void updateSendGiftView() {
        gift_layout.setVisibility(View.VISIBLE);
        mBigVideoViewContainer.setVisibility(View.VISIBLE);
        if (mCallMsg.isOpenCamera()) {
            mSmallVideoViewContainer.setVisibility(View.VISIBLE);
        } else {
            mSmallVideoViewContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only channel 1 handles preview here. Back from the floating window, both canvases are
        // rebound because the views are new; otherwise preview follows the local video flag.
        if (callChannel == 1) {
            // 从悬浮窗返回时重新设置本地和远端画面
            if (chatCallManager.getEngine() != null && isFromWindow) {
                // When the camera is open for this call, the engine's local video is switched to
                // the saved flag before rebinding.
                boolean enableLocalVideo = CallInfoManager.getInstance().isEnableLocalVideo();
                if (CallInfoManager.getInstance().isOpenCamera()) {
                    chatCallManager.getEngine().enableLocalVideo(enableLocalVideo);
                    chatCallManager.muteLocalVideo(enableLocalVideo);
                }
                // The local canvas is cleared before being bound to the new localVideo view.
                chatCallManager.getEngine().setupLocalVideo(null);
                VideoCanvas localvideoCanvas = new VideoCanvas(localVideo, VideoCanvas.RENDER_MODE_HIDDEN, UserCache.getLoginInfo().getUserInfo().getUid());
                chatCallManager.getEngine().setupLocalVideo(localvideoCanvas);
                if (enableLocalVideo) {
                    chatCallManager.getEngine().startPreview();
                } else {
                    chatCallManager.getEngine().stopPreview();
                }
                // The remote canvas is bound here unless FloatWindowEvent already did it.
                if (!isSetupRemoteVideo) {
                    int uId = Integer.parseInt(CallInfoManager.getInstance().getPersonal().getBasic().getUserId());
                    VideoCanvas remoteVideoCanvas = new VideoCanvas(mRemoteView, VideoCanvas.RENDER_MODE_HIDDEN, uId);
                    chatCallManager.getEngine().setupRemoteVideo(remoteVideoCanvas);
                }

            } else {
                if (CallInfoManager.getInstance().isEnableLocalVideo()) {
                    chatCallManager.getEngine().startPreview();
                } else {
                    // With local video off, users with cached gender 2 value 2 still keep preview
                    // running; others stop it.
                    if (UserCache.getGender2() == 2) {
                        chatCallManager.getEngine().startPreview();
                    } else {
                        chatCallManager.getEngine().stopPreview();
                    }

                }

            }

        }

        // Beauty is enabled on the first resume only.
        if (!isInit) {
            if (preprocessor != null) {
                preprocessor.setBeautyEnabled(true);
            }
            isInit = true;
        }
    }

    // Stops every timer and popup tied to the views before the view hierarchy goes away, so no
    // tick writes into detached views.
    @Override
    public void onDestroyView() {
        if (wishBannerView != null) {
            wishBannerView.pause();
        }
        dismissFirstImpression();
        stopNewcomerVideoMatchTimer();
        if (closeRemoteTipPopupWindow != null) {
            closeRemoteTipPopupWindow.dismiss();
        }
        if (fuelPackCountDownTimer != null) {
            fuelPackCountDownTimer.cancel();
            fuelPackCountDownTimer = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Release runs only when the activity is finishing, not on every pause such as opening the
        // gift dialog.
        if (getActivity() != null && getActivity().isFinishing()) {
            releaseOnCallEnd();
        }
    }

    // Tears down this screen's part of the call once. While VoipCallService is running the
    // channel, engine preview and beauty state are kept.
    private void releaseOnCallEnd() {
        if (isReleased) return;
        isReleased = true;

        // A web page left on top, for example the recharge page, is closed with the call.
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        if (ActivityStack.getInstance().getTopActivity() instanceof AppWebViewActivity) {
            topActivity.finish();
        }
        if (mCountTimer != null) {
            mCountTimer.cancel();
        }

        // The handler is removed first so no more callbacks reach this fragment.
        RtcEventHandler eventHandler = CallManager.eventHandler;
        if (eventHandler != null) {
            eventHandler.removeHandler(mEventHandler);
        }
        CallInfoManager.getInstance().cancelObserver(this);
        // Preview stops and the preprocessor is released only on channel 1 and only without the
        // service.
        if (callChannel == 1 && !VoipCallService.isRun) {
            if (chatCallManager.getEngine() != null) {
                chatCallManager.getEngine().stopPreview();
            }
            if (preprocessor != null) {
                preprocessor.release();
            }
        }

        if (callChannel == 2) {
            boolean isRun = VoipCallService.isRun;
        }

        // One second later the channel is left, handlers cleared and beauty reset unless the
        // service is now running; the beauty settings are saved in any case.
        TaskDispatcher.postMainDelayed(() -> {
            if (!VoipCallService.isRun) {
                chatCallManager.leaveChannel();
                CallManager.eventHandler.clearHandlers();

                BeautyHelper.session.getManager().reset();
            }
            FaceBeautyManager.getInstance().saveConfig(BeautyHelper.session.getManager().getDataFactory());
        }, 1000);
    }

    // Opens the beauty panel from the more menu and hides the call controls; closeFeature hides
    // the panel without bringing the controls back.
    public void showFeature() {
        if (mCallViewLayout != null) {
            mCallViewLayout.setVisibility(View.GONE);
        }
        if (mFaceBeautyControlView != null) {
            mFaceBeautyControlView.setVisibility(View.VISIBLE);
        }
    }

    // Returns closeFeature's result, which is false, after hiding the beauty panel.
    public boolean onBackPressed() {

        return closeFeature();
    }

    // Shows or hides the call controls, top bar and message list, but only while the call is in
    // state 3; other states ignore the tap.
    public void switchCleanView() {
        if (onBackPressed()) return;

        if (3 == CallInfoManager.getInstance().getCallState()) {
            // Both views take the state opposite to viewVisible, and the video mask follows the
            // controls.
            mCallViewLayout.setVisibility(viewVisible ? View.GONE : View.VISIBLE);
            if (mCallViewLayout.getVisibility() == View.VISIBLE) {
                flVideoMask.setVisibility(View.VISIBLE);
            } else {
                flVideoMask.setVisibility(View.GONE);
            }

            mLlTopBar.setVisibility(viewVisible ? View.GONE : View.VISIBLE);
            if (viewVisible) {
                tv_sincere_content.setVisibility(View.GONE);

            } else {
                // When the controls come back, the question text returns only if its countdown has
                // not finished fading.
                if (isCurrentlySincerelySpeaking) {
                    tv_sincere_content.setVisibility(View.VISIBLE);
                } else {
                    tv_sincere_content.setVisibility(View.GONE);
                }

            }

            // The message list gets the old value before the flip.
            hideShowRvMsgList(viewVisible);
            viewVisible = !viewVisible;
        }
    }

    // Redraws the screen for the call state in CallInfoManager: 3 is the connected layout, 1 the
    // dialing layout, 2 the incoming layout. Other values change nothing.
    public void setCallState() {
        int state = CallInfoManager.getInstance().getCallState();
        switch (state) {
            case 3:
                flVideoMask.setVisibility(View.VISIBLE);
                // Back from the floating window the call timer is already running, so it is not
                // started again.
                if (!isFromWindow) {
                    CallInfoManager.getInstance().startTime();
                }
                setViolationState();
                tv_invite_call.setVisibility(View.GONE);
                // Connecting stops the ringing effect and enables audio on channel 1; channel 2
                // starts its call through CallManager instead. Recording volume is then set to 100
                // and the prompt sound stopped.
                if (callChannel == 1) {
                    if (audioEffectManager != null) {
                        audioEffectManager.stopEffect(1010);
                        audioEffectManager.unloadEffect(1010);
                    }
                    chatCallManager.enableAudio();
                }
                if (callChannel == 2) {
                    chatCallManager.startYxCall();
                }

                chatCallManager.setRecordingVolume(100);
                AVChatSoundPlayer.instance().stop();

                mUserInfoLayout.setVisibility(View.GONE);

                linearCall.setVisibility(View.VISIBLE);
                mCallingCzLayout.setVisibility(View.VISIBLE);

                mCallLaunchVideoLayout.setVisibility(View.GONE);
                llCallVideoLaunchMale.setVisibility(View.GONE);
                callLaunchVideoLayoutMale.setVisibility(View.GONE);
                mCallAcceptVideoLayout.setVisibility(View.GONE);
                mCallCallingVideoLayout.setVisibility(View.VISIBLE);
                mTimeTv.setVisibility(View.VISIBLE);
                visibleSignalView();
                if (newcomerVideoMatchLayout != null) {
                    newcomerVideoMatchLayout.setVisibility(View.GONE);
                }

                // With the camera open, a rebuilt screen restores the saved local video state;
                // otherwise the default chosen in installViews applies. With the camera closed,
                // local video is forced off and the small window hidden.
                if (CallInfoManager.getInstance().isOpenCamera()) {

                    // Match calls (type 7) keep their windows hidden here; updateSendGiftView
                    // shows them when the countdown ends.
                    if (mCallMsg != null && mCallMsg.getCallType() != 7) {
                        mSmallVideoViewContainer.setVisibility(View.VISIBLE);
                    }
                    if (this.isInCallingByLoadView) {
                        updateLocalVideo(CallInfoManager.getInstance().isEnableLocalVideo());
                    } else if (!showLocalVideoDefault) {
                        updateLocalVideo(false);
                    } else {
                        updateLocalVideo(true);
                    }
                } else {
                    mSmallVideoViewContainer.setVisibility(View.GONE);
                    changeCameraState(false);
                    updateLocalVideo(false);
                }
                if (mCallMsg != null && mCallMsg.getCallType() != 7) {
                    mBigVideoViewContainer.setVisibility(View.VISIBLE);
                }

                // Free seconds above zero start the fuel-pack countdown label.
                if (CallInfoManager.getInstance().getFreeTimes() > 0) {
                    showFuelPackCountDownTimer(CallInfoManager.getInstance().getFreeTimes());
                }
                // Shown once per fragment when impressions are available; only users whose
                // logged-in gender is 1 get the change option.
                if (CallInfoManager.getInstance().impressionCount > 0
                        && !firstImpressionShown) {
                    firstImpressionShown = true;
                    boolean male = UserCache.getLoginInfo().getUserInfo().getGender() == 1;
                    showFirstImpression(male);
                }

                showIxlaVex();
                break;
            // Dialing: the waiting text and user info show. Logged-in gender 1 users see the male
            // launch layouts, others the generic one.
            case 1:
                flVideoMask.setVisibility(View.GONE);
                mContentTv.setText("正在等待对方接受邀请…");
                mUserInfoLayout.setVisibility(View.VISIBLE);
                linearCall.setVisibility(View.GONE);
                mCallingCzLayout.setVisibility(View.GONE);

                mCallAcceptVideoLayout.setVisibility(View.GONE);
                mCallCallingVideoLayout.setVisibility(View.GONE);
                mTimeTv.setVisibility(View.GONE);

                if (UserCache.getLoginInfo().getUserInfo().getGender() == 1) {
                    mCallLaunchVideoLayout.setVisibility(View.GONE);
                    llCallVideoLaunchMale.setVisibility(View.VISIBLE);
                    callLaunchVideoLayoutMale.setVisibility(View.VISIBLE);
                } else {
                    mCallLaunchVideoLayout.setVisibility(View.VISIBLE);
                    llCallVideoLaunchMale.setVisibility(View.GONE);
                    callLaunchVideoLayoutMale.setVisibility(View.GONE);
                }

                // On channel 1 the engine is set up and the channel joined right here, before the
                // peer answers.
                if (callChannel == 1) {
                    initRtcEngine();
                    chatCallManager.enableAudio();
                    int retCode = CallManager.joinChannel(channelName, Integer.parseInt(UserCache.getAccid()));
                    // A failed join logs, reports, shows the code and closes the activity.
                    if (retCode != 0) {
                        LogUtil.log(TAG_MODULE, TAG, "setCallState - 加入频道失败,错误原因 = " + retCode);

                        CrashReport.postCatchedException(new Throwable("setCallState - 加入频道失败,错误原因 = " + retCode));
                        ToastUtil.showMessage("加入频道失败:" + retCode);
                        mActivity.finish();
                    } else {
                        // The connecting sound plays as effect 1010 with loop count -1, so it
                        // repeats until accept, refuse, hang-up or the connected state stops it.
                        audioEffectManager = chatCallManager.getEngine().getAudioEffectManager();
                        String path = AudioFileCache.getCachedFilePath(mActivity, R.raw.avchat_connecting);
                        if (path != null) {
                            int soundId = 1010;
                            double startPos = 0;
                            audioEffectManager.playEffect(soundId,
                                    path,
                                    -1, 1.0, startPos,
                                    100.0, false, 0);
                        }
                        joinChatRoom(channelName, false);

                    }
                }

                // Channel 2 takes the chat-room name from the JSON extra in callParam, and joins
                // only when callParam was given.
                if (callChannel == 2) {
                    if (callParam != null) {
                        joinChatRoom(JSON.parseObject(callParam.getCallExtraInfo(), CallOrderCreate.class).getChannelName(), false);
                    }
                }
                if (!TextUtils.isEmpty(CallInfoManager.getInstance().getCallMsg().getInviteCallTipMsg())) {
                    tv_invite_call.setText(CallInfoManager.getInstance().getCallMsg().getInviteCallTipMsg());
                    tv_invite_call.setVisibility(View.VISIBLE);
                } else {
                    tv_invite_call.setVisibility(View.GONE);
                }
                break;
            case 2:
                flVideoMask.setVisibility(View.GONE);
                // An incoming call with order type 11 for a logged-in gender 1 user hides every
                // layout; any other incoming call shows the invite screen.
                if (CallInfoManager.getInstance().getCallMsg().getOrderType() == 11 && UserCache.getLoginInfo().getUserInfo().getGender() == 1) {
                    mUserInfoLayout.setVisibility(View.GONE);
                    linearCall.setVisibility(View.GONE);
                    mCallingCzLayout.setVisibility(View.GONE);
                    mCallLaunchVideoLayout.setVisibility(View.GONE);
                    llCallVideoLaunchMale.setVisibility(View.GONE);
                    callLaunchVideoLayoutMale.setVisibility(View.GONE);
                    mCallAcceptVideoLayout.setVisibility(View.GONE);
                    mCallCallingVideoLayout.setVisibility(View.GONE);
                    mTimeTv.setVisibility(View.GONE);
                    tv_invite_call.setVisibility(View.GONE);
                } else {
                    mContentTv.setText("邀请你视频通话…");
                    mUserInfoLayout.setVisibility(View.VISIBLE);
                    linearCall.setVisibility(View.GONE);
                    mCallingCzLayout.setVisibility(View.GONE);
                    mCallLaunchVideoLayout.setVisibility(View.GONE);
                    llCallVideoLaunchMale.setVisibility(View.GONE);
                    callLaunchVideoLayoutMale.setVisibility(View.GONE);
                    // Match calls show no accept buttons, because the countdown accepts on its
                    // own.
                    if (this.mCallMsg.getCallType() == 7) {
                        mCallAcceptVideoLayout.setVisibility(View.GONE);
                    } else {
                        mCallAcceptVideoLayout.setVisibility(View.VISIBLE);
                    }
                    mCallCallingVideoLayout.setVisibility(View.GONE);
                    mTimeTv.setVisibility(View.GONE);
                    CallInfoManager.getInstance().setLauncher(false);
                    // 添加邀请通话文字
                    if (!TextUtils.isEmpty(CallInfoManager.getInstance().getCallMsg().getInviteCallTipMsg())) {
                        tv_invite_call.setText(CallInfoManager.getInstance().getCallMsg().getInviteCallTipMsg());
                        tv_invite_call.setVisibility(View.VISIBLE);
                    } else {
                        tv_invite_call.setVisibility(View.GONE);
                    }

                }

                break;
            default:
                break;
        }

    }

    public boolean isFirstImpressionChanging() {
        return firstImpressionChanging;
    }

    // Inflates the first-impression view from its stub the first time and wires its change and
    // timeout actions; later calls reuse the same view.
    private void showFirstImpression(boolean isMan) {
        LogUtil.logInfo(TAG_MODULE, TAG, "show first impression");
        if (null == firstImpressionView) {
            ViewStub firstImpressionStub = findViewById(R.id.stub_first_impression);
            firstImpressionView = (FirstImpressionView) firstImpressionStub.inflate();
            firstImpressionView.setOnActionListener(new FirstImpressionView.OnActionListener() {
                @Override
                public void onChange() {
                    requestFirstImpressionChange();
                }

                @Override
                public void onTimeEnd() {
                    dismissFirstImpression();
                }
            });
        }

        // 只有男性用户显示换一换
        firstImpressionView.setShowChange(isMan);

        // Each show restarts the view's timer; onTimeEnd hides it when the timer runs out.
        firstImpressionView.startTimer();
    }

    // Fills the avatar, blurred background source and nickname from the peer profile; without a
    // profile the views stay as laid out.
    public void initData() {
        // 填充对方的资料
        if (mPersonalDetail != null && mPersonalDetail.getBasic() != null) {
            PersonalDetailBasic basic = mPersonalDetail.getBasic();
            ImageLoadUtil.loadImageAdjusted(mActivity, basic.getPortraitUrl(), mAvatarIv);

            ImageLoadUtil.loadImageSimple(mActivity, basic.getPortraitUrl(), mAvatarBgIv);
            mNickNameTv.setText(basic.getUserName());
        }
    }

    private void showIxlaVex() {
        // Both checks need a stored response, so this does nothing until loadTodayIxlaVex has
        // succeeded with isShow true.
        if (ixlaVexBaseData == null) return;
        if (!ixlaVexShow) return;

        // The container is shown for your own wall, or for another's wall with wishes. Nothing
        // here hides it again. ixlaVexShow mirrors the last isShow.
        if (String.valueOf(ixlaVexBaseData.getUid()).equals(UserCache.getAccid())
                || (ixlaVexBaseData.getList() != null && !(ixlaVexBaseData.getList().isEmpty()))) {
            llIxlaVexContainer.setVisibility(View.VISIBLE);
        }

    }

    // Shake for the fuel-pack icon: rotates up to 20 degrees about its centre, three swings per
    // 700 ms cycle, repeating forever after a 500 ms delay.
    private Animation shakeAnimation() {
        // 加一个摇晃提示动画
        Animation shakeAnimation = new RotateAnimation(0, 20, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        CycleInterpolator iterpolator = new CycleInterpolator(3f);

        shakeAnimation.setInterpolator(iterpolator);
        shakeAnimation.setRepeatCount(Animation.INFINITE);
        shakeAnimation.setDuration(700);
        shakeAnimation.setStartOffset(500);
        return shakeAnimation;
    }

    // Opens the gift dialog preset to the gift id of a wish entry.
    public void showGiftDialogFragment(IxlaVexData item) {
        GiftOpenInfo giftOpenInfo = new GiftOpenInfo();
        giftOpenInfo.setGiftId(String.valueOf(item.giftId));
        giftOpenInfo.setTitle("礼物");
        giftOpenInfo.setSubTitle("普通");
        showGiftDialog(giftOpenInfo);
        LogUtil.log(TAG_MODULE, TAG, "showGiftDialog - 触发了礼物弹窗");
    }

    // Opens the gift dialog aimed at the current peer. giftOpenInfo is null when opened from the
    // gift entry, and the peer profile must be present because its id and name are read first.
    private void showGiftDialog(GiftOpenInfo giftOpenInfo) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_user_id", mPersonalDetail.getBasic().getUserId());
        bundle.putString("intent_user_name", mPersonalDetail.getBasic().getUserName());
        bundle.putSerializable("intent_gift_title", giftOpenInfo);
        bundle.putString("intent_scenario", "视频");
        bundle.putInt("intent_extra_from", 1);
        bundle.putBoolean("isFormCallChat", true);
        GiftUbiDialog giftUbiDialogFragment = BaseDialogFragment.showDialog(mActivity, GiftUbiDialog.class, bundle);
        if (giftUbiDialogFragment == null) return;
        // The listener's parameter shadows the field, so this.selectedGiftInfo is set explicitly;
        // later combo taps use it.
        giftUbiDialogFragment.setSendListener(selectedGiftInfo -> {
            this.selectedGiftInfo = selectedGiftInfo;
            // Warehouse gifts hide the coin icon because the label then shows a count instead of
            // the balance.
            if (selectedGiftInfo.getIsWareHouse() == 1) {
                iv_icon.setVisibility(View.GONE);
            } else {
                iv_icon.setVisibility(View.VISIBLE);
            }
            sendGiftAnimView.sendRoomGift(selectedGiftInfo, null);
            ImageLoadUtil.loadImageSimple(mActivity, selectedGiftInfo.getGiftIcon(), iv_gift_icon);

            if (progressAnimator.isRunning()) {
                //取消上次动画
                progressAnimator.end();
            }
            // Each send restarts the ring for the gift's combo time in seconds, converted to
            // milliseconds.
            progressAnimator.setDuration(selectedGiftInfo.getComboTime() * 1000);
            progressAnimator.start();
        });
    }

    // Inflates the beauty panel and binds it to the right data factory. It must run only once per
    // view: after inflation the stub is gone and its id belongs to the panel.
    private void initVideoModule() {
        int stubId = R.id.stub_bottom;
        ViewStub faceBeautySetting = findViewById(stubId);
        // The panel takes the stub's id, so later lookups by that id find the panel rather than
        // the stub.
        faceBeautySetting.setInflatedId(stubId);
        faceBeautySetting.setLayoutResource(R.layout.layout_control_face_beauty);
        mFaceBeautyControlView = (FaceBeautyControlView) faceBeautySetting.inflate();
        if (callChannel == 1) {
            BeautyHelper.BeautySession session = BeautyHelper.session;
            // Channel 1 sets the preprocessor on the manager first when no data factory exists
            // yet, then binds whatever factory the manager holds.
            if (session.getManager().getDataFactory() == null) {
                session.getManager().setPreprocessor(preprocessor);
            }
            mFaceBeautyControlView.bindDataFactory(session.getManager().getDataFactory());

        } else if (callChannel == 2) {
            // Channel 2 reuses an existing factory; otherwise beauty is initialised and enabled
            // before binding.
            BeautyDataFactory mFaceBeautyDataFactory = YXUtils.getmFaceBeautyDataFactory();
            if (mFaceBeautyDataFactory != null) {
                mFaceBeautyControlView.bindDataFactory(mFaceBeautyDataFactory);
            } else {
                YXUtils.initFaceBeauty();
                BeautyImpl.getInstance().enableBeauty();
                mFaceBeautyControlView.bindDataFactory(YXUtils.getmFaceBeautyDataFactory());

            }
        }

        // The panel starts hidden; showFeature opens it.
        mFaceBeautyControlView.setVisibility(View.GONE);

    }

    // Sends a combo gift chat message to the first recipient in the gift info, with a display
    // payload and a plain-text line.
    private void sendComboMessage(SelfSendGiftInfo info) {
        ComboGiftMessageData data = new ComboGiftMessageData();
        data.setGiftId(info.getGiftId());
        data.setFromNick(UserCache.getLoginInfo().getUserInfo().getUserName());
        data.setSpeContent("感谢" + UserCache.getLoginInfo().getUserInfo().getUserName()
                + "老板送出的" + info.getGiftName());
        data.setNum(info.getGiftNum());
        data.setAvatar(UserCache.getLoginInfo().getUserInfo().getAvatar());
        data.setType(info.getType());
        data.setToNick(info.getUserName());
        data.setIsShowEffect(1);
        data.setUnit(info.getUnit());
        data.setGiftIcon(info.getGiftIcon());
        data.setGift(info.getGiftName());
        // For a sender A giving 3 of unit "个" of gift "玫瑰" to B, the text reads "A 送 3个玫瑰 给 B".
        String content = UserCache.getLoginInfo().getUserInfo().getUserName() + " 送 " + info.getGiftNum() + info.getUnit()
                + info.getGiftName() + " 给 " + info.getUserName();
        messageService.sendComboGiftMessage(info.getList().get(0), content, data);
    }

    // Shows violation overlays from the manager's video state: 0 hides both, 1 shows only the
    // small one, -1 only the full-screen one, 2 both. Any other value leaves them as they are.
    private void setViolationState() {
        int videoViolationState = ViolationHintManager.getInstance().getVideoViolationState();
        if (videoViolationState == 0) {
            flBigViolationView.setVisibility(View.GONE);
            flSmallViolationView.setVisibility(View.GONE);
        } else if (videoViolationState == 1) {
            if (isRemoteBig) {
                flSmallViolationView.setVisibility(View.VISIBLE);
                flBigViolationView.setVisibility(View.GONE);
            } else {
                flSmallViolationView.setVisibility(View.VISIBLE);
                flBigViolationView.setVisibility(View.GONE);
            }
        } else if (videoViolationState == -1) {
            if (isRemoteBig) {
                flSmallViolationView.setVisibility(View.GONE);
                flBigViolationView.setVisibility(View.VISIBLE);
            } else {
                flSmallViolationView.setVisibility(View.GONE);
                flBigViolationView.setVisibility(View.VISIBLE);
            }
        } else if (videoViolationState == 2) {
            flSmallViolationView.setVisibility(View.VISIBLE);
            flBigViolationView.setVisibility(View.VISIBLE);
        }
    }

    private void showFirstRechargeDialog() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        bundle.putInt("remainderSeconds", 60);
        bundle.putString("offerReminderMessage", "请尽快充值");
        bundle.putString("rechargeType", CallInfoManager.getInstance().getPriceType() == 2 ? "6" : "0");
        mCallNoTimeRechargeDialog = BaseDialogFragment.showDialog(getActivity(),
                CallNoTimeRechargeDialog.class, bundle);
    }

    // Shows the fuel-pack label counting down from the given seconds. Zero returns without
    // touching the label.
    private void showFuelPackCountDownTimer(int seconds) {
        if (seconds == 0) {
            return;
        }
        // A running countdown is cancelled so only one ever updates the label.
        if (fuelPackCountDownTimer != null) {
            fuelPackCountDownTimer.cancel();
            fuelPackCountDownTimer = null;
        }
        String time = DateUtil.formatDurationWithHours(seconds, false);
        Animation slideIn = AnimationUtils.loadAnimation(mActivity, R.anim.dialog_slide_in_from_right);
        tv_countdown.setVisibility(View.VISIBLE);
        tv_countdown.setText("视频加油中" + time);
        tv_countdown.startAnimation(slideIn);
        // The label is rewritten every second with the remaining whole seconds; for 90 seconds the
        // first tick shows 89 s formatted by DateUtil, and onFinish hides it.
        fuelPackCountDownTimer = new CountDownTimer(seconds * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String left = DateUtil.formatDurationWithHours((int) (millisUntilFinished / 1000), false);
                tv_countdown.setText("视频加油中" + left);
            }

            @Override
            public void onFinish() {
                tv_countdown.setVisibility(View.GONE);
            }
        };
        fuelPackCountDownTimer.start();
    }

    // Plays a reward animation once: paths starting with "http" are decoded from the network,
    // others from assets. Decode errors are ignored.
    private void startAnim(String path) {
        try {
            // Only the URL constructor can throw MalformedURLException, which is printed.
            if (path.startsWith("http")) {
                URL url = new URL(path);
                erupt_parser.decodeFromURL(url, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        erupt.setVisibility(View.VISIBLE);
                        erupt.setVideoItem(videoItem);
                        erupt.startAnimation();
                    }

                    @Override
                    public void onError() {
                    }
                });
            } else {
                erupt_parser.decodeFromAssets(path, new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        erupt.setVideoItem(videoItem);
                        erupt.startAnimation();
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

    // Cancels the newcomer match timer if one exists and clears the field.
    private void stopNewcomerVideoMatchTimer() {
        if (newcomerVideoMatchTimer != null) {
            newcomerVideoMatchTimer.cancel();
            newcomerVideoMatchTimer = null;
        }
    }

    // Toggles local video from the close-camera button. Turning it on for a user with cached
    // gender 2 value 1 and no camera permission requests the permission first.
    private void switchLocalVideo() {
        if (UserCache.getGender2() == 1 && !showLocalVideo) {
            if (ContextCompat.checkSelfPermission(getContext(),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.CAMERA);
                PermissionRequester.getInstance().requestPermissionsFromActivity(
                        mActivity, permissions, "视频通话", new PermissionRequester.PermissionCallback() {
                            @Override
                            public void open(List<String> permissions) {
                                if (!showLocalVideo) {
                                    // Once granted, video is enabled in the engine before local
                                    // video is switched on.
                                    chatCallManager.getEngine().enableVideo();
                                }
                                updateLocalVideo(!showLocalVideo);
                            }

                            @Override
                            public void notOpen(List<String> permissions, String des) {
                                // The callback's "denied" text only shows a toast; any other
                                // description opens the app settings.
                                if (des.equals("拒绝了")) {
                                    ToastUtil.showMessage("必要权限未开启");
                                } else {
                                    PermissionRequester.openAppSettings(mActivity);
                                }
                            }
                        }
                );
            } else {
                updateLocalVideo(!showLocalVideo);
            }
        } else {
            updateLocalVideo(!showLocalVideo);
        }
    }

    // Dial-screen camera toggle: flips the default, updates the button and hint text, and applies
    // the new state.
    private void switchLocalVideoCamera() {
        showLocalVideoDefault = !showLocalVideoDefault;
        ivLaunchOpenCloseCamera.setSelected(showLocalVideoDefault);
        if (showLocalVideoDefault) {
            tvOpenCloseCameraHint.setText("摄像头已开启");
        } else {
            tvOpenCloseCameraHint.setText("摄像头已关闭");
        }
        updateLocalVideo(showLocalVideoDefault);
    }

    // Handles a successful gift send: refreshes the gift list, notifies the recipient, and plays
    // the full-screen effect.
    private void updateMessage(SendGiftResult result, SelfSendGiftInfo info) {
        GiftManager.getInstance().refreshGift(0, info.getTabId(), info.getGiftId(), "");
        // The recipient gets a notice unless the result is missing, carries the stop flag 1, or
        // the recipient is yourself.
        if (result.getData() != null && result.getIsStopSendMessage() != 1 && !info.getList().get(0).equals(UserCache.getAccid())) {
            String title = result.getData().getGift() + "x" + result.getData().getNum();
            messageService.sendSystemNotice(info.getList().get(0), title, result.getData().getIcon());
            EventBus.getDefault().post(new GiftIconEvent());
        }
        // An mp4 effect takes priority; a gift path is used only without one. Arguments are set
        // after showDialog returns, and the wish wall is reloaded after each effect dialog opens.
        if (result.getData() != null && !TextUtils.isEmpty(result.getData().getMp4())) {
            SendGiftDialog effectDialog = BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), SendGiftDialog.class);
            if (effectDialog != null) {
                effectDialog.setCancelable(false);
                Bundle bundle = new Bundle();
                bundle.putString("alphaVideoUrl", result.getData().getMp4());
                bundle.putString("giftName", info.getGiftName());
                bundle.putString("sound_file", result.getData().getSound_file());
                effectDialog.setArguments(bundle);
                loadTodayIxlaVex(channelName);
            }
        } else if (!TextUtils.isEmpty(info.getPath())) {
            SendGiftDialog effectDialog = BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), SendGiftDialog.class);
            if (effectDialog != null) {
                effectDialog.setCancelable(false);
                Bundle bundle = new Bundle();
                // Path type 2 is passed as a GIF URL and type 1 as an SVGA image; other types pass
                // no animation.
                if (info.getPathType() == 2) {
                    bundle.putString("gifGiftUrl", info.getPath());
                } else if (info.getPathType() == 1) {
                    bundle.putString("svgaImage", info.getPath());
                }
                bundle.putString("giftName", info.getGiftName());
                bundle.putString("sound_file", result.getData().getSound_file());
                effectDialog.setArguments(bundle);
                loadTodayIxlaVex(channelName);
            }
        }
    }

    // Copies the small window's current position into its margins so a drag offset survives the
    // next layout pass. The cast assumes a RelativeLayout parent.
    private void updateVideoViewState() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSmallVideoViewContainer.getLayoutParams();
        layoutParams.leftMargin = mSmallVideoViewContainer.getLeft();
        layoutParams.topMargin = mSmallVideoViewContainer.getTop();
        mSmallVideoViewContainer.setLayoutParams(layoutParams);
    }

    private void onUserVideoMutePos(boolean localVideoEnabled, boolean remoteVideoEnabled) {
        if (isRemoteBig) {
            flMuteContainerRemote.setVisibility(!remoteVideoEnabled ? View.VISIBLE : View.GONE);
            if (gender == 2 && !localVideoEnabled) {
                flMuteContainerRemote.setVisibility(View.VISIBLE);
            }
        } else {
            flMuteContainerLocal.setVisibility(!remoteVideoEnabled ? View.VISIBLE : View.GONE);
            if (gender == 2 && !localVideoEnabled) {
                flMuteContainerLocal.setVisibility(View.VISIBLE);
            }
        }
        updateVideoViewState();
    }

    // The full-screen mask shows while the remote camera is off, and also for gender 2 while local
    // video is off.
    private void onUserVideoMutePosAgora(boolean localVideoEnabled, boolean remoteVideoEnabled) {
        flMuteContainerRemote.setVisibility(remoteVideoEnabled ? View.GONE : View.VISIBLE);
        if (gender == 2 && !localVideoEnabled) {
            flMuteContainerRemote.setVisibility(View.VISIBLE);
        }
    }

    // Channel 1 renders into both texture views, so both are made visible.
    private void loadView() {
        if (callChannel == 1) {
            mRemoteView.setVisibility(View.VISIBLE);
            localVideo.setVisibility(View.VISIBLE);
        }
    }

    // Reports a hang-up type for the channel to the server; only channel 2 does this, and success
    // is only logged.
    public void hangupNetEase(int type) {
        if (callChannel != 2) {
            return;
        }
        BizLayer.getInstance().getMessageModule().hangupNetEase(channelName, type, new AresSubscriber<SincereResponse>() {
            @Override
            public void onSuccess(SincereResponse response) {
                LogUtil.log(TAG_MODULE, TAG, "submitCallHangUp -yunxin  执行挂断操作接口");
            }
        });
    }

    // Clears the mic lock and toggles. After CloseMicAndLockMic the flag is true, so the toggle
    // unmutes.
    @Override
    public void openMicAndUnlockMic() {
        lockMicClick = false;
        changeMic(true);
    }

    // Sends one combo gift through the gift API to the first recipient in the list, with the gift
    // id placed in the amount field.
    public void sendComboUbiGift(SelfSendGiftInfo info) {
        SendGiftRequest request = new SendGiftRequest();
        request.setAmount(String.valueOf(info.getGiftId()));
        request.setIncomeUid(info.getList().get(0));
        request.setNum(info.getGiftNum());
        request.setIsWareHouse(info.getIsWareHouse());
        request.setTabId(info.getTabId());
        BizLayer.getInstance().getGiftModule().postSendGiftToOther(request, new AresSubscriber<SendGiftResult>() {
            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                AnalyticsTracker.getInstance().trackGiftEntry(mPersonalDetail.getBasic().getUserId(),
                        mPersonalDetail.getBasic().getUserName(), "私聊送礼");
                // The two error codes post different insufficient-balance events; every error
                // records a gift-entry event first.
                if (code == 934) {
                    RxBus.getDefault().post(new UmoneyNotEnoughEvent());
                } else if (code == 753) {
                    RxBus.getDefault().post(new UmoneyNotEnoughEvent(msg));
                }
            }

            @Override
            public void onSuccess(SendGiftResult result) {
                // Success updates messages and effects, then announces the gift id over RxBus.
                updateMessage(result, info);
                RxBus.getDefault().post(new SendGiftSuccessEvent(info.getGiftId()));
            }
        });
    }

    // Ignores the show flag and redraws from the manager's violation state.
    @Override
    public void showViolationMaskView(boolean show) {
        setViolationState();
    }

    public void switchWindows() {
        if (isRemoteBig) {
            setSmallWindow(mBigVideoViewContainer);
            setBigWindow(mSmallVideoViewContainer);
        } else {
            setSmallWindow(mSmallVideoViewContainer);
            setBigWindow(mBigVideoViewContainer);
        }
        // Swaps the window roles and stores the new arrangement in CallInfoManager so a rebuilt
        // screen keeps it.
        isRemoteBig = !isRemoteBig;
        setViolationState();
        CallInfoManager.getInstance().setmIsFrontPaint(isRemoteBig);
    }

    // Timer updates are posted to the UI thread before the label is set.
    @Override
    public void timeChanged(int time, String timeText) {
        mActivity.runOnUiThread(() -> mTimeTv.setText(timeText));
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The parent handles the click first; a double click then stops here.
        if (ClickUtils.isDoubleClick()) {
            return;
        }

        if (v.getId() == R.id.call_small_iv) {
            LogUtil.log(TAG_MODULE, TAG, "inWindow - 点击缩放按钮");
            RxBus.getDefault().post(new CallVoiceEvent(3));

        } else if (v.getId() == R.id.iv_fuel_pack) {
            // Opens the fuel-pack page for the call initiator.
            MainRouter.openTransWeb(getString(R.string.video_fuel_pack) + "?buid=" + CallInfoManager.getInstance().getInitiateUid(), null);
        } else if (v.getId() == R.id.iv_launch_open_close_camera) {

            // Permission is only requested when turning the camera on without permission; turning
            // it off never asks.
            if (!showLocalVideoDefault && ContextCompat.checkSelfPermission(this.getContext(),
                    Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                List<String> permissions = new ArrayList<>();
                permissions.add(Manifest.permission.CAMERA);
                PermissionRequester.getInstance().requestPermissionsFromActivity(
                        mActivity, permissions, "视频通话", new PermissionRequester.PermissionCallback() {
                            @Override
                            public void open(List<String> permissions) {
                                switchLocalVideoCamera();
                            }

                            @Override
                            public void notOpen(List<String> permissions, String des) {
                                if (des.equals("拒绝了")) {
                                    ToastUtil.showMessage("必要权限未开启");
                                } else {
                                    PermissionRequester.openAppSettings(mActivity);
                                }
                            }
                        }
                );
            } else {
                switchLocalVideoCamera();
            }

        } else if (v.getId() == R.id.close_camera) {
            // 消失关闭对方摄像头提示框
            if (null != closeRemoteTipPopupWindow) {
                // The tip goes away for good on the first use of the button.
                closeRemoteTipPopupWindow.dismiss();
                closeRemoteTipPopupWindow = null;
            }

            switchLocalVideo();
        } else if (v.getId() == R.id.calling_stop_iv) {
            // Hang-up asks for confirmation, using the configured text or a built-in fallback. The
            // cancel button hangs up and the submit button keeps the call.
            AppTextMapEntity appTextMapEntity = ConfigManager.getInstance().getAppTextMap();
            String showMsg = TextUtils.isEmpty(appTextMapEntity.getMatchHangUpTip()) ? "千万人之中相遇的缘分❤️， 不再聊聊就挂断么" : appTextMapEntity.getMatchHangUpTip();
            Bundle bundle = new Bundle();
            bundle.putString("intent_cancel", "狠心挂断");
            bundle.putString("intent_submit", "再想想");
            bundle.putString("intent_content", showMsg);
            CommonConfirmDialog fragment = BaseDialogFragment.showDialog(mActivity, CommonConfirmDialog.class);
            fragment.setArguments(bundle);
            fragment.setListener(new CommonConfirmDialog.ChoiceListener() {
                @Override
                public void selectCancel() {
                    LogUtil.log(TAG_MODULE, TAG, "onClick - 速配点击了狠心挂断按钮");
                    hangUpInCalling();

                }

                @Override
                public void selectSubmit() {
                    fragment.dismiss();
                }
            });
        } else if (v.getId() == R.id.call_stop_iv) {
            hangUpInCalling();
        } else if (v.getId() == R.id.call_refuse_iv || v.getId() == R.id.call_launch_video_layout_male) {
            // Both the refuse button and the male dial layout decline the call.
            LogUtil.log(TAG_MODULE, TAG, "onClick - 点击了拒绝按钮");
            callRefuse();
        } else if (v.getId() == R.id.call_accept_iv) {
            LogUtil.log(TAG_MODULE, TAG, "onClick - 点击了接听按钮");

            // Users with cached gender 2 value 1 get their saved camera state applied after
            // accepting.
            callAccept();
            if (UserCache.getGender2() == 1) {
                updateLocalVideo(CacheStore.getInstance().getBoolean("lastCameraState" + UserCache.getAccid(), Boolean.TRUE));
            }

            ToastUtil.showMessage(acceptMsg);
        } else if (v.getId() == R.id.gift_layout) {
            // Opened with no preset gift.
            showGiftDialog(null);

            LogUtil.log(TAG_MODULE, TAG, "showGiftDialog - 点击了礼物模块");
        } else if (v.getId() == R.id.sincere_layout) {
            // The question is fetched from the server and shown with the same countdown as
            // TruthHeartQuestEvent.
            if (!canClick) return;
            BizLayer.getInstance().getMessageModule().getTruthHeartQuest(new AresSubscriber<SincereResponse>() {
                @Override
                public void onSuccess(SincereResponse sincereResponse) {
                    tv_time.setVisibility(View.VISIBLE);
                    tv_sincere_content.setText(sincereResponse.getTruthHeartQuest());
                    tv_sincere_content.setVisibility(View.VISIBLE);
                    isCurrentlySincerelySpeaking = true;

                    tv_time.setText("5s");

                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    canClick = false;

                    countDownTimer = new CountDownTimer(60000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            long time = (millisUntilFinished / 1000) - 54;
                            if (time > 0) {
                                tv_time.setText(time + "s");

                            } else {
                                tv_time.setVisibility(View.GONE);
                                canClick = true;
                            }
                        }

                        @Override
                        public void onFinish() {
                            tv_sincere_content.startAnimation(animation);
                            countDownTimer = null;
                        }
                    };
                    countDownTimer.start();

                }

            });

        } else if (v.getId() == R.id.mute_layout) {
            // A locked microphone ignores the button until openMicAndUnlockMic runs.
            if (lockMicClick) return;

            changeMic(true);
        } else if (v.getId() == R.id.iv_call_more_menu) {
            menuMoreClick();
        }
    }

    // Opens the more menu: beauty, report, or camera switch.
    private void menuMoreClick() {
        VideoCallMenuMoreDialog dialog = BaseDialogFragment.showDialog(getActivity(), VideoCallMenuMoreDialog.class);
        dialog.setListener(new VideoCallMenuMoreDialog.VideoCallMenuMoreDialogListener() {
            @Override
            public void onMeiYan() {
                showFeature();
            }

            @Override
            public void onReport() {
                LogUtil.log(TAG_MODULE, TAG, "call_report - 点击了举报按钮");
                RxBus.getDefault().post(new CallReportEvent());
            }

            @Override
            public void onSwitchCamera() {
                // Channel 1 switches both the engine and the beauty manager's camera, then sets
                // mirroring by facing: false for front, true for back.
                if (callChannel == 1) {
                    chatCallManager.getEngine().switchCamera();
                    BeautyHelper.BeautySession session = BeautyHelper.session;
                    session.getManager().switchCamera();
                    if (session.getManager().isFrontCamera()) {
                        preprocessor.setMirror(false);
                        chatCallManager.getEngine().setLocalRenderMode(VideoCanvas.RENDER_MODE_HIDDEN, Constants.VIDEO_MIRROR_MODE_AUTO);
                    } else {
                        preprocessor.setMirror(true);
                        chatCallManager.getEngine().setLocalRenderMode(VideoCanvas.RENDER_MODE_HIDDEN, Constants.VIDEO_MIRROR_MODE_AUTO);
                    }
                    // The stored facing flag is flipped each time.
                    CallInfoManager.getInstance().setmIsFrontCamera(!CallInfoManager.getInstance().mIsFrontCamera);
                }

                // Channel 2 only flips the local flag.
                if (callChannel == 2) {
                    mIsFrontCamera = !mIsFrontCamera;
                }
            }
        });
    }

    // Receives engine callbacks for this screen. Most callbacks only log; those that touch views
    // or call state go through setRemoteUser or runOnUiThread.
    public class EngineEventHandler extends IRtcEngineEventHandler {

        @Override
        public void onError(int err) {
            super.onError(err);
            LogUtil.log(TAG_MODULE, TAG, "onError - 声网错误异常回调 - " + err);
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
        }

        /**
         * The first remote frame records the remote user without loading a profile.
         */
        @Override
        public void onFirstRemoteVideoFrame(int uid, int width, int height, int elapsed) {
            super.onFirstRemoteVideoFrame(uid, width, height, elapsed);
            LogUtils.d(TAG, "onFirstRemoteVideoDecoded");
            setRemoteUser(uid, false);
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            LogUtils.d(TAG, "onJoinChannelSuccess" + uid);
            LogUtil.log(TAG_MODULE, TAG, "onJoinChannelSuccess - 用户加入成功" + uid);
        }

        @Override
        public void onLocalVideoStateChanged(Constants.VideoSourceType source, int state, int error) {
            super.onLocalVideoStateChanged(source, state, error);
            LogUtils.d(TAG, "onLocalVideoStateChanged\t\t\tlocalVideoState:" + state + "\t\terror:" + error);
        }

        /**
         * Levels 3 to 6 in either direction count as bad and show a toast on every report. A uid
         * that is neither 0 nor your own is treated as the peer; 0 or your own uid as yourself.
         */
        @Override
        public void onNetworkQuality(int uid, int txQuality, int rxQuality) {
            super.onNetworkQuality(uid, txQuality, rxQuality);
            // 质量差的等级
            List<Integer> badQualities = new ArrayList<>();
            badQualities.add(3);
            badQualities.add(4);
            badQualities.add(5);
            badQualities.add(6);
            boolean isBad = badQualities.contains(txQuality) || badQualities.contains(rxQuality);
            if (!TextUtils.equals(UserCache.getAccid(), "" + uid) && uid != 0) {
                changeSignalQuality(false, false, txQuality);
                if (isBad) {
                    ToastUtil.showMessage("对方网络不佳,可能会影响画质");
                    LogUtil.log(TAG_MODULE, TAG, "EngineEventHandler - 对方网络不佳 - " + uid);
                }
            } else {
                changeSignalQuality(false, true, txQuality);
                if (isBad) {
                    ToastUtil.showMessage("当前网络不佳,可能会影响画质");
                    LogUtil.log(TAG_MODULE, TAG, "EngineEventHandler - 当前网络不佳 - " + uid);
                }
            }
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed);
            LogUtils.d(TAG,
                    "onRemoteAudioStateChanged\t\t\tuid:" + uid + "\t\tstate:" + state + "\t\treason:" + reason + "\t\telapsed:"
                            + elapsed);
        }

        /**
         * Any remote video change also records the remote user. Reason 5 marks the remote camera
         * off and 6 on; other reasons keep the flag.
         */
        @Override
        public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
            super.onRemoteVideoStateChanged(uid, state, reason, elapsed);
            LogUtils.d(TAG,
                    "onRemoteVideoStateChanged\t\t\tuid:" + uid + "\t\tstate:" + state + "\t\treason:" + reason + "\t\telapsed:"
                            + elapsed);
            setRemoteUser(uid, false);
            if (reason == 5) {
                callBackEnableRemoteVideo = false;
            } else if (reason == 6) {
                callBackEnableRemoteVideo = true;
            }
            mActivity.runOnUiThread(() -> {
                try {
                    // Only the peer's changes show the toast and redraw masks; a non-numeric accid
                    // throws here, and the exception is reported rather than crashing.
                    if (uid != Integer.parseInt(UserCache.getAccid())) {
                        if (!callBackEnableRemoteVideo) {
                            ToastUtil.showMessage("对方已关闭摄像头");
                        }
                        onUserVideoMutePosAgora(showLocalVideo, callBackEnableRemoteVideo);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    CrashReport.postCatchedException(new Throwable("onRemoteVideoStateChanged 发生异常："
                            + (e.getMessage() == null ? "" : e.getMessage())));
                }
            });
        }

        @Override
        public void onRemoteVideoStats(IRtcEngineEventHandler.RemoteVideoStats stats) {
            super.onRemoteVideoStats(stats);
            LogUtils.d(TAG, "onRemoteVideoStats\t\t" + stats.uid);
            setRemoteUser(stats.uid, false);
        }

        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            super.onStreamMessage(uid, streamId, data);
            LogUtils.d(TAG, "onStreamMessage\t\t" + uid + "\t\t" + streamId);
        }

        @Override
        public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
            super.onStreamMessageError(uid, streamId, error, missed, cached);
            LogUtils.d(TAG,
                    "onStreamMessageError\t\t" + uid + "\t\t" + streamId + "\t\t" + error + "\t\t" + missed + "\t\t" + cached);
        }

        @Override
        public void onUserEnableLocalVideo(int uid, boolean enabled) {
            super.onUserEnableLocalVideo(uid, enabled);
            LogUtils.d(TAG, "onUserEnableLocalVideo\t\tuid:" + uid + "\t\tenabled:" + enabled);
            // The flag is set on the callback thread before the UI task reads it.
            callBackEnableRemoteVideo = enabled;
            mActivity.runOnUiThread(() -> {
                if (uid != Integer.parseInt(UserCache.getAccid())) {
                    if (!enabled) {
                        ToastUtil.showMessage("对方已关闭摄像头");
                    }
                    onUserVideoMutePosAgora(showLocalVideo, callBackEnableRemoteVideo);
                }
            });
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            super.onUserJoined(uid, elapsed);
            LogUtil.log(TAG_MODULE, TAG, "onUserJoined - 用户加入 - " + uid);
            LogUtils.d(TAG, "onUserJoined:\t\t" + uid);
            long remoteUid = uid;
            // flag true allows setRemoteUser to load the peer profile; a peer other than yourself
            // also sets the call connected in CallInfoManager.
            setRemoteUser(remoteUid, true);
            if (uid != Integer.parseInt(UserCache.getAccid())) {
                remoteUId = remoteUid;
                CallInfoManager.getInstance().setCallState(3);
                CallInfoManager.getInstance().isTurnOn = true;
            }
        }

        /**
         * A mute stores the remote camera as off; the peer's change shows a toast and redraws the
         * masks.
         */
        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            super.onUserMuteVideo(uid, muted);
            callBackEnableRemoteVideo = !muted;
            mActivity.runOnUiThread(() -> {
                if (uid != Integer.parseInt(UserCache.getAccid())) {
                    if (muted) {
                        ToastUtil.showMessage("对方已关闭摄像头");
                    }
                    onUserVideoMutePosAgora(showLocalVideo, callBackEnableRemoteVideo);
                }
            });
        }

        /**
         * Going offline is only logged; the call is not ended here.
         */
        @Override
        public void onUserOffline(int uid, int reason) {
            LogUtil.log(TAG_MODULE, TAG, "onUserOffline - 用户离线 - " + uid);
        }
    }

}
