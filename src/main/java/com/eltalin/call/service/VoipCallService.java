/*
 * Keeps a floating window on screen while a call runs away from the call screen, and holds a full
 * wake lock for the life of the service. When the call manager's type is 1, the window shows the
 * peer's portrait, a pulsing wave and a call time that timeChanged updates. Any other type shows
 * the peer's video through the Agora engine and a violation cover. Event bus subscriptions handle
 * video and audio violation notices for the current channel and the end of their countdowns, and
 * audio notices mute or unmute the microphone. Tapping the window reopens the call screen and
 * stops the service, and onDestroy releases the lock, removes the window and drops the timer
 * observer and all five subscriptions.
 */
package com.eltalin.call.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.eltalin.base.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.eventbus.call.AudioViolationCountDownOverEvent;
import com.eltalin.base.eventbus.call.CallVoiceEvent;
import com.eltalin.base.eventbus.call.VideoViolationCountDownOverEvent;
import com.eltalin.base.network.entity.user.AudioViolationHintMsgBean;
import com.eltalin.base.network.entity.user.PersonalDetail;
import com.eltalin.base.network.entity.user.VideoViolationHintMsgBean;
import com.eltalin.base.rxbus.call.FloatWindowEvent;
import com.eltalin.base.widget.WaveView;
import com.eltalin.base.widget.floatwindow.FloatWindowManager;
import com.eltalin.call.core.CallInfoManager;
import com.eltalin.call.utils.ViolationHintManager;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.imageloader.ImageLoadUtil;

import app.call.CallManager;
import app.route.CallRouter;
import app.route.MainRouter;
import app.util.ActivityStack;
import app.util.DateUtil;
import app.util.DisplayUtils;

import io.agora.rtc2.video.VideoCanvas;

import rx.Subscription;

/**
 * Registered as a timer observer of CallInfoManager, so the call time reaches the float window
 * once per tick without the service polling.
 */
@SuppressLint({"InvalidWakeLockTag", "WakelockTimeout"})
public class VoipCallService extends Service implements CallInfoManager.TimerObserver {
    // Set in onCreate and cleared as the last step of onDestroy, so other code can test whether
    // the float window service is alive.
    public static boolean isRun = false;
    private FloatWindowManager mFloatWindow;

    // Assigned only when the audio layout is built, so it stays null for video calls and
    // timeChanged then does nothing.
    private TextView mCallTimeText;
    //通话计时器
    private CallInfoManager manager;
    // Despite its name, this view is passed to setupRemoteVideo, so it renders the peer's stream.
    private TextureView localVideo;
    private PowerManager.WakeLock wakeLock;
    private Subscription subscription;
    private Subscription audioViolationOverSubscription;
    private Subscription audioViolationSubscription;
    private Subscription violationSubscription;
    private Subscription violationOverSubscription;

    // Its visibility is recomputed by setFloatViolationView from the shared violation state each
    // time a notice or countdown end arrives.
    private View ivFloatViolationView; // 对方视频音频违规记录

    // -1 means no peer video is bound; onCall checks it before unbinding the engine canvas.
    private int userId = -1;

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        isRun = true;
        manager = CallInfoManager.getInstance();
        // With reference counting off, the single release in onDestroy frees the lock however many
        // times acquire has run.
        if (wakeLock == null) {//获得唤醒锁
            PowerManager pm = (PowerManager) this.getSystemService(POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
            wakeLock.setReferenceCounted(false);
        }
        // The window is built only when none exists yet or it lost its draggable view. A window
        // that is already built is just refreshed below.
        if (mFloatWindow == null || mFloatWindow.getDraggableFloatView() == null) {
            getPointView();
        }
        // getPointView may have stopped the service and left the window null, so the refresh is
        // guarded.
        if (mFloatWindow != null) {
            if (manager.getType() == 1) {
                mFloatWindow.refresh();
            } else {
                mFloatWindow.refreshKeepType(true);
            }
        }
        wakeLock.acquire();
        // A CallVoiceEvent of type 1 ends this service, which in turn removes the window through
        // onDestroy.
        subscription = RxBus.getDefault().observerRxBus(CallVoiceEvent.class, voiceEvent -> {
            if (voiceEvent.getType() == 1) {
                stopSelf();
            }
        });
        // Registered last so that timer ticks arrive only after mCallTimeText may have been set.
        manager.registObserver(this);
    }

    private void getPointView() {
        PersonalDetail personalDetail = manager.getPersonal();
        // Without a peer profile there is nothing to show, so the service stops itself and no
        // window or violation subscription is created.
        if (personalDetail == null || personalDetail.getBasic() == null) {
            stopSelf();
            return;
        }
        if (manager.getType() == 1) {
            mFloatWindow = FloatWindowManager.getInstance(this, R.layout.float_window_calling);
            mFloatWindow.setPosition(DisplayUtils.dipToPx(40.0F), DisplayUtils.dipToPx(40.0F));
            mCallTimeText = mFloatWindow.getDraggableFloatView().findViewById(R.id.float_window_calltime);

            RoundImageView avaterIv = mFloatWindow.getDraggableFloatView().findViewById(R.id.avater_iv);
            if (!TextUtils.isEmpty(personalDetail.getBasic().getPortraitUrl()))
                ImageLoadUtil.loadImageSimple(this, personalDetail.getBasic().getPortraitUrl(), avaterIv);
            // Seeds the label with the elapsed time at once, so it is not blank until the first
            // timer tick.
            mCallTimeText.setText(DateUtil.formatDuration(manager.getCallTime()));
            WaveView waveView = mFloatWindow.getDraggableFloatView().findViewById(R.id.waveview);
            waveView.setDuration(1000L);
            waveView.setStyle(Paint.Style.FILL);
            waveView.setColor(Color.parseColor("#FF6550"));
            waveView.setSpeed(300);
            waveView.setInitialRadius(DisplayUtils.dipToPx(25.0F));
            waveView.setMaxRadiusRate(1f);
            waveView.setInterpolator(new LinearInterpolator());
            waveView.start();
        } else {

            mFloatWindow = FloatWindowManager.getInstance(this, R.layout.float_window_live_room_video_layout);
            localVideo = mFloatWindow.getDraggableFloatView().findViewById(R.id.local_video_view);
            ivFloatViolationView = mFloatWindow.getDraggableFloatView().findViewById(R.id.iv_float_violation_view);
            View viewShadow = mFloatWindow.getDraggableFloatView().findViewById(R.id.view_shadow);
            ImageView imgAvatar  =mFloatWindow.getDraggableFloatView().findViewById(R.id.img_avatar);
            // The peer id must be numeric. A non-numeric value makes parseInt throw
            // NumberFormatException.
            userId = Integer.parseInt(personalDetail.getBasic().getUserId());

            if (!TextUtils.isEmpty(personalDetail.getBasic().getPortraitUrl()))
                ImageLoadUtil.loadImageSimple(this, personalDetail.getBasic().getPortraitUrl(), imgAvatar);

            violationSubscription = RxBus.getDefault().observerRxBus(VideoViolationHintMsgBean.class, messageBean -> {
                if (messageBean == null || messageBean.notifyType != 1)
                    return;
                // 只提示当前房间的消息
                if (messageBean != null && messageBean.oid.equals(CallInfoManager.getInstance().getAgoraChannel())) {
                    if (messageBean.riskUid.equals(UserCache.getAccid())) {
                        ToastUtil.showMessage("检测到您的视频已违规，已进行遮挡处理");
                    } else {
                        ToastUtil.showMessage("检测到对方的视频已违规，已进行遮挡处理");
                    }
                    ViolationHintManager.getInstance().startCountDownByViolationVideo(messageBean, messageBean.riskUid.equals(UserCache.getAccid()));
                    setFloatViolationView();
                }
            });

            violationOverSubscription = RxBus.getDefault().observerRxBus(VideoViolationCountDownOverEvent.class, violationCountDownOverEvent -> {
                // Only the end of the peer's countdown changes the float cover, since the window
                // shows the peer's video.
                if (!violationCountDownOverEvent.isMeOver) {
                    setFloatViolationView();
                }
            });

            if (manager.isAgora()) {
                localVideo.setVisibility(View.VISIBLE);
                setAgoraRemoteView(userId);
                // When the local user's gender is 2, a shadow covers the window while local video
                // is disabled.
                if (UserCache.getPersonalDetail().getBasic().getGender() == 2) {
                    if (!manager.isEnableLocalVideo())
                        viewShadow.setVisibility(View.VISIBLE);
                    else
                        viewShadow.setVisibility(View.GONE);
                }
                setFloatViolationView();
            } else {
                localVideo.setVisibility(View.GONE);
                setYXRemoteView(userId);
            }
        }
        // Subscribed for both layouts, because audio violations apply to either call type.
        audioViolationSubscription = RxBus.getDefault().observerRxBus(AudioViolationHintMsgBean.class, messageBean -> {
            if (messageBean == null || messageBean.notifyType != 1)
                return;
            // 只提示当前房间的消息
            if (messageBean != null && messageBean.oid.equals(CallInfoManager.getInstance().getAgoraChannel())) {
                if (messageBean.riskUid.equals(UserCache.getAccid())) {
                    CloseMicAndLockMic();
                    ToastUtil.showMessage("检测到您的音频已违规，已进行静音处理");
                    ViolationHintManager.getInstance().startCountDownByViolationAudio(messageBean, true);
                } else {
                    ToastUtil.showMessage("检测到对方音频已违规，已进行静音处理");
                    ViolationHintManager.getInstance().startCountDownByViolationAudio(messageBean, false);
                }
            }
        });
        audioViolationOverSubscription = RxBus.getDefault().observerRxBus(AudioViolationCountDownOverEvent.class, audioViolationCountDownOverEvent -> {
            // The microphone is reopened only when the countdown event asks for it.
            if (audioViolationCountDownOverEvent.isOpenMic)
                openMicAndUnlockMic();
        });
        // The click listener is set only after a window was built; the early return above skips
        // it.
        mFloatWindow.setOnButtonClickListener(v -> {
            onCall();
        });

    }


    /**
     * 音频违规 关闭麦克风并且禁止开启麦克风
     */
    private void CloseMicAndLockMic() {
        // 设置禁言
        CallInfoManager.getInstance().setMute(true);
        // The muted state is set both in the call state and on the engine, so the call screen and
        // the audio stream agree.
        CallManager.getInstance().setLocalAudioMuted(true);
    }

    /**
     * 音频违规冷冻时间结束 解锁麦克风
     */
    private void openMicAndUnlockMic() {
        // 解除禁言
        CallInfoManager.getInstance().setMute(false);
        // Both mute flags are cleared together, mirroring CloseMicAndLockMic.
        CallManager.getInstance().setLocalAudioMuted(false);
    }

    private void onCall() {
        // Rebinds the peer's stream to a null view before the window that owns the texture is
        // removed.
        if (userId != -1 && CallManager.engine != null) {
            CallManager.engine.setupRemoteVideo(new VideoCanvas(null, 1, userId));
        }
        RxBus.getDefault().post(new FloatWindowEvent(false));
        // If MainActivity is still on the stack, the call screen opens through CallRouter with
        // arguments 3 and true. Otherwise MainRouter opens the main screen's call chat.
        if (ActivityStack.getInstance().isActivityExisted("MainActivity")) {
            CallRouter.openCallChat(3, true);
        } else {
            MainRouter.openMainCallChat();
        }
        // Stopping the service runs onDestroy, which removes this float window.
        stopSelf();
    }

    // Starts the service; onCreate then builds the window from CallInfoManager's current call.
    public static void start(Activity context) {
        Intent intent = new Intent(context, VoipCallService.class);
        context.startService(intent);
    }

    public static void stop(Activity activity) {
        Intent intent = new Intent(activity, VoipCallService.class);
        activity.stopService(intent);
    }

    @Override
    public void onDestroy() {
        // Observer removal comes first, so no tick reaches the views while they are being removed.
        manager.cancelObserver(this);
        userId = -1;

        if (wakeLock != null) {//销毁时关闭wakelock
            wakeLock.release();
        }
        if (mFloatWindow != null) {
            mFloatWindow.remove();
        }
        // Each subscription is unsubscribed if still live and then nulled, so a repeated destroy
        // is a no-op for it.
        if (subscription != null) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
            subscription = null;
        }
        if (audioViolationOverSubscription != null) {
            if (!audioViolationOverSubscription.isUnsubscribed()) {
                audioViolationOverSubscription.unsubscribe();
            }
            audioViolationOverSubscription = null;
        }
        if (audioViolationSubscription != null) {
            if (!audioViolationSubscription.isUnsubscribed()) {
                audioViolationSubscription.unsubscribe();
            }
            audioViolationSubscription = null;
        }
        if (violationSubscription != null) {
            if (!violationSubscription.isUnsubscribed()) {
                violationSubscription.unsubscribe();
            }
            violationSubscription = null;
        }
        if (violationOverSubscription != null) {
            if (!violationOverSubscription.isUnsubscribed()) {
                violationOverSubscription.unsubscribe();
            }
            violationOverSubscription = null;
        }
        isRun = false;
        super.onDestroy();
    }


    // Binds the peer's stream to the float window's TextureView in render mode 1. Nothing is bound
    // when the engine is not initialized.
    private void setAgoraRemoteView(int uid) {
        if (CallManager.engine != null) {
            final VideoCanvas canvas = new VideoCanvas(localVideo, 1, uid);
            CallManager.engine.setupRemoteVideo(canvas);
        }
    }

    private void setFloatViolationView() {
        // The cover is shown when the state is -1 or 2 and hidden for any other value. For
        // example, state 0 hides it and state 2 shows it.
        if (ViolationHintManager.getInstance().getVideoViolationState() != -1
                && ViolationHintManager.getInstance().getVideoViolationState() != 2) {
            if (ivFloatViolationView != null) {
                ivFloatViolationView.setVisibility(View.GONE);
            }
        } else {
            if (ivFloatViolationView != null) {
                ivFloatViolationView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setYXRemoteView(int mUid) {
    }


    @Override
    public void timeChanged(int time, String pattern) {
        // The service has no UI thread handle of its own, so it posts through the top activity.
        // With no activity on the stack, the tick is dropped.
        if (ActivityStack.getInstance().getTopActivity() == null)
            return;
        Activity activity = ActivityStack.getInstance().getTopActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> {
                if (mCallTimeText != null)
                    mCallTimeText.setText(pattern);
            });
        }
    }
}
