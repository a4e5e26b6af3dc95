/*
 * Runs the login screen, which offers one-tap number login, SMS and password login routes, visitor
 * entry and a hidden test page. One-tap login needs the agreement checkbox; when it is unchecked,
 * a dialog either checks it and clicks again, or shows a tip popup. A status-200 token result goes
 * through requestOneKeyLogin to the server, and LoginResultSubscriber then saves the user, opens
 * the main screen and finishes. finishLogin sets needsExitCleanup, which onDestroy reads to decide
 * whether to kill processes; back press sets it and success clears it.
 */
package com.eltalin.account.login;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;

import alert.SystemAlertDialog;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.geetest.onelogin.OneLoginHelper;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.config.UserInterfaceStyle;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import com.eltalin.account.R;
import com.eltalin.account.widget.AgreeMentLayout;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.OneKeyLoginRequest;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.base.rxbus.main.AgreementEvent;
import com.eltalin.base.rxbus.main.LoginCloseEvent;
import com.eltalin.base.test.TestPwdActivity;

import app.analytics.AnalyticsTracker;
import app.config.AppGlobals;
import app.config.ConfigManager;
import app.dialog5.CommonConfirmDialog;
import app.dialog5.ViewAgreementDialog;
import app.util4.AppInitializer;
import app.util4.AppInitializer2;
import app.util4.ChannelUtils;
import app.route.LoginRouter;
import app.route.MainRouter;
import app.util.AnimationHelper;
import app.util.DisplayUtils;
import app.util.PackageUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/login/LoginActivity")
public class LoginActivity extends BaseActivity {
    public String TAG = "LoginActivity";

    public AgreeMentLayout agreeMentLayout;//协议view

    public Disposable disposable;

    /**
     * A non-empty value makes installViews show the non-cancelable forced-logout alert with this
     * text.
     */
    @Autowired
    String content;
    @Autowired
    boolean isAutoGetPhone;
    @Autowired
    String phone;
    @Autowired
    String operator;

    //一键登录
    public LinearLayout oneKeyLoginHintLayout;
    public TextView oneKeyLoginHintTv;
    public TextView oneLoginBtn;//一键登录按钮
    public View oneKeyLoginLayout;//一键登录容器
    public TextView phoneLoginTv;
    public TextView visitorTv;
    public TextView onlineNumTv;
    public ImageView bringMoneyIv;

    /**
     * Holds the time of the previous logo tap; clickCount counts the run of taps that each came
     * within 1000 ms of the one before.
     */
    public long lastClickTime;
    public boolean checkedFlag = false;//隐私政策选中状态
    /**
     * Gates the tip popup when the box is unchecked in onPrivacyCheckChanged and onAgreementEvent;
     * this class only ever assigns it false.
     */
    public boolean showTipOnUncheck = false; //隐私协议取消勾选后是否显示提示
    /**
     * Keeps at most one tip popup: showAgreeTipWindow dismisses the old one before replacing it,
     * and dismissTipWindow and onDestroy close it.
     */
    public PopupWindow tipWindow;
    public int clickCount = 0;
    public List<String> permissions;
    /**
     * Set by finishLogin; when it is true, onDestroy calls PackageUtils.killAllProcesses.
     */
    public boolean needsExitCleanup = false;
    public String inviteSource = "默认";

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
    }

    @Override
    public void installViews() {

        this.findViewById(R.id.tv_come_in_visitor).setOnClickListener(this::onVisitorClick);

        setFullScreen(true, R.color.transparent);
        ConfigManager.getInstance().fetching = true;

        //直接进入游客模式
        visitorTv = findViewById(R.id.tv_visitor);

        //登录送福利ui
        bringMoneyIv = findViewById(R.id.ivLoginBringnMoney);
        onlineNumTv = findViewById(R.id.tvOnlineNum);

        //手机号登录
        phoneLoginTv = findViewById(R.id.phone_login_tv);
        findViewById(R.id.tv_other_login_method).setOnClickListener(this);
        findViewById(R.id.pwdLogin).setOnClickListener(this);

        //一键登录
        oneKeyLoginLayout = findViewById(R.id.ll_one_key_login);
        oneLoginBtn = findViewById(R.id.tv_one_login_btn);
        oneKeyLoginHintLayout = findViewById(R.id.ll_one_key_login_hint);
        oneKeyLoginHintTv = findViewById(R.id.tv_one_key_login_hint);

        oneKeyLoginLayout.setOnClickListener(this);
        oneKeyLoginHintLayout = findViewById(R.id.ll_one_key_login_hint);
        oneKeyLoginHintTv = findViewById(R.id.tv_one_key_login_hint);

        agreeMentLayout = findViewById(R.id.agreementLayout);
        agreeMentLayout.setTextColors(Color.WHITE, Color.parseColor("#FF61D0"));
        ConfigManager.getInstance().stopHeartbeat();

        // The agreement starts unchecked each time the views are built, so one-tap login goes
        // through the privacy dialog until the user checks it.
        agreeMentLayout.setChooseStatus(false);

        permissions = new ArrayList<>();
        permissions.add(Manifest.permission.READ_PHONE_STATE);

        showTipOnUncheck = false;
        // Called after oneLoginBtn, the hint layout and agreeMentLayout are bound; if called
        // earlier, the null fields would only reach its catch.
        resetOneKeyLogin();

        if (!TextUtils.isEmpty(content)) {
            new SystemAlertDialog(mActivity, 0).withTitle("系统强制下线通知").withMessage(content).withConfirmText("确定").withCancelable(false).show();
        }

        findViewById(R.id.logo_iv).setOnClickListener(this);

        // Another screen can close this one by posting LoginCloseEvent, and AgreementEvent mirrors
        // agreement changes made elsewhere.
        observerRxBus(LoginCloseEvent.class, this::onLoginCloseEvent);

        observerRxBus(AgreementEvent.class, this::onAgreementEvent);

        agreeMentLayout.setOnCheckedChangeListener(this::onPrivacyCheckChanged);
    }

    /**
     * Logs each checkbox change under PRIVACY_POLICY_CHOICE; checking the box also closes any tip
     * popup.
     */
    private void onPrivacyCheckChanged(boolean isChecked) {
        if (isChecked) {
            AppInitializer2.setupWithConfig(LoginActivity.this, "PRIVACY_POLICY_CHOICE", "隐私政策已勾选");
            dismissTipWindow();
        } else {
            if (showTipOnUncheck) {
                showCheckTip();
            }
            AppInitializer2.setupWithConfig(LoginActivity.this, "PRIVACY_POLICY_CHOICE", "隐私政策取消了勾选");
        }
    }

    private void onAgreementEvent(AgreementEvent agreementEvent) {
        if (agreementEvent.isAgreement()) {
            dismissTipWindow();
        } else {
            if (showTipOnUncheck) {
                showCheckTip();
            }
        }
        // Except on the channels ChannelUtils matches here, the checkbox is set to the event's
        // value; the popup handling above runs on every channel.
        if (!ChannelUtils.isHuaweiOrHonorChannel(this)) {
            agreeMentLayout.setChooseStatus(agreementEvent.isAgreement());
        }
    }


    /**
     * Calls finish() directly, not finishLogin, so needsExitCleanup keeps its value, which is
     * false unless something set it earlier.
     */
    private void onVisitorClick(View view) {
        LoginRouter.openVisitor();
        finish();
    }

    private void onLoginCloseEvent(LoginCloseEvent loginCloseEvent) {
        finish();
    }

    /**
     * Catches and prints any exception, so a failure here still lets the token callback go on to
     * the SMS fallback.
     */
    public final void resetOneKeyLogin() {
        //重置一键登录状态
        try {
            oneLoginBtn.setText("本机号码一键登录");
            oneKeyLoginHintLayout.setVisibility(View.GONE);
            agreeMentLayout.hideOneKeyLogin();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the server's answer to postOneKeyLoginRequest; as an inner class it can close this
     * activity's progress and finish it.
     */
    public class LoginResultSubscriber extends AresSubscriber<UserLoginInfo> {

        @Override
        public void onError(int code, String error) {
            super.onError(code, error);
            AppInitializer2.setupWithConfig(AppGlobals.app, "ONE_KEY_LOGIN",
                    "一键登录接口失败：" + code);

        }

        @Override
        public void onFinallyEnd() {
            super.onFinallyEnd();
            // Closes the progress shown by requestOneKeyLogin and postOneKeyLoginRequest, whether
            // the call succeeded or failed.
            closeProgress();
        }

        @Override
        public void onSuccess(UserLoginInfo
                                      result) {
            AppInitializer2.setupWithConfig(AppGlobals.app, "ONE_KEY_LOGIN",
                    "一键登录成功");

            // The login is saved before the main screen opens. finishLogin(1) keeps
            // needsExitCleanup false, so onDestroy does not kill the processes the main screen now
            // runs in.
            UserCache.saveLoginInfo(result);
            MainRouter.openMain();
            AppInitializer.setFirstInstalled(false);
            mActivity.setResult(RESULT_OK);
            finishLogin(1);

        }
    }

    /**
     * 关闭登录页，result 小于 0 表示用户返回退出，销毁时需要结束进程
     *
     * @param result
     */
    public final void finishLogin(int result) {
        // Both branches assign the flag, so a later positive finish clears a flag that an earlier
        // negative one set.
        if (result < 0) {
            this.needsExitCleanup = true;
        } else {
            needsExitCleanup = false;
        }
        this.finish();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // onDestroy runs after this call, so the -1 flag is already set and a back exit ends in
        // killAllProcesses.
        finishLogin(-1);
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        if (id == R.id.logo_iv) {
            // Logo taps while the agreement is unchecked are dropped and leave the counter
            // untouched.
            if (!agreeMentLayout.getChooseStatus()) {
                return;
            }
            //一秒内连续点击 logo 8 次进入测试页
            if (System.currentTimeMillis() - lastClickTime > 1000) {
                clickCount = 0;
            } else {
                clickCount = clickCount + 1;
            }
            lastClickTime = System.currentTimeMillis();
            // The count is not reset here, so every further quick tap opens the test page again.
            if (clickCount >= 8) {
                TestPwdActivity.start(mActivity);
            }
            return;
        } else if (id == R.id.tv_visitor) {
            //游客按钮不做处理
        } else if (id == R.id.ll_one_key_login) {
            AnalyticsTracker.getInstance().trackEvent("freeLogin", "scenario", "一键登录");
            AppInitializer2.setupWithConfig(LoginActivity.this, "ONE_KEY_LOGIN", "一键登录点击");
            // Unchecked: the dialog's confirm button checks the box and clicks this layout again,
            // which re-enters this branch.
            if (!agreeMentLayout.getChooseStatus()) {
                showPrivacyDialog();
                return;
            }
            // onResult closes this progress; a status of 200 then shows a new one in
            // requestOneKeyLogin.
            showMProgress();

            // 设置授权界面样式
            OneLoginThemeConfig config = new OneLoginThemeConfig.Builder()
                    .setAuthNavLayout(0, 0, true, true)
                    .setStatusBar(0, UserInterfaceStyle.LIGHT, true)
                    // Logo 区域
                    .setLogoImgView("one_login_logo", 100, 100, false, 130, 0, 0)
                    // 号码栏样式
                    .setNumberView(0xFF262628, 16, 423, 0, 0)
                    .setNumberViewTypeface(Typeface.DEFAULT_BOLD)
                    .setSloganView(0xFFAFB2BF, 12, 447, 0, 0)
                    // 按钮样式
                    .setLogBtnLayout("round_default_bg_login", "round_default_bg_login", 260, 50, 480, 0, 0)
                    .setLogBtnTextView("一键登录/注册", 0xFFFFFFFF, 16)
                    .setLogBtnTextViewTypeface(Typeface.DEFAULT_BOLD)
                    .setSwitchView("其他方式登录",
                            0xFF262628, 16, false, 545, 0, 0)
                    .setSwitchViewLayout("btn_login_bg_white_login", 260, 50)
                    .setPrivacyLayout(256, 0, 40, 0, true, 16)
                    .setPrivacyCheckBox("login_not_to_choose", "login_to_choose", false, 20, 20)
                    .setPrivacyClauseView(0xFFAFB2BF, 0xFFFF6550, 12)
                    .setPrivacyClauseText("用户协议", String.format(getString(R.string.user_protocol_url), getString(R.string.api_domain)),
                            "隐私政策", getPrivacyUrl(), "", "")
                    .setPrivacyTextView("本人已阅读并同意", "、", "和", "")
                    .build();

            // The result arrives as a JSONObject; every outcome other than a status of 200 with
            // process_id and token present ends in the SMS login fallback.
            OneLoginHelper.with().requestToken(config, new AbstractOneLoginListener() {

                @Override
                public void onResult(JSONObject object) {
                    closeProgress();

                    try {
                        int status = object.getInt("status");
                        // getString throws when process_id or token is missing, which sends
                        // control to the catch. optString returns an empty string for a missing
                        // authcode, so authcode is optional.
                        if (status == 200) {
                            final String processId = object.getString("process_id");
                            final String token = object.getString("token");
                            final String authcode = object.optString("authcode");
                            // requestOneKeyLogin shows a progress dialog, so the call is posted to
                            // the UI thread; the log line after it runs right away, without
                            // waiting.
                            mActivity.runOnUiThread(() -> {
                                // 将 processId、token、authcode 传到服务端
                                requestOneKeyLogin(processId, token, authcode);
                            });
                            AppInitializer2.setupWithConfig(LoginActivity.this, "ONE_KEY_LOGIN", "一键登录取号成功：" + object.toString());

                        } else {
                            // The button and hint are reset before SMS login opens, so returning
                            // to this screen shows the default state.
                            resetOneKeyLogin();
                            LoginRouter.openSmsLogin(mActivity, "", "", 1, agreeMentLayout.getChooseStatusNoTip());
                            String errorCode = object.getString("errorCode");
                            AppInitializer2.setupWithConfig(LoginActivity.this, "ONE_KEY_LOGIN", "一键登录取号失败：" + object.toString());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        resetOneKeyLogin();
                        // Same fallback as a non-200 status: missing or wrongly typed fields land
                        // here.
                        LoginRouter.openSmsLogin(mActivity, "", "", 1, agreeMentLayout.getChooseStatusNoTip());
                        AppInitializer2.setupWithConfig(LoginActivity.this, "ONE_KEY_LOGIN", "一键登录取号异常：" + e.getMessage());
                    }
                }
            });

        } else if (id == R.id.tv_other_login_method) {
            //手机号登录
            AppInitializer2.setupWithConfig(LoginActivity.this, "LOGIN_REGISTER_BTN", "点击了验证码登录按钮");
            // Both routes pass getChooseStatusNoTip(), so the next page receives this screen's
            // checkbox state.
            LoginRouter.openSmsLogin(mActivity, "", "", 1, agreeMentLayout.getChooseStatusNoTip());
        } else if (id == R.id.pwdLogin) { //密码登录
            AppInitializer2.setupWithConfig(LoginActivity.this, "LOGIN_REGISTER_BTN", "点击了账号密码登录按钮");
            LoginRouter.openPasswordLoginWithMobile(mActivity, "", agreeMentLayout.getChooseStatusNoTip());
        }
    }

    /**
     * 一键登录请求
     *
     * @param processId
     * @param token
     * @param authcode
     */
    public final void requestOneKeyLogin(final String processId, final String token, final String authcode) {
        // Packs the three values from the token callback into the request; the progress is shown
        // here and again in postOneKeyLoginRequest.
        final OneKeyLoginRequest mOneKeyLoginRequest = new OneKeyLoginRequest();
        mOneKeyLoginRequest.setToken(token);
        mOneKeyLoginRequest.setAuthcode(authcode);
        mOneKeyLoginRequest.setProcessId(processId);
        showMProgress();
        postOneKeyLoginRequest(mOneKeyLoginRequest);
    }

    public final void postOneKeyLoginRequest(OneKeyLoginRequest mOneKeyLoginRequest) {
        showMProgress();
        // The device id is attached just before posting, so requests built elsewhere also carry it
        // when they pass through here.
        mOneKeyLoginRequest.setShumeiDeviceId(ConfigManager.getInstance().getDeviceId());
        BizLayer.getInstance().getAccountModule().postOneKeyLogin(mOneKeyLoginRequest, new LoginResultSubscriber());
    }

    /**
     * Picks a privacy URL string resource for each package name and formats it with api_domain;
     * any package not matched gets the default resource.
     */
    public final String getPrivacyUrl() {
        if (getPackageName().equals("gz.localmf.markfriend")) {
            return String.format(getString(R.string.user_one_login_privacy_url_markfriend),
                    getString(R.string.api_domain));
        } else if (getPackageName().equals("gz.fjylajy.markfriend")) {
            return String.format(getString(R.string.user_one_login_privacy_url_fjylajy),
                    getString(R.string.api_domain));
        } else if (getPackageName().equals("com.Midnight.ing")) {
            return String.format(getString(R.string.user_one_login_privacy_url_xiaoMiWuYe),
                    getString(R.string.api_domain));
        } else if (getPackageName().equals("com.shuzhi.shenyong")) {
            return String.format(getString(R.string.user_one_login_privacy_url_qirisuliao),
                    getString(R.string.api_domain));
        } else if (getPackageName().equals("com.szac.huichun")) {
            return String.format(getString(R.string.user_one_login_privacy_url_xiangyuliaotian),
                    getString(R.string.api_domain));
        } else if (getPackageName().equals("se.sejiaoyou.meiapp")) {
            return String.format(getString(R.string.user_one_login_privacy_url_meisejiaoyou),
                    getString(R.string.api_domain));
        } else {
            return String.format(getString(R.string.user_one_login_privacy_url),
                    getString(R.string.api_domain));
        }
    }

    public void dismissTipWindow() {
        // Null-safe: nothing is done when no popup was created or it is already closed.
        if (tipWindow != null && tipWindow.isShowing()) {
            tipWindow.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Request code 3: a child page that returns RESULT_OK has completed login, so this
                // page closes with a positive result and no process kill.
                case 3:
                    //登录页进入如果完成了登录一定就是有关闭的需要
                    finishLogin(1);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The popup is dismissed and the subscription disposed before the optional process kill
        // below.
        dismissTipWindow();
        if (disposable != null) {
            disposable.dispose();
        }

        if (needsExitCleanup) {
            AppInitializer2.getInstance().attachContext(this);
            PackageUtils.killAllProcesses(LoginActivity.this);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Later getIntent() calls see the new extras, but the injected fields are not read again
        // here.
        setIntent(intent);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void showPrivacyDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("intent_cancel", "取消");
        bundle.putString("intent_submit", "确认");
        final ViewAgreementDialog dialog = BaseDialogFragment.showDialog(this, ViewAgreementDialog.class, bundle);
        // Cancel vibrates, shows the tip, shakes the agreement row and logs the refusal. Submit
        // checks the box and calls performClick on the one-tap layout, so onClick now passes the
        // agreement check.
        dialog.setListener(new CommonConfirmDialog.ChoiceListener() {
            @Override
            public void selectCancel() {
                dialog.dismiss();

                AgreeMentLayout.vibrate(LoginActivity.this);
                showAgreeTipWindow("点击勾选方可使用一键登录");
                AnimationHelper.getInstance().shake(agreeMentLayout);
                AppInitializer2.setupWithConfig(LoginActivity.this, "ONE_KEY_LOGIN", "一键登录点击，未勾选用户隐私协议");
            }

            @Override
            public void selectSubmit() {
                agreeMentLayout.setChooseStatus(true);
                dismissTipWindow();
                dialog.dismiss();
                oneKeyLoginLayout.performClick();
            }
        });
    }

    public final void showCheckTip() {
        showAgreeTipWindow("点击勾选方可使用一键登录");
    }

    public final void showAgreeTipWindow(String tip) {
        // A fresh view is inflated on each call, and any visible popup is dismissed first, so only
        // one tip shows at a time.
        View tipView = LayoutInflater.from(this).inflate(R.layout.agree_tip_window, null);
        TextView contentTv = tipView.findViewById(R.id.tv_content);
        contentTv.setText(tip);
        if (tipWindow != null && tipWindow.isShowing()) {
            tipWindow.dismiss();
            tipWindow = null;
        }
        tipWindow = new PopupWindow(tipView, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Anchored below the checkbox icon, shifted 3 dp right and raised by the dp_80 dimension.
        tipWindow.showAsDropDown(agreeMentLayout.getIvChoose(), DisplayUtils.dipToPx(3.0f), (int) -mActivity.getResources().getDimension(R.dimen.dp_80), Gravity.BOTTOM);
    }

}
