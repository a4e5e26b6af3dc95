/*
 * Runs the app's main tabbed screen. It builds the tab bar and a fragment pager from MainTabs, and
 * registerRxBus subscribes to forty-two RxBus event types, turning each into a dialog, a page
 * route or call handling. Startup dialogs run as a chain: initTaskQueue fills taskQueue with task
 * keys, and each MainTaskEvent makes onMainTask poll one key and run it through dispatchTask a
 * second later. A task posts the next MainTaskEvent itself or when its dialog closes. Incoming
 * call messages go through handleAgoraCall, which keeps currentCallMsg, callStartTime and
 * callEnded and opens the call page after one second unless a hang-up arrives first. routeIntent
 * handles extras and deep links from both launch and onNewIntent.
 */
package com.eltalin.main;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import alert.SystemAlertDialog;

import app.analytics.AnalyticsTracker;
import app.analytics.PageEntry;

import com.eltalin.call.core.AVChatSoundPlayer;

import cn.jzvd.Jzvd;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.IService.account.IAccountService;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.IService.chatroom.IChatRoomService;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.base.IService.message.IPushService;
import com.eltalin.base.UserCache;
import com.eltalin.base.activity.TransWebViewActivity;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.base.ResultCallback;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.call.CallVoiceEvent;
import com.eltalin.base.eventbus.message.CustomeAttachEvent;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.config.HttpUrlManager;
import com.eltalin.base.network.entity.SystemGiftDialogEntity;
import com.eltalin.base.network.entity.UpdateAvatarDialogEntry;
import com.eltalin.base.network.entity.VideoPupImageEntity;
import com.eltalin.base.network.entity.call.AgoraCallMsg;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.network.entity.main.AdvBannerEntity;
import com.eltalin.base.network.entity.main.AdvBannerList;
import com.eltalin.base.network.entity.main.FreeCoinPopEntity;
import com.eltalin.base.network.entity.main.JudgeActivityEntity;
import com.eltalin.base.network.entity.main.OldUserPopEntity;
import com.eltalin.base.network.entity.main.TaskEntity;
import com.eltalin.base.network.entity.main.UserSignInfoEntity2024;
import com.eltalin.base.network.entity.message.ShowMesssageAlertModel;
import com.eltalin.base.network.entity.mine.setting.NoticePrivateInfo;
import com.eltalin.base.network.entity.sayu.LoveGodSwitchBean;
import com.eltalin.base.network.entity.sayu.RedBagConfig;
import com.eltalin.base.network.entity.sysconfig.SystemConfigEntity;
import com.eltalin.base.network.entity.user.BasicUserInfoResponse;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.network.entity.user.ProblemEntity;
import com.eltalin.base.network.entity.user.UserReward;
import com.eltalin.base.rongyun.custom.RxLoveBellContent;
import com.eltalin.base.rxbus.call.AgoreCallEvent;
import com.eltalin.base.rxbus.call.CallShowIncomeEvent;
import com.eltalin.base.rxbus.call.OpenCallDialogEvent;
import com.eltalin.base.rxbus.call.StartCallingEvent;
import com.eltalin.base.rxbus.call.TransferringCallEvent;
import com.eltalin.base.rxbus.call.VoiceCallingEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomButtonClick;
import com.eltalin.base.rxbus.chatroom.ChatRoomGuideEvent;
import com.eltalin.base.rxbus.gift.SystemGiftDialogEvent;
import com.eltalin.base.rxbus.im.RongYunLoginEvent;
import com.eltalin.base.rxbus.im.TurnToUnReadEvent;
import com.eltalin.base.rxbus.main.AppFinishEvent;
import com.eltalin.base.rxbus.main.AppMatchCallDialogEvent;
import com.eltalin.base.rxbus.main.AppRechargeEvent;
import com.eltalin.base.rxbus.main.CanDrawOverlaysPermissionBean;
import com.eltalin.base.rxbus.main.DynamicTaskTipEvent;
import com.eltalin.base.rxbus.main.DynamicTopEvent;
import com.eltalin.base.rxbus.main.ExitAppEvent;
import com.eltalin.base.rxbus.main.GameSharedEvent;
import com.eltalin.base.rxbus.main.InsufficientBalanceEvent;
import com.eltalin.base.rxbus.main.LoginCloseEvent;
import com.eltalin.base.rxbus.main.MainEnterChatRoomEvent;
import com.eltalin.base.rxbus.main.MainMessaheTipEvent;
import com.eltalin.base.rxbus.main.MainMyIncomeEvent;
import com.eltalin.base.rxbus.main.MainNewVersionEvent;
import com.eltalin.base.rxbus.main.MainSayHelloAnimalEvent;
import com.eltalin.base.rxbus.main.MainSwitchEvent;
import com.eltalin.base.rxbus.main.MainSwitchPageEvent;
import com.eltalin.base.rxbus.main.MainTabChangeEvent;
import com.eltalin.base.rxbus.main.MainTabEvent;
import com.eltalin.base.rxbus.main.MainTaskEvent;
import com.eltalin.base.rxbus.main.MatchCallCloseEvent;
import com.eltalin.base.rxbus.main.MatchVideoAgainEvent;
import com.eltalin.base.rxbus.main.MatchVideoCloseEvent;
import com.eltalin.base.rxbus.main.MessageCustomDailogEvent;
import com.eltalin.base.rxbus.main.RealNameAuthEvent;
import com.eltalin.base.rxbus.main.RongYunLoginSuccessEvent;
import com.eltalin.base.rxbus.main.RongYunMessgaeUnreadStatusEvent;
import com.eltalin.base.rxbus.main.ShowVerifyDialogEvent;
import com.eltalin.base.rxbus.main.SignInEvent;
import com.eltalin.base.rxbus.main.TabSwitchEvent;
import com.eltalin.base.rxbus.main.ToastMsgEvent;
import com.eltalin.base.rxbus.main.TransWebViewEvent;
import com.eltalin.base.rxbus.main.UmoneyNotEnoughEvent;
import com.eltalin.base.rxbus.main.UpdateAvatarDialogEvent;
import com.eltalin.base.rxbus.sayu.SayuPassedEvent;
import com.eltalin.base.rxbus.sayu.SayuReplyEvent;
import com.eltalin.base.rxbus.sayu.SayuReviewPassedEvent;
import com.eltalin.base.rxbus.sayu.SayuReviewPassedOpenEvent;
import com.eltalin.base.rxbus.sayu.SevenDayTaskEvent;
import com.eltalin.base.rxbus.task.TaskCompleteDialogEvent;
import com.eltalin.base.rxbus.user.CallTransferShowEvent;
import com.eltalin.base.rxbus.user.SetSexEvent;
import com.eltalin.base.rxbus.user.SetViceoEvent;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.commonwidget.tablayout.CommonTabLayout;
import com.eltalin.commonwidget.viewpager.NoScrollViewPager;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;
import com.eltalin.main.nearby.CityPairDialog;
import com.eltalin.main.nearby.FreeLuckDrawDialog;
import com.eltalin.main.nearby.MessageUnreadDialog;
import com.eltalin.main.nearby.NearbyMatchDialog;
import com.eltalin.main.nearby.NearbyRegisterActivity;
import com.eltalin.main.nearby.RoomGuideDialog;

import app.config.ConfigManager;
import app.config.MainMenuUtils;

import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

import app.dialog5.ConfirmDialog;
import app.dialog5.MessageAlertDialog;
import app.dialog5.MessageHintDialog;
import app.dialog5.TaskEventDialog;
import app.dialog5.PrivacyAgreementDialog;
import app.dialog5.ProblemDialog2;
import app.dialog5.RedPacketDialog;
import app.dialog5.LuckyDrawDialog;
import app.dialog5.SystemGiftDialog;
import app.dialog5.RedBagDialog;
import app.dialog5.TransferringCallDialog;
import app.dialog5.UpdateAvatarDialog;

import app.download.util.ApkDownloader;
import app.download.util.UpdateDialog;

import download.FileCacheManager;

import app.gift.dialog.SayHelloGiftDialog;

import app.util4.AttachEventHandler;
import helper.CallResourceManager;
import app.util4.MessageSettings;
import helper.MainInitializer;
import app.util4.PageTracker;
import app.util4.PersonalDetailMapper;
import app.util4.PersonalDetailStore;
import app.util4.PictureResultParser;
import app.util4.ProcessUtil;
import helper.SayuReviewHelper;
import helper.StartupTasks;
import app.util4.MessageTabIconManager;
import app.util4.TaskManager;
import app.util4.UrlRouter;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;

import io.agora.rtc2.RtcEngine;

import svg.SvgHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

import keys.DialogKeys;

import lifecycle.ActivityWatcher;

import app.dialog4.AdvBannerDialog;
import app.dialog4.AdvDialog;
import app.dialog4.ShareDialog;
import app.dialog4.ImproveDataDialog;
import app.dialog4.SayHiDialog;
import app.dialog4.OldUserPopDialog;
import app.dialog4.PermissionDialog;
import app.dialog4.ReceivingFreeCurrencyDialog;
import app.dialog4.SayuReplyDialog;
import app.dialog4.RedBagPassedDialog;
import app.dialog4.UserRewardDialog;
import app.dialog4.VoiceCallingDialog;
import app.dialog4.YoungModeDialog;

import callback.ConversationListener;

import org.json.JSONException;
import org.qiyi.video.svg.event.Event;

import app.pager2.TitledFragmentAdapter;

import permission.PermissionRequest;

import image.PhotoPicker;

import popup.PopupDialog;

import preload.PreloadManager;

import app.route.LoginRouter;
import app.route.CallRouter;
import app.route.DynamicRouter;
import app.route.MineNavigator;
import app.route.ChatRoomRouter;
import app.route.SayuNavigator;
import app.route.UserNavigator;
import app.route.MainRouter;

import app.tabs.TabHolder;

import com.eltalin.commonwidget.tablayout.listener.OnTabSelectListener;

import upload.UploadManager;

import app.util.ActivityStack;
import app.util.PackageUtils;
import app.util.CacheStore;
import app.util.ClickUtils;
import app.util.DateUtil;
import app.util.DeviceInfo;
import app.util.DisplayUtils;
import app.util.GameFileUtil;
import app.util.LogUtil;
import app.util.LogUtils;
import app.util4.NotificationHelper;
import app.util.StaticStore;
import app.util.StringUtils;
import app.util.TaskDispatcher;

import app.util4.VideoPlayerManager2;

@SuppressLint({"DefaultLocale", "MissingSuperCall"})
@Route(path = "/main/MainActivity")
public class MainActivity extends BaseActivity implements OnTabSelectListener {
    // Set when the caller lookup in callTimeoutTask succeeds. onResume reads it to reopen the
    // accept page when the call service reports state 2, then clears it so that happens only once
    // per lookup.
    public BasicUserInfoResponse basicUserInfo;
    // Fields marked @Autowired are ARouter injection targets: service interfaces are looked up by
    // type, and plain values share their names with intent extras. The services are used below
    // without null checks.
    @Autowired
    IAccountService accountService;
    // viewPager and tabLayout are kept in step by hand. onTabSelect and onResume each set the tab,
    // the pager item and MainMenuUtils.currentIndex to the same index.
    public NoScrollViewPager viewPager;
    public CommonTabLayout tabLayout;
    @Autowired
    ICallService callService;
    @Autowired
    IChatRoomService chatRoomService;
    public RoundImageView avatarView;
    // The open ImproveDataDialog. onActivityResult passes a freshly uploaded avatar to it, and its
    // submit listener reads the avatar key back from it.
    public ImproveDataDialog profileDialog;
    // Registered for the step detector and step counter in onResume, and unregistered in
    // onDestroy.
    public SensorManager sensorManager;
    @Autowired
    boolean isRegister;
    public StepSensorListener sensorListener;
    // When true, installViews opens the call chat page with mode 3 as its last routing step.
    @Autowired
    boolean jumpCallChat;
    // Set by refreshScreen. The next onResume clears it and refills taskQueue, so the startup
    // dialog chain runs again for the refreshed session.
    public boolean needsRefresh;
    @Autowired
    String mUserId;
    @Autowired
    IMessageService messageService;
    // Call message handed over by injection. installViews falls back to the serializable
    // "AgoraCallMsg" extra when injection left it null, and then passes it to handleAgoraCall.
    @Autowired
    AgoraCallMsg msg;
    // matchCallDialog and matchVideoDialog hold the currently shown confirm dialogs. The show
    // methods return early while one is still showing, and both buttons null the field so the next
    // close event can show a new one.
    public ConfirmDialog matchCallDialog;
    public ConfirmDialog matchVideoDialog;
    // One-shot guard so the chat room tab starts the pilot window or room guide only the first
    // time it is selected in this activity instance.
    public boolean pilotShown;
    @Autowired
    IPushService pushService;
    @Autowired
    String roomId;
    // Reward delivered by SetSexEvent and consumed once by showUserReward, which nulls it after
    // showing the dialog.
    public UserReward userReward;
    // Set by handleAgoraCall when a hang-up for the current caller arrives less than one second
    // after the start message. callTimeoutTask then returns without opening the call page.
    public boolean callEnded;
    // Time of the last accepted start message. handleAgoraCall compares it with the hang-up time
    // to decide between cancelling the pending open and hanging up.
    public long callStartTime;
    // The call message being handled. It is replaced by each start message and by a matching end
    // message, and it is read by callTimeoutTask and onResume.
    public AgoraCallMsg currentCallMsg;
    // Red bag config waiting to be shown, parsed from the cached "sayu_review_passed" JSON.
    // onTabSelect and onResume show it once, then null it and clear the cache entry.
    public RedBagConfig pendingRedBagConfig = null;
    // FIFO of startup task keys. onMainTask removes one per MainTaskEvent, so the chain ends when
    // the queue is empty or when a task posts no further event.
    public final Queue<String> taskQueue = new LinkedList<>();
    // Login event from the saved login info, read in installViews. The value "register" makes the
    // task_rec_gold task show the free coin popup instead of moving straight on.
    public String eventType = "login";
    // stepCount holds the hardware counter's running total as last reported. It is what
    // StepSensorListener writes to the "step" cache entry.
    public int stepCount = 0;
    // Cleared when the chat room tab opens the pilot window, and set again by startRoomGuide.
    // showRoomGuideDialog returns early while it is false.
    public boolean canShowRoomGuide = true;
    // Makes initMessageTasks run its body once per activity instance, although both installViews
    // and onNewIntent call it.
    public boolean tasksStarted = false;
    // Kept in fields so that mHandler.removeCallbacks receives the same Runnable instance that was
    // posted. A new lambda on each call would never match a pending post.
    public Runnable roomGuideTask = () -> onRoomGuideTask();
    public Runnable pilotWindowTask = () -> onPilotWindowTask();
    // One listener instance shared by registerMessageListener and onDestroy, so the registered
    // object is the same one removed.
    public final UnreadCountListener unreadListener = new UnreadCountListener();
    // Player for the low-balance voice. It is replaced on each InsufficientBalanceEvent and
    // released in onDestroy.
    public ExoPlayer balancePlayer;
    // Makes checkSignIn fetch the sign-in status only once until refreshScreen clears it. Tab
    // switches to the sayu or mine tab would otherwise refetch it every time.
    public boolean signInChecked = false;
    // Index of the "menuSayu" tab, computed once when the activity is constructed. onTabReselect
    // compares it with the reselected position.
    public int menuSayuIndex = MainMenuUtils.indexOfMenu("menuSayu");
    // Opens the incoming call page once the caller's basic info is loaded
    public final Runnable callTimeoutTask = new Runnable() {
        @Override
        public void run() {
            // The hang-up already arrived within a second of the start message, so no call page is
            // opened.
            if (callEnded) {
                return;
            }
            if (UserCache.getAccid() == null) {
                return;
            }
            // The lookup targets the other party. With initiateUid "A", receiveUid "B" and current
            // user "A", the request is made for "B". For current user "B" it stays "A".
            if (currentCallMsg != null && currentCallMsg.getInitiateUid() != null) {
                String initiateUid = currentCallMsg.getInitiateUid();
                RxBus.getDefault().post(new StartCallingEvent());
                SvgHelper.post(new Event("start_calling", null));
                if (initiateUid.equals(UserCache.getAccid())) {
                    initiateUid = currentCallMsg.getReceiveUid();
                }
                // initiateUid is reassigned above, so it is not effectively final. The anonymous
                // subscriber needs this final copy for its log message.
                String targetUid = initiateUid;
                BizLayer.getInstance().getAccountModule()
                        .getBasicUserInfoRequest(initiateUid, 2, new AresSubscriber<BasicUserInfoResponse>() {
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                        LogUtil.log("1V1ChatCall", "MainActivity",
                                "runnable - \u83b7\u53d6\u7528\u6237\u4fe1\u606f\u5931\u8d25\u4e86 - \u5c06\u4e0d\u4f1a\u8df3\u8f6c\u5230\u901a\u8bdd\u9875\u9762 \u7528\u6237id = "
                                + targetUid);
                    }

                    @Override
                    public void onSuccess(BasicUserInfoResponse response) {
                        // Kept for onResume, which can reopen the accept page if the screen was
                        // not in front when the page first opened.
                        basicUserInfo = response;
                        LogUtils.logWithObject("agora_data", "msg:" + currentCallMsg);
                        int currentCallState = ARouter.getInstance().navigation(ICallService.class)
                                .getCurrentCallState();
                        // In the foreground the accept page opens directly. Otherwise the call
                        // service is asked for a call notice with its flag set to true.
                        if (ProcessUtil.isForeground()) {
                            new StringBuilder().append("3----")
                                    .append(currentCallMsg.getChannelName()).append("-----")
                                    .append(currentCallState);
                            callService.goToAcceptCallPage(currentCallMsg, PersonalDetailMapper.toPersonalDetail(response),
                                    response.getAdvIds(), false);
                        } else {
                            callService.loadCallNotice(currentCallMsg, PersonalDetailMapper.toPersonalDetail(response),
                                    response.getAdvIds(), true, null);
                        }
                        // When getGender2() is 1 and the call type is 6 or 7, the method returns
                        // before playChatCallRing. Every other combination plays the ring.
                        if (UserCache.getGender2() == 1 && (currentCallMsg.getCallType() == 7
                                || currentCallMsg.getCallType() == 6)) {
                            return;
                        }
                        callService.playChatCallRing();
                    }
                });
            }
        }
    };
    public int stepDetectCount = 0;
    public boolean exitRequested = false;

    // Only type 1 tears down the call audio, the call resources and the RtcEngine. A failure in
    // any step is printed and swallowed, so the bus subscription stays alive.
    public static void onCallVoice(CallVoiceEvent event) {
        if (event.getType() == 1) {
            try {
                AVChatSoundPlayer.instance().stop();
                CallResourceManager.Companion.getInstance().release();
                RtcEngine.destroy();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onOverlayConfirm(SystemAlertDialog dialog) {
        openFlowWidowPermissionActivity();
        dialog.dismiss();
    }

    // Maps a task key to its dialog or request. A branch either shows something that posts the
    // next MainTaskEvent itself (often on dismiss or on error) or posts it at once when there is
    // nothing to show. Unknown keys fall to default and simply advance the chain.
    private void dispatchTask(String task) {
        switch (task) {
            case "task_seven_day_dialog":
                postSevenDayTask();
                break;
            case "task_improve_personal_data":
                showImproveDataDialog();
                break;
            case "task_love_bell":
                fetchLoveBell();
                break;
            case "task_rec_gold":
                {
                    String type = eventType;
                    // Only a fresh registration gets the free coin popup. Any other login event
                    // moves the chain on at once.
                    if (type != null && "register".equals(type)) {
                        showFreeCoinPopup();
                        break;
                    }
                    RxBus.getDefault().post(new MainTaskEvent());
                    break;
                }
            case "free_luck_draw":
                showFreeLuckDraw();
                break;
            case "task_complete_dialog":
                TaskManager.fetchUserTask(new MainTaskCallback(this));
                break;
            case "task_adv":
                showAdvDialog();
                break;
            case "user_reward":
                showUserReward();
                break;
            case "task_perfect":
                showPerfectInfoDialog();
                break;
            case "task_permiss":
                showPermissionDialog();
                break;
            case "withdraw_cash_pop":
                BizLayer.getInstance().getAccountModule().getWithdrawCashPop(new WithdrawSubscriber(this));
                break;
            case "task_private":
                {
                    String privacyVersion = ConfigManager.getInstance().getSystemConfig().getPrivacyVersion();
                    String versionCache = CacheStore.getInstance().get("private_code", "");
                    // The condition holds only when the configured privacy version is non-empty
                    // and differs from the cached "private_code". Example: config "3" with cache
                    // "2" shows the dialog, while config "3" with cache "3", or an empty config,
                    // skips to the next task.
                    if (!TextUtils.isEmpty(privacyVersion)
                            && (TextUtils.isEmpty(privacyVersion) || !TextUtils.equals(privacyVersion, versionCache))) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("mode", 2);
                        bundle.putString("intent_content",
                                "\u9690\u79c1\u653f\u7b56\u7528\u6237\u534f\u8bae\u66f4\u65b0");
                        PrivacyAgreementDialog dialog = BaseDialogFragment.showDialog(
                                ActivityStack.getInstance().getTopActivity(), PrivacyAgreementDialog.class, bundle);
                        // If showDialog returned no dialog, the chain is advanced here so it does
                        // not stall on a listener that never fires.
                        if (dialog != null) {
                            dialog.setListener(new PrivacyDialogListener(this));
                            break;
                        }
                        RxBus.getDefault().post(new MainTaskEvent());
                        break;
                    }
                    RxBus.getDefault().post(new MainTaskEvent());
                    return;
                }
            case "get_say_hi":
                fetchLoveGodSwitch();
                break;
            case "task_young":
                showYoungModeDialog();
                break;
            case "oldUserPop":
                showOldUserPop();
                break;
            case "today_fate":
                {
                    String today = DateUtil.getToday();
                    // Shown at most once per day. The cached value is compared with today's date
                    // string, and TodayFateSubscriber receives that date string as well.
                    if (!TextUtils.equals(CacheStore.getInstance().get("today_fate_dialog", ""), today)) {
                        BizLayer.getInstance().getMineModule().getTodayFatePop(new TodayFateSubscriber(this, today));
                        break;
                    }
                    RxBus.getDefault().post(new MainTaskEvent());
                    break;
                }
            case "task_nearby":
                // A one-shot flag that defaults to true. The first run opens the nearby
                // registration screen and stores false, and later runs just advance the chain.
                if (CacheStore.getInstance().get("nearby_user_list", Boolean.TRUE).booleanValue()) {
                    CacheStore.getInstance().put("nearby_user_list", Boolean.FALSE);
                    NearbyRegisterActivity.start(mActivity);
                    break;
                }
                RxBus.getDefault().post(new MainTaskEvent());
                break;
            case "task_chat_gide":
                showRoomGuideDialog();
                break;
            case "sign_in":
                checkSignIn();
                break;
            case "task_update":
                {
                    SystemConfigEntity systemConfig = ConfigManager.getInstance().getSystemConfig();
                    if (systemConfig != null) {
                        // getVersionCode() is parsed as a long, so a non-numeric value throws
                        // NumberFormatException out of dispatchTask. Example: remote "120" against
                        // installed 118 shows the update dialog, while "118" clears the APK cache
                        // and moves on.
                        if (Long.parseLong(systemConfig.getVersionCode()) > PackageUtils.getVersionCode(mActivity)) {
                            Bundle bundle = new Bundle();
                            bundle.putInt("intent_update_from", 1);
                            BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), UpdateDialog.class,
                                    bundle, true);
                            break;
                        }
                        // No newer version exists, so leftover downloaded packages in the APK
                        // directory are removed.
                        FileCacheManager.getInstance().clearApkDir();
                        RxBus.getDefault().post(new MainTaskEvent());
                        break;
                    }
                    RxBus.getDefault().post(new MainTaskEvent());
                    break;
                }
            default:
                RxBus.getDefault().post(new MainTaskEvent());
                break;
        }
    }

    // Deletes the "song" folder under the file cache root. It runs on TaskDispatcher's normal
    // queue from installViews, and errors are only printed.
    public static void clearSongCache() {
        try {
            GameFileUtil.deleteDir(FileCacheManager.getRootDir() + File.separator + "song", false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Runs the next queued startup task, one second after the previous one finished
    private void onMainTask(MainTaskEvent event) {
        // poll returns null on an empty queue, which ends the chain. The key is removed before the
        // login check, so a task polled while logged out is dropped, not retried.
        String taskAction = taskQueue.poll();
        if (StringUtils.isEmpty(taskAction)) {
            return;
        }
        if (!UserCache.isLoggedIn()) {
            return;
        }
        LogUtils.logWithObject("MainTask", taskAction);
        // The one-second delay spaces consecutive startup dialogs. Pending runs die with the
        // activity because onDestroy clears mHandler.
        mHandler.postDelayed(() -> dispatchTask(taskAction), 1000L);
    }

    // Records the sayu list page as current and entered now, then reports a page view if
    // PageTracker already has an entry for it. It runs two seconds after installViews.
    public static void trackSayuPage() {
        PageTracker.getInstance().setCurrentPageName("SayuListFragment");
        PageTracker.getInstance().setEnterTime(System.currentTimeMillis());
        PageEntry entry = PageTracker.getInstance().getPageEntry("SayuListFragment");
        if (entry != null) {
            AnalyticsTracker.getInstance().trackPageView(entry.getPageName(), entry.getEnterTime(), null);
        }
        PageTracker.getInstance().setTracking(true);
    }

    public static void postMainTask() {
        RxBus.getDefault().post(new MainTaskEvent());
    }

    public static void routeExtra(Intent intent) {
        UrlRouter.route(intent.getStringExtra("router"));
    }

    public static void disableOpenVoiceHint() {
        CacheStore.getInstance().put("show_open_voice", Boolean.FALSE);
    }

    public static void onRoomGuideTask() {}

    public static void onPerfectInfoDismiss() {
        RxBus.getDefault().post(new MainTaskEvent());
    }

    public static void onPilotWindowTask() {}

    // "notify" is not a runtime permission, so it opens the notification settings and is removed
    // from the caller's list. Only the remaining names go to PermissionRequest, and an empty
    // remainder makes no request.
    private void onPermissionsSelected(List list) {
        if (list.contains("notify")) {
            NotificationHelper.openNotificationSettings(this);
            list.remove("notify");
        }
        if (list.size() > 0) {
            new PermissionRequest(mActivity).permissions((String[]) list.toArray(new String[list.size()]))
                    .request(new MainPermissionCallback(this));
        }
    }

    public static void routePushExtra(Intent intent) {
        UrlRouter.route(intent.getStringExtra("router"));
    }

    public static void onChatRoomGuide(ChatRoomGuideEvent event) {}

    private void onSayuReviewPassedOpen(SayuReviewPassedOpenEvent event) {
        showSayuReviewOpenRedBag(event.getRedBagConfig());
    }

    private void onSayuReviewPassed(SayuReviewPassedEvent event) {
        showSayuReviewRedBag(event.getRedBagConfig());
    }

    private void onSignIn(SignInEvent event) {
        fetchSignInStatus(1);
    }

    private void onUnreadStatusChanged(RongYunMessgaeUnreadStatusEvent event) {
        // Badges only show in the full version. In audit mode the message tab badge is forced to 0
        // whatever the unread count.
        if (MainMenuUtils.isFullVersion()) {
            if (MainMenuUtils.isAuditMode()) {
                tabLayout.showMsg(MainMenuUtils.indexOfMenu("menuMsg"), 0);
            } else {
                tabLayout.showMsg(MainMenuUtils.indexOfMenu("menuMsg"), event.getNum());
            }
        }
    }

    private void onAppRecharge(AppRechargeEvent event) {
        // Type 12 carries a JSON object in its URL field, and its "roomId" is entered directly.
        // fastjson throws on text that is not JSON. Other types are stored in StaticStore before
        // the banner dialog is shown.
        if (event.getType() == 12) {
            String chatRoomId = JSON.parseObject(event.getUrl()).getString("roomId");
            chatRoomService.enterRoom(chatRoomId);
            return;
        }
        StaticStore.put("cache_main_adv_banner", event);
        BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), AdvBannerDialog.class, true);
    }

    private void openUbiRecharge(Boolean inCall) {
        // The fallback recharge URL from resources, used when there is no system config. It gets
        // the same rid=0 query as the configured half-screen URL.
        MainRouter.openTransWebOrStack(getString(R.string.new_main_recharge_url) + "?rid=0&needRecharge=1", null, inCall);
    }

    public static void openConfigUbiRecharge(SystemConfigEntity systemConfig, Boolean inCall) {
        MainRouter.openTransWebOrStack(
                systemConfig.getBackConfigParameters().getRechargeUbiHalfScreenUrl() + "?rid=0&needRecharge=1", null,
                inCall);
    }

    private void openDiamondRecharge(SystemConfigEntity systemConfig) {
        if (systemConfig == null) {
            MainRouter.openTransWeb(getString(R.string.new_main_recharge_url) + "?rid=6&needRecharge=1", null);
        } else {
            MainRouter.openTransWeb(
                    systemConfig.getBackConfigParameters().getRechargeDiamondsHalfScreenUrl() + "?rid=6&needRecharge=1",
                    null);
        }
    }

    private void onUmoneyNotEnough(UmoneyNotEnoughEvent event) {
        new Bundle().putInt("intent_type", event.getType());
        SystemConfigEntity systemConfig = ConfigManager.getInstance().getSystemConfig();
        // Whether a call is in progress, read from the cache with false as default. It is passed
        // to openTransWebOrStack for the rid=0 pages only.
        Boolean inCall = CacheStore.getInstance().get("isInCall", Boolean.FALSE);
        // Type 0 opens the rid=0 page through openTransWebOrStack, and any other type opens the
        // rid=6 page through openTransWeb. A hang-up delays the page by 500 ms. Example: type 0
        // with a hang-up and a loaded config opens the configured half-screen URL plus
        // "?rid=0&needRecharge=1" after half a second.
        if (event.getType() == 0) {
            if (event.isHangUp()) {
                if (systemConfig == null) {
                    mHandler.postDelayed(() -> openUbiRecharge(inCall), 500L);
                } else {
                    mHandler.postDelayed(() -> openConfigUbiRecharge(systemConfig, inCall), 500L);
                }
            } else if (systemConfig == null) {
                MainRouter.openTransWebOrStack(getString(R.string.new_main_recharge_url) + "?rid=0&needRecharge=1", null,
                        inCall);
            } else {
                MainRouter.openTransWebOrStack(
                        systemConfig.getBackConfigParameters().getRechargeUbiHalfScreenUrl() + "?rid=0&needRecharge=1",
                        null, inCall);
            }
        } else if (event.isHangUp()) {
            mHandler.postDelayed(() -> openDiamondRecharge(systemConfig), 500L);
        } else if (systemConfig == null) {
            MainRouter.openTransWeb(getString(R.string.new_main_recharge_url) + "?rid=6&needRecharge=1", null);
        } else {
            MainRouter.openTransWeb(
                    systemConfig.getBackConfigParameters().getRechargeDiamondsHalfScreenUrl() + "?rid=6&needRecharge=1",
                    null);
        }
    }

    public static void onCustomAttach(CustomeAttachEvent event) {
        // Events without data are ignored. The data string is parsed as a fastjson object and
        // passed to AttachEventHandler together with the event type.
        if (event != null && event.getData() != null) {
            JSONObject object = JSON.parseObject(event.getData());
            AttachEventHandler.handleAttachMessage(event.getType(), object);
        }
    }

    private void onSwitchPage(MainSwitchPageEvent event) {
        // The event type is a menu key such as "menuMsg", turned into a tab index. onTabSelect
        // then does everything a tap would do.
        onTabSelect(MainMenuUtils.indexOfMenu(event.getType()));
    }

    private void onExitApp(ExitAppEvent event) {
        // Only type 0 logs out. Other types return before any unbinding.
        if (event.getType() != 0) {
            return;
        }
        pushService.bindAlias(mActivity, UserCache.getAccid(), false);
        ConfigManager.getInstance().stopSync();
        callService.hangUp();
        // The exiting flag makes a second ExitAppEvent stop here, so the logout steps below run
        // once. installViews resets the flag for the next session.
        if (ConfigManager.getInstance().exiting) {
            return;
        }
        if (event.getType() == 0) {
            pushService.bindAlias(mActivity, UserCache.getAccid(), false);
            ConfigManager.getInstance().stopSync();
            callService.hangUp();
            if (ConfigManager.getInstance().exiting) {
                return;
            }
            // The flag is set before the teardown so that events raised during it hit the early
            // return above.
            ConfigManager.getInstance().exiting = true;
            messageService.disconnect();
            ConfigManager.getInstance().clearUser();
            ActivityStack.getInstance().finishAllActivities();
            UserCache.logout();
            LoginRouter.openLoginWithPhone(1, event.getContent());
            // finishWith(0) leaves exitRequested false, so onDestroy closes this screen without
            // killing the app's processes and the login page stays open.
            finishWith(0);
        }
    }

    public static void onVoiceCalling(VoiceCallingEvent event) {
        BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), VoiceCallingDialog.class);
    }

    public static void onSayuReply(SayuReplyEvent event) {
        StaticStore.put("sayu_reply_entity", event.getEntity());
        BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), SayuReplyDialog.class);
    }

    private void onAgoraCall(AgoreCallEvent event) {
        // serviceIsLive is 1 when KAService reports running and 2 otherwise. Messages that come
        // from an intent use 0, and onResume reopens the accept page only for non-zero values.
        handleAgoraCall(event.getMsg(), KAService.running ? 1 : 2);
    }

    public static void onGameShared(GameSharedEvent event) {
        StaticStore.put("cache_game_details", event.getData());
        BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), ShareDialog.class);
    }

    private void onRongYunLoginSuccess(RongYunLoginSuccessEvent event) {
        registerMessageListener();
    }

    private void onTabChange(MainTabChangeEvent event) {
        // Only the tab bar data is rebuilt. The pager adapter and its fragments stay as they are,
        // unlike initTabs.
        TabHolder tabConfig = MainTabs.buildTabs();
        tabLayout.setTabData(tabConfig.getTabs());
        messageService.addConnectionListener(new UnreadStatusCallback(this));
    }

    private void onSetSex(SetSexEvent event) {
        // The reward is kept for the user_reward task, and the task list is refreshed because the
        // sex change may change it.
        userReward = event.getUserReward();
        TaskManager.refreshTasks();
    }

    private void onSayuPassed(SayuPassedEvent event) {
        showVoiceSwitchDialog();
    }

    private void onTransWebView(TransWebViewEvent event) {
        // Opens TransWebViewActivity with the event URL as the "mUrl" extra, launched from
        // mActivity.
        String mUrl = event.getUrl();
        Intent intent = new Intent(mActivity, TransWebViewActivity.class);
        intent.putExtra("mUrl", mUrl);
        mActivity.startActivity(intent);
    }

    public static void onTransferringCall(TransferringCallEvent event) {
        BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), TransferringCallDialog.class);
    }

    private void onCallTransferShow(CallTransferShowEvent event) {
        // Only an open request shows the prompt. The arguments are set after showDialog returns,
        // so they are in place before the dialog's view is built.
        if (event.isOpen()) {
            Bundle bundle = new Bundle();
            bundle.putString("intent_cancel", "\u6682\u4e0d");
            bundle.putString("intent_submit", "\u5f00\u542f\u8f6c\u63a5");
            bundle.putString("intent_content", "\u5efa\u8bae\u5f00\u542f\u8f6c\u63a5\u8bed\u97f3\u7535\u8bdd");
            bundle.putString("intent_sub_content",
                    "\u5f00\u542f\u8be5\u529f\u80fd\u5c06\u4e0d\u9519\u8fc7\u6bcf\u4e00\u901a\u7535\u8bdd\u6536\u76ca\uff0c\u53ef\u968f\u65f6\u5173\u95ed\uff0c\u7535\u8bdd\u53f7\u7801\u5e73\u53f0\u4e25\u683c\u4fdd\u5bc6\u3002");
            ConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, ConfirmDialog.class);
            dialog.setArguments(bundle);
            dialog.setOnSelectListener(new TransferSettingListener(this));
        }
    }

    public static void onCallShowIncome(CallShowIncomeEvent event) {
        // orderId and channelName are appended to the URL as plain query values, without encoding.
        MainRouter.openWeb(event.getUrl() + "?orderId=" + event.getOrderId() + "&channelName=" + event.getChannelName());
    }

    private void onTaskComplete(TaskCompleteDialogEvent event) {
        TaskManager.refreshTasks();
        // Tasks are refreshed first so the task list reflects the completion, then the red bag
        // dialog for that task id is shown.
        showTaskRedBag(event.getTaskId(), event.getRedBagConfig());
    }

    private void onMessageCustomDialog(MessageCustomDailogEvent event) {
        showAlertModel(event.getShowMesssageAlertModel());
    }

    private void onMainTab(MainTabEvent event) {
        String tabEvent = event.getEvent();
        // The five menu keys all select their tab through onTabSelect. The remaining keys trigger
        // dialogs, downloads or other bus events.
        if (tabEvent.equals("menuNearby")) {
            onTabSelect(MainMenuUtils.indexOfMenu(tabEvent));
        } else if (tabEvent.equals("menuSayu")) {
            onTabSelect(MainMenuUtils.indexOfMenu(tabEvent));
        } else if (tabEvent.equals("menuChatRoom")) {
            onTabSelect(MainMenuUtils.indexOfMenu(tabEvent));
        } else if (tabEvent.equals("menuMsg")) {
            onTabSelect(MainMenuUtils.indexOfMenu(tabEvent));
        } else if (tabEvent.equals("menuMine")) {
            onTabSelect(MainMenuUtils.indexOfMenu(tabEvent));
        } else if ("CHATROOM_BUTTON_MORE".equals(tabEvent)) {
            RxBus.getDefault().post(new ChatRoomButtonClick("more"));
        } else if (tabEvent.equals("MAIN_DIALOG_CITY_PAIR")) {
            showCityPairDialog();
        } else if (tabEvent.equals("MAIN_DIALOG_MATCH_CALL")) {
            // The stored value starts as "0". The first event shows the intro dialog and stores
            // today's date, and from then on the value is a date, so later events open matching
            // directly unless something resets the key to "0".
            if ("0".equals(CacheStore.getInstance().get("main_day_match_dialog", "0"))) {
                RxBus.getDefault().post(new AppMatchCallDialogEvent(1));
                CacheStore.getInstance().put("main_day_match_dialog", DateUtil.getToday());
            } else {
                CallRouter.openMatchCall();
            }
        } else if (tabEvent.equals("MAIN_DIALOG_MATCH_VIDEO")) {
            if ("0".equals(CacheStore.getInstance().get("main_day_match_video_dialog", "0"))) {
                RxBus.getDefault().post(new AppMatchCallDialogEvent(2));
                CacheStore.getInstance().put("main_day_match_video_dialog", DateUtil.getToday());
            } else {
                CallRouter.openMatchVideoType(event.getMatchType());
            }
        } else if (tabEvent.equals("OPEN_CALL_DIALOG")) {
            RxBus.getDefault().post(new OpenCallDialogEvent());
        } else if (tabEvent.equals("DOWNLOAD_GUAI_ZHU_HINT")) {
            String parameter = event.getParameter();
            // An empty parameter means a direct APK download. Otherwise the parameter is JSON:
            // jumpMode 1 opens an app store, any other value downloads, and unparsable JSON falls
            // back to downloading.
            if (TextUtils.isEmpty(parameter)) {
                startApkDownload();
            } else {
                try {
                    if (new org.json.JSONObject(parameter).optInt("jumpMode", 0) == 1) {
                        // Open the app store page; some brands list the app under another id
                        String brand = Build.BRAND;
                        Uri uri = Uri.parse("market://details?id=com.example.jimo");
                        if (TextUtils.isEmpty(brand)) {
                            uri = Uri.parse("market://details?id=com.example.jimo");
                        } else if (brand.equalsIgnoreCase("OPPO")) {
                            uri = Uri.parse("market://details?id=com.example.jimoo");
                        } else if (brand.equalsIgnoreCase("samsung")) {
                            uri = Uri.parse("market://details?id=com.example.jimoo");
                        }
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // If no app can open the listing, a store search is tried instead. If that
                        // cannot be resolved either, nothing opens and no message is shown.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        } else {
                            intent.setData(Uri.parse("market://search?q=\u4e56\u732a"));
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        }
                    } else {
                        startApkDownload();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    startApkDownload();
                }
            }
        }
    }

    private void onEnterChatRoom(MainEnterChatRoomEvent event) {
        // The local roomId hides the injected field of the same name. Only the event's id is used
        // here, with the diversion type as a string extra.
        String roomId = event.getRoomId();
        Map<String, String> extras = new HashMap<>();
        extras.put("diversionType", String.valueOf(event.getDiversionType()));
        chatRoomService.setRoomExtras(roomId, extras);
    }

    private void onSystemGiftDialog(SystemGiftDialogEvent event) {
        showSystemGiftDialog(event.getSystemGiftDialogEntity());
    }

    public static void onMyIncome(MainMyIncomeEvent event) {
        SystemConfigEntity systemConfig = ConfigManager.getInstance().getSystemConfig();
        // A user of gender 1 who is not sayu goes to the wallet. Everyone else goes to the
        // configured income web page, or to the native income page when that URL is empty.
        if (UserCache.getLoginInfo().getUserInfo().getGender().intValue() == 1
                && !UserCache.getLoginInfo().getUserInfo().isSayu()) {
            MineNavigator.openWallet();
        } else if (TextUtils.isEmpty(systemConfig.getBackConfigParameters().getMyIncomeUrl())) {
            MineNavigator.openWalletIncome();
        } else {
            PageTracker.getInstance().setNextPageName("\u6211\u7684\u6536\u76ca\u9875\u9762");
            MainRouter.openWeb(systemConfig.getBackConfigParameters().getMyIncomeUrl());
        }
    }

    public static void onNewVersion(MainNewVersionEvent event) {
        Bundle bundle = new Bundle();
        // The wifi-silent flag is passed through, and update source 1 marks the dialog as started
        // from this screen.
        bundle.putBoolean("intent_iswifisilentdown", event.isWifiSilentDown);
        bundle.putInt("intent_update_from", 1);
        BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), UpdateDialog.class, bundle);
    }

    public static void onSayHelloAnimal(MainSayHelloAnimalEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("giftIcon", event.getGiftIcon());
        DialogFragment dialog = BaseDialogFragment.showDialog(
                ActivityStack.getInstance().getTopActivity(), SayHelloGiftDialog.class, bundle);
        if (dialog == null) {
            return;
        }
        // The greeting animation dialog cannot be dismissed by back or outside taps. A null result
        // means no dialog was shown.
        dialog.setCancelable(false);
    }

    private void onAppFinish(AppFinishEvent event) {
        finishWith(0);
    }

    private void onAppMatchCallDialog(AppMatchCallDialogEvent event) {
        showAppMatchDialog(event.getType());
    }

    public static void onMatchVideoAgain(MatchVideoAgainEvent event) {
        CallRouter.openMatchVideo();
    }

    private void onUpdateAvatarDialog(UpdateAvatarDialogEvent event) {
        showUpdateAvatarDialog(event.getUpdateAvatarDialogEntry());
    }

    private void onMessageTip(MainMessaheTipEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_content", event.getContent());
        BaseDialogFragment.showDialog(mActivity, MessageHintDialog.class, bundle);
    }

    // Plays the balance warning voice
    private void onInsufficientBalance(InsufficientBalanceEvent event) {
        // The previous player is released first, so only one warning voice plays and no player is
        // left behind. onDestroy releases the last one.
        if (balancePlayer != null) {
            balancePlayer.release();
        }
        ExoPlayer player = new ExoPlayer.Builder(this)
                .setLoadControl(new DefaultLoadControl.Builder().setBufferDurationsMs(30000, 60000, 1500, 2000).build())
                .build();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, "audio/mpeg");
        MediaItem mediaItem = MediaItem.fromUri(event.getVoiceUrl());
        player.setMediaSource(new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(mediaItem));
        player.prepare();
        player.setPlayWhenReady(true);
        balancePlayer = player;
    }

    private void onCanDrawOverlays(CanDrawOverlaysPermissionBean bean) {
        checkOverlayPermission();
    }

    private void showVerifyDialogNow(ShowVerifyDialogEvent event) {
        showVerifyDialog(event);
    }

    private void onShowVerifyDialog(ShowVerifyDialogEvent event) {
        // The verify dialog is shown 200 ms after the event on the main queue, not inside the bus
        // callback.
        TaskDispatcher.postMainDelayed(() -> showVerifyDialogNow(event), 200L);
    }

    private void showToastMsg(ToastMsgEvent event) {
        Toast.makeText(this, event.getMsg(), Toast.LENGTH_SHORT).show();
    }

    private void onToastMsg(ToastMsgEvent event) {
        // Handed to TaskDispatcher.postMain instead of showing the toast inside the bus callback.
        TaskDispatcher.postMain(() -> showToastMsg(event));
    }

    public final void checkJudgeActivity() {
        BizLayer.getInstance().getMainModule().judgeActivityEntrance(1, new AresSubscriber<JudgeActivityEntity>() {
            @Override
            public void onSuccess(JudgeActivityEntity activityEntity) {
                // The red packet dialog shows only for a punch-card entrance while the cached
                // "showRedPackDialog" flag is still true, which is also its default. The flag is
                // not changed here.
                if (activityEntity.isPunchCard()
                        && CacheStore.getInstance().get("showRedPackDialog", Boolean.TRUE).booleanValue()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("img", activityEntity.getImg());
                    bundle.putString("url", activityEntity.getUrl());
                    BaseDialogFragment.showDialog(mActivity, RedPacketDialog.class, bundle);
                }
            }
        });
    }

    public final void initPreload() {
        // Preload slots 0 and 2 are queued before start() begins loading them.
        PreloadManager.getInstance().load(0);
        PreloadManager.getInstance().load(2);
        PreloadManager.getInstance().start();
    }

    public final void showUnreadDialog() {
        // With no unread messages nothing is shown, so a back press that reaches here does
        // nothing.
        if (messageService.getUnreadCount() <= 0) {
            return;
        }
        FragmentActivity activity = ActivityStack.getInstance().getTopActivity();
        Bundle bundle = new Bundle();
        bundle.putString("intent_user_id", messageService.getConversationInfo().getSenderUserId());
        DialogFragment dialog = BaseDialogFragment.showDialog(activity, MessageUnreadDialog.class, bundle);
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    public void showOldUserPop() {
        BizLayer.getInstance().getMainModule().oldUserPop(new AresSubscriber<OldUserPopEntity>() {
            @Override
            public void onSuccess(OldUserPopEntity entity) {
                // The dialog waits until the popup picture has loaded. Its dismissal, not the
                // request, advances the chain, while a false popFlag advances it at once.
                if (entity.isPopFlag()) {
                    StaticStore.put("cache_main_old_user", entity);
                    ImageLoadUtil.loadUrlWithCallback(mActivity, entity.getPopPictureUrl(), new ImageLoadUtil.ResourceCallback() {
                        @Override
                        public void onError() {}

                        @Override
                        public void onResourceReady(@NonNull Drawable drawable) {
                            BaseDialogFragment dialog = BaseDialogFragment.showDialog(mActivity, OldUserPopDialog.class);
                            if (dialog != null) {
                                dialog.setCancelable(false);
                                dialog.setOnBaseDialogDismiss(() -> RxBus.getDefault().post(new MainTaskEvent()));
                            }
                        }
                    });
                } else {
                    RxBus.getDefault().post(new MainTaskEvent());
                }
            }
        });
    }

    public final void showRoomGuideDialog() {
        if (!canShowRoomGuide) {
            return;
        }
        if (!MainMenuUtils.isFullVersion()) {
            return;
        }
        // The room guide key works as a shown-once flag. It is set to true just before showing,
        // and only startRoomGuide resets it to false.
        if (!CacheStore.getInstance().get(DialogKeys.getRoomGuideKey(), Boolean.FALSE).booleanValue()) {
            FragmentActivity activity = ActivityStack.getInstance().getTopActivity();
            List<String> excludedPages = new ArrayList<>();
            excludedPages.add("LiveChatRoomActivity");
            excludedPages.add("ChatRoomActivity");
            excludedPages.add("CallChatActivity");
            excludedPages.add("GameRoomActivity");
            // Not shown over the four room and call screens. A null top activity maps to "", which
            // is not in the list, so showDialog is then called with null.
            if (!excludedPages.contains(activity != null ? activity.getClass().getSimpleName() : "")) {
                CacheStore.getInstance().put(DialogKeys.getRoomGuideKey(), Boolean.TRUE);
                DialogFragment dialog = BaseDialogFragment.showDialog(activity, RoomGuideDialog.class);
                if (dialog != null) {
                    dialog.setCancelable(false);
                }
            }
        }
    }

    public final void showCityPairDialog() {
        FragmentActivity activity = ActivityStack.getInstance().getTopActivity();
        // Showing the city pair dialog also marks the room guide as shown, so showRoomGuideDialog
        // will not pop up afterwards.
        CacheStore.getInstance().put(DialogKeys.getRoomGuideKey(), Boolean.TRUE);
        DialogFragment dialog = BaseDialogFragment.showDialog(activity, CityPairDialog.class);
        if (dialog != null) {
            dialog.setCancelable(false);
        }
    }

    public final void showFreeLuckDraw() {
        BizLayer.getInstance().getMineModule().matchVideoPopup(new AresSubscriber<List<VideoPupImageEntity>>() {
            @Override
            public void onError(int pCode, String pError) {
                super.onError(pCode, pError);
                RxBus.getDefault().post(new MainTaskEvent());
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }

            @Override
            public void onSuccess(List<VideoPupImageEntity> pList) {
                // A null or empty list advances the chain. Otherwise the list goes to StaticStore
                // and the non-cancelable luck draw dialog is shown.
                if (pList != null && !pList.isEmpty()) {
                    StaticStore.put("cache_main_free_luck_dialog_data", pList);
                    DialogFragment dialog = BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(),
                            FreeLuckDrawDialog.class, true);
                    if (dialog != null) {
                        dialog.setCancelable(false);
                    }
                    return;
                }
                RxBus.getDefault().post(new MainTaskEvent());
            }
        });
    }

    public void openWebPage(String url, String page, String param) {
        // A "relaname_setting" of 1 opens the real-name page for every page except
        // ChatRoomSetting, and the web page below still opens after it.
        if (!TextUtils.equals(page, "ChatRoomSetting")
                && CacheStore.getInstance().get("relaname_setting", Integer.valueOf(0)).intValue() == 1) {
            ChatRoomRouter.openRealName(0);
        }
        if (!TextUtils.isEmpty(url)) {
            // A non-empty param becomes a hash route. Example: url U with param "a" opens "U#/a",
            // and an empty param opens U unchanged.
            MainRouter.openWeb(!TextUtils.isEmpty(param) ? url + "#/" + param : url);
        }
    }

    public final void showLoveGodDialog(LoveGodSwitchBean bean) {
        if (bean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("text", bean.getText());
        BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), SayHiDialog.class, bundle, true);
        // Clears the first-show flag, so a later mode 1 switch skips the dialog while mode 2 still
        // shows it.
        CacheStore.getInstance().put("isFirstShowLoveGodDialog", Boolean.FALSE);
    }

    public final void showYoungModeDialog() {
        // "0" is the default and means not suppressed for today. Any other stored value skips the
        // dialog and advances the chain.
        if ("0".equals(CacheStore.getInstance().get("main_dialog_young_today_nodisplay", "0"))) {
            Bundle bundle = new Bundle();
            bundle.putInt("padding", 40);
            FragmentActivity activity = ActivityStack.getInstance().getTopActivity();
            // The host is this screen when accountService.checkLogin on the top activity returns
            // true, and the top activity otherwise.
            BaseDialogFragment.showDialog(accountService.checkLogin(activity) ? mActivity : activity,
                    YoungModeDialog.class, bundle);
        } else {
            RxBus.getDefault().post(new MainTaskEvent());
        }
    }

    public final void routeIntent(Intent intent) {
        Intent pushIntent = new Intent(this, MainActivity.class);
        pushIntent.setData(Uri.parse("gtpushscheme://com.getui.push/msg?"));
        pushIntent.setPackage(getApplication().getPackageName());
        pushIntent.putExtra("router",
                "{ \"path\": \"/webs/AppWebViewActivity\", \"params\": {\"mUrl\":\"https://www.baidu.com\"}, \"event\": \"\" }");
        pushIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        pushIntent.toUri(Intent.URI_INTENT_SCHEME);
        if (intent != null) {
            // Any "router" extra is routed two seconds later, after the branches below have run.
            mHandler.postDelayed(() -> routePushExtra(intent), 2000L);
        }
        // These extras are read from getIntent(). onNewIntent calls setIntent before routeIntent,
        // so getIntent() returns the same intent as the argument.
        if (intent.hasExtra("roomId")) {
            chatRoomService.enterRoom(getIntent().getStringExtra("roomId"));
            return;
        }
        if (intent.hasExtra("mUserId")) {
            UserNavigator.openPersonalDetail(getIntent().getStringExtra("mUserId"));
            return;
        }
        if (intent.hasExtra("AgoraCallMsg")) {
            msg = (AgoraCallMsg) getIntent().getSerializableExtra("AgoraCallMsg");
            // Handled only when no call is active. A start message whose channel equals the last
            // saved channel name is skipped as already handled.
            if (callService.getCurrentCallState() == 0 && msg != null) {
                String channelName = MessageSettings.getMsgLastMsgChannelName();
                if (msg.getChannelName().equals(channelName) && msg.getStatus() == 1) {
                    return;
                }
                handleAgoraCall(msg, 0);
            }
        }
        // Deep links are taken only from a non-MAIN action that carries data, and only while the
        // app is in the foreground.
        if (intent.getAction() != null && !intent.getAction().equals(Intent.ACTION_MAIN)
                && intent.getData() != null && ProcessUtil.isForeground()) {
            Uri data = intent.getData();
            String main = intent.getData().getQueryParameter("main");
            String page = data.getQueryParameter("page");
            String webUrl = data.getQueryParameter("webUrl");
            // A link from outside opens only the app's own pages: a path (the web screen puts it on
            // the app's base URL) or an http(s) URL on the base URL's host.
            Uri web = TextUtils.isEmpty(webUrl) ? null : Uri.parse(webUrl);
            // Examples: webUrl "/pages/a" has no scheme and is kept. An https URL on the base
            // URL's host is kept. An https URL on another host, or any scheme that does not start
            // with "http", becomes null, and openWebPage then opens nothing.
            if (web != null && web.getScheme() != null && !(web.getScheme().startsWith("http")
                    && TextUtils.equals(web.getHost(), Uri.parse(HttpUrlManager.getAppHttpUrl()).getHost()))) {
                webUrl = null;
            }
            String webParam = data.getQueryParameter("webParam");
            String event = data.getQueryParameter("event");
            // A "main" parameter ends handling here, so none of the event or web routes below run.
            if (!TextUtils.isEmpty(main)) {
                return;
            }
            if (TextUtils.isEmpty(event)) {
                openWebPage(webUrl, page, webParam);
                return;
            }
            switch (event) {
                case "game":
                    {
                        // The game route receives the whole raw query string of the link, not a
                        // single parameter.
                        String query = data.getQuery();
                        if (!TextUtils.isEmpty(query)) {
                            UserCache.openHallGame(query);
                        }
                        break;
                    }
                case "personalDetal":
                    UserNavigator.openPersonalDetail(data.getQueryParameter("id"));
                    break;
                case "chatRoom":
                    {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("inviteEnterUid", data.getQueryParameter("inviteEnterUid"));
                        // Entering a room from a link records who invited the user under
                        // "inviteEnterUid".
                        chatRoomService.setRoomExtras(data.getQueryParameter("id"), params);
                        break;
                    }
                case "dynamic":
                    DynamicRouter.openDynamicDetail(data.getQueryParameter("id"), false, false);
                    break;
                default:
                    openWebPage(webUrl, page, webParam);
                    break;
            }
        }
    }

    public void showFreeCoinPopup() {
        BizLayer.getInstance().getMainModule().freeCoinPopupPrompt(new AresSubscriber<FreeCoinPopEntity>() {
            @Override
            public void onSuccess(FreeCoinPopEntity entity) {
                // The popup shows only when the server asks for it. Its title and content come
                // from the response's prompt info.
                if (entity.getWhetherToPopUp()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", entity.getPromptInfo().getTitle());
                    bundle.putString("content", entity.getPromptInfo().getContent());
                    bundle.putInt("padding", 60);
                    BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(),
                            ReceivingFreeCurrencyDialog.class, bundle, true);
                }
            }
        });
    }

    public final void initMessageTasks() {
        // The guard makes repeat calls from onNewIntent do nothing, so the queue is not refilled
        // while a chain is running.
        if (tasksStarted) {
            return;
        }
        tasksStarted = true;
        initTaskQueue();
        // Unread counts are cleared before the chat room guide subscription is added.
        messageService.clearUnread();
        observerRxBus(ChatRoomGuideEvent.class, event -> onChatRoomGuide(event));
    }

    public void registerRxBus() {
        // Registered once from installViews. Each handler runs when its event type is posted on
        // RxBus, and AgoreCallEvent alone uses the sticky variant.
        observerRxBus(CallVoiceEvent.class, event -> onCallVoice(event));
        observerRxBus(MainTaskEvent.class, event -> onMainTask(event));
        observerRxBus(SayuReviewPassedOpenEvent.class, event -> onSayuReviewPassedOpen(event));
        observerRxBus(SayuReviewPassedEvent.class, event -> onSayuReviewPassed(event));
        observerRxBus(SignInEvent.class, event -> onSignIn(event));
        observerRxBus(RongYunMessgaeUnreadStatusEvent.class, event -> onUnreadStatusChanged(event));
        observerRxBus(AppRechargeEvent.class, event -> onAppRecharge(event));
        observerRxBus(UmoneyNotEnoughEvent.class, event -> onUmoneyNotEnough(event));
        observerRxBus(CustomeAttachEvent.class, event -> onCustomAttach(event));
        observerRxBus(MainSwitchPageEvent.class, event -> onSwitchPage(event));
        observerRxBus(ExitAppEvent.class, event -> onExitApp(event));
        observerRxBus(VoiceCallingEvent.class, event -> onVoiceCalling(event));
        observerRxBus(SayuReplyEvent.class, event -> onSayuReply(event));
        observerRxBusSticky(AgoreCallEvent.class, event -> onAgoraCall(event));
        observerRxBus(GameSharedEvent.class, event -> onGameShared(event));
        observerRxBus(RongYunLoginSuccessEvent.class, event -> onRongYunLoginSuccess(event));
        observerRxBus(MainTabChangeEvent.class, event -> onTabChange(event));
        observerRxBus(SetSexEvent.class, event -> onSetSex(event));
        observerRxBus(SayuPassedEvent.class, event -> onSayuPassed(event));
        observerRxBus(TransWebViewEvent.class, event -> onTransWebView(event));
        observerRxBus(TransferringCallEvent.class, event -> onTransferringCall(event));
        observerRxBus(CallTransferShowEvent.class, event -> onCallTransferShow(event));
        observerRxBus(CallShowIncomeEvent.class, event -> onCallShowIncome(event));
        observerRxBus(TaskCompleteDialogEvent.class, event -> onTaskComplete(event));
        observerRxBus(MessageCustomDailogEvent.class, event -> onMessageCustomDialog(event));
        observerRxBus(MainTabEvent.class, event -> onMainTab(event));
        observerRxBus(MainEnterChatRoomEvent.class, event -> onEnterChatRoom(event));
        observerRxBus(SystemGiftDialogEvent.class, event -> onSystemGiftDialog(event));
        observerRxBus(MainMyIncomeEvent.class, event -> onMyIncome(event));
        observerRxBus(MainNewVersionEvent.class, event -> onNewVersion(event));
        observerRxBus(MainSayHelloAnimalEvent.class, event -> onSayHelloAnimal(event));
        observerRxBus(AppFinishEvent.class, event -> onAppFinish(event));
        observerRxBus(AppMatchCallDialogEvent.class, event -> onAppMatchCallDialog(event));
        observerRxBus(MatchCallCloseEvent.class, event -> showMatchCallDialog(event));
        observerRxBus(MatchVideoCloseEvent.class, event -> showMatchVideoDialog(event));
        observerRxBus(MatchVideoAgainEvent.class, event -> onMatchVideoAgain(event));
        observerRxBus(UpdateAvatarDialogEvent.class, event -> onUpdateAvatarDialog(event));
        observerRxBus(MainMessaheTipEvent.class, event -> onMessageTip(event));
        observerRxBus(InsufficientBalanceEvent.class, event -> onInsufficientBalance(event));
        observerRxBus(CanDrawOverlaysPermissionBean.class, bean -> onCanDrawOverlays(bean));
        observerRxBus(ShowVerifyDialogEvent.class, event -> onShowVerifyDialog(event));
        observerRxBus(ToastMsgEvent.class, event -> onToastMsg(event));
    }

    public final void registerMessageListener() {
        // Called from installViews and again on each successful RongYun login, each time with the
        // same listener instance.
        messageService.addConversationListener(unreadListener);
    }

    public void showAdvDialog() {
        // "12" is passed as the list id, and only the first list entry is shown. An empty list or
        // a request error advances the chain.
        BizLayer.getInstance().getMainModule().getAdvList("12", new AresSubscriber<AdvBannerEntity>() {
            @Override
            public void onSuccess(AdvBannerEntity entity) {
                if (entity == null) {
                    return;
                }
                List<AdvBannerList> advLists = entity.getAdvLists();
                if (advLists.size() > 0) {
                    StaticStore.put("cache_main_adv", advLists.get(0));
                    BaseDialogFragment.showDialog(mActivity, AdvDialog.class, true);
                } else {
                    RxBus.getDefault().post(new MainTaskEvent());
                }
            }

            @Override
            public void onError(int pCode, String pError) {
                super.onError(pCode, pError);
                RxBus.getDefault().post(new MainTaskEvent());
            }
        });
    }

    public final void startRoomGuide() {
        canShowRoomGuide = true;
        CacheStore.getInstance().put(DialogKeys.getRoomGuideKey(), Boolean.FALSE);
        ConfigManager.getInstance().getSystemConfig().getRoomGuideDelaySeconds();
        // Removing before posting leaves at most one pending room guide run, however often
        // startRoomGuide is called.
        mHandler.removeCallbacks(roomGuideTask);
        mHandler.post(roomGuideTask);
    }

    public final void showMatchCallDialog(MatchCallCloseEvent event) {
        BaseDialogFragment shownDialog = matchCallDialog;
        // While a match-call dialog is still showing, a second close event shows nothing.
        if (shownDialog != null && shownDialog.isShowing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("intent_cancel", "\u53d6\u6d88");
        bundle.putString("intent_submit", "\u786e\u5b9a");
        bundle.putString("intent_title", "\u6e29\u99a8\u63d0\u793a");
        bundle.putString("intent_content",
                "\u672c\u6b21\u901a\u8bdd\u5df2\u7ed3\u675f\uff0c\u662f\u5426\u7ee7\u7eed\u8fdb\u5165\u8bed\u97f3\u901f\u914d\uff1f");
        ConfirmDialog dialog = BaseDialogFragment.showDialog(this, ConfirmDialog.class);
        // The arguments are set after showDialog returns, so the text is in place before the
        // dialog builds its view.
        dialog.setArguments(bundle);
        dialog.setOnSelectListener(new ConfirmDialog.OnSelectListener() {
            @Override
            public void selectCancel() {
                if (matchCallDialog != null) {
                    matchCallDialog.dismissAllowingStateLoss();
                    matchCallDialog = null;
                }
            }

            @Override
            public void selectSubmit() {
                // A non-zero match type opens that type of match call. Type 0 opens the default
                // match call.
                if (event.getMatchType() != 0) {
                    CallRouter.openMatchCallType(event.getMatchType());
                } else {
                    CallRouter.openMatchCall();
                }
                if (matchCallDialog != null) {
                    matchCallDialog.dismissAllowingStateLoss();
                    matchCallDialog = null;
                }
            }
        });
        matchCallDialog = dialog;
    }

    public final void showMatchVideoDialog(MatchVideoCloseEvent event) {
        BaseDialogFragment shownDialog = matchVideoDialog;
        if (shownDialog != null && shownDialog.isShowing()) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("intent_cancel", "\u53d6\u6d88");
        bundle.putString("intent_submit", "\u786e\u5b9a");
        bundle.putString("intent_title", "\u6e29\u99a8\u63d0\u793a");
        bundle.putString("intent_content",
                "\u672c\u6b21\u901a\u8bdd\u5df2\u7ed3\u675f\uff0c\u662f\u5426\u7ee7\u7eed\u8fdb\u5165\u89c6\u9891\u901f\u914d\uff1f");
        ConfirmDialog dialog = BaseDialogFragment.showDialog(this, ConfirmDialog.class);
        dialog.setArguments(bundle);
        dialog.setOnSelectListener(new ConfirmDialog.OnSelectListener() {
            @Override
            public void selectCancel() {
                if (matchVideoDialog != null) {
                    matchVideoDialog.dismissAllowingStateLoss();
                    matchVideoDialog = null;
                }
            }

            @Override
            public void selectSubmit() {
                if (event.getMatchType() != 0) {
                    CallRouter.openMatchVideoType(event.getMatchType());
                } else {
                    CallRouter.openMatchVideo();
                }
                if (matchVideoDialog != null) {
                    matchVideoDialog.dismissAllowingStateLoss();
                    matchVideoDialog = null;
                }
            }
        });
        matchVideoDialog = dialog;
    }

    public final void showAlertModel(ShowMesssageAlertModel model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_show_dialog_model", model);
        BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), MessageAlertDialog.class, bundle);
    }

    @Override
    public void onTabReselect(int position) {
        // Reselecting the sayu tab posts DynamicTopEvent when its index equals the one computed at
        // construction. TabSwitchEvent is posted for every reselect, and a double click on the
        // message tab jumps to unread messages.
        if (position == MainMenuUtils.indexOfMenu("menuSayu") && menuSayuIndex == position) {
            RxBus.getDefault().post(new DynamicTopEvent());
            menuSayuIndex = position;
        }
        RxBus.getDefault().post(new TabSwitchEvent(position));
        if (position == MainMenuUtils.indexOfMenu("menuMsg") && ClickUtils.isDoubleClick()) {
            RxBus.getDefault().post(new TurnToUnReadEvent());
        }
    }

    public final void showImproveDataDialog() {
        // UserCache.flag works as a one-shot. When it is false, or there is no user info, the
        // chain moves on without the dialog.
        if (!UserCache.flag) {
            RxBus.getDefault().post(new MainTaskEvent());
            return;
        }
        UserLoginInfo loginInfo = UserCache.getLoginInfo();
        if (loginInfo != null && loginInfo.getUserInfo() != null) {
            UserCache.flag = false;
            profileDialog = BaseDialogFragment.showDialog(mActivity, ImproveDataDialog.class);
            // Closing the dialog, whether by submit or otherwise, advances the task chain.
            profileDialog.setOnBaseDialogDismiss(() -> postMainTask());
            profileDialog.setSubmitListener(new ImproveDataDialog.SubmitListener() {
                @Override
                public void onSubmit(String nickname) {
                    String avatar = profileDialog.getAvatarKey();
                    // The avatar key is filled only after an upload through onActivityResult, so a
                    // nickname without an avatar gets the upload prompt first.
                    if (TextUtils.isEmpty(avatar)) {
                        ToastUtil.showMessage("\u8bf7\u4e0a\u4f20\u5934\u50cf");
                    } else if (TextUtils.isEmpty(nickname)) {
                        ToastUtil.showMessage(R.string.input_your_nicheng);
                    } else {
                        showMProgress();
                        JSONObject object = new JSONObject();
                        object.put("avatar", avatar);
                        object.put("nickname", nickname);
                        BizLayer.getInstance().getAccountModule().editUserInfo(object, new AresSubscriber<Object>() {
                            @Override
                            public void onFinallyEnd() {
                                super.onFinallyEnd();
                                closeProgress();
                            }

                            @Override
                            public void onSuccess(Object result) {
                                ToastUtil.showMessage("\u4e0a\u4f20\u6210\u529f");
                                profileDialog.dismissAllowingStateLoss();
                                UserLoginInfo info = UserCache.getLoginInfo();
                                // Setting the login event to "login" keeps showPerfectInfoDialog,
                                // which needs "register", from asking again.
                                info.setEvent("login");
                                UserCache.saveLoginInfo(info);
                                RxBus.getDefault().post(new RealNameAuthEvent());
                            }
                        });
                    }
                }
            });
            return;
        }
        RxBus.getDefault().post(new MainTaskEvent());
    }

    public final void showAppMatchDialog(int type) {
        FragmentActivity activity = ActivityStack.getInstance().getTopActivity();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        BaseDialogFragment.showDialog(activity, NearbyMatchDialog.class, bundle);
    }

    public final void showVoiceSwitchDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("intent_cancel", "\u518d\u770b\u770b");
        bundle.putString("intent_submit", "\u5f00\u542f");
        bundle.putString("intent_content",
                "\u5f53\u524d\u672a\u5f00\u542f\u8bed\u97f3\u5f00\u5173\uff0c\u5c06\u9519\u8fc7\u5927\u91cf\u9ad8\u989d\u6536\u76ca\u7684\u8bed\u97f3\u901a\u8bdd\uff0c\u662f\u5426\u8981\u5f00\u542f\uff1f");
        ConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, ConfirmDialog.class);
        dialog.setArguments(bundle);
        // Any dismissal turns off the open-voice hint, so the prompt is not offered again.
        dialog.setOnBaseDialogDismiss(() -> disableOpenVoiceHint());
        dialog.setOnSelectListener(new ConfirmDialog.OnSelectListener() {
            public final void enableAudioChat() {
                // Switches audio chat on through setOnLine(1). On success the cached personal
                // detail is updated and SetViceoEvent tells listeners.
                BizLayer.getInstance().getAccountModule().setOnLine(1, new AresSubscriber<Object>() {
                    @Override
                    public void onError(int code, String message) {
                        super.onError(code, message);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        PersonalDetail detail = UserCache.getPersonalDetail();
                        if (detail == null) {
                            return;
                        }
                        detail.getChatServiceStatus().setAudioChatOn(true);
                        UserCache.savePersonalDetail(detail);
                        RxBus.getDefault().post(new SetViceoEvent());
                    }
                });
            }

            @Override
            public void selectCancel() {
                BaseDialogFragment shownDialog = dialog;
                if (shownDialog != null) {
                    shownDialog.dismissAllowingStateLoss();
                }
            }

            @Override
            public void selectSubmit() {
                // A pending question dialog takes precedence over switching voice on
                checkProblem(answered -> {
                    if (!answered) {
                        enableAudioChat();
                    }
                });
            }
        });
    }

    public final void showPerfectInfoDialog() {
        UserLoginInfo loginInfo = UserCache.getLoginInfo();
        // Shown only while the saved login event is "register". Any other state advances the task
        // chain.
        if (loginInfo != null && loginInfo.getEvent() != null && loginInfo.getEvent().equals("register")) {
            PopupDialog.show(mActivity, R.layout.dialog_perfect_personal_info, new PopupDialog.ViewInitializer() {
                @Override
                public void onViewCreated(PopupDialog popup, View view) {
                    EditText nameInput = (EditText) view.findViewById(R.id.et_name);
                    avatarView = (RoundImageView) view.findViewById(R.id.avater_riv);
                    // The tag holds the uploaded avatar URL. It starts as "", so the submit check
                    // fails until an upload succeeds.
                    avatarView.setTag("");
                    ((TextView) view.findViewById(R.id.tv_skip)).setOnClickListener(skipView -> {
                        UserLoginInfo info = UserCache.getLoginInfo();
                        // Skipping also stores the "login" event, so the dialog is not offered
                        // again.
                        info.setEvent("login");
                        UserCache.saveLoginInfo(info);
                        popup.dismiss();
                    });
                    // Request code 21 returns the picked image to onActivityResult. The picker
                    // asks for a 200 dp crop at a 1:1 aspect ratio.
                    view.findViewById(R.id.iv_camera).setOnClickListener(cameraView ->
                            PhotoPicker.create(mActivity, 21)
                                    .selectPicture(true, DisplayUtils.dpToPx(200.0F), DisplayUtils.dpToPx(200.0F), 1, 1,
                                            "\u56fe\u7247\u4e0a\u4f20\u8bbe\u7f6e\u4e3a\u5934\u50cf"));
                    view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View sureView) {
                            String avatar = (String) avatarView.getTag();
                            String nickname = nameInput.getText().toString();
                            if (TextUtils.isEmpty(avatar)) {
                                ToastUtil.showMessage("\u8bf7\u4e0a\u4f20\u5934\u50cf");
                            } else if (TextUtils.isEmpty(nickname)) {
                                ToastUtil.showMessage(R.string.input_your_nicheng);
                            } else {
                                showMProgress();
                                JSONObject object = new JSONObject();
                                object.put("avatar", avatar);
                                object.put("nickname", nickname);
                                BizLayer.getInstance().getAccountModule()
                                        .editUserInfo(object, new AresSubscriber<Object>() {
                                    @Override
                                    public void onFinallyEnd() {
                                        super.onFinallyEnd();
                                        closeProgress();
                                    }

                                    @Override
                                    public void onSuccess(Object result) {
                                        ToastUtil.showMessage("\u4e0a\u4f20\u6210\u529f");
                                        popup.dismiss();
                                        UserLoginInfo info = UserCache.getLoginInfo();
                                        info.setEvent("login");
                                        UserCache.saveLoginInfo(info);
                                    }
                                });
                            }
                        }
                    });
                }
            }).setOnDismissListener(() -> onPerfectInfoDismiss());
            return;
        }
        RxBus.getDefault().post(new MainTaskEvent());
    }

    @SuppressLint("CheckResult")
    public void showPermissionDialog() {
        // A one-shot flag that defaults to true. It is set to false before showing, so the
        // permission dialog appears once per install.
        if (CacheStore.getInstance().get("PermissionOnKey", Boolean.TRUE).booleanValue()) {
            CacheStore.getInstance().put("PermissionOnKey", Boolean.FALSE);
            PermissionDialog dialog = BaseDialogFragment.showDialog(mActivity, PermissionDialog.class,
                    true);
            if (dialog == null) {
                RxBus.getDefault().post(new MainTaskEvent());
                return;
            }
            dialog.setListener(list -> onPermissionsSelected(list));
        } else {
            RxBus.getDefault().post(new MainTaskEvent());
        }
    }

    public final void showProblemDialog(ProblemEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", entity);
        // Type 1 is passed with the problem entity. The entity is set as the "data" argument of
        // ProblemDialog2.
        bundle.putInt("type", 1);
        BaseDialogFragment.showDialog(mActivity, ProblemDialog2.class, bundle);
    }

    @Override
    public void finish() {
        super.finish();
    }

    public final void showSayuReviewRedBag(RedBagConfig config) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent_red_bag_config", config);
        BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), RedBagPassedDialog.class, bundle,
                true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_core_main;
    }

    @Override
    public void onTabSelect(int position) {
        // Order matters: the shared index, the tab bar and the pager are updated first. Only then
        // is MainSwitchEvent posted, so listeners see the new page.
        MainMenuUtils.currentIndex = position;
        tabLayout.setCurrentTab(position);
        viewPager.setCurrentItem(position);
        // Any tab other than 0 pauses both video players.
        if (position != 0) {
            VideoPlayerManager2.getInstance().pause();
            Jzvd.goOnPlayOnPause();
        }
        RxBus.getDefault().post(new MainSwitchEvent(position));
        if (position == MainMenuUtils.indexOfMenu("menuSayu")) {
            RxBus.getDefault().post(new DynamicTaskTipEvent());
            checkSignIn();
        }
        if (position == MainMenuUtils.indexOfMenu("menuMsg")) {
            TaskEntity.TaskListDTO task = TaskManager.getTask(TaskManager.messageTaskId);
            // The message task dialog is shown once per process. It needs an unfinished message
            // task with a config, and the config's "bgUrl" becomes its background.
            if (!TaskManager.messageTaskShown && !TaskManager.isTaskComplete(TaskManager.messageTaskId) && task != null
                    && task.getConfig() != null) {
                String bgUrl = task.getConfig().get("bgUrl");
                Bundle bundle = new Bundle();
                bundle.putString("intent_url_bg", bgUrl);
                BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), TaskEventDialog.class, bundle);
                TaskManager.messageTaskShown = true;
            }
        }
        MainMenuUtils.indexOfMenu("menuMine");
        if (position == MainMenuUtils.indexOfMenu("menuMine")) {
            checkSignIn();
        }
        resetSayuTab(position);
        // A review result saved in the cache takes priority over a config already pending. After
        // being shown it is cleared in both places, so it shows once.
        String reviewPassed = CacheStore.getInstance().get("sayu_review_passed", "");
        if (!TextUtils.isEmpty(reviewPassed)) {
            pendingRedBagConfig = JSON.parseObject(reviewPassed, RedBagConfig.class);
        }
        RedBagConfig redBagConfig = pendingRedBagConfig;
        if (redBagConfig != null) {
            showSayuReviewRedBag(redBagConfig);
            SayuReviewHelper.report(mActivity, 2);
            pendingRedBagConfig = null;
            CacheStore.getInstance().put("sayu_review_passed", "");
        }
        if (position == MainMenuUtils.indexOfMenu("menuChatRoom") && UserCache.isLoggedIn() && !pilotShown) {
            pilotShown = true;
            CacheStore.getInstance().put(DialogKeys.getPilotWindowKey(), Boolean.FALSE);
            // With the pilot window enabled, the room guide is blocked until startRoomGuide runs.
            // Otherwise the room guide starts at once.
            boolean openPilotWindow = ConfigManager.getInstance().getSystemConfig().getOpenPilotWindow();
            mHandler.removeCallbacks(pilotWindowTask);
            if (openPilotWindow) {
                canShowRoomGuide = false;
                ConfigManager.getInstance().getSystemConfig().getOpenPilotWindowTimes();
                mHandler.post(pilotWindowTask);
            } else {
                startRoomGuide();
            }
        }
    }

    public final void showSayuReviewOpenRedBag(RedBagConfig config) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("intent_red_bag_config", config);
        BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), app.dialog4.RedBagDialog.class,
                bundle, true);
    }

    public final void postSevenDayTask() {
        RxBus.getDefault().post(new SevenDayTaskEvent());
    }

    @Override
    public void installViews() {
        // The pager and tab bar must exist before initTabs and MessageTabIconManager use them.
        setFullScreen(true);
        viewPager = (NoScrollViewPager) findViewById(R.id.main_view_pager);
        viewPager.setNoScroll(true);
        tabLayout = (CommonTabLayout) findViewById(R.id.main_tab_layout);
        initTabs();
        RxBus.getDefault().post(new LoginCloseEvent());
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        sensorListener = new StepSensorListener();
        // Falls back to the launch intent's call message when injection did not provide one.
        if (this.msg == null && getIntent().hasExtra("AgoraCallMsg")) {
            this.msg = (AgoraCallMsg) getIntent().getSerializableExtra("AgoraCallMsg");
        }
        MainInitializer.init(this);
        MessageTabIconManager.getInstance().init(this, tabLayout);
        // getLoginInfo() is dereferenced without a check, so a logged-in session must exist here.
        // The event read here decides the task_rec_gold branch in dispatchTask.
        eventType = UserCache.getLoginInfo().getEvent();
        // Clears the exiting flag left by a previous logout, so a new ExitAppEvent can log out
        // again.
        ConfigManager.getInstance().exiting = false;
        // Intent routing runs before the bus subscriptions and the task queue are set up.
        routeIntent(getIntent());
        initPreload();
        checkPhoneStatus();
        registerRxBus();
        UploadManager.getInstance().init();
        ConfigManager.getInstance().refreshConfig();
        StartupTasks.initSdk();
        StartupTasks.initConfig();
        // Starts the startup dialog chain once. registerMessageListener follows so unread counts
        // reach the tab badge.
        initMessageTasks();
        registerMessageListener();
        AgoraCallMsg msg = this.msg;
        if (msg != null) {
            handleAgoraCall(msg, 0);
        }
        // The task list is refreshed before TaskManager.initTasks runs.
        TaskManager.refreshTasks();
        TaskManager.initTasks();
        ARouter.getInstance().navigation(IMessageService.class).clearUnread();
        // Cache clearing and resource preloading go to TaskDispatcher's normal queue, off the
        // setup path.
        TaskDispatcher.postNormal(() -> clearSongCache());
        TaskDispatcher.postNormal(StartupTasks::preloadResources);
        mHandler.postDelayed(() -> trackSayuPage(), 2000L);
        checkJudgeActivity();
        syncNoDisturb();
        fetchDisturbTime();
        // The call service is set up only for a logged-in user.
        if (UserCache.isLoggedIn()) {
            ARouter.getInstance().navigation(ICallService.class).initCall();
        }
        if (jumpCallChat) {
            CallRouter.openCallChat(3, true);
        }
        fetchPersonalDetail();
    }

    public final void showSystemGiftDialog(SystemGiftDialogEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_content", entity);
        BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), SystemGiftDialog.class, bundle);
    }

    public final void showTaskRedBag(String taskId, RedBagConfig config) {
        // Nothing is shown unless the config has a before-receive image.
        if (config != null && !TextUtils.isEmpty(config.getBeforeReceiveImg())) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("intent_red_bag_config", config);
            bundle.putString("intent_task_id", taskId);
            FragmentActivity activity = ActivityStack.getInstance().getTopActivity();
            // The host is this screen when accountService.checkRealName on the top activity
            // returns true, and the top activity otherwise.
            BaseDialogFragment.showDialog(accountService.checkRealName(activity) ? this : activity,
                    RedBagDialog.class, bundle, true);
        }
    }

    public final void fetchLoveGodSwitch() {
        BizLayer.getInstance().getSayuModule().getLoveGodSwitch(new AresSubscriber<LoveGodSwitchBean>() {
            @Override
            public void onSuccess(LoveGodSwitchBean bean) {
                // Mode 1 shows the greeting dialog only the first time. Mode 2 shows it every
                // time, and any other mode or an error advances the chain.
                if (bean.getMode() == 1) {
                    if (CacheStore.getInstance().get("isFirstShowLoveGodDialog", Boolean.TRUE).booleanValue()) {
                        showLoveGodDialog(bean);
                    } else {
                        RxBus.getDefault().post(new MainTaskEvent());
                    }
                } else if (bean.getMode() == 2) {
                    showLoveGodDialog(bean);
                } else {
                    RxBus.getDefault().post(new MainTaskEvent());
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                RxBus.getDefault().post(new MainTaskEvent());
            }
        });
    }

    public final void showUpdateAvatarDialog(UpdateAvatarDialogEntry entry) {
        Bundle bundle = new Bundle();
        if (entry != null) {
            // A null entry leaves the bundle empty and the dialog is still shown.
            bundle.putSerializable("updateAvatarDialogEntry", entry);
        }
        BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), UpdateAvatarDialog.class, bundle);
    }

    public final void showExitDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("intent_cancel", "\u5fcd\u75db\u79bb\u5f00");
        bundle.putString("intent_submit", "\u6211\u518d\u770b\u770b");
        // Gender 2 gets one farewell text and every other gender the other. Note that the cancel
        // button is the one that leaves.
        if (UserCache.getLoginInfo().getUserInfo().getGender().intValue() == 2) {
            bundle.putString("intent_content",
                    "\u5c0f\u59d0\u59d0\u8981\u79bb\u5f00\u4e86\u561b\uff1f\u55f7\u55f7\u55f7");
        } else {
            bundle.putString("intent_content",
                    "\u5c0f\u54e5\u54e5\u8981\u79bb\u5f00\u4e86\u561b\uff1f\u55f7\u55f7\u55f7");
        }
        ConfirmDialog dialog = BaseDialogFragment.showDialog(mActivity, ConfirmDialog.class);
        dialog.setArguments(bundle);
        dialog.setOnSelectListener(new ConfirmDialog.OnSelectListener() {
            @Override
            public void selectCancel() {
                // A positive chat room process id is killed first. ActivityStack then exits the
                // app with code 0.
                int pid = ProcessUtil.getChatroomPid();
                if (pid > 0) {
                    android.os.Process.killProcess(pid);
                }
                ActivityStack.getInstance().exitApp(0);
            }

            @Override
            public void selectSubmit() {}
        });
    }

    public final void showUserReward() {
        UserReward reward = userReward;
        // Shown only for a reward with a popup URL. The reward is then nulled, so it shows once,
        // and the dialog's own flow moves the chain on.
        if (reward != null && !TextUtils.isEmpty(reward.getPopUrl())) {
            StaticStore.put("cache_main_user_reward", userReward);
            DialogFragment dialog = BaseDialogFragment.showDialog(mActivity, UserRewardDialog.class, true);
            if (dialog != null) {
                dialog.setCancelable(false);
            }
            userReward = null;
            return;
        }
        RxBus.getDefault().post(new MainTaskEvent());
    }

    public void handleAgoraCall(AgoraCallMsg callMsg, int serviceIsLive) {
        // Status 1 starts a call and status 2 ends one. Any other status only logs and resets
        // callEnded.
        callMsg.setServiceIsLive(serviceIsLive);
        LogUtil.log("1V1ChatCall", "MainActivity",
                "callAccept - \u6536\u5230\u58f0\u7f51\u5e7f\u64ad\u6d88\u606f - \u6d88\u606f\u72b6\u6001 = "
                + callMsg.getStatus());
        callEnded = false;
        int status = callMsg.getStatus();
        if (status != 1) {
            if (status == 2) {
                if (callMsg.getContent() != null && !"".equals(callMsg.getContent())) {
                    ToastUtil.showMessage(callMsg.getContent());
                }
                AgoraCallMsg current = currentCallMsg;
                // An end message counts for the current call only when its closeUid equals the
                // current initiator. Other end messages just hang up.
                if (current != null && TextUtils.equals(current.getInitiateUid(), callMsg.getCloseUid())) {
                    currentCallMsg = callMsg;
                    callMsg.setServiceIsLive(0);
                    MessageSettings.setMsgLastMsgChannelName(callMsg.getChannelName());
                    MessageSettings.setMsgLastMsgStatus(2);
                    // Hung up before the call page was opened: cancel the pending open
                    if (System.currentTimeMillis() - callStartTime < 1000L) {
                        callEnded = true;
                        mHandler.removeCallbacks(callTimeoutTask);
                    } else {
                        callService.hangUp();
                    }
                } else {
                    callService.hangUp();
                }
                // Both end paths dismiss the call notice and stop the ring.
                callService.dismissCallNotice();
                AVChatSoundPlayer.instance().stop();
                // End content containing a fixed phrase also posts UmoneyNotEnoughEvent with type
                // 0, which opens the rid=0 recharge page.
                if (!TextUtils.isEmpty(callMsg.getContent()) && callMsg.getContent().contains("\u4f59\u989d\u4e0d\u8db3")) {
                    UmoneyNotEnoughEvent event = new UmoneyNotEnoughEvent();
                    event.setType(0);
                    RxBus.getDefault().post(event);
                }
            }
        } else {
            String channelName = MessageSettings.getMsgLastMsgChannelName();
            // A late start for a channel already saved as ended is ignored. Example: an end for
            // channel "c1" saved status 2, so a start for "c1" arriving afterwards returns here.
            if (channelName.equals(callMsg.getChannelName()) && MessageSettings.getMsgLastMsgStatus() == 2) {
                return;
            }
            // A repeated start for the current channel refreshes the message and the start time
            // but does not post the timeout task again.
            if (currentCallMsg != null && channelName.equals(callMsg.getChannelName())) {
                currentCallMsg = callMsg;
                callStartTime = System.currentTimeMillis();
                MessageSettings.setMsgLastMsgChannelName(callMsg.getChannelName());
                return;
            }
            MessageSettings.setMsgLastMsgChannelName(callMsg.getChannelName());
            MessageSettings.setMsgLastMsgStatus(1);
            currentCallMsg = callMsg;
            callStartTime = System.currentTimeMillis();
            // The call page opens one second after the start. A matching end within that second
            // sets callEnded and removes this post.
            mHandler.postDelayed(callTimeoutTask, 1000L);
        }
    }

    public final void showVerifyDialog(ShowVerifyDialogEvent event) {
        Bundle bundle = new Bundle();
        bundle.putString("intent_cancel", "\u53d6\u6d88");
        bundle.putString("intent_submit", "\u524d\u5f80\u8ba4\u8bc1");
        // verifyType 1 picks the video texts, and any other value picks the voice texts.
        bundle.putString("intent_title",
                event.getVerifyType() == 1 ? "\u89c6\u9891\u8ba4\u8bc1" : "\u8bed\u97f3\u8ba4\u8bc1");
        bundle.putString("intent_content",
                event.getVerifyType() == 1
                ? "\u5b8c\u6210\u89c6\u9891\u8ba4\u8bc1\u540e\u53ef\u8fdb\u884c\u89c6\u9891\u901f\u914d\u5e76\u8d5a\u53d6\u6536\u76ca"
                : "\u5b8c\u6210\u8bed\u97f3\u8ba4\u8bc1\u540e\u53ef\u8fdb\u884c\u8bed\u97f3\u901f\u914d\u5e76\u8d5a\u53d6\u6536\u76ca");
        BaseDialogFragment.showDialog(this, ConfirmDialog.class, bundle)
                .setOnSelectListener(new ConfirmDialog.OnSelectListener() {
            @Override
            public void selectCancel() {}

            @Override
            public void selectSubmit() {
                MainRouter.openWeb(getString(R.string.url_verify_center));
            }
        });
    }

    public final void checkOverlayPermission() {
        // Prompts only while overlay drawing is not allowed. The positive button opens the system
        // overlay settings and closes the prompt.
        if (!Settings.canDrawOverlays(this)) {
            new SystemAlertDialog(mActivity).setTitle("\u60ac\u6d6e\u7a97\u6743\u9650")
                    .setMessage("\u4e3a\u4e86\u53ca\u65f6\u901a\u77e5\u60a8\u6709\u65b0\u7684\u8bed\u97f3\u6216\u89c6\u9891\u901a\u8bdd\u7684\u529f\u80fd\u76ee\u7684\uff0c\u9700\u7533\u8bf7\u60ac\u6d6e\u7a97\u6743\u9650\uff0c\u4e0d\u6388\u6743\u5c06\u5bb9\u6613\u9519\u8fc7\u4ed6\u4eba\u7684\u901a\u8bdd\u54e6~")
                    .setPositiveText("\u53bb\u5f00\u542f").setNegativeText("\u4e0d\u5f00\u542f")
                    .setOnPositiveClick(dialog -> onOverlayConfirm(dialog))
                    .setOnNegativeClick(SystemAlertDialog::dismiss).show();
        }
    }

    public void fetchSignInStatus(int type) {
        BizLayer.getInstance().getAccountModule()
                .getUserTodaySignStatus2024(new AresSubscriber<UserSignInfoEntity2024>() {
            @Override
            public void onSuccess(UserSignInfoEntity2024 entity) {
                // Type 1 shows the dialog even when today's draw is already done. Type 0 shows it
                // only while the draw is still open.
                if (!entity.isDraw() || type == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("data", entity);
                    LuckyDrawDialog dialog = BaseDialogFragment.showDialog(
                            ActivityStack.getInstance().getTopActivity(), LuckyDrawDialog.class, bundle);
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                RxBus.getDefault().post(new MainTaskEvent());
            }

            @Override
            public boolean onErrorToast() {
                return false;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 21 matches the avatar picker above. Other codes, including the overlay
        // settings request 10000, are ignored here.
        if (requestCode == 21 && data != null) {
            String path = PictureResultParser.getPicturePath(data);
            showMProgress();
            UploadManager.getInstance().upload("avatar", path, new UploadManager.UploadCallback() {
                @Override
                public void uploadEnd() {
                    closeProgress();
                }

                @Override
                public void uploadFail() {
                    ToastUtil.showMessage("\u4e0a\u4f20\u5934\u50cf\u5931\u8d25");
                }

                @Override
                public void uploadProgress(int progress) {}

                @Override
                public void uploadSuccess(String url) {
                    // The avatar URL goes to whichever profile view exists: the perfect-info
                    // popup's tag, the improve-data dialog, or both.
                    if (avatarView != null) {
                        avatarView.setTag(url);
                        ImageLoadUtil.loadImage(avatarView.getContext(), path, avatarView);
                    }
                    ImproveDataDialog dialog = profileDialog;
                    if (dialog != null) {
                        dialog.updateAvatar(path, url);
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // When either push switch is on, the launch verify page opens. The secondary switch picks
        // first argument 0, and otherwise 1 is used. Both calls pass 1 as the second argument.
        if (MessageSettings.isSecondaryPushSwitch() || MessageSettings.isPushSwitch()) {
            if (!MessageSettings.isSecondaryPushSwitch()) {
                LoginRouter.openLaunchVerify(1, 1);
            } else {
                LoginRouter.openLaunchVerify(0, 1);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Handler handler = this.mHandler;
        if (handler != null) {
            // Pending call timeouts, task steps and delayed routes are dropped first, so none of
            // them runs against a destroyed screen.
            handler.removeCallbacksAndMessages(null);
        }
        sensorManager.unregisterListener(sensorListener);
        messageService.removeConnectionListener(unreadListener);
        if (balancePlayer != null) {
            balancePlayer.release();
            balancePlayer = null;
        }
        messageService.clearAll();
        MessageTabIconManager.getInstance().release();
        this.mHandler.removeCallbacksAndMessages(null);
        // Set only by finishWith with a negative code. It closes every activity and kills the
        // app's processes, while finishWith(0) closes this screen alone.
        if (exitRequested) {
            ActivityStack.getInstance().finishAllActivities();
            PackageUtils.killAllProcesses(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed. With unread messages the unread dialog shows, and otherwise
            // the exit confirm shows.
            if (messageService.getUnreadCount() > 0) {
                showUnreadDialog();
            } else {
                showExitDialog();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initMessageTasks();
        // setIntent must come before routeIntent, because routeIntent reads several extras through
        // getIntent().
        setIntent(intent);
        routeIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both video players pause when the screen leaves the foreground, matching what
        // onTabSelect does for tabs other than 0.
        Jzvd.goOnPlayOnPause();
        VideoPlayerManager2.getInstance().pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityWatcher.getInstance().onResume(this);
        int currentCallState = ARouter.getInstance().navigation(ICallService.class).getCurrentCallState();
        if (basicUserInfo != null) {
            AgoraCallMsg callMsg = currentCallMsg;
            // Reopens the accept page only for a call that came through the bus (serviceIsLive not
            // 0), still in start status, while the call service reports state 2.
            if (callMsg != null && callMsg.getServiceIsLive() != 0 && currentCallMsg.getStatus() == 1
                    && currentCallState == 2) {
                callService.goToAcceptCallPage(currentCallMsg, PersonalDetailMapper.toPersonalDetail(basicUserInfo),
                        basicUserInfo.getAdvIds(), false);
                new StringBuilder().append("2----").append(currentCallMsg.getChannelName()).append("-----")
                        .append(currentCallState);
                basicUserInfo = null;
            }
        }
        SensorManager manager = sensorManager;
        // Both step sensors are registered on each resume. A device without a sensor type passes
        // null for that sensor.
        manager.registerListener(sensorListener, manager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR),
                SensorManager.SENSOR_DELAY_NORMAL);
        manager.registerListener(sensorListener, manager.getDefaultSensor(Sensor.TYPE_STEP_COUNTER),
                SensorManager.SENSOR_DELAY_NORMAL);
        String reviewPassed = CacheStore.getInstance().get("sayu_review_passed", "");
        if (!TextUtils.isEmpty(reviewPassed)) {
            pendingRedBagConfig = JSON.parseObject(reviewPassed, RedBagConfig.class);
        }
        // A pending review red bag switches to the last tab by hand before it is shown once.
        if (pendingRedBagConfig != null) {
            int lastTab = tabLayout.getTabCount() - 1;
            tabLayout.setCurrentTab(lastTab);
            MainMenuUtils.currentIndex = lastTab;
            viewPager.setCurrentItem(lastTab);
            if (lastTab != 0) {
                VideoPlayerManager2.getInstance().pause();
                Jzvd.goOnPlayOnPause();
            }
            RxBus.getDefault().post(new MainSwitchEvent(lastTab));
            RedBagConfig redBagConfig = pendingRedBagConfig;
            if (redBagConfig != null) {
                showSayuReviewRedBag(redBagConfig);
                SayuReviewHelper.report(mActivity, 2);
                pendingRedBagConfig = null;
                CacheStore.getInstance().put("sayu_review_passed", "");
            }
        }
        // Set by refreshScreen. The queue is emptied before refilling, so keys left from the old
        // chain do not run twice.
        if (needsRefresh) {
            needsRefresh = false;
            Collection queue = taskQueue;
            if (queue != null) {
                queue.clear();
                initTaskQueue();
            }
        }
        // Two specific brands have their launcher badge reset to 0. Other brands are left as they
        // are.
        if (DeviceInfo.getBrand().equals("HUAWEI")) {
            DeviceInfo.setBadgeHuawei(this, 0);
        } else if (DeviceInfo.getBrand().equals("HONOR")) {
            DeviceInfo.setBadgeHonor(this, 0);
        }
    }

    @Override
    @SuppressLint("MissingSuperCall")
    public void onSaveInstanceState(@NonNull Bundle bundle) {
        // Super is not called. The lifecycle registry is moved to CREATED instead of the default
        // state-saving.
        if (getLifecycle() instanceof LifecycleRegistry) {
            ((LifecycleRegistry) getLifecycle()).markState(Lifecycle.State.CREATED);
        }
    }

    @RequiresApi(api = 23)
    public final void openFlowWidowPermissionActivity() {
        // Opens the system overlay permission page for this package. Its result code 10000 is not
        // handled in onActivityResult.
        startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                Uri.parse("package:" + getPackageName())), 10000);
    }

    public final void checkProblem(ResultCallback<Boolean> callback) {
        // Only getGender2() value 2 asks the server. Every other value reports false at once, so
        // voice is switched on without a problem dialog.
        if (UserCache.getGender2() == 2) {
            BizLayer.getInstance().getAccountModule().checkIsHandlerProblem(new AresSubscriber<ProblemEntity>() {
                @Override
                public void onSuccess(ProblemEntity entity) {
                    // An answered problem shows the problem dialog and reports true, which stops
                    // the voice switch from being turned on.
                    if (entity.getAnswered()) {
                        showProblemDialog(entity);
                        callback.call(Boolean.TRUE);
                    } else {
                        callback.call(Boolean.FALSE);
                    }
                }
            });
        } else {
            callback.call(Boolean.FALSE);
        }
    }

    public void checkSignIn() {
        if (signInChecked) {
            return;
        }
        signInChecked = true;
        fetchSignInStatus(0);
    }

    public final void startApkDownload() {
        // The per-account flag is set before downloadApk, which checks the same key, so the
        // download always starts from here.
        CacheStore.getInstance().put(UserCache.getAccid() + "_isHaveDownApkTask", Boolean.TRUE);
        downloadApk();
    }

    public final void resetSayuTab(int position) {
        // Runs 20 ms later, after the tab bar has applied the new selection.
        this.viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Unless position 1 is selected, the first tab whose title is either of two fixed
                // strings gets the second string and the sayu selector icon back.
                if (position != 1) {
                    for (int i = 0; i < tabLayout.getTabCount(); i++) {
                        TextView view = tabLayout.getTitleView(i);
                        if (view.getText().equals("\u56de\u5230\u9876\u90e8") || view.getText().equals("\u53d1\u73b0")) {
                            view.setText("\u53d1\u73b0");
                            tabLayout.getIconView(i).setImageResource(R.drawable.selector_tab_sayu);
                            return;
                        }
                    }
                }
            }
        }, 20L);
    }

    public final void downloadApk() {
        // Downloads only while the per-account download flag is set. The file goes to the app
        // cache directory.
        if (CacheStore.getInstance().get(UserCache.getAccid() + "_isHaveDownApkTask", Boolean.FALSE).booleanValue()) {
            ToastUtil.showMessage("\u6b63\u5728\u4e0b\u8f7d...\u8bf7\u52ff\u5173\u95edapp!");
            ApkDownloader.getInstance().download(true, false,
                    ConfigManager.getInstance().getSystemConfig().getApkGuaizhuDownLoadUrl(),
                    getCacheDir().getPath() + File.separator + "xingliao.apk", new ApkDownloader.DownloadListener() {
                @Override
                public void onFailure() {
                    ToastUtil.showMessage("\u4e0b\u8f7d\u5931\u8d25\uff01\u8bf7\u5728\u5e94\u7528\u5546\u5e97\u641c\u7d22\u4e0b\u8f7d");
                }

                @Override
                public void onSuccess(String path) {
                    try {
                        // When startInstallIntent returns false, installApk is tried with the same
                        // path. An exception shows the install-error toast.
                        if (!UpdateDialog.startInstallIntent(MainActivity.this, new File(path))) {
                            UpdateDialog.installApk(MainActivity.this, path);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtil.showMessage("\u5b89\u88c5\u9519\u8bef\uff01\u8bf7\u5728\u5e94\u7528\u5546\u5e97\u641c\u7d22\u4e0b\u8f7d");
                    }
                }

                @Override
                public void onProgress(long progress) {}

                @Override
                public void onDownloadStart(long length) {}
            });
        }
    }

    public final void trackAppInstall() {
        try {
            new org.json.JSONObject().put("DownloadChannel", PackageUtils.getMetaData("UMENG_CHANNEL"));
            // Set together with the "show_phone_status_dialog" check, so it runs once per install.
            // Errors are printed.
            CacheStore.getInstance().put("trackAppInstall", Boolean.TRUE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void refreshScreen() {
        super.refreshScreen();
        // The config is refreshed and the tabs rebuilt, then tab 0 is selected. The task chain
        // restarts on the next onResume, and sign-in may be checked again.
        ConfigManager.getInstance().refreshConfig();
        initTabs();
        RxBus.getDefault().post(new RongYunLoginEvent());
        onTabSelect(0);
        needsRefresh = true;
        signInChecked = false;
    }

    public final void finishWith(int resultCode) {
        // Example: finishWith(-1) makes onDestroy close every activity and kill the app's
        // processes, while finishWith(0) closes only this screen.
        if (resultCode < 0) {
            exitRequested = true;
        } else {
            exitRequested = false;
        }
        finish();
    }

    public final void syncNoDisturb() {
        // Sent only when logged in, do-not-disturb is on and a local change is waiting. Success
        // clears the waiting flag, so the setting is sent once.
        if (UserCache.isLoggedIn() && MessageSettings.isMsgDisturbStatus() && MessageSettings.isMsgDisturbStatusUpdate()) {
            BizLayer.getInstance().getMineModule()
                    .setNotice("noDisturbing", 1, MessageSettings.getMsgDisturbStartTime(), MessageSettings.getMsgDisturbEndTime(),
                            new AresSubscriber<Object>() {
                @Override
                public void onSuccess(Object result) {
                    MessageSettings.setMsgDisturbStatusUpdate(false);
                }
            });
        }
    }

    public final void fetchDisturbTime() {
        if (!UserCache.isLoggedIn()) {
            return;
        }
        BizLayer.getInstance().getMineModule().getDisturbTime(new AresSubscriber<NoticePrivateInfo>() {
            @Override
            public void onSuccess(NoticePrivateInfo info) {
                // An empty start time leaves both the saved start time and the status unchanged.
                // The end time is updated on its own.
                if (info.getNoDisturbingStart() != null && !"".equals(info.getNoDisturbingStart())) {
                    MessageSettings.setMsgDisturbStartTime(info.getNoDisturbingStart());
                    MessageSettings.setMsgDisturbStatus(info.getNoDisturbing() == 1);
                }
                if (info.getNoDisturbingEnd() != null && !"".equals(info.getNoDisturbingEnd())) {
                    MessageSettings.setMsgDisturbEndTime(info.getNoDisturbingEnd());
                }
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
            }
        });
    }

    public final void fetchPersonalDetail() {
        if (UserCache.getAccid() != null) {
            // Requests the user's own basic and vip parts. The result is saved through
            // PersonalDetailStore and UserCache.
            Map<String, String> params = new HashMap<>();
            params.put("targetUid", UserCache.getAccid());
            params.put("basic", "1");
            params.put("vip", "1");
            BizLayer.getInstance().getAccountModule().getFullInfoParts(params, new AresSubscriber<PersonalDetail>() {
                @Override
                public void onSuccess(PersonalDetail detail) {
                    PersonalDetailStore.saveDetail(detail);
                    UserCache.savePersonalDetail(detail);
                }
            });
        }
    }

    public final void fetchLoveBell() {
        BizLayer.getInstance().getMainModule().getLoveBellDialog(new AresSubscriber<RxLoveBellContent>() {
            @Override
            public void onSuccess(RxLoveBellContent content) {
                showLoveBell(content, 0);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                RxBus.getDefault().post(new MainTaskEvent());
            }
        });
    }

    public final void showLoveBell(RxLoveBellContent content, int source) {
        // Valid content needs a receiver id other than 0 and a gender. Invalid content advances
        // the chain only when source is 0, the value used by fetchLoveBell.
        if (content != null && content.getReceiverUid() != 0 && !TextUtils.isEmpty(content.getGender())) {
            SayuNavigator.openMatchRadar(content);
            AnalyticsTracker.getInstance().trackEvent("\u604b\u7231\u94c3\u5f39\u7a97", "\u65e0\u5ef6\u65f6\u5f39\u51fa");
        } else if (source == 0) {
            RxBus.getDefault().post(new MainTaskEvent());
        }
    }

    // Startup dialogs, shown one after another through MainTaskEvent
    public void initTaskQueue() {
        // Example counts: the full version with gender other than 2 queues 10 tasks. The full
        // version with gender 2 queues 7, and any other version queues 4.
        taskQueue.offer("task_private");
        taskQueue.offer("task_update");
        taskQueue.offer("task_young");
        if (MainMenuUtils.isFullVersion()) {
            taskQueue.offer("task_improve_personal_data");
            taskQueue.offer("task_complete_dialog");
            taskQueue.offer("task_adv");
            if (UserCache.getLoginInfo().getUserInfo().getGender().intValue() != 2) {
                taskQueue.offer("user_reward");
                taskQueue.offer("free_luck_draw");
                taskQueue.offer("today_fate");
            }
        }
        taskQueue.offer("task_seven_day_dialog");
        // The first MainTaskEvent starts the chain, and later events come from the tasks
        // themselves.
        RxBus.getDefault().post(new MainTaskEvent());
    }

    public final void checkPhoneStatus() {
        // Runs once per install because the flag is cleared before the work.
        if (CacheStore.getInstance().get("show_phone_status_dialog", Boolean.TRUE).booleanValue()) {
            CacheStore.getInstance().put("show_phone_status_dialog", Boolean.FALSE);
            trackAppInstall();
            try {
                String deviceId = DeviceInfo.getDeviceId(this);
                // An empty id or an id of only zeros is not saved. Example: "000000" matches ^0+$
                // and is dropped.
                if (!StringUtils.isEmpty(deviceId) && !deviceId.matches("^0+$")) {
                    UserCache.saveDeviceId(deviceId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void initTabs() {
        TabHolder tabConfig = MainTabs.buildTabs();
        tabLayout.setTabData(tabConfig.getTabs());
        TitledFragmentAdapter adapter = new TitledFragmentAdapter(getSupportFragmentManager(), tabConfig.getFragments(),
                tabConfig.getTabTitles());
        viewPager.setAdapter(adapter);
        // The offscreen limit equals the tab count, so every tab fragment stays alive while the
        // user switches.
        viewPager.setOffscreenPageLimit(tabConfig.getTabs().size());
        tabLayout.setOnTabSelectListener(this);
    }

    // Forwards each unread count both to RxBus, for the tab badge, and to SvgHelper as a
    // "chat_room_message_unread_count" event.
    public static class UnreadCountListener implements ConversationListener {
        @Override
        public void onCountChanged(int count) {
            RxBus.getDefault().post(new RongYunMessgaeUnreadStatusEvent(count));
            Bundle bundle = new Bundle();
            bundle.putInt("data_message_unread_count", count);
            SvgHelper.post(new Event("chat_room_message_unread_count", bundle));
        }
    }

    public class StepSensorListener implements SensorEventListener {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {}

        @Override
        public void onSensorChanged(SensorEvent event) {
            // The step detector adds 1 for each event whose value is 1.0. The step counter
            // replaces stepCount with the sensor's running total.
            if (event.sensor.getType() == Sensor.TYPE_STEP_DETECTOR) {
                if (event.values[0] == 1.0F) {
                    stepDetectCount = stepDetectCount + 1;
                }
            } else if (event.sensor.getType() == Sensor.TYPE_STEP_COUNTER) {
                stepCount = (int) event.values[0];
            }
            // stepCount is written on every sensor event, so detector events store the last
            // counter value again.
            CacheStore.getInstance().put("step", stepCount);
        }
    }

    /** The screen the task-chain dialogs (today's fate, withdraw steps) are shown on. */
    static FragmentActivity getFlowActivity(MainActivity activity) {
        return activity.mActivity;
    }

    // These accessors each return the same mActivity reference as getFlowActivity.
    static FragmentActivity getCenterActivity(MainActivity activity) {
        return activity.mActivity;
    }

    static FragmentActivity getTaskActivity(MainActivity activity) {
        return activity.mActivity;
    }

    static FragmentActivity getSignActivity(MainActivity activity) {
        return activity.mActivity;
    }

    static FragmentActivity getToastActivity(MainActivity activity) {
        return activity.mActivity;
    }

    static FragmentActivity getSheetActivity(MainActivity activity) {
        return activity.mActivity;
    }

    static FragmentActivity getPopupActivity(MainActivity activity) {
        return activity.mActivity;
    }

    /** Closes the main screen with the given result (the privacy refusal ends the app). */
    static void finishActivity(MainActivity activity, int resultCode) {
        // exitRequested is not touched here, so onDestroy keeps whatever value finishWith last
        // stored.
        activity.setResult(resultCode);
        activity.finish();
    }
}
