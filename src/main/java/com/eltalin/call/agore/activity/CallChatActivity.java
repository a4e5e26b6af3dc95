/*
 * Runs the call screen. It wakes and unlocks the device, reads the call setup from the launch
 * extras, stores the call state in the CallInfoManager singleton, and shows either the voice or
 * the video fragment depending on the call type. RxBus events and the back key send the user
 * either to hang-up or to "minimize". Minimizing needs overlay permission: without it a dialog
 * leads to system settings, and with it the task moves to the back while VoipCallService runs.
 * finish() posts match events, throttled to 1.5 s, and tears down the call engine unless the
 * screen was minimized or the call is in state 3.
 */
package com.eltalin.call.agore.activity;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dp.call.R;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.call.CallReportEvent;
import com.eltalin.base.eventbus.call.CallVoiceEvent;
import com.eltalin.base.network.entity.call.AgoraCallMsg;
import com.eltalin.base.network.entity.call.CallParam;
import com.eltalin.base.network.entity.user.EvaluateFinish;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.rxbus.call.FloatWindowEvent;
import com.eltalin.base.rxbus.chatroom.ChatRoomGuideEvent;
import com.eltalin.base.rxbus.main.MatchCallCloseEvent;
import com.eltalin.base.rxbus.main.MatchCallMinimizeEvent;
import com.eltalin.base.rxbus.main.MatchVideoAgainEvent;
import com.eltalin.base.rxbus.main.MatchVideoCloseEvent;
import com.eltalin.call.agore.fragment.VideoChatFragment;
import com.eltalin.call.agore.fragment.VoiceChatFragment;
import com.eltalin.call.core.CallInfoManager;
import com.eltalin.call.service.VoipCallService;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Method;

import app.util.LogUtils;
import app.util.CacheStore;
import app.util.LogUtil;
import app.util.AppContextHolder;

import io.agora.rtc2.RtcEngine;

import helper.SensorHelper;
import app.util4.DialogUtils;

import app.beauty.BeautyConfig;
import app.beauty.FaceBeautyManager;
import app.route.LoginRouter;
import app.device.DeviceLevelUtil;

@SuppressLint("InvalidWakeLockTag")
@Route(path = "/call/CallChatActivity")
public class CallChatActivity extends BaseActivity {

    private static final String TAG = "CallChatActivity";
    private static final String TAG_MODULE = "1V1ChatCall";

    /**
     * Filled by ARouter injection, then overwritten in installViews from the "mCallState" extra. A
     * negative value means the state is worked out from callParam instead.
     */
    @Autowired
    int mCallState = -1;

    @Autowired
    boolean isFromWindow;

    @Autowired
    boolean isFromNotice;

    private VoiceChatFragment mVoiceChatFragment;
    private VideoChatFragment mVideoChatFragment;
    private PowerManager.WakeLock mWakelock;
    private KeyguardManager.KeyguardLock mKeyguardLock;
    /**
     * Set only in startVoipCallService. Once true, finish() skips both the match events and the
     * call teardown.
     */
    private boolean isSmallWindow;
    /**
     * Set by every CallReportEvent, so that onActivityResult opens the report page once overlay
     * permission is granted.
     */
    private boolean isFromReport;
    /**
     * True while the overlay-permission dialog or settings flow is pending, so showFloatingView
     * does not call backPage again. It is cleared by any activity result.
     */
    private boolean getPermission;

    private CallParam callParam;
    /**
     * Defaults to true when the extra is absent, and is passed only to the video fragment.
     */
    private boolean showLocalVideoDefault;

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_chat;
    }

    /**
     * Hangs up through the fragment that matches the call type. isFinishPage is set before
     * finish() so that onStop does not try to show the floating view.
     */
    public void permissionHangUp() {
        if (CallInfoManager.getInstance().getType() == 1) {
            if (mVoiceChatFragment != null) {
                mVoiceChatFragment.permissionHangUp();
            }
        } else {
            if (mVideoChatFragment != null) {
                mVideoChatFragment.permissionHangUp();
            }
        }
        isFinishPage = true;
        finish();
    }

    //显示悬浮窗
    private void showFloatingView() {
        if (Settings.canDrawOverlays(this)) {
            sensorDestroy();
            startService();
        } else {
            // With no permission request pending, backPage either asks for overlay permission or
            // hangs up, depending on the call state.
            if (!getPermission) {
                backPage();
            }
        }
    }

    /**
     * 发起关闭前检查是否可以显示悬浮窗小球
     */
    public void backPage() {
        // With call state 0 there is nothing to minimize, so the call is hung up instead.
        if (CallInfoManager.getInstance().getCallState() != 0) {
            if (!Settings.canDrawOverlays(this)) {
                // Set before the dialog appears, so an onStop while it is showing does not open a
                // second dialog.
                getPermission = true;
                DialogUtils.showTitledDialog(mActivity, mActivity.getString(R.string.float_window_title),
                        mActivity.getString(R.string.float_window_content),
                        mActivity.getString(R.string.str_not_open),
                        mActivity.getString(R.string.str_go_open),
                        new DialogUtils.DialogCallback() {
                            @Override
                            public void onCancelClick() {

                            }

                            @Override
                            public void onSureClick() {
                                openFlowWidowPermissionActivity();
                                getPermission = true;
                            }
                        });
            } else {
                finishAndShowFloatWindow();
            }
        } else {
            isFinishPage = true;
            callHangUp();
        }
    }

    /**
     * Reflectively invokes AppOpsManager.checkOp(int, int, String) with the op code in
     * OP_SYSTEM_ALERT_WINDOW, the calling uid and the package name. Any reflection failure is
     * logged and yields false, which blocks minimizing.
     */
    private static boolean checkOp(Context context) {
        final int OP_SYSTEM_ALERT_WINDOW = 24;
        AppOpsManager m = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Class<?> c = AppOpsManager.class;
            Method m1 = c.getDeclaredMethod("checkOp",
                    new Class[] { int.class, int.class, String.class });

            int result = (Integer) m1.invoke(m, new Object[] {
                    OP_SYSTEM_ALERT_WINDOW, android.os.Binder.getCallingUid(),
                    context.getPackageName() });
            return (result == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            LogUtils.logMessage(Log.getStackTraceString(e));
        }
        return false;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void openFlowWidowPermissionActivity() {
        // The settings screen returns with OVERLAY_PERMISSION_REQ_CODE, which onActivityResult
        // handles.
        startActivityForResult(
                new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + getPackageName())),
                OVERLAY_PERMISSION_REQ_CODE);
    }

    /**
     * Does not call finish(). It minimizes only when the call state is non-zero, the peer profile
     * and its basic info exist, and checkOp passes. A missing profile shows a toast, while a
     * failed checkOp does nothing.
     */
    private void finishAndShowFloatWindow() {
        if (CallInfoManager.getInstance().getCallState() != 0) {
            PersonalDetail personalDetail = CallInfoManager.getInstance().getPersonal();
            if (personalDetail != null && personalDetail.getBasic() != null) {
                if (checkOp(this)) {
                    startVoipCallService();
                }
            } else {
                ToastUtil.showMessage("当前通话缩小可能会导致挂断!!");
            }
        }
    }

    /**
     * Throttles the bus posts in finish(). A post at t=1000 ms blocks another at t=2200 (1200 <
     * 1500) but allows one at t=2500.
     */
    private long lastEventTime = 0;

    private void startVoipCallService() {
        // Flagged first so that any later finish() keeps the call alive. moveTaskToBack keeps this
        // activity instead of destroying it.
        isSmallWindow = true;
        moveTaskToBack(true);
        sensorDestroy();
        startService();
    }

    private void stopService() {
        VoipCallService.stop(mActivity);
    }

    private void startService() {
        VoipCallService.start(mActivity);
    }

    /**
     * Must equal the request code checked in onActivityResult.
     */
    protected static final int OVERLAY_PERMISSION_REQ_CODE = 1;

    @Override
    public void installViews() {
        setFullScreen(true);

        View decorView = mActivity.getWindow().getDecorView();
        // Lets the content draw behind the status bar while keeping the layout stable.
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);

        // Intent extras take precedence over the ARouter-injected values. Note that the notice
        // flag is read from the key "fromNotice".
        mCallState = getIntent().getIntExtra("mCallState", -1);
        isFromWindow = getIntent().getBooleanExtra("isFromWindow",false);
        isFromNotice = getIntent().getBooleanExtra("fromNotice",false);
        showLocalVideoDefault = getIntent().getBooleanExtra("showLocalVideoDefault", true);

        new StringBuilder().append("isFromWindow=").append(isFromWindow);
        // isFromWindow survives only when the launch state is 3.
        if (mCallState != 3) {
            isFromWindow = false;
        }

        // Now that this screen shows the call, the incoming-call notice and the floating-window
        // service are both removed.
        stopChatCallService();
        VoipCallService.stop(mActivity);

        AgoraCallMsg agoraCallMsg = CallInfoManager.getInstance().getCallMsg();
        matchType = agoraCallMsg.getMatchType();

        // callType becomes 6 or 7 only here and otherwise stays -1. finish() uses it to choose
        // which match event to post.
        if (agoraCallMsg.getCallType() == 6) {
            callType = 6;
        }
        if (agoraCallMsg.getCallType() == 7) {
            callType = 7;
        }

        // A negative launch state is derived instead: 2 if callParam says the user was called,
        // otherwise 1. Any exception falls back to 2 and is sent to the crash reporter.
        if (mCallState < 0) {
            try {
                if (callParam.isCalled()) {
                    CallInfoManager.getInstance().setCallState(2);
                } else {
                    CallInfoManager.getInstance().setCallState(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                CallInfoManager.getInstance().setCallState(2);
                CrashReport.postCatchedException(new Throwable("CallChatActivity 发生异常："
                        + (e.getMessage() == null ? "" : e.getMessage())));
            }
        } else {
            CallInfoManager.getInstance().setCallState(mCallState);
        }

        // Without the peer's profile and basic info, the activity finishes at once, and no
        // fragments or subscriptions are created.
        if (CallInfoManager.getInstance().getPersonal() != null && CallInfoManager
                        .getInstance()
                        .getPersonal().getBasic() != null) {
            mVoiceChatFragment = VoiceChatFragment.newInstance(isFromWindow, callParam, isFromNotice);
            // Both fragments are built but only one is attached. finish() still calls quitChatRoom
            // on whichever is non-null.
            mVideoChatFragment = VideoChatFragment.newInstance(isFromWindow, callParam, isFromNotice,
                    showLocalVideoDefault);
            CallInfoManager.getInstance().setCallParam(callParam);
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (CallInfoManager.getInstance().getType() == 1) {
                ft.replace(R.id.layout_content, mVoiceChatFragment);
            } else {
                ft.replace(R.id.layout_content, mVideoChatFragment);
            }
            // Allows committing after the state has been saved instead of throwing.
            ft.commitAllowingStateLoss();

            observerRxBus(CallVoiceEvent.class, callVoiceEvent -> {
                // Type 1 hangs up, types 2 and 3 go through the minimize flow, and any other type
                // is ignored.
                switch (callVoiceEvent.getType()) {
                    case 1:
                        LogUtil.log(TAG_MODULE, TAG, "CallVoiceEvent.TYPE_CALL_HANGUP - hangUp"
                                + " - 触发了挂断 = from = " + callVoiceEvent.getFrom() + " ---- errorMsg = "
                                + callVoiceEvent.getContent());
                        isFinishPage = true;
                        callHangUp();
                        break;
                    case 2:
                    case 3:
                        backPage();
                        break;
                    default:
                        break;
                }
            });

            observerRxBus(FloatWindowEvent.class, floatWindowEvent -> {
                // Its only effect is to re-register the proximity sensor for voice calls.
                stopVideoService();
            });

            // 举报再次检测是否有权限
            observerRxBus(CallReportEvent.class, callReportEvent -> {
                // Recorded before the permission check, so a grant made later through settings
                // still opens the report.
                isFromReport = true;
                if (!Settings.canDrawOverlays(this)) {
                    DialogUtils.showTitledDialog(mActivity, mActivity.getString(R.string.float_window_title),
                            mActivity.getString(R.string.float_window_content),
                            mActivity.getString(R.string.str_not_open),
                            mActivity.getString(R.string.str_go_open),
                            new DialogUtils.DialogCallback() {
                                @Override
                                public void onCancelClick() {

                                }

                                @Override
                                public void onSureClick() {
                                    openFlowWidowPermissionActivity();
                                }
                            });
                } else {
                    // With permission present, the call is minimized first and then the report
                    // page opens for the peer's user id.
                    finishAndShowFloatWindow();
                    LoginRouter.openReport(CallInfoManager.getInstance().getPersonal().getBasic().getUserId());
                }
            });

            RxBus.getDefault().post(new MatchCallMinimizeEvent(false));
        } else {
            finish();
        }

    }

    /**
     * Only re-registers the sensor, and only for call type 1.
     */
    public void stopVideoService() {
        sensorCreate();
    }

    private void sensorDestroy() {
        // The sensor is used only for type 1 calls, matching its registration in onCreate.
        if (CallInfoManager.getInstance().getType() == 1) {
            SensorHelper.unregister();
        }
    }

    private void sensorCreate() {
        if (CallInfoManager.getInstance().getType() == 1) {
            SensorHelper.register();
        }
    }

    private void stopChatCallService() {
        // Looks up the call service through ARouter to dismiss the pending incoming-call notice.
        ICallService iCallService = ARouter.getInstance().navigation(ICallService.class);
        iCallService.dismissCallNotice();
    }

    public int callType = -1;
    private int matchType=-1;


    /**
     * finish() can be reached several times (hang-up events, permission hang-up, the back flow),
     * which is why the posts below are throttled.
     */
    @Override
    public void finish() {
        super.finish();

        sensorDestroy();
        LogUtil.log(TAG_MODULE, TAG, "finish");
        // Type 6 posts a close event carrying the match type, unless the screen was minimized.
        if (!isSmallWindow&&callType==6){
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastEventTime >= 1500L) {
                lastEventTime = currentTimeMillis;
                RxBus.getDefault().post(new MatchCallCloseEvent(matchType));
            }
        }
        if (!isSmallWindow&&callType==7){
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis - lastEventTime >= 1500L) {
                lastEventTime = currentTimeMillis;
                // Type 7 posts MatchVideoAgainEvent when the video fragment reports a
                // first-impression change, and a close event otherwise.
                if (mVideoChatFragment != null && mVideoChatFragment.isFirstImpressionChanging()) {
                    RxBus.getDefault().post(new MatchVideoAgainEvent());
                } else {
                    RxBus.getDefault().post(new MatchVideoCloseEvent(matchType));
                }
            }

        }
        // Teardown runs only when not minimized and the call is not in state 3. It clears the
        // timer and cache, leaves the chat rooms, and destroys the RTC engine.
        if (!isSmallWindow && CallInfoManager.getInstance().getCallState() != 3) {
            CallInfoManager.getInstance().clearCallOutTimer();
            CallInfoManager.getInstance().cleanCache();
            if (mVideoChatFragment != null) {
                mVideoChatFragment.quitChatRoom();
            }
            if (mVoiceChatFragment != null) {
                mVoiceChatFragment.quitChatRoom();
            }
            RtcEngine.destroy();
        }
    }

    /**
     * Window flags, the keyguard handling and the title-feature request all happen before
     * super.onCreate, because Android accepts requestWindowFeature only before content is set.
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Type 3 calls mark the window secure, which blocks screenshots and recording.
        if (CallInfoManager.getInstance().getType() == 3) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 锁屏了也唤醒屏幕

        // API 27 and later use setShowWhenLocked, and older versions fall back to the window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }

        dismissKeyguard(); //唤醒屏幕

        if (CallInfoManager.getInstance().getType() == 1) {
            SensorHelper.init(AppContextHolder.getApplication());
            SensorHelper.register();
        }
        // Fills the @Autowired fields, which installViews later overrides with the intent extras.
        ARouter.getInstance().inject(this);
        initIntentData();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        super.onCreate(bundle);

        FaceBeautyManager.getInstance().initDeviceSettings();
        // Stores the device tier and score for the beauty filter to read.
        BeautyConfig.deviceLevel = DeviceLevelUtil.getDeviceLevel(false);
        BeautyConfig.deviceScore = DeviceLevelUtil.getDeviceScore();

        LogUtil.log(TAG, TAG, "onCreate - 唤醒了通话页面 - oid - " + CallInfoManager.getInstance()
                .getOrderId());

        RxBus.getDefault().post(new EvaluateFinish());
    }


    /**
     * Only the voice fragment is told to hang up. On the video path this just finishes.
     */
    public void callHangUp() {
        if (mVoiceChatFragment != null) {
            mVoiceChatFragment.hangUp();
        }
        finish();
    }

    @Override
    public void onDestroy() {
        sensorDestroy();
        // Undoes the keyguard disabling done in dismissKeyguard, then drops the reference so it is
        // not re-enabled twice.
        if (mKeyguardLock != null) {
            mKeyguardLock.reenableKeyguard();
            mKeyguardLock = null;
        }
        super.onDestroy();
        destroyOnce();
        LogUtil.log(TAG_MODULE, TAG, "onDestroy - 页面结束");
    }

    /**
     * The isDestroyed guard posts ChatRoomGuideEvent at most once per instance.
     */
    private void destroyOnce() {
        if (isDestroyed) {
            return;
        }
        isDestroyed = true;
        RxBus.getDefault().post(new ChatRoomGuideEvent());
    }

    private boolean isDestroyed = false;

    private void dismissKeyguard() {
        KeyguardManager mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // The keyguard is disabled only when it is locked. The lock is kept so that onDestroy can
        // re-enable it.
        if (mKeyguardManager.isKeyguardLocked()) {
            mKeyguardLock = mKeyguardManager.newKeyguardLock(getLocalClassName());
            mKeyguardLock.disableKeyguard();
        }

        PowerManager mPowerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        mWakelock = mPowerManager.newWakeLock(128, "SimpleTimer");

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Locks the call screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void initIntentData() {
        CallInfoManager.getInstance().getCallChannelType();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Paired with releaseWakeLock in onPause. The "isInCall" cache flag is true only while
        // this screen is resumed.
        acquireWakeLock();
        CacheStore.getInstance().put("isInCall", true);
    }

    // 语音通话进行中按返回键时走 backPage 流程
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // During a type 1 call in state 3, the back key minimizes instead of closing, and the
        // event is consumed. Every other key returns false.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && CallInfoManager.getInstance().getType() == 1
                && CallInfoManager.getInstance().getCallState() == 3) {
            backPage();
            return true;
        } else {
            return false;
        }
    }

    private boolean isFinishPage;

    @Override
    public void onPause() {
        super.onPause();
        releaseWakeLock();

        CacheStore.getInstance().put("isInCall", false);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning to the foreground stops the floating-window service started when the screen
        // was minimized.
        stopService();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen without an explicit hang-up tries to show the floating view.
        if (!isFinishPage) {
            showFloatingView();
        }
    }

    private void releaseWakeLock() {
        // Releases only a held lock, then nulls it so that acquireWakeLock builds a new one.
        if (mWakelock != null && mWakelock.isHeld()) {
            mWakelock.release();
            mWakelock = null;
        }
    }

    private void acquireWakeLock() {
        // A lock is created and acquired only when no lock object is stored.
        if (mWakelock == null) {
            PowerManager pm = (PowerManager) AppContextHolder.getApplication().getSystemService
                    (Context.POWER_SERVICE);
            mWakelock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, this.getClass()
                    .getCanonicalName());
            mWakelock.acquire();
        }
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        getPermission = false;
        if (requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            // Acts only if permission was actually granted: the call is minimized, then the report
            // opens if the flow started from a report.
            if (Settings.canDrawOverlays(this)) {
                finishAndShowFloatWindow();
                if (isFromReport) {
                    LoginRouter.openReport(CallInfoManager.getInstance().getPersonal().getBasic().getUserId());
                }
            }
        }

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, a type 1 call in state 3 also runs the minimize flow.
        super.onBackPressed();
        if (CallInfoManager.getInstance().getType() == 1
                && CallInfoManager.getInstance().getCallState() == 3) {
            backPage();
        }
    }
}
