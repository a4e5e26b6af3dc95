package app.dialog5;

import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.call.ICallService;
import com.eltalin.base.R;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.call.FemaleCallInAnswerBean;
import com.eltalin.base.network.entity.user.FemaleCallInBean;
import com.eltalin.base.rxbus.call.FemaleCallComeInEvent;
import com.eltalin.commonwidget.RoundImageView;
import com.eltalin.imageloader.ImageLoadUtil;

import app.util.ClickUtils;

import rx.Subscription;

/**
 * Top-anchored incoming-call prompt with a 10-second answer window. Every outcome goes through
 * answerCall, which reports to the server and closes the dialog: refuse sends "3", accept sends
 * "1", and the timeout or a FemaleCallComeInEvent sends "2".
 */
public class FemaleCallInDialog extends BaseDialog {
    public ImageView answerIcon;
    public LinearLayout refuseLayout, acceptLayout;
    public TextView hintText, waitAnswerText;
    public RoundImageView bgImage, avatar;
    public FemaleCallInBean callInBean;
    public AnswerCallback callback;
    public Subscription subscription;

    public interface AnswerCallback {
        void onAnswer(String hint);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_female_call_come_in;
    }

    @Override
    public int getGravity() {
        return Gravity.TOP;
    }

    @Override
    public void bindView(View view) {
        Bundle extras = getArguments();
        // From API 33 the typed getSerializable overload is used. Older versions use the untyped
        // call with a cast. extras must be non-null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            callInBean = extras.getSerializable("data", FemaleCallInBean.class);
        } else {
            callInBean = (FemaleCallInBean) extras.getSerializable("data");
        }
        if (callInBean == null) {
            dismissAllowingStateLoss();
            return;
        }
        initView();
        ImageLoadUtil.loadTransformedImage(getContext(), callInBean.getAvatar(), bgImage);
        ImageLoadUtil.loadImageBasic(getContext(), callInBean.getAvatar(), avatar);
        if (callInBean.isVideo()) {
            answerIcon.setImageResource(R.mipmap.icon_wait_accept_call_video);
            hintText.setText("\u89c6\u9891\u5339\u914d\u6765\u7535...");
        } else {
            answerIcon.setImageResource(R.mipmap.icon_wait_accept_call);
            hintText.setText("\u8bed\u97f3\u5339\u914d\u6765\u7535...");
        }

        refuseLayout.setOnClickListener(v -> {
            answerCall("3");
        });
        acceptLayout.setOnClickListener(v -> {
            answerCall("1");
        });


        // The timer and the ring start only after the null check, so a dialog dismissed for
        // missing data never rings.
        startNewcomerVideoMatchTimer();
        //播放铃声
        ARouter.getInstance().navigation(ICallService.class).playChatCallRing();

        // Kept so onDestroyView can unsubscribe. Otherwise a later event would call answerCall on
        // a destroyed dialog.
        subscription = RxBus.getDefault().observerRxBus(FemaleCallComeInEvent.class, event -> onCallComeIn(event));

    }

    private void onCallComeIn(FemaleCallComeInEvent event) {
        answerCall("2");
    }

    public final void answerCall(String result) {
        // When ClickUtils reports a repeat, the call is dropped. This also applies to calls coming
        // from the timer or the event, not just taps.
        if (ClickUtils.isDoubleClick())
            return;
        //停止响铃
        ARouter.getInstance().navigation(ICallService.class).stopChatCallRing();
        // The callback runs only when the server asks for a popup. onFinallyEnd stops the timer
        // and dismisses on success or failure alike.
        BizLayer.getInstance().getCallModule().femaleCallInAnswer(callInBean.getCallChannel(), result, new AresSubscriber<FemaleCallInAnswerBean>() {
            @Override
            public void onSuccess(FemaleCallInAnswerBean bean) {
                if (FemaleCallInDialog.this.callback != null && bean.isPop()) {
                    FemaleCallInDialog.this.callback.onAnswer(bean.getTitle());
                }

            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                stopNewcomerVideoMatchTimer();
                dismissAllowingStateLoss();
            }
        });
    }

    public void setCallback(AnswerCallback callback) {
        this.callback = callback;
    }

    public final void initView() {
        bgImage = findViewById(R.id.iv_bg);
        avatar = findViewById(R.id.riv_avatar);
        hintText = findViewById(R.id.tv_hint);
        refuseLayout = findViewById(R.id.ll_refuse);
        acceptLayout = findViewById(R.id.ll_wait_accept);
        waitAnswerText = findViewById(R.id.tv_wait_answer);
        answerIcon = findViewById(R.id.iv_answer);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unsubscribes at most once and clears the field.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.getDialog().setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public CountDownTimer timer;

    /**
     * Any running timer is stopped first, so only one counts down. The first tick fires on start
     * with about 10000 ms left and shows "10s". Later values are integer-divided, so 9002 ms shows
     * "9s".
     */
    public final void startNewcomerVideoMatchTimer() {
        stopNewcomerVideoMatchTimer();
        timer = new CountDownTimer(10 * 1000, 998) {
            @Override
            public void onTick(long millisUntilFinished) {
                // waitAnswerText is null until initView has run.
                if (!isDetached() && waitAnswerText != null) {
                    waitAnswerText.setText("\u7b49\u5f85\u63a5\u542c " + millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                // A timeout reports "2", the same result as an incoming-call event.
                answerCall("2");
            }
        }.start();
    }

    /**
     * Does nothing when no timer is running, so it can be called repeatedly.
     */
    public final void stopNewcomerVideoMatchTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
