/*
 * Asks for a phone number to bind to a third-party login. The user picks a country code and types
 * a number, and the confirm button requests an SMS code. On success it opens the code-entry screen
 * with the accessToken and openId read from the launching intent. Returned results are split by
 * request code: 2 sets the country code, and any other result that is not a cancel marks this
 * screen RESULT_OK and closes it.
 */
package com.eltalin.account.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.route.LoginRouter;
import app.route.MainRouter;
import com.eltalin.account.R;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.GetSMSCodeRequest;

public class BindPhoneActivity extends BaseActivity {

    public TextView countryCodeView;
    public EditText phoneInput;

    public String accessToken;
    public String openId;

    public final void requestVerifyCode() {
        // Strips the plus sign, so a label of "+86" is sent as "86"; phone and country code are
        // final because the success callback reuses them.
        final String countryCode = countryCodeView.getText().toString().replace("+", "");
        final String phone = phoneInput.getText().toString();
        GetSMSCodeRequest request = new GetSMSCodeRequest();
        request.setRegionCode(countryCode);
        request.setPhone(phone);
        // This screen sends SMS type 1, where the password-recovery screen sends 2; both send type
        // 1.
        request.setSmsType(1);
        request.setType(1);
        showMProgress();
        BizLayer.getInstance().getAccountModule().getVerifyCode(request, new AresSubscriber() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                // Hides the progress shown by showMProgress before the request was sent.
                BindPhoneActivity.this.closeProgress();
            }

            @Override
            public void onSuccess(Object object) {
                // Passes the same phone and stripped country code that went into the request,
                // together with the tokens from the launching intent.
                LoginRouter.openGetCodeThirdParty(mActivity, accessToken, openId, phone, countryCode, 3);
            }
        });
    }

    public final void setCountryCode(String country) {
        countryCodeView.setText(country);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void installViews() {
        accessToken = getIntent().getStringExtra("accessToken");
        openId = getIntent().getStringExtra("openId");
        phoneInput = findViewById(R.id.et_input_mobile_no);
        countryCodeView = findViewById(R.id.tv_country_code);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_help).setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Confirm is enabled once six or more characters are typed: "12345" leaves it
                // disabled and "123456" enables it. Its state changes only after an edit.
                if (s.length() >= 6) {
                    findViewById(R.id.tv_sure).setEnabled(true);
                } else {
                    findViewById(R.id.tv_sure).setEnabled(false);
                }
            }
        });
        findViewById(R.id.iv_exit).setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, such as a country picker closed without a choice, leaves the screen
        // unchanged.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Request code 2 is read as the country picker's answer from the countryNumber extra. Any
        // other result that is not a cancel counts as a finished bind and is passed back to the
        // caller as RESULT_OK.
        if (requestCode == 2) {
            setCountryCode(data.getStringExtra("countryNumber"));
        } else {
            setResult(RESULT_OK);
            mActivity.finish();
        }
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onClick(int id) {
        super.onClick(id);
        if (id == R.id.tv_sure) {
            requestVerifyCode();
        } else if (id == R.id.tv_country_code) {
            LoginRouter.openCountrySelect(mActivity);
        } else if (id == R.id.tv_help) {
            MainRouter.openWeb(getString(R.string.login_user_help));
        } else if (id == R.id.iv_exit) {
            mActivity.finish();
        }
    }
}
