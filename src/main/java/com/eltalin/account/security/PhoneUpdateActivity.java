/*
 * Verifies a phone number by SMS code and then moves to the next step according to type. Type 1
 * sends a text code as soon as the screen opens; submitting checks it with smsType 4 and opens
 * InputPhoneUpdateActivity with the returned cookie. Type 3 submits modifyTel with the given
 * cookie and stores the new mobile in the cached login info. Any other type checks the code with
 * smsType 3 and opens PwdUpdateActivity. A successful code request starts a 60-second countdown,
 * and the resend link is ignored while it runs.
 */
package com.eltalin.account.security;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.account.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.CheckVerifyCode;
import com.eltalin.base.network.entity.login.GetSMSCodeRequest;
import com.eltalin.base.network.entity.login.PostVerifySMSCodeRequest;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import java.util.concurrent.TimeUnit;

import app.route.LoginRouter;
import app.util4.ViewUtils;

@Route(path = "/security/PhoneUpdateActivity")
@SuppressLint("SetTextI18n")
//手机号短信验证
public class PhoneUpdateActivity extends BaseActivity {

    private TextView sendCodeView;
    private EditText codeEdit;
    private TextView countryCodeView;
    private ImageView sendButton;
    /**
     * This field is non-null only while a countdown runs; onFinish sets it back to null and
     * onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    @Autowired
    String phone;
    @Autowired
    String cookie;
    @Autowired
    String countryCode;
    /**
     * The title, the SMS type in requestVerifyCode and the submit branch all switch on this value;
     * type 2 differs from the "other" case only in the title.
     */
    @Autowired
    int type;//1--验证旧手机号 3--绑定新手机号 其他--验证后修改密码

    @Override
    public int getLayoutId() {
        return R.layout.activity_phone_update;
    }

    @Override
    public void installViews() {
        //标题
        if (type == 2 || type == 3)
            mTitleBar.setTitle(R.string.security_iphone_check);
        else
            mTitleBar.setTitle(R.string.security_iphone_check_new);

        TextView phoneView = findViewById(R.id.phone_tv);
        codeEdit = findViewById(R.id.phone_code_et);
        sendCodeView = findViewById(R.id.send_code_tv);
        countryCodeView = findViewById(R.id.tv_country_code);
        sendButton = findViewById(R.id.send_btn);
        TextView voiceButton = findViewById(R.id.voice_code_tv);
        voiceButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        voiceButton.getPaint().setAntiAlias(true);//抗锯齿
        phoneView.setText(phone);
        countryCodeView.setText("+" + countryCode);
        // The send button is highlighted once the code has 4 or more characters, the same limit
        // the submit check uses.
        ViewUtils.setTextChangeListener(codeEdit, this::updateSendButtonState);
        sendButton.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        voiceButton.setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
        // Only type 1 requests a code automatically; other types wait until the user taps the
        // resend or voice link.
        if (1 == type)
            requestVerifyCode(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
        // Both the label and countryCode change, so later requests use the new region without "+";
        // for example "+44" becomes "44".
        if (requestCode == 2) {
            countryCodeView.setText(data.getStringExtra("countryNumber"));
            countryCode = data.getStringExtra("countryNumber").replace("+", "");
        } else {
            setResult(Activity.RESULT_OK);
            mActivity.finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.send_code_tv) {
            // A tap during the countdown is ignored; once onFinish clears the timer, the link
            // works again.
            if (countDownTimer == null)
                requestVerifyCode(1);
        } else if (v.getId() == R.id.send_btn) {
            String code = codeEdit.getText().toString().trim();
            // A trimmed code that is empty or shorter than 4 characters sends nothing, so no
            // progress dialog is left open.
            if (TextUtils.isEmpty(code) || code.length() < 4)
                return;
            // Each branch below closes this progress dialog in its subscriber's onFinallyEnd,
            // whether the call succeeds or fails.
            showMProgress();
            if (1 == type) {

                PostVerifySMSCodeRequest request = new PostVerifySMSCodeRequest();
                request.setPhone(phone);
                request.setRegionCode(countryCode);
                request.setSmsType(4);//修改手机号验证
                request.setVerifyCode(code);
                BizLayer.getInstance().getAccountModule().postCheckVerifyCode(request, new AresSubscriber<CheckVerifyCode>() {
                    @Override
                    public void onSuccess(CheckVerifyCode data) {
                        // The cookie returned for the verified old number goes to the new-number
                        // screen, which returns with type 3 and that cookie.
                        InputPhoneUpdateActivity.start(mActivity, data.getCookie());
                        finish();
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        closeProgress();
                    }
                });
            } else if (3 == type) {
                // Here phone is the new number and cookie is the one routed in from
                // InputPhoneUpdateActivity.
                BizLayer.getInstance().getAccountModule().modifyTel(cookie, phone, code, new AresSubscriber() {
                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        closeProgress();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        // The cached login info is changed and saved, so screens that read
                        // UserCache show the new mobile.
                        UserLoginInfo userLoginInfo = UserCache.getLoginInfo();
                        userLoginInfo.getUserInfo().setMobile(phone);
                        UserCache.saveLoginInfo(userLoginInfo);
                        ToastUtil.showMessage(R.string.str_update_success);
                        finish();
                    }
                });
            } else {

                PostVerifySMSCodeRequest request = new PostVerifySMSCodeRequest();
                request.setPhone(phone);
                request.setRegionCode(countryCode);
                request.setSmsType(3);//忘记密码进行短信验证
                request.setVerifyCode(code);
                BizLayer.getInstance().getAccountModule().postCheckVerifyCode(request, new AresSubscriber<CheckVerifyCode>() {
                    @Override
                    public void onSuccess(CheckVerifyCode data) {
                        PwdUpdateActivity.start(mActivity, data.getCookie());
                        finish();
                    }

                    @Override
                    public void onFinallyEnd() {
                        super.onFinallyEnd();
                        closeProgress();
                    }
                });
            }
        } else if (v.getId() == R.id.voice_code_tv) {
            // Voice requests are not gated by countDownTimer; a success restarts the countdown.
            requestVerifyCode(2);
        } else if (v.getId() == R.id.tv_country_code) {
            LoginRouter.openCountrySelect(mActivity);
        }

    }


    private void updateSendButtonState(String text) {
        sendButton.setSelected(text.length() >= 4);
    }

    /**
     * verifyType is sent as the request's type: 1 from the text link and from auto-send, 2 from
     * the voice link. smsType is 4 for types 1 and 3 and 3 otherwise, matching the smsType used
     * later when the code is checked.
     */
    public void requestVerifyCode(final int verifyType) {
        showMProgress();
        GetSMSCodeRequest smsCodeRequest = new GetSMSCodeRequest();
        smsCodeRequest.setRegionCode(countryCode);
        smsCodeRequest.setPhone(phone);
        int smsType = 3;
        if (1 == type)
            smsType = 4;
        else if (3 == type)
            smsType = 4;
        smsCodeRequest.setSmsType(smsType);
        smsCodeRequest.setType(verifyType);
        showMProgress();
        BizLayer.getInstance().getAccountModule().getVerifyCode(smsCodeRequest, new AresSubscriber() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
            }

            @Override
            public void onSuccess(Object data) {
                // The countdown starts only after the server accepts the send, so a failed request
                // leaves the resend link usable.
                startCountDown();
            }
        });
    }


    public void startCountDown() {
        // Cancelling the previous timer keeps two timers from writing to the same label.
        if (countDownTimer != null)
            countDownTimer.cancel();
        // This gives 60 000 ms with a tick every 1000 ms; the label uses integer seconds, so 59
        // 400 ms left shows "59s".
        countDownTimer = new CountDownTimer(TimeUnit.SECONDS.toMillis(60), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeView.setText(millisUntilFinished / 1000 + "s");
                sendCodeView.setTextColor(Color.parseColor("#AFB2BF"));
            }

            @Override
            public void onFinish() {
                // Clearing the field here is what lets the resend link request a code again.
                countDownTimer = null;
                sendCodeView.setText(R.string.security_iphone_code_agin);
                sendCodeView.setTextColor(Color.parseColor("#FF6550"));
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled so it cannot update views after the activity is destroyed.
        if (countDownTimer != null)
            countDownTimer.cancel();
        super.onDestroy();
    }

}
