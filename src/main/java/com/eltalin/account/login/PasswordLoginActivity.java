/*
 * Logs a user in with a mobile number, a country code and a password. installViews binds the views
 * and seeds them from the routed extras mobile, zone and isAgree. It also wires the click and text
 * listeners and subscribes to bus events. Each text change runs updateLoginButtonState, which
 * enables login once both fields hold six or more characters. A tap on login runs submitLogin,
 * which needs the agreement checked (otherwise it shows showPrivacyDialog), builds a
 * LoginOrRegisterRequest and passes it to postLogin. LoginSubscriber then saves the session and
 * closes the screen on success, or offers SMS registration when the error code is 302.
 */
package com.eltalin.account.login;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.account.R;
import com.eltalin.account.widget.AgreeMentLayout;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.LoginOrRegisterRequest;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.rxbus.main.AgreementEvent;
import com.eltalin.base.rxbus.main.LoginCloseEvent;

import app.config.ConfigManager;
import app.dialog5.CommonConfirmDialog;
import app.dialog5.ViewAgreementDialog;
import app.route.LoginRouter;
import app.route.MainRouter;
import app.util.AnimationHelper;
import app.util.KeyboardUtils;
import app.util.Md5Utils;
import app.util4.AppInitializer;
import app.util4.AppInitializer2;
import app.util4.ChannelUtils;
import app.util4.DialogUtils;

import app.analytics.AnalyticsTracker;

/**
 * Its fields are public and are also read through the static accessors below, which the anonymous
 * listeners and LoginSubscriber call with PasswordLoginActivity.this.
 */
@Route(path = "/login/PasswordLoginActivity")
public class PasswordLoginActivity extends BaseActivity {
    public EditText passwordInput;
    public EditText mobileInput;
    public TextView loginButton;
    public ImageView passwordToggleView;
    public AgreeMentLayout agreementLayout;
    public TextView countryCodeView;
    /**
     * Extras injected by the router by name: mobile and zone prefill the inputs, isAgree sets the
     * checkbox, and type 1 turns on the phone-login analytics events.
     */
    @Autowired
    String mobile;
    @Autowired
    int type;
    @Autowired
    String zone;
    @Autowired
    boolean isAgree;

    /**
     * Registered in installViews, so any LoginCloseEvent posted on the bus closes this screen as
     * well.
     */
    private void onLoginCloseEvent(LoginCloseEvent event) {
        finish();
    }

    private void onAgreementEventChanged(AgreementEvent event) {
        // For the channels that ChannelUtils.isHuaweiOrHonorChannel matches, incoming agreement
        // events leave this screen's checkbox as it is.
        if (!ChannelUtils.isHuaweiOrHonorChannel(this)) {
            agreementLayout.setChooseStatus(event.isAgreement());
        }
    }

    private void syncAgreementStatus(AgreementEvent event) {
        agreementLayout.setChooseStatus(event.isAgreement());
    }

    /**
     * Device id and push token are read from ConfigManager just before sending, and the reply goes
     * to a new LoginSubscriber.
     */
    public final void postLogin(LoginOrRegisterRequest request) {
        request.setShumeiDeviceId(ConfigManager.getInstance().getDeviceId());
        request.setGeTuiPushId(ConfigManager.getInstance().getPushToken());
        BizLayer.getInstance().getAccountModule().postLogin(request, new LoginSubscriber());
    }

    /**
     * Only error code 302 gets this dialog; for any other code the method returns at once.
     */
    public final void showAccountNotRegisteredDialog(final int errorCode) {
        if (errorCode != 302) {
            return;
        }
        DialogUtils.showTitledDialog(mActivity, R.string.hint, R.string.account_not_register,
                R.string.cancel, R.string.register_now, new DialogUtils.DialogCallback() {
                    @Override
                    public void onSureClick() {
                        // Opens SMS login with the typed number and the country code without its
                        // plus sign ("+86" becomes "86"). It passes type 1 and the checkbox state
                        // read through getChooseStatusNoTip.
                        LoginRouter.openSmsLogin(getFragmentActivityForLogin(PasswordLoginActivity.this), getMobileInput(PasswordLoginActivity.this).getText().toString(), getCountryCodeView(PasswordLoginActivity.this).getText().toString().replace("+", ""), 1, getAgreementLayout(PasswordLoginActivity.this).getChooseStatusNoTip());
                    }

                    @Override
                    public void onCancelClick() {
                    }
                }
        );
    }

    /**
     * Each static accessor just returns its field, so it gives null before installViews has run.
     */
    public static AgreeMentLayout getAgreementLayout(PasswordLoginActivity passwordLoginActivity) {
        return passwordLoginActivity.agreementLayout;
    }

    public static EditText getMobileInput(PasswordLoginActivity passwordLoginActivity) {
        return passwordLoginActivity.mobileInput;
    }

    public static TextView getCountryCodeView(PasswordLoginActivity passwordLoginActivity) {
        return passwordLoginActivity.countryCodeView;
    }

    public static TextView getLoginButton(PasswordLoginActivity passwordLoginActivity) {
        return passwordLoginActivity.loginButton;
    }

    public static void handleLoginError(PasswordLoginActivity passwordLoginActivity, int errorCode) {
        passwordLoginActivity.showAccountNotRegisteredDialog(errorCode);
    }

    public static void refreshLoginButtonState(PasswordLoginActivity passwordLoginActivity) {
        passwordLoginActivity.updateLoginButtonState();
    }

    /**
     * Three accessors return the same mActivity; the name only tells which caller uses each one.
     */
    public static FragmentActivity getFragmentActivityForResult(PasswordLoginActivity passwordLoginActivity) {
        return passwordLoginActivity.mActivity;
    }

    public static FragmentActivity getFragmentActivityForFinish(PasswordLoginActivity passwordLoginActivity) {
        return passwordLoginActivity.mActivity;
    }

    public static FragmentActivity getFragmentActivityForLogin(PasswordLoginActivity passwordLoginActivity) {
        return passwordLoginActivity.mActivity;
    }

    /**
     * Handles the reply to postLogin. On success it stores the login info, opens the main screen
     * and clears the first-install flag, then finishes with RESULT_OK so a caller that waits for a
     * result sees success.
     */
    public class LoginSubscriber extends AresSubscriber<UserLoginInfo> {
        @Override
        public void onSuccess(UserLoginInfo userLoginInfo) {
            UserCache.saveLoginInfo(userLoginInfo);
            MainRouter.openMain();
            AppInitializer.setFirstInstalled(false);
            getFragmentActivityForResult(PasswordLoginActivity.this).setResult(RESULT_OK);
            getFragmentActivityForFinish(PasswordLoginActivity.this).finish();
            AppInitializer2.onEvent(PasswordLoginActivity.this, "LOGIN_REGISTER_BTN", "账号密码-成功登录");
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            // super runs first, then the code decides whether the registration dialog appears, and
            // the code is added to the analytics label.
            super.onError(errorCode, errorMessage);
            handleLoginError(PasswordLoginActivity.this, errorCode);
            AppInitializer2.onEvent(PasswordLoginActivity.this, "LOGIN_REGISTER_BTN", "账号密码-登录出错：" + errorCode);
        }

        @Override
        public void onFinallyEnd() {
            // Runs after success and after failure, so the progress view closes and the login
            // button, which submitLogin disabled, works again.
            super.onFinallyEnd();
            PasswordLoginActivity.this.closeProgress();
            getLoginButton(PasswordLoginActivity.this).setEnabled(true);
        }
    }

    public final void submitLogin() {
        // Disabled right away so repeated taps can't send twice. onFinallyEnd enables it again
        // after a request, and on the early privacy return below the dialog's buttons do it.
        loginButton.setEnabled(false);
        if (!agreementLayout.getChooseStatus()) {
            showPrivacyDialog();
            return;
        }
        String mobile = mobileInput.getText().toString();
        String password = passwordInput.getText().toString();
        // The label always holds a leading plus, so for example "+86" is parsed to 86.
        int countryCode = Integer.valueOf(countryCodeView.getText().toString().replace("+", ""));
        LoginOrRegisterRequest request = new LoginOrRegisterRequest();
        request.setMobile(mobile);
        // The request carries Md5Utils.md5 of the typed password, not the text itself.
        request.setPassWord(Md5Utils.md5(password));
        request.setNationCode(countryCode);
        // onFinallyEnd closes this progress view once the request ends.
        showMProgress();
        if (type == 1) {
            AnalyticsTracker.getInstance().track("phoneLogin", "scenario", "手机号码登录");
        }
        postLogin(request);

    }

    public final void togglePasswordVisibility() {
        // The selected state means "password shown". The icon and the transformation both follow
        // it: HideReturnsTransformationMethod shows the characters and
        // PasswordTransformationMethod masks them.
        passwordToggleView.setSelected(!passwordToggleView.isSelected());
        if (passwordToggleView.isSelected()) {
            passwordToggleView.setImageResource(R.mipmap.login_password_open);
        } else {
            passwordToggleView.setImageResource(R.mipmap.login_password_close);
        }
        passwordInput.setTransformationMethod(passwordToggleView.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Puts the cursor back at the end of the text after the transformation is swapped.
        passwordInput.setSelection(passwordInput.getText().length());
    }

    /**
     * The clear icon is VISIBLE when the password has any text and INVISIBLE (it still takes
     * space) when it has none. Login needs at least 6 characters in each field, so a 5-digit
     * number keeps the button off whatever the password is. The agreement is checked only in
     * submitLogin.
     */
    public final void updateLoginButtonState() {
        String mobile = mobileInput.getText().toString();
        String password = passwordInput.getText().toString();
        findViewById(R.id.iv_delete).setVisibility(password.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (mobile.length() >= 6 && password.length() >= 6) {
            loginButton.setEnabled(true);
        } else {
            loginButton.setEnabled(false);
        }
    }

    public final void setCountryCode(String code) {
        countryCodeView.setText(code);
    }

    public final void addInputWatchers() {
        mobileInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                refreshLoginButtonState(PasswordLoginActivity.this);
                // The event fires each time the length reaches exactly 11, so deleting and
                // retyping the last digit logs it again.
                if (editable.length() == 11) {
                    AppInitializer2.onEvent(PasswordLoginActivity.this, "INPUT_PHONE_NUM", "输入手机号码11位");
                }
            }
        });
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshLoginButtonState(PasswordLoginActivity.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_password_login;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void installViews() {
        if (type == 1) {
            AnalyticsTracker.getInstance().track("inputPhonePage", "scenario", "账号密码登录界面");
        }
        setFullScreen(true, R.color.transparent);
        passwordInput = findViewById(R.id.et_passwd);
        mobileInput = findViewById(R.id.et_input_mobile_no);
        // Gives the mobile field focus as the screen opens.
        mobileInput.setFocusable(true);
        mobileInput.setFocusableInTouchMode(true);
        mobileInput.requestFocus();
        loginButton = findViewById(R.id.tv_sure);
        passwordToggleView = findViewById(R.id.iv_open_or_close);
        agreementLayout = findViewById(R.id.agreementLayout);
        countryCodeView = findViewById(R.id.tv_country_code);
        // Set before the checked-change listener is attached further down, so this initial value
        // posts no AgreementEvent through that listener.
        agreementLayout.setChooseStatus(isAgree);
        if (!TextUtils.isEmpty(mobile)) {
            mobileInput.setText(mobile);
        }
        // A routed zone is used first, then the cached country code. In both cases a "+" is put in
        // front, and submitLogin and onClick strip it off again.
        if (!TextUtils.isEmpty(zone)) {
            countryCodeView.setText("+" + zone);
        } else {
            countryCodeView.setText("+" + UserCache.getCountryCode());
        }
        findViewById(R.id.ll_root).setOnClickListener(this);
        findViewById(R.id.tv_sms_login).setOnClickListener(this);
        findViewById(R.id.tv_forget_passwd).setOnClickListener(this);
        findViewById(R.id.tv_help).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        findViewById(R.id.iv_title_left).setOnClickListener(this);
        loginButton.setOnClickListener(this);
        passwordToggleView.setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
        passwordToggleView.setSelected(false);
        addInputWatchers();
        // Run once so the button and the clear icon match any prefilled number before the user
        // types.
        updateLoginButtonState();
        observerRxBus(LoginCloseEvent.class, this::onLoginCloseEvent);
        observerRxBus(AgreementEvent.class, this::onAgreementEventChanged);
        agreementLayout.setOnCheckedChangeListener(new AgreeMentLayout.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(boolean isAgree) {
                // Posts the new state as an AgreementEvent to every observer of that type.
                RxBus.getDefault().post(new AgreementEvent(isAgree));
                // This branch only enables the button and never disables it; unchecking leaves the
                // button as it was, because submitLogin checks the agreement again. The mobile
                // length here is measured after trim.
                if (isAgree && getMobileInput(PasswordLoginActivity.this).getText().toString().trim().length() >= 6
                        && passwordInput.getText().toString().length() >= 6) {
                    findViewById(R.id.tv_sure).setEnabled(true);
                }
                if (isAgree) {
                    AppInitializer2.onEvent(PasswordLoginActivity.this, "PRIVACY_POLICY_CHOICE", "隐私政策已勾选");
                } else {
                    AppInitializer2.onEvent(PasswordLoginActivity.this, "PRIVACY_POLICY_CHOICE", "隐私政策取消了勾选");
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result is ignored for every request code.
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        // Code 2 means the country picker returned countryNumber, which is shown as given. Code 5
        // is ignored. Code 3 and any other code finish this screen with RESULT_OK.
        if (requestCode == 2) {
            setCountryCode(data.getStringExtra("countryNumber"));
        } else if (requestCode == 3) {
            mActivity.setResult(RESULT_OK);
            mActivity.finish();
        } else if (requestCode != 5) {
            mActivity.setResult(RESULT_OK);
            mActivity.finish();
        }
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        if (id == R.id.tv_sms_login) {
            String mobile = mobileInput.getText().toString();
            String countryCode = countryCodeView.getText().toString().replace("+", "");
            // Numbers shorter than 6 characters are not passed on, so SMS login opens with an
            // empty field. This screen then finishes.
            if (mobile.length() < 6) {
                mobile = "";
            }
            LoginRouter.openSmsLogin(mActivity, mobile, countryCode, type, agreementLayout.getChooseStatusNoTip());
            finish();
        } else if (id == R.id.tv_forget_passwd) {
            LoginRouter.openFindPassword(mActivity);
        } else if (id == R.id.tv_help) {
            MainRouter.openWeb(String.format(getString(R.string.login_user_help)));
        } else if (id == R.id.iv_title_left) {
            mActivity.finish();
        } else if (id == R.id.tv_country_code) {
            LoginRouter.openCountrySelect(mActivity);
        } else if (id == R.id.tv_sure) {
            KeyboardUtils.hideKeyboard(this);
            AppInitializer2.onEvent(this, "LOGIN_REGISTER_BTN", "账号密码-点击登录");
            submitLogin();
        } else if (id == R.id.iv_delete) {
            passwordInput.setText("");
        } else if (id == R.id.iv_open_or_close) {
            togglePasswordVisibility();
        } else if (id == R.id.ll_root) {
            KeyboardUtils.hideKeyboard(this);
        }
    }

    public void showPrivacyDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("intent_cancel", "取消");
        bundle.putString("intent_submit", "确认");
        final ViewAgreementDialog phoneAgreementDialog = BaseDialogFragment.showDialog(this, ViewAgreementDialog.class, bundle);
        phoneAgreementDialog.setListener(new CommonConfirmDialog.ChoiceListener() {
            @Override
            public void selectCancel() {
                // Cancel enables the login button again, since submitLogin disabled it, and
                // vibrates and shakes the agreement row to draw attention to it.
                phoneAgreementDialog.dismiss();
                AgreeMentLayout.vibrate(PasswordLoginActivity.this);
                findViewById(R.id.tv_sure).setEnabled(true);
                AnimationHelper.getInstance().shake(getAgreementLayout(PasswordLoginActivity.this));
            }

            @Override
            public void selectSubmit() {
                // Submit ticks the box, enables login and clicks it, so submitLogin runs again and
                // now passes the agreement check.
                getAgreementLayout(PasswordLoginActivity.this).setChooseStatus(true);
                findViewById(R.id.tv_sure).setEnabled(true);
                findViewById(R.id.tv_sure).performClick();
                phoneAgreementDialog.dismiss();
            }
        });
    }
}
