/*
 * Routed entry point for call features: outgoing call requests first record fromType in
 * CacheStore, then go to VoipCallManager, while incoming calls are copied field by field into the
 * CallInfoManager singleton before a page or match dialog opens. Incoming-call alerts go through
 * one of two bound services, a notification service or a floating-window service, chosen by
 * overlay permission. loadCallNotice saves the call data in fields, and the ServiceConnection
 * callbacks read those fields later, so they must be set before binding. dismissCallNotice undoes
 * all of this: it unbinds, stops both services, cancels vibration and sets the call state back to
 * 0.
 */
package com.eltalin.call.serviceimpl;

import android.app.NotificationChannel;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.media.AudioAttributes;
import android.os.Build;
import android.os.IBinder;
import android.os.Vibrator;
import android.provider.Settings;

import androidx.annotation.RequiresApi;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.call.AgoraCallMsg;
import com.eltalin.base.network.entity.call.CallParam;
import com.eltalin.base.network.entity.call.YXTokenBean;
import com.eltalin.base.network.entity.user.BasicUserInfoResponse;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.network.entity.user.PersonalDetailBasic;
import com.eltalin.call.agore.dialog.NewMatchCallDialog;
import com.eltalin.call.agore.dialog.NewVoiceMatchCallDialog;
import com.eltalin.call.core.AVChatSoundPlayer;
import com.eltalin.call.core.CallInfoManager;
import com.eltalin.call.core.VoipCallManager;
import com.eltalin.call.service.ChatCallFloatService;
import com.eltalin.call.service.ChatCallService;
import com.eltalin.call.service.LogUploadService;
import com.eltalin.call.utils.YXUtils;

import app.route.SayuNavigator;
import app.route.CallRouter;

import app.util.ActivityStack;
import app.util.AppContextHolder;
import app.util.CacheStore;

/**
 * ARouter resolves this implementation by this path, so the string must match whatever callers
 * pass when looking up the call service.
 */
@Route(path = "/call/callService")
public class CallServiceImpl implements ICallService {
    /**
     * Binders are set in the onServiceConnected callbacks and cleared in dismissCallNotice; they
     * stay null until the first connection arrives.
     */
    private ChatCallService.MyBinder binderServer;
    private ChatCallFloatService.MyBinder floatBinderServer;
    /**
     * Data from the latest loadCallNotice call; binding is asynchronous, so the connection
     * callbacks read these fields instead of method arguments.
     */
    private AgoraCallMsg agoraCallMsg;
    private PersonalDetail userInfo;
    private boolean isAgora;
    private String advId;
    private CallParam callParam;
    /**
     * These flags record whether a bind succeeded, so dismissCallNotice unbinds only connections
     * that are bound; Android throws IllegalArgumentException when unbinding a connection that
     * isn't registered.
     */
    private boolean chatNoticeBound;
    private boolean chatFloatBound;

    @Override
    public void init(Context context) {

    }

    @Override
    public void preInitCall(Context context) {

    }

    @Override
    public void initCall() {
        // The token fetch is skipped while the call state is 3; in every other state the token is
        // requested.
        if (CallInfoManager.getInstance().getCallState() != 3) {
            BizLayer.getInstance().getCallModule().getYXToken(new AresSubscriber<YXTokenBean>() {
                @Override
                public void onError(int code, String msg) {
                    super.onError(code, msg);
                }

                @Override
                public void onSuccess(YXTokenBean yxTokenBean) {
                    // A null token result is ignored, so YXUtils.initYunXin is not called.
                    if (yxTokenBean != null) {
                        YXUtils.initYunXin(yxTokenBean);
                    }
                }

            });
        }
    }

    @Override
    public int getCurrentCallState() {
        return CallInfoManager.getInstance().getCallState();
    }

    @Override
    public void inviteCall(FragmentActivity fragmentActivity, String code, int fromType) {
        // Each overload that takes fromType stores it under the key "fromType" before delegating,
        // overwriting the value from any earlier call.
        CacheStore.getInstance().put("fromType", fromType);
        VoipCallManager.getInstance().inviteCall(fragmentActivity, code);
    }

    @Override
    public void inviteCall(FragmentActivity fragmentActivity, BasicUserInfoResponse user, int fromType) {
        CacheStore.getInstance().put("fromType", fromType);
        VoipCallManager.getInstance().inviteCall(fragmentActivity, user);
    }

    @Override
    public void replayCall(int type, String code, int fromType) {
        CacheStore.getInstance().put("fromType", fromType);
        VoipCallManager.getInstance().replayCall(type, code);
    }

    /**
     * This overload takes no fromType and stores none, so whatever an earlier call cached stays in
     * place.
     */
    public void callVoice(FragmentActivity fragmentActivity, String userId, String readStatus) {
        VoipCallManager.getInstance().callVoice(fragmentActivity, userId, readStatus);
    }

    @Override
    public void callVoice(FragmentActivity fragmentActivity, String code, int fromType) {
        CacheStore.getInstance().put("fromType", fromType);
        VoipCallManager.getInstance().callVoice(fragmentActivity, code);
    }

    @Override
    public void callVoice(FragmentActivity fragmentActivity, BasicUserInfoResponse userId, int fromType) {
        CacheStore.getInstance().put("fromType", fromType);
        VoipCallManager.getInstance().callVoice(fragmentActivity, userId);
    }

    /**
     * Also leaves "fromType" untouched and uses VoipCallManager's direct video path.
     */
    public void callVideoDirect(FragmentActivity fragmentActivity, BasicUserInfoResponse user) {
        VoipCallManager.getInstance().directCallVideo(fragmentActivity, user);
    }

    @Override
    public void callVideo(FragmentActivity fragmentActivity, String code, int fromType) {
        CacheStore.getInstance().put("fromType", fromType);
        VoipCallManager.getInstance().callVideo(fragmentActivity, code);
    }

    @Override
    public void callVideo(FragmentActivity fragmentActivity, String code, int fromType, boolean needConfirm) {
        CacheStore.getInstance().put("fromType", fromType);
        VoipCallManager.getInstance().callVideo(fragmentActivity, code, needConfirm);
    }

    @Override
    public void callVideo(FragmentActivity fragmentActivity, BasicUserInfoResponse user, int fromType) {
        CacheStore.getInstance().put("fromType", fromType);
        VoipCallManager.getInstance().callVideo(fragmentActivity, user);
    }

    @Override
    public boolean inVideoCall() {
        // Short-circuit evaluation means the type checks run only when a call message exists;
        // either call type 7 on the message or manager type 3 counts as a video call.
        return CallInfoManager.getInstance().getCallMsg() != null && (CallInfoManager.getInstance().getCallMsg().getCallType() == 7 || CallInfoManager.getInstance().getType() == 3);
    }

    @Override
    public void goToAcceptCallPage(AgoraCallMsg agoraCallMsg, PersonalDetail personal, String advIds, boolean fromNotice) {
        // The message must be stored first because the branch below reads it back through
        // getCallMsg; a null agoraCallMsg throws on the getIsVideo call.
        CallInfoManager.getInstance().setCallMsg(agoraCallMsg);
        CallInfoManager.getInstance().setCallState(2);
        CallInfoManager.getInstance().setType(agoraCallMsg.getIsVideo());
        CallInfoManager.getInstance().setAdvIds(advIds);
        CallInfoManager.getInstance().setPersonal(personal);
        CallInfoManager.getInstance().setAgora(true);
        CallInfoManager.getInstance().setOpenCamera(agoraCallMsg.isOpenCamera());
        CallInfoManager.getInstance().setAgoraChannel(agoraCallMsg.getChannelName());
        CallInfoManager.getInstance().setLauncher(false);
        CallInfoManager.getInstance().setFreeTimes(agoraCallMsg.getFreeTimes());
        // The order id is cleared for each incoming call, so no earlier call's id carries over.
        CallInfoManager.getInstance().setOrderId("");
        CallInfoManager.getInstance().setPriceType(agoraCallMsg.getPriceType());
        CallInfoManager.getInstance().setInitiateUid(agoraCallMsg.getInitiateUid());
        CallInfoManager.getInstance().setAvatarList(agoraCallMsg.getAvatarList());
        CallInfoManager.getInstance().setRegTips(agoraCallMsg.getRegTips());
        // isIncome is true exactly when the message reports zero remaining seconds: 0 gives true,
        // 30 gives false.
        CallInfoManager.getInstance().isIncome = agoraCallMsg.getRemainingCallsSeconds() == 0;
        CallInfoManager.getInstance().remainingCallsSeconds = agoraCallMsg.getRemainingCallsSeconds();
        CallInfoManager.getInstance().systemSpecifiedRechargeTime = agoraCallMsg.getSystemSpecifiedRechargeTime();
        CallInfoManager.getInstance().offerReminderMessage = agoraCallMsg.getOfferReminderMessage();
        CallInfoManager.getInstance().isShow = agoraCallMsg.isShow();
        CallInfoManager.getInstance().tips4 = agoraCallMsg.getTips_4();
        CallInfoManager.getInstance().impressionCount = agoraCallMsg.getImpressionCount();

        // With fromNotice true the call state is filled in but no UI opens; the else branch below
        // is reached only when fromNotice is false, so it always passes false.
        if (!fromNotice) {
            // Order type 11 with own gender 1 shows the video match dialog, type 15 with gender 1
            // the voice match dialog; any other combination opens the chat page with argument 2.
            if (CallInfoManager.getInstance().getCallMsg().getOrderType() == 11 && UserCache.getLoginInfo().getUserInfo().getGender() == 1) {
                showNewMatchCallDialog();
            } else if (CallInfoManager.getInstance().getCallMsg().getOrderType() == 15 && UserCache.getLoginInfo().getUserInfo().getGender() == 1) {
                showNewVoiceMatchCallDialog();
            } else {
                CallRouter.openCallChatFromNotice(2, false, fromNotice);
            }
        }
    }

    public void showNewMatchCallDialog() {
        // The dialog attaches to whichever activity ActivityStack reports as top at this moment.
        BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), NewMatchCallDialog.class);
    }

    private void showNewVoiceMatchCallDialog() {
        BaseDialogFragment.showDialog(ActivityStack.getInstance().getTopActivity(), NewVoiceMatchCallDialog.class);
    }

    @Override
    public void stopChatCallRing() {
        // Ringing and vibration are stopped together so neither keeps running after the other
        // ends.
        AVChatSoundPlayer.instance().stop();
        cancelVibrator();
    }

    @Override
    public void playChatCallRing() {
        AVChatSoundPlayer.instance().play(AVChatSoundPlayer.RingerTypeEnum.RING);
        startVibrator();
    }

    @Override
    public void dismissCallNotice() {
        // Unbinding comes before stopService because Android keeps a started service alive while a
        // BIND_AUTO_CREATE connection to it remains.
        if (chatNoticeBound) {
            AppContextHolder.getApplication().unbindService(mChatNotice);
            chatNoticeBound = false;
            binderServer = null;
        }
        if (chatFloatBound) {
            AppContextHolder.getApplication().unbindService(mChatFloatView);
            chatFloatBound = false;
            floatBinderServer = null;
        }
        AppContextHolder.getContext().stopService(new Intent(AppContextHolder.getContext(), ChatCallService.class));
        ChatCallService.cancelCallNotice();
        ChatCallFloatService.stop(AppContextHolder.getContext());
        ChatCallFloatService.removeAllView();
        cancelVibrator();
        // The call state is reset to 0 last, after every alert has been removed.
        CallInfoManager.getInstance().setCallState(0);
    }

    @Override
    public void hangUp() {
        CallInfoManager.getInstance().hangUp();
    }

    /**
     * Settings.canDrawOverlays needs API 23, which is the reason for the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void loadCallNotice(AgoraCallMsg agoraCallMsg, PersonalDetail userInfo, String advId, boolean isAgora, CallParam callParam) {
        // Saved before showNotification binds, so onServiceConnected finds the same data when it
        // fires.
        this.agoraCallMsg = agoraCallMsg;
        this.userInfo = userInfo;
        this.isAgora = isAgora;
        this.advId = advId;
        this.callParam = callParam;
        // Floating window when overlay permission is granted, otherwise a notification
        if (Settings.canDrawOverlays(AppContextHolder.getApplication())) {
            showNotification(agoraCallMsg, userInfo, isAgora, advId, callParam, 2);
        } else {
            showNotification(agoraCallMsg, userInfo, isAgora, advId, callParam, 1);
        }
    }

    /**
     * Type 1 uses the notification service and type 2 the floating service; any other value does
     * nothing.
     */
    public void showNotification(AgoraCallMsg agoraCallMsg, PersonalDetail userInfo, boolean isAgora, String advId, CallParam callParam, int type) {
        if (type == 1) {
            if (mChatNotice != null) {
                Intent bindIntent = new Intent(AppContextHolder.getApplication(), ChatCallService.class);
                // On the first call the binder is still null, so the alert appears only once
                // onServiceConnected runs.
                if (binderServer != null) {
                    binderServer.getService();
                    binderServer.showNotify(agoraCallMsg, userInfo, isAgora, advId, callParam);
                }
                // The |= keeps the flag true once any bind has succeeded, so a later failed bind
                // can't hide a live connection from dismissCallNotice.
                chatNoticeBound |= AppContextHolder.getApplication().bindService(bindIntent, mChatNotice, Context.BIND_AUTO_CREATE);
            }
        }
        if (type == 2) {
            if (mChatFloatView != null) {
                Intent bindIntent = new Intent(AppContextHolder.getApplication(), ChatCallFloatService.class);
                if (floatBinderServer != null) {
                    floatBinderServer.getService();
                    floatBinderServer.showNotify(agoraCallMsg, userInfo, isAgora, advId, callParam);
                }
                chatFloatBound |= AppContextHolder.getApplication().bindService(bindIntent, mChatFloatView, Context.BIND_AUTO_CREATE);
            }
        }
    }

    /**
     * The cast requires ChatCallService to return its MyBinder; onServiceDisconnected is empty, so
     * the old binder reference is kept after a disconnect.
     */
    ServiceConnection mChatNotice = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binderServer = (ChatCallService.MyBinder) service;
            binderServer.getService();
            binderServer.showNotify(agoraCallMsg, userInfo, isAgora, advId, callParam);
        }
    };

    /**
     * Same pattern as the notification connection, but for the floating-window service and its own
     * binder field.
     */
    ServiceConnection mChatFloatView = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            floatBinderServer = (ChatCallFloatService.MyBinder) service;
            floatBinderServer.getService();
            floatBinderServer.showNotify(agoraCallMsg, userInfo, isAgora, advId, callParam);
        }
    };

    public void startVibrator() {
        // Does nothing when no context is available.
        if (AppContextHolder.getContext() != null) {
            AudioAttributes audioAttributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                    .build();
            Vibrator vibrator = (Vibrator) AppContextHolder.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrator patterns alternate off and on durations starting with a delay: wait 400 ms,
            // vibrate 200 ms, and so on, 3000 ms per pass.
            long[] pattern = new long[]{400, 200, 400, 200, 400, 200, 400, 200, 400, 200};
            // Repeat index 1 restarts the pattern from its first 200 ms pulse, so the vibration
            // loops until cancelVibrator is called.
            vibrator.vibrate(pattern, 1, audioAttributes);
        }

    }

    public void cancelVibrator() {
        if (AppContextHolder.getContext() != null) {
            Vibrator vibrator = (Vibrator) AppContextHolder.getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.cancel();
        }
    }

    @Override
    public void callSettlementInfo() {
        // The evaluation page opens only when a personal record exists, the user's gender is 1,
        // the other party's gender is 2, and isTurnOn is set.
        if (CallInfoManager.getInstance().getPersonal() != null) {
            PersonalDetailBasic intiator = CallInfoManager.getInstance().getPersonal().getBasic();
            // UserCache.getPersonalDetail and its basic info must be non-null here; a null throws.
            int myGender = UserCache.getPersonalDetail().getBasic().getGender();
            if (myGender == 1 && intiator.getGender() == 2) {
                if (CallInfoManager.getInstance().isTurnOn) {
                    // Manager type 3 maps to evaluation type 1, and any other type maps to 2.
                    int type = CallInfoManager.getInstance().getType() == 3 ? 1 : 2;
                    SayuNavigator.openCallEvaluate(CallInfoManager.getInstance().getAgoraChannel(), type);
                }
            }
        }
    }

    @Override
    public void startSincereShowTime(String advId) {
        CallInfoManager.getInstance().startSincereShowTime(advId);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public NotificationChannel createChatCallNotificationChannel() {
        // NotificationChannel exists only from API 26, so this carries the API O requirement.
        return ChatCallService.createCallChatChannel();
    }

    @Override
    public String getCallComingNotificationChannelId() {
        // The channel id is a fixed literal returned as is.
        return "chat_call";
    }

    @Override
    public void uploadCallLog(int time, boolean only) {
        // Time and the only flag are passed unchanged to LogUploadService.start.
        LogUploadService.start(AppContextHolder.getContext(), time, only);
    }

}
