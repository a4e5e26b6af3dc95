/*
 * Fills the phone field from the cached login and offers two ways to request a code. The text-code
 * button starts CountdownService on success and shows the countdowns carried by CountdownEvent
 * messages from RxBus. The voice-code view runs its own 60-second CountDownTimer instead. Both
 * send paths build the same GetSMSCodeRequest for the +86 region with smsType 6 and differ only in
 * type, 1 or 2. The next button enables once the trimmed code reaches four characters.
 */
package com.eltalin.account.logout;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.account.R;
import com.eltalin.account.countdown.CountdownService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.GetSMSCodeRequest;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.rxbus.main.CountdownEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import java.util.concurrent.TimeUnit;

import account.logout.dialog.LogoffTypeDialog;
import app.util.StaticStore;

/**
 * Verifies the phone by code, then hands mobile, code, days and the reason picked on
 * LogoutReasonActivity to LogoffTypeDialog, which takes the next step.
 */
@SuppressLint("SetTextI18n")
public class VerifyPhoneActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_phone;
    }

    public EditText phoneInput;
    public EditText codeInput;
    public TextView getCodeView;
    public Button nextButton;
    public TextView voiceCodeView;
    /**
     * Comes from the start extra and is passed unchanged to LogoffTypeDialog; null when the screen
     * is opened without it.
     */
    public String days;

    @Override
    public void installViews() {
        mTitleBar.setTitle("身份验证");
        voiceCodeView = (TextView) findViewById(R.id.voice_code_tv);
        phoneInput = (EditText) findViewById(R.id.et_input_mobile_no);
        codeInput = (EditText) findViewById(R.id.et_input_verify);
        getCodeView = (TextView) findViewById(R.id.tv_get_verify);
        nextButton = (Button) findViewById(R.id.btn_next);
        days = getIntent().getStringExtra("days");

        UserLoginInfo loginInfo = UserCache.getLoginInfo();
        if (loginInfo != null && loginInfo.getUserInfo() != null) {
            // mobile stays null when no login is cached, and both send paths then stop with a
            // toast; the field shows it with a "+86 " prefix, so the field text and mobile differ.
            mobile = loginInfo.getUserInfo().getMobile();
            phoneInput.setText("+86 " + mobile);
        }

        getCodeView.setOnClickListener(this::onGetCodeClick);
        voiceCodeView.setOnClickListener(this::onVoiceCodeClick);

        observeCountdown();

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts characters after trimming: " 12 3 " trims to "12 3", length 4, which
                // enables the button; the content is not checked to be digits.
                nextButton.setEnabled(codeInput.getText().toString().trim().length() >= 4);
            }
        });

        nextButton.setOnClickListener(v -> {
            // 验证身份
            Bundle bundle = new Bundle();
            // Trimmed the same way as the length check above.
            String verifyCode = codeInput.getText().toString().trim();
            bundle.putString("mobile", mobile);
            bundle.putString("verifyCode", verifyCode);
            bundle.putString("days", days);
            // Read at click time from the key LogoutReasonActivity writes, so the key's spelling
            // must match across these screens.
            bundle.putString("reason", StaticStore.getString("cache_logOff_reson"));
            BaseDialogFragment.showDialog(mActivity, LogoffTypeDialog.class, bundle);


        });
    }

    public String mobile;

    private CountDownTimer resendTimer;

    private void onGetCodeClick(View view) {
        // Type 1 text-code request; the voice view uses sendVerifyCodeOfType(2) instead.
        sendVerifyCode();
    }
    private void onVoiceCodeClick(View view) {
        sendVerifyCodeOfType(2);
    }

    public static void start(Activity context, String days) {
        Intent intent = new Intent(context, VerifyPhoneActivity.class);
        intent.putExtra("days", days);
        context.startActivity(intent);
    }

    /**
     * On success it starts CountdownService; the code button's label and enabled state change only
     * through updateCountdownView.
     */
    public final void sendVerifyCode() {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showMessage("号码有误");
            return;
        }

        GetSMSCodeRequest smsCodeRequest = new GetSMSCodeRequest();
        smsCodeRequest.setRegionCode("+86");
        smsCodeRequest.setPhone(mobile);
        smsCodeRequest.setSmsType(6);
        smsCodeRequest.setType(1);
        showMProgress();
        BizLayer.getInstance()
                .getAccountModule()
                .getVerifyCode(smsCodeRequest, new AresSubscriber() {

                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        closeProgress();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        startCountdownService();
                    }
                });
    }



    public final void startCountdownService() {
        // Reads the field text, which carries the "+86 " prefix set in installViews, not the bare
        // mobile field.
        String mobileNo = phoneInput.getText().toString();
        getCodeView.setVisibility(View.VISIBLE);
        Intent intent = new Intent(mActivity, CountdownService.class);
        intent.putExtra("mobile", mobileNo);
        startService(intent);
    }

    public void startResendTimer() {
        // 60 seconds with one-second ticks; each tick shows whole seconds by integer division,
        // e.g. 59400 ms left shows "59s", and keeps the view disabled until onFinish re-enables
        // it.
        resendTimer = new CountDownTimer(TimeUnit.SECONDS.toMillis(60), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 设置剩余时间
                voiceCodeView.setText(millisUntilFinished / 1000 + "s");
                voiceCodeView.setTextColor(Color.parseColor("#AFB2BF"));
                voiceCodeView.setEnabled(false);
            }

            @Override
            public void onFinish() {
                voiceCodeView.setText(R.string.security_iphone_code_agin);
                voiceCodeView.setTextColor(Color.parseColor("#FF6550"));
                voiceCodeView.setEnabled(true);
            }
        }.start();
    }

    // rxbus监听倒数时间的消息
    public final void observeCountdown() {
        observerRxBus(CountdownEvent.class, countdownEvent -> {
            updateCountdownView(countdownEvent);
        });
    }

    private void updateCountdownView(CountdownEvent countdownEvent) {
        // Zero resets the label and enables the button; any other value, e.g. 42, shows "42s" and
        // disables it, so the next text-code request waits for a 0 event.
        if (countdownEvent.getCountdown() == 0) {
            getCodeView.setText("获取验证码");
            getCodeView.setTextColor(Color.parseColor("#FF3F78"));
            getCodeView.setEnabled(true);
        } else {
            // 设置剩余时间
            getCodeView.setText(countdownEvent.getCountdown() + "s");
            getCodeView.setTextColor(Color.parseColor("#AFB2BF"));
            getCodeView.setEnabled(false);
        }
    }

    /**
     * Same request as sendVerifyCode except for the type, which the voice view sets to 2; success
     * runs the local resend timer rather than the service.
     */
    public void sendVerifyCodeOfType(int type) {
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.showMessage("号码有误");
            return;
        }
        showMProgress();
        GetSMSCodeRequest smsCodeRequest = new GetSMSCodeRequest();
        smsCodeRequest.setRegionCode("+86");
        smsCodeRequest.setPhone(mobile);
        smsCodeRequest.setSmsType(6);
        smsCodeRequest.setType(type);
        showMProgress();
        BizLayer.getInstance()
                .getAccountModule()
                .getVerifyCode(smsCodeRequest, new AresSubscriber() {

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        closeProgress();
                    }

                    @Override
                    public void onSuccess(Object result) {
                        startResendTimer();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Stops pending ticks from updating voiceCodeView after destruction; the timer is null if
        // no voice code was ever sent successfully.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
        super.onDestroy();
    }

}
