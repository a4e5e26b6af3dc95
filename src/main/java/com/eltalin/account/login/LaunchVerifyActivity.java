/*
 * Drives a numeric launch passcode screen that can set a passcode, check it, or check and then
 * remove it, with optional fingerprint unlock. The ARouter-injected controllerType picks the texts
 * in installViews and which handler runs when the code view is full: 0 takes the passcode twice
 * and saves it, 1 only checks it, and any other value checks it and then clears it. verifyType,
 * read in updateViewState, chooses between the passcode panel and the fingerprint prompt. Saving
 * or clearing writes MessageSettings, posts LaunchPwdEvent(0) on RxBus and finishes the activity.
 */
package com.eltalin.account.login;

import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Vibrator;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.account.R;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.user.LaunchPwdEvent;
import com.eltalin.base.widget.tui.TUITextView;
import com.eltalin.commonwidget.codeview.SecurityCodeView;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.util.KeyboardUtils;

import app.dialog5.FingerprintDialog;

import app.util4.FingerprintAuthManager;
import app.util4.FingerprintAuthHelper;
import app.util4.MessageSettings;

@Route(path = "/login/LaunchVerifyActivity")
public class LaunchVerifyActivity extends BaseActivity {

    public LinearLayout pwdContainer;
    public TUITextView titleView;
    public SecurityCodeView codeView;
    public TextView fingerLockText;
    public TextView pwdErrorText;
    public TextView fingerTouchText;
    public TextView titleContentText;


    /**
     * Holds the first entry while a passcode is being set; the empty string means no first entry
     * has been taken yet, and setOrConfirmPassword branches on that.
     */
    public String pwd = "";

    // 0设置密码，1密码验证点击指纹验证2验证密码
    @Autowired
    int controllerType;
    // 0密码验证，1指纹验证
    @Autowired
    int verifyType;
    /**
     * Gives a 300 ms buzz on wrong or mismatched entries; onDestroy cancels it and drops the
     * reference.
     */
    public Vibrator vibrator;

    /**
     * Used only on the pre-Android P fingerprint path: the helper's callbacks shake or dismiss it,
     * and startFingerprintAuth reuses it while it is showing.
     */
    public FingerprintDialog fingerprintDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_launcher_verify;
    }

    @Override
    public void installViews() {
        vibrator = (Vibrator) mActivity.getApplicationContext().getSystemService(mActivity.getApplicationContext().VIBRATOR_SERVICE);
        pwdContainer = findViewById(R.id.ll_pwd_container);
        titleView = findViewById(R.id.tv_title);
        codeView = findViewById(R.id.edit_security_code);
        TextView tv_desc_pwd = findViewById(R.id.tv_desc);
        fingerLockText = findViewById(R.id.tv_finger_lock);
        pwdErrorText = findViewById(R.id.tv_pwd_error);
        fingerTouchText = findViewById(R.id.tv_finger_touch);
        titleContentText = findViewById(R.id.tv_title_content_verify);
        ImageView ivLeft = findViewById(R.id.iv_left);


        fingerTouchText.setOnClickListener(this);
        fingerLockText.setOnClickListener(this);
        fingerTouchText.setOnClickListener(this);
        ivLeft.setOnClickListener(v -> {
            onBackClicked(v);
        });
        // Mode 1 hides the back arrow, and onBackPressed also ignores back, so the user can leave
        // only by passing the check.
        if (controllerType == 0) {
            titleContentText.setText("开启隐私保护");
            titleView.setText("请设置数字密码");
            tv_desc_pwd.setVisibility(View.VISIBLE);
        } else if (controllerType == 1) {
            ivLeft.setVisibility(View.GONE);
            titleContentText.setText("输入密码");
            titleView.setText("请输入数字密码");
            fingerLockText.setVisibility(View.VISIBLE);
        } else {
            titleContentText.setText("关闭隐私保护");
            titleView.setText("请输入数字密码");
        }


        codeView.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
            @Override
            public void onCodeChanged(boolean isFull) {

            }

            // Runs once the code view reports a full entry and sends it to the handler for the
            // current controllerType.
            @Override
            public void onInputComplete() {
                if (controllerType == 0) {
                    //设置
                    setOrConfirmPassword();
                } else if (controllerType == 1) {
                    //验证
                    verifyPasswordOnly();
                } else {
                    //已为设置密码状态
                    verifyPassword();
                }
            }
        });
        codeView.setIsHideContent(true);
        // The keyboard request is posted with a 300 ms delay on the code view instead of running
        // at once, so it runs after installViews has returned.
        codeView.postDelayed(() -> {
            showKeyboard();
        }, 300);

        // This may overwrite the title text set above, and in mode 1 it can start fingerprint
        // authentication right away.
        updateViewState();
    }

    @Override
    public void onBackPressed() {
        if (controllerType == 1) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        int id = v.getId();
        // Both the switch text and the touch prompt start the same fingerprint flow.
        if (id == R.id.tv_finger_lock) {
            //切换指纹验证
            startFingerprintAuth();
        } else if (id == R.id.tv_finger_touch) {
            startFingerprintAuth();
        }


    }

    /**
     * The back arrow finishes directly without going through onBackPressed; it is hidden only in
     * mode 1.
     */
    private void onBackClicked(View view) {
        finish();
    }

    private void showKeyboard() {
        KeyboardUtils.showKeyboard(codeView.getEditText());
    }


    /**
     * 设置密码或者重复输入密码
     */
    public final void setOrConfirmPassword() {
        // Example: the first entry 1234 is stored in pwd and the view is cleared. A second 1234
        // matches and is saved. A second 1243 resets pwd to "", so the next entry counts as a new
        // first entry.
        if ("".equals(pwd)) {
            //没设置过
            pwd = codeView.getEditContent();
            codeView.clear();
        } else {
            //已经设置了密码
            if (pwd.equals(codeView.getEditContent())) {
                ToastUtil.showMessage("密码设置成功！");
                // The confirmed passcode is stored through setPushToken; verifyPassword and
                // verifyPasswordOnly later compare entries against getPushToken.
                MessageSettings.setPushToken(pwd);
                MessageSettings.setSecondaryPushSwitch(true);
                RxBus.getDefault().post(new LaunchPwdEvent(0));
                KeyboardUtils.hideKeyboardForView(codeView.getEditText());
                finish();
            } else {
                pwd = "";
                codeView.clear();
                // The title is marked selected and shows the mismatch message until the user types
                // again.
                titleView.setSelected(true);
                titleView.setText("前后输入不一致，请重新输入");
                vibrator.vibrate(300);
            }
        }
    }


    /**
     * 更新界面状态
     */
    public final void updateViewState() {
        // verifyType 0 shows the passcode panel and sets the title for each controllerType; any
        // other value hides the panel and shows the fingerprint prompt instead.
        if (verifyType == 0) {
            pwdContainer.setVisibility(View.VISIBLE);
            fingerTouchText.setVisibility(View.GONE);
            if (controllerType == 2) {
                titleContentText.setText("关闭隐私保护");
            } else if (controllerType == 0) {
                titleContentText.setText("开启隐私保护");
            } else {
                titleContentText.setText("输入密码");
            }
        } else {
            titleContentText.setText("验证指纹");
            pwdContainer.setVisibility(View.GONE);
            fingerTouchText.setVisibility(View.VISIBLE);
        }
        // Fingerprint authentication starts automatically, and the switch text is shown, only when
        // MessageSettings.isPushSwitch() is true and the screen is in mode 1.
        if (MessageSettings.isPushSwitch() && controllerType == 1) {
            startFingerprintAuth();
        }
        if (MessageSettings.isPushSwitch() && controllerType == 1) {
            fingerLockText.setVisibility(View.VISIBLE);
        } else {
            fingerLockText.setVisibility(View.GONE);
        }
    }


    public final void startFingerprintAuth() {
        // On API 28 and above the BiometricPrompt wrapper shows its own UI; only success acts, by
        // finishing the activity, while errors and failures just call super.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            FingerprintAuthManager.getInstance().authenticate(mActivity, new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                }

                @Override
                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    ToastUtil.showMessage("验证成功");
                    finish();
                }
            });
        } else {
            // Below API 28 the FingerprintManager helper has no UI of its own, so the activity's
            // FingerprintDialog shows the state: errors and failed reads shake it and vibrate, and
            // success dismisses it before finishing.
            FingerprintAuthHelper.getInstance().authenticate(new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    super.onAuthenticationError(errorCode, errString);
                    if (fingerprintDialog != null) {
                        fingerprintDialog.showErrorShake();
                        vibrator.vibrate(300);
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    super.onAuthenticationFailed();
                    if (fingerprintDialog != null) {
                        fingerprintDialog.showErrorShake();
                        vibrator.vibrate(300);
                    }
                }

                @Override
                public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                    super.onAuthenticationHelp(helpCode, helpString);
                }

                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    super.onAuthenticationSucceeded(result);
                    if (fingerprintDialog != null) {
                        fingerprintDialog.dismissAllowingStateLoss();
                    }
                    ToastUtil.showMessage("验证成功");
                    finish();
                }
            });
            // A new dialog is created only when none exists or the old one is no longer showing,
            // so repeated taps do not stack dialogs.
            if (fingerprintDialog == null || !fingerprintDialog.isShowing()) {
                fingerprintDialog = BaseDialogFragment.showDialog(mActivity, FingerprintDialog.class);
            }
        }


    }

    public final void verifyPassword() {
        // The whole entry must equal the stored passcode. On a match the passcode is reset to "",
        // the secondary switch is turned off, and the same LaunchPwdEvent(0) as on setup is
        // posted.
        if (MessageSettings.getPushToken().equals(codeView.getEditContent())) {
            ToastUtil.showMessage("密码解除成功！");
            MessageSettings.setPushToken("");
            MessageSettings.setSecondaryPushSwitch(false);
            RxBus.getDefault().post(new LaunchPwdEvent(0));
            KeyboardUtils.hideKeyboardForView(codeView.getEditText());
            finish();
        } else {
            // On a mismatch the entry is left in the code view and only the error text and the
            // vibration signal it.
            pwdErrorText.setVisibility(View.VISIBLE);
            vibrator.vibrate(300);
        }
    }

    public final void verifyPasswordOnly() {
        // Only checks the passcode: a match just hides the keyboard and finishes, and leaves the
        // settings unchanged.
        if (MessageSettings.getPushToken().equals(codeView.getEditContent())) {
            KeyboardUtils.hideKeyboardForView(codeView.getEditText());
            finish();
        } else {
            // Unlike verifyPassword, a mismatch here shows the error text without vibrating.
            pwdErrorText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check stops a second onDestroy or an early one from failing; the field is
        // nulled after the vibration is cancelled.
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }
}
