/*
 * Login screen where the user enters a phone number and region code and asks the server to send an
 * SMS verification code. The submit button is enabled by input length, but the request only goes
 * out once the agreement box is ticked; otherwise a dialog can tick it and click submit again. A
 * successful request, or error 806, routes to the code entry screen with phone, zone and type.
 * Agreement state is shared with other screens through RxBus AgreementEvent posts, and a
 * LoginCloseEvent finishes this screen. The route-injected fields prefill the number, zone and
 * checkbox.
 */
package com.eltalin.account.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.account.R;
import com.eltalin.account.widget.AgreeMentLayout;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.GetSMSCodeRequest;
import com.eltalin.base.rxbus.main.AgreementEvent;
import com.eltalin.base.rxbus.main.LoginCloseEvent;

import app.analytics.AnalyticsTracker;
import keys.CacheKeys;
import app.dialog5.CommonConfirmDialog;
import app.dialog5.ViewAgreementDialog;
import app.util4.AppInitializer2;
import app.util4.ChannelUtils;
import app.decor.KeyboardAdjuster;
import app.route.LoginRouter;
import app.route.MainRouter;
import app.util.AnimationHelper;
import app.util.CacheStore;
import app.util.KeyboardUtils;

@Route(path = "/login/SMSLoginActivity")
public class SMSLoginActivity extends BaseActivity {

  /**
   * Sent as the SMS type of the code request and forwarded to the code screen; value 1 also sends
   * the "getCode" analytics event.
   */
  @Autowired
  int type;
  /**
   * Prefilled number; when the route gives none, the cached LOGIN_MOBILE value is used instead.
   */
  @Autowired
  String mobile;
  @Autowired
  String zone;
  @Autowired
  boolean isAgree;

  public EditText mobileInput;
  public TextView countryCodeView;
  public AgreeMentLayout agreementLayout;
  public TextView submitView;

  @Override public int getLayoutId() {
    return R.layout.activity_sms_login;
  }

  @Override public void installViews() {
    setFullScreen(true, R.color.transparent);
    submitView = findViewById(R.id.tv_sure);
    // Starts disabled; the prefill check below turns it on for any non-empty prefilled number,
    // even one shorter than six characters.
    submitView.setEnabled(false);
    agreementLayout = findViewById(R.id.agreementLayout);
    mobileInput = findViewById(R.id.et_input_mobile_no);
    mobileInput.setFocusable(true);
    mobileInput.setFocusableInTouchMode(true);
    mobileInput.requestFocus();
    countryCodeView = findViewById(R.id.tv_country_code);
    findViewById(R.id.ll_root).setOnClickListener(this);
    agreementLayout.setChooseStatus(isAgree);
    findViewById(R.id.tv_account_passwd_login).setOnClickListener(this);
    findViewById(R.id.tv_sure).setOnClickListener(this);
    findViewById(R.id.tv_help).setOnClickListener(this);
    findViewById(R.id.iv_exit).setOnClickListener(this);
    countryCodeView.setOnClickListener(this);
    if (TextUtils.isEmpty(mobile)) {
      mobile = CacheStore.getInstance().getString(CacheKeys.LOGIN_MOBILE, "");
    }
    if (!TextUtils.isEmpty(mobile)) {
      mobileInput.setText(mobile);
      findViewById(R.id.tv_sure).setEnabled(true);
    } else {
      findViewById(R.id.tv_sure).setEnabled(false);
    }
    if (!TextUtils.isEmpty(zone)) {
      countryCodeView.setText(zone);
    }
    // Registered after the prefill setText, so the prefill does not run this watcher or its
    // 11-digit tag.
    mobileInput.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override public void afterTextChanged(Editable s) {
        // Length alone decides here, e.g. "13800" (5) disables and "138001" enables; the agreement
        // box is checked only when submit is clicked.
        if (s.length() >= 6) {
          findViewById(R.id.tv_sure).setEnabled(true);
        } else {
          findViewById(R.id.tv_sure).setEnabled(false);
        }

        // 输入手机号长度切换
        if (s.length() == 11){
          AppInitializer2.setupWithConfig(SMSLoginActivity.this,"INPUT_PHONE_NUM","输入手机号码11位");
        }
      }
    });

    observerRxBus(LoginCloseEvent.class, loginCloseEvent -> onLoginClose(loginCloseEvent));
    observerRxBus(AgreementEvent.class, agreementEvent -> onAgreementChanged(agreementEvent));

    // Each toggle is posted on RxBus; this screen's own AgreementEvent observer then receives it
    // and sets the same status again.
    agreementLayout.setOnCheckedChangeListener(new AgreeMentLayout.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(boolean isAgree) {
        RxBus.getDefault().post(new AgreementEvent(isAgree));
        // Ticking can enable submit, but unticking never disables it.
        if (isAgree && mobileInput.getText().toString().trim().length() >= 6) {
          findViewById(R.id.tv_sure).setEnabled(true);
        }

        // 隐私协议是否勾选
        if (isAgree) {
          AppInitializer2.setupWithConfig(SMSLoginActivity.this, "PRIVACY_POLICY_CHOICE", "隐私政策已勾选");
        } else {
          AppInitializer2.setupWithConfig(SMSLoginActivity.this, "PRIVACY_POLICY_CHOICE", "隐私政策取消了勾选");
        }
      }
    });

    KeyboardAdjuster.create(this).setListener(new KeyboardAdjuster.KeyboardListener() {
      @Override public void onKeyboardVisibilityChanged(boolean visible) {

      }
    });
  }

  /**
   * Ignored on Huawei or Honor channels, so there the box changes only through direct taps or the
   * agreement dialog.
   */
  private void onAgreementChanged(AgreementEvent agreementEvent) {
    if (!ChannelUtils.isHuaweiOrHonorChannel(SMSLoginActivity.this)) {
      agreementLayout.setChooseStatus(agreementEvent.isAgreement());
    }
  }

  private void onLoginClose(LoginCloseEvent loginCloseEvent) {
    finish();
  }

  /**
   * A cancelled result does nothing. Request code 2 carries the chosen "countryNumber" and expects
   * data to be non-null. Any other non-cancelled result returns RESULT_OK and closes this screen,
   * so a finished login chain unwinds past it.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_CANCELED) {
      return;
    } else {
      // 请求码 2 为选择区号返回
      if (requestCode != 2) {
        setResult(Activity.RESULT_OK);
        mActivity.finish();
      } else {
        String countryNumber = data.getStringExtra("countryNumber");
        setCountryCode(countryNumber);
      }
    }

  }

  /**
   * Back leaves this screen and then opens the main login screen.
   */
  @Override public void onBackPressed() {
    super.onBackPressed();
    LoginRouter.openLogin();
  }

  @Override
  public void onClick(int id) {
    super.onClick(id);
    if (id == R.id.tv_account_passwd_login) {
      final String phone = mobileInput.getText().toString();
      final String zone = countryCodeView.getText().toString().replace("+","");
      // A number shorter than six characters is not handed over, e.g. "1380" becomes "".
      final String getPhone = phone.length() < 6 ? "" : phone;
      LoginRouter.openPasswordLoginWithMobile(mActivity, getPhone, agreementLayout.getChooseStatusNoTip());

      // Cleared after routing so the number does not stay in this screen's field.
      mobileInput.setText("");

      // 点击了账号密码登录按钮
      AppInitializer2.setupWithConfig(this, "LOGIN_REGISTER_BTN", "点击了账号密码登录按钮");
    } else if (id == R.id.tv_sure) {
      KeyboardUtils.hideKeyboard(this);
      // Disabled to block repeat taps; onFinallyEnd or the agreement dialog buttons enable it
      // again.
      submitView.setEnabled(false);
      if (!agreementLayout.getChooseStatus()) {
        showAgreementDialog();
        return;
      }
      requestVerifyCode();
    } else if (id == R.id.tv_country_code) {
      LoginRouter.openCountrySelect(mActivity);
    } else if (id == R.id.tv_help) {
      MainRouter.openWeb(String.format(getString(R.string.login_user_help)));
    } else if (id == R.id.iv_exit) {
      mActivity.finish();
      LoginRouter.openLogin();
    } else if (id == R.id.ll_root) {
      KeyboardUtils.hideKeyboard(this);
    }
  }

  /**
   * Cancel vibrates, shakes the agreement row and re-enables submit without sending. Confirm ticks
   * the box, re-enables submit and calls performClick, which runs onClick again; this time the
   * agreement check passes and requestVerifyCode sends the request.
   */
  public void showAgreementDialog() {
    Bundle data = new Bundle();
    data.putString("intent_cancel", "取消");
    data.putString("intent_submit", "确认");
    ViewAgreementDialog dialog =
      BaseDialogFragment.showDialog(this, ViewAgreementDialog.class, data);
    dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
      @Override public void selectCancel() {
        dialog.dismiss();
        AgreeMentLayout.vibrate(SMSLoginActivity.this);
        submitView.setEnabled(true);
        AnimationHelper.getInstance().shake(agreementLayout);
      }

      @Override public void selectSubmit() {
        agreementLayout.setChooseStatus(true);
        submitView.setEnabled(true);
        submitView.performClick();
        dialog.dismiss();
      }
    });
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  /**
   * Reads the zone and number from the views at call time; "+86" is sent as "86". The request type
   * is fixed at 1 while the SMS type comes from the route field. The progress shown here is closed
   * in onFinallyEnd, which also re-enables submit after success or error.
   */
  public final void requestVerifyCode() {
    if (type == 1) {
      AnalyticsTracker.getInstance().trackEvent("getCode","scenario","登录或注册获取验证码");
    }
    final String zone = countryCodeView.getText().toString().replace("+","");
    final String phone = mobileInput.getText().toString();
    GetSMSCodeRequest params = new GetSMSCodeRequest();
    params.setRegionCode(zone); // 区号
    params.setPhone(phone);
    params.setSmsType(type);
    params.setType(1);
    showMProgress();
    BizLayer.getInstance().getAccountModule().getVerifyCode(params, new AresSubscriber() {
      @Override public void onSuccess(Object response) {
        LoginRouter.openGetCode(mActivity, phone, zone, type);
      }

      @Override public void onError(int errorCode, String message) {
        super.onError(errorCode, message);
        // Error 806 is still treated like success and opens the code screen, after the base error
        // handling has run.
        if (errorCode == 806) {
          LoginRouter.openGetCode(mActivity, phone, zone, type);
        }
      }

      @Override public void onFinallyEnd() {
        super.onFinallyEnd();
        closeProgress();
        submitView.setEnabled(true);
      }
    });
  }

  /**
   * Text is stored as given; any leading "+" is stripped when the request is built.
   */
  public final void setCountryCode(String countryNumber) {
    countryCodeView.setText(countryNumber);
  }
}
