/*
 * Code entry screen shown after an SMS has been sent. It shows the target number, starts a
 * countdown service and updates the resend controls from CountdownEvent ticks on RxBus. When all
 * digits are entered, the route type picks the flow: 1 logs in or registers, 2 checks the code and
 * opens password reset, 3 registers through a third-party account using openId and accessToken.
 * The user can ask for a new SMS code or an audio code. Any RESULT_OK from a child screen is
 * passed back so the whole login chain closes.
 */
package com.eltalin.account.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.account.R;
import com.eltalin.account.countdown.CountdownService;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.CheckVerifyCode;
import com.eltalin.base.network.entity.login.GetSMSCodeRequest;
import com.eltalin.base.network.entity.login.LoginOrRegisterRequest;
import com.eltalin.base.network.entity.login.PostVerifySMSCodeRequest;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.rxbus.main.CountdownEvent;
import com.eltalin.commonwidget.codeview.SecurityCodeView;

import app.analytics.AnalyticsTracker;
import app.config.ConfigManager;
import app.util4.AppInitializer;
import app.util4.AppInitializer2;
import app.route.LoginRouter;
import app.route.MainRouter;
import app.util.KeyboardUtils;

@Route(path = "/login/GetCodeActivity")
public class VerifyCodeActivity extends BaseActivity {

  @Autowired
  String mobile;
  @Autowired
  String zone;
  /**
   * Selects the completion flow; values other than 1, 2 or 3 make a full code do nothing.
   */
  @Autowired
  int type;
  /**
   * openId and accessToken are read only by doOtherRegister, which is used for type 3.
   */
  @Autowired /* 第三方参数 */
  String openId;
  @Autowired
  String accessToken;

  public TextView mobileNumberView;
  public android.widget.TextView countdownView;
  public SecurityCodeView codeInput;

  @Override public int getLayoutId() {
    return R.layout.activity_verify_code;
  }

  @Override public void installViews() {
    setFullScreen(true, R.color.transparent);
    mobileNumberView = findViewById(R.id.tv_mobile_number);
    countdownView = findViewById(R.id.tv_countdonw_time);
    codeInput = findViewById(R.id.edit_security_code);
    View editText = codeInput.getEditText();
    if (editText != null) {
      editText.requestFocus();
    }
    findViewById(R.id.tv_reget_code).setOnClickListener(this);
    findViewById(R.id.tv_audio_code).setOnClickListener(this);
    findViewById(R.id.iv_close_left).setOnClickListener(this);

    // Format arguments are zone first, then mobile.
    mobileNumberView.setText(String.format(getString(R.string.code_has_send), zone, mobile));
    codeInput.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
      @Override public void onInputComplete() {
        if (type == 1) {
          // 输入验证码4位
          AppInitializer2.setupWithConfig(VerifyCodeActivity.this,"INPUT_CODE","输入验证码4位");
          loginOrRegister();
        } else if (type == 2) {
          checkVerifyCode();
        } else if (type == 3) {
          submitOtherRegister();
        }
      }

      @Override public void onCodeChanged(boolean isEmpty) {

      }
    });
    // Subscribes before the service starts, so its ticks have an observer from the first one.
    observeCountdown();
    startCountdown();

    mHandler.postDelayed(new Runnable() {
      @Override
      public void run() {
        KeyboardUtils.showKeyboardWithFlags(findViewById(R.id.et), 0);
      }
    }, 300);
  }

  /**
   * Only RESULT_OK is forwarded; any other result leaves this screen open.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK) {
      setResult(Activity.RESULT_OK);
      mActivity.finish();
    }
  }

  @Override
  public void onClick(int id) {
    super.onClick(id);
    // Audio sends request type 2 and resend sends 1; the entered digits are cleared first so stale
    // input cannot complete.
    if (id == R.id.tv_audio_code) {
      codeInput.clear();
      requestCode(2);
    } else if (id == R.id.tv_reget_code) {
      codeInput.clear();
      requestCode(1);
    } else if (id == R.id.iv_close_left) {
      finish();
    }
  }

  /**
   * The parameter shadows the field; the field decides the SMS type, 2 for password reset and 1
   * otherwise, so type 3 also sends 1. On success the resend row is hidden and the countdown
   * restarts.
   */
  public final void requestCode(int type) {
    GetSMSCodeRequest params = new GetSMSCodeRequest();
    params.setRegionCode(zone); // 区号
    params.setPhone(mobile);
    params.setSmsType(this.type == 2 ? 2 : 1);
    params.setType(type);
    showMProgress();
    BizLayer.getInstance().getAccountModule().getVerifyCode(params, new AresSubscriber() {
      @Override public void onSuccess(Object response) {
        findViewById(R.id.ll_reget_code).setVisibility(View.GONE);
        startCountdown();
      }

      @Override public void onFinallyEnd() {
        super.onFinallyEnd();
        closeProgress();
      }
    });
  }

  /**
   * The caller, submitOtherRegister, shows the progress that onFinallyEnd closes. On success the
   * login info is saved before main opens, the first-install flag is cleared and RESULT_OK is
   * returned. Error 313 shows the error label, which the next countdown end hides again.
   */
  public final void doOtherRegister() {
    BizLayer.getInstance().getAccountModule().otherRegister(accessToken, mobile, zone,
      openId, ConfigManager.getInstance().getPushToken(), 2,
      codeInput.getEditContent(), new AresSubscriber<UserLoginInfo>() {
        @Override public void onSuccess(UserLoginInfo userLoginInfo) {
          UserCache.saveLoginInfo(userLoginInfo);
          MainRouter.openMain();
          AppInitializer.setFirstInstalled(false);
          mActivity.setResult(Activity.RESULT_OK);
          mActivity.finish();
          if (userLoginInfo.getEvent() != null && userLoginInfo.getEvent().equals("register")) {
            //注册了处理
            LoginRouter.doNothing();
          }
        }

        @Override public void onError(int errorCode, String message) {
          if (errorCode == 313) {
            findViewById(R.id.tv_error_code).setVisibility(View.VISIBLE);
          }
        }

        @Override public void onFinallyEnd() {
          super.onFinallyEnd();
          closeProgress();
        }
      });
  }

  /**
   * Integer.parseInt throws on a non-numeric zone, so the zone must arrive without "+", as
   * SMSLoginActivity sends it. The password is empty because the verification code authenticates.
   */
  public final void loginOrRegister() {
    AnalyticsTracker.getInstance().trackEvent("verifyCodeLogin","scenario","点击验证码登录或注册");

    LoginOrRegisterRequest param = new LoginOrRegisterRequest();
    param.setMobile(mobile);
    param.setPassWord("");
    param.setNationCode(Integer.parseInt(zone));
    param.setVerifyCode(codeInput.getEditContent());
    // 防刷参数
    showMProgress();
    param.setShumeiDeviceId(ConfigManager.getInstance().getDeviceId());
    param.setGeTuiPushId(ConfigManager.getInstance().getPushToken());
    // Success is acted on only for type 1, the only type that calls this method. The response
    // event "register" selects the registration tags; any other value, or null, selects the login
    // tags.
    BizLayer.getInstance().getAccountModule().postLogin(param, new AresSubscriber<UserLoginInfo>() {
      @Override public void onSuccess(UserLoginInfo loginInfo) {
        if (type == 1) {
          AppInitializer.setFirstInstalled(false);
          UserCache.saveLoginInfo(loginInfo);
          MainRouter.openMain();
          mActivity.setResult(Activity.RESULT_OK);
          mActivity.finish();

          if (loginInfo.getEvent() != null && loginInfo.getEvent().equals("register")) {
            LoginRouter.doNothing();
            AppInitializer2.setupWithConfig(VerifyCodeActivity.this,"LOGIN_REGISTER_BTN","成功注册");
            AnalyticsTracker.getInstance().trackEvent("verifyCodeLogin","scenario","成功注册");
          }else {
            AnalyticsTracker.getInstance().trackEvent("verifyCodeLogin","scenario","成功登录");
            AppInitializer2.setupWithConfig(VerifyCodeActivity.this,"LOGIN_REGISTER_BTN","成功登录");
          }
        }
      }

      // Every failure passes its code to the tag call; 313 also shows the error label.
      @Override public void onError(int errorCode, String message) {
        AppInitializer2.setupWithConfig(VerifyCodeActivity.this,"LOGIN_REGISTER_BTN", "登录接口错误：" + errorCode);

        if (errorCode == 313) {
          findViewById(R.id.tv_error_code).setVisibility(View.VISIBLE);
        }
      }

      @Override public void onFinallyEnd() {
        super.onFinallyEnd();
        closeProgress();
      }
    });
  }

  public final void submitOtherRegister() {
    showMProgress();
    doOtherRegister();
  }

  public final void observeCountdown() {
    observerRxBus(CountdownEvent.class, countdownEvent -> onCountdownEvent(countdownEvent));
  }

  /**
   * Runs once at setup and again after each successful resend; the mobile extra goes to the
   * service with each start.
   */
  public final void startCountdown() {
    countdownView.setVisibility(View.VISIBLE);
    Intent countdown = new Intent(mActivity,CountdownService.class);
    countdown.putExtra("mobile",mobile);
    startService(countdown);
  }

  /**
   * A tick of 0 shows the resend row and hides the error and countdown; any other value is shown
   * as the remaining seconds, e.g. 42.
   */
  private void onCountdownEvent(CountdownEvent countdownEvent) {
    if (countdownEvent.getCountdown() == 0) {
      findViewById(R.id.ll_reget_code).setVisibility(View.VISIBLE);
      findViewById(R.id.tv_error_code).setVisibility(View.GONE);
      countdownView.setVisibility(View.GONE);
    } else {
      countdownView.setText(String.format(getString(R.string.after_second_reget_code),countdownEvent.getCountdown()));
    }
  }

  /**
   * The SMS type is fixed at 2. A successful check opens password reset with the cookie from the
   * response, and that screen's result returns through onActivityResult.
   */
  public final void checkVerifyCode() {
    PostVerifySMSCodeRequest param = new PostVerifySMSCodeRequest();
    param.setPhone(mobile);
    param.setRegionCode(zone);
    param.setSmsType(2);
    param.setVerifyCode(codeInput.getEditContent());
    BizLayer.getInstance().getAccountModule().postCheckVerifyCode(param, new AresSubscriber<CheckVerifyCode>() {
      @Override public void onSuccess(CheckVerifyCode response) {
        // 跳设置密码页
        if (type == 2) {
          LoginRouter.openResetPassword(mActivity, mobile, zone, response.getCookie());
        }
      }

      @Override public void onFinallyEnd() {
        super.onFinallyEnd();
        closeProgress();
      }
    });
  }

}
