/*
 * Starts password recovery. The user enters a country code and a phone number, an SMS code is
 * requested, and when the request succeeds the code-entry screen opens with that number. The class
 * is registered with ARouter under the path in its annotation. updateSubmitButton keeps the submit
 * button in step with the input length. Returned results either set the country code (request code
 * 2) or mark this screen RESULT_OK and close it.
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
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.account.R;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.GetSMSCodeRequest;

@Route(path = "/login/FindPasswordActivity")
public class FindPasswordActivity extends BaseActivity {

    public TextView submitButton;
    public TextView countryCodeView;
    public EditText phoneInput;

    public final void requestVerifyCode() {
        // Removes the plus sign, so "+1" is sent as "1"; both values are final because the success
        // callback passes them on.
        final String countryCode = countryCodeView.getText().toString().replace("+", "");
        final String phone = phoneInput.getText().toString();
        GetSMSCodeRequest request = new GetSMSCodeRequest();
        request.setRegionCode(countryCode);
        request.setPhone(phone);
        // SMS type 2 here against 1 on the bind screen; both screens send type 1.
        request.setSmsType(2);
        request.setType(1);
        showMProgress();
        BizLayer.getInstance().getAccountModule().getVerifyCode(request, new AresSubscriber() {
            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                FindPasswordActivity.this.closeProgress();
            }

            @Override
            public void onSuccess(Object object) {
                // Sends no third-party tokens; phone and country code match those in the request,
                // and 2 is handed to the router as it is.
                LoginRouter.openGetCode(mActivity, phone, countryCode, 2);
            }
        });
    }

    public final void updateSubmitButton() {
        String phone = phoneInput.getText().toString();
        // Only length is checked: five characters disable submit and six enable it.
        submitButton.setEnabled(phone.length() >= 6);
    }

    public final void setCountryCode(String country) {
        countryCodeView.setText(country);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    public void installViews() {
        setFullScreen(true, R.color.transparent);
        submitButton = findViewById(R.id.tv_sure);
        countryCodeView = findViewById(R.id.tv_country_code);
        phoneInput = findViewById(R.id.et_input_mobile_no);
        findViewById(R.id.tv_help).setOnClickListener(this);
        findViewById(R.id.iv_exit).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
        // Sets the button state before any typing, so an empty field starts disabled; the watcher
        // below repeats the check after every edit.
        updateSubmitButton();
        phoneInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSubmitButton();
            }
        });
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, such as closing the country picker without a choice, changes nothing.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Request code 2 carries the chosen country in the countryNumber extra. Any other result
        // that is not a cancel means recovery finished, so success goes back to the caller and
        // this screen closes.
        if (requestCode == 2) {
            setCountryCode(data.getStringExtra("countryNumber"));
        } else {
            setResult(RESULT_OK);
            mActivity.finish();
        }
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        if (id == R.id.tv_sure) {
            requestVerifyCode();
        } else if (id == R.id.tv_help) {
            MainRouter.openWeb(String.format(getString(R.string.login_user_help)));
        } else if (id == R.id.iv_exit) {
            mActivity.finish();
        } else if (id == R.id.tv_country_code) {
            LoginRouter.openCountrySelect(mActivity);
        }
    }
}
