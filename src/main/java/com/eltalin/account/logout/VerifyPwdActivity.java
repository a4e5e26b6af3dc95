/*
 * Runs the password step of account deletion. It reads cached deletion tips from StaticStore and
 * wires the clear, show/hide and next controls. A text watcher keeps the clear icon and the next
 * button in step with the typed password. On next it shows progress and sends the password to the
 * account module's verifyPassword. A status of "0" opens VerifyPhoneActivity with the cached day
 * count, "1" and "2" show toasts, and any other or missing status changes nothing. The progress is
 * closed in onFinallyEnd.
 */
package com.eltalin.account.logout;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.eltalin.account.R;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.logout.LogOffTipEntity;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.util.StaticStore;

import java.util.Map;

public class VerifyPwdActivity extends BaseActivity {
    public EditText etPassword;
    public ImageView ivToggle;
    public View btnNext;
    /**
     * Stays null when nothing is cached under "cache_logOffTip"; the success handler checks for
     * that before reading days.
     */
    public LogOffTipEntity logOffTip;

    /**
     * Starts the screen from the given activity with no extras, so all input comes from the
     * StaticStore cache.
     */
    public static void start(Activity context) {
        context.startActivity(new Intent(context, VerifyPwdActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify_pwd;
    }

    @Override
    public void installViews() {
        // The cast throws ClassCastException if another type is stored under this key; a missing
        // entry simply leaves logOffTip null.
        Object cached = StaticStore.get("cache_logOffTip");
        if(cached != null) {
            logOffTip = (LogOffTipEntity) cached;
        }

        mTitleBar.setTitle("注销账号");
        etPassword = (EditText) findViewById(R.id.et_passwd);
        ivToggle = (ImageView) findViewById(R.id.iv_open_or_close);
        btnNext = findViewById(R.id.btn_next);

        btnNext.setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        ivToggle.setOnClickListener(this);
        // Starting unselected means the first togglePasswordVisibility call makes it selected,
        // which shows the text and the open icon.
        ivToggle.setSelected(false);

        // The watcher is bound before refreshState so that later edits are tracked; refreshState
        // then sets the state for the current text (empty text hides the clear icon and disables
        // next).
        bindPasswordWatcher();
        refreshState();
    }

    @Override
    public void onClick(int viewId) {
        super.onClick(viewId);
        if (viewId == R.id.iv_delete) {
            // Clearing the text fires the watcher, so refreshState hides the icon and disables
            // next without an explicit call.
            etPassword.setText("");
        } else if (viewId == R.id.iv_open_or_close) {
            togglePasswordVisibility();
        } else if (viewId == R.id.btn_next) {
            // The progress shown here is closed in onFinallyEnd of the subscriber below.
            showMProgress();

            String password = etPassword.getText().toString();
            BizLayer.getInstance().getAccountModule().verifyPassword(password, new AresSubscriber<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> result) {
                    // A null result or a missing status returns quietly with no message, and the
                    // user stays on this screen.
                    if (result == null) {
                        return;
                    }

                    String status = result.get("status");
                    if (status == null) {
                        return;
                    }

                    // Statuses are compared as strings, so a numeric value stored in the map under
                    // another form would fall to default.
                    switch (status) {
                        case "0":
                            // Without cached tips no day count is passed; the confirm dialog then
                            // leaves the days out of its text.
                            VerifyPhoneActivity.start(mActivity, logOffTip == null ? null : logOffTip.getDays());
                            break;
                        case "1":
                            // 密码未设置
                            ToastUtil.showMessage("你还没设置密码，请先设置后操作");
                            break;
                        case "2":
                            // 密码错误
                            ToastUtil.showMessage("密码验证失败");
                            break;
                        default:
                            break;
                    }
                }

                // 不弹出默认的错误提示
                @Override
                public boolean onErrorToast() {
                    return false;
                }

                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();
                    VerifyPwdActivity.this.closeProgress();
                }
            });
        }
    }

    /**
     * Selected means plain text with the open icon, unselected means masked text. The cursor is
     * set to the end again because swapping the transformation method can move it.
     */
    public final void togglePasswordVisibility() {
        ivToggle.setSelected(!ivToggle.isSelected());
        if (ivToggle.isSelected()) {
            ivToggle.setImageResource(R.mipmap.login_password_open);
        } else {
            ivToggle.setImageResource(R.mipmap.login_password_close);
        }
        etPassword.setTransformationMethod(ivToggle.isSelected()
                ? HideReturnsTransformationMethod.getInstance()
                : PasswordTransformationMethod.getInstance());
        etPassword.setSelection(etPassword.getText().length());
    }

    public final void refreshState() {
        String password = etPassword.getText().toString();
        // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift while
        // typing.
        findViewById(R.id.iv_delete).setVisibility(password.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        // Next is enabled from six characters on, e.g. "12345" leaves it disabled and "123456"
        // enables it; spaces count as characters.
        btnNext.setEnabled(password.length() >= 6);
    }

    public final void bindPasswordWatcher() {
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including programmatic setText calls.
                refreshState();
            }
        });
    }
}
