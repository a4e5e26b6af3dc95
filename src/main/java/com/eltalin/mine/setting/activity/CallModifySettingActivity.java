/*
 * Screen for changing the call transfer number. The user types a phone number, requests an SMS
 * verification code for it, enters the code and submits. Two text watchers keep the buttons in
 * step: get-code is enabled only for a valid number, and confirm only when the number is valid and
 * the code has at least 4 characters. The number is stored in phone when the code is requested.
 * That stored value, not the current input, is what TransferSettingParams submits and
 * TransferSettingSubscriber posts before closing the screen.
 */
package com.eltalin.mine.setting.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.GetSMSCodeRequest;
import com.eltalin.mine.R;

import app.util4.ResendCountdown;

public class CallModifySettingActivity extends BaseActivity {

    /**
     * Set only in onGetCodeClick, so it stays empty until a code has been requested and does not
     * follow later edits to phoneInput.
     */
    public String phone = "";
    public EditText phoneInput;
    public EditText codeInput;
    public TextView getCodeButton;
    public View sureButton;
    public ResendCountdown countDownHelper;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, CallModifySettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_call_modify_setting;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle(mActivity.getString(R.string.setting_call_modify));

        sureButton = findViewById(R.id.tv_sure);
        getCodeButton = findViewById(R.id.tv_get_code);
        phoneInput = findViewById(R.id.et_input_mobile_no);
        codeInput = findViewById(R.id.et_input_ver_code);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit to the number re-checks the confirm button against the current code
                // length, so both inputs must be valid for it to enable.
                boolean phoneValid = checkPhoneValid(s.toString());
                if (phoneValid) {
                    sureButton.setEnabled(codeInput.getText().toString().length() >= 4);
                    getCodeButton.setEnabled(true);
                    getCodeButton.setTextColor(Color.parseColor("#FF3F78"));
                } else {
                    sureButton.setEnabled(false);
                    getCodeButton.setEnabled(false);
                    getCodeButton.setTextColor(Color.parseColor("#AFB2BF"));
                }
            }
        });

        codeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Mirrors the number watcher, so the order in which the user fills the two fields
                // does not matter.
                sureButton.setEnabled(s.toString().length() >= 4 && checkPhoneValid(phoneInput.getText().toString()));
            }
        });

        getCodeButton.setOnClickListener(this::onGetCodeClick);
        sureButton.setOnClickListener(this::onSureClick);

        // The countdown drives getCodeButton; it is started only after a code request succeeds.
        countDownHelper = new ResendCountdown(getCodeButton, "register", 60);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep updating getCodeButton after the screen is gone.
        countDownHelper.cancel();
    }

    private void onGetCodeClick(View v) {
        phone = phoneInput.getText().toString();
        // Disabled at once so repeated taps cannot send several requests; success leaves it to the
        // countdown, and failure re-enables it in onFinallyEnd.
        getCodeButton.setEnabled(false);
        requestVerifyCode(phone);
    }
    private void onSureClick(View v) {
        // 提交数据并返回
        TransferSettingParams settingParams = new TransferSettingParams(this);
        BizLayer.getInstance().getMineModule().setTransferSetting(settingParams, new TransferSettingSubscriber(this));
    }

    public final boolean checkPhoneValid(String phone) {
        // Both checks must pass: "13800000000" passes, while "1380000000" fails the length check.
        return hasElevenDigits(phone) && matchesPhonePattern(phone);
    }

    public final boolean hasElevenDigits(String phone) {
        if (phone.isEmpty()) {
            return false;
        }
        // Only the length is checked here; whether the characters are digits is left to
        // matchesPhonePattern.
        return phone.length() == 11;
    }

    public final boolean matchesPhonePattern(String phone) {
        // Matches a 1, then any digit from 1 to 9, then nine more digits, for 11 digits in all.
        // "10800000000" fails because its second digit is 0.
        String regex = "[1][" +
                "123456789]\\d{9}";
        return phone.matches(regex);
    }
    public final void requestVerifyCode(String phone) {

        GetSMSCodeRequest getSMSCodeRequest = new GetSMSCodeRequest();
        getSMSCodeRequest.setRegionCode("86");
        getSMSCodeRequest.setPhone(phone);
        getSMSCodeRequest.setSmsType(5);
        getSMSCodeRequest.setType(1);
        showMProgress();
        BizLayer.getInstance().getAccountModule().getVerifyCode(getSMSCodeRequest, new AresSubscriber() {
            // Set only in onSuccess, so onFinallyEnd can tell success from failure.
            private boolean succeeded;

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                closeProgress();
                if (!succeeded) {
                    // The request failed, so let the user ask for a code again.
                    getCodeButton.setEnabled(checkPhoneValid(phoneInput.getText().toString()));
                }
            }

            @Override
            public void onSuccess(Object data) {
                succeeded = true;
                // On success the countdown takes over the button instead of re-enabling it.
                countDownHelper.resetAndStart();
            }
        });
    }
}
