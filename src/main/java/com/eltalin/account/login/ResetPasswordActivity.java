/*
 * Sets a new password for the account given by the routed mobile and cookie. installViews binds
 * the views and adds a text watcher, and each edit runs updateSubmitState, which enables submit at
 * six or more characters. On submit, PasswordValidator must accept the text before modifyPwd is
 * called. Success shows a toast and finishes with RESULT_OK, and onFinallyEnd closes the progress
 * view after any outcome.
 */
package com.eltalin.account.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.account.R;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.route.MainRouter;
import validation.PasswordValidator;

@Route(path = "/login/ResetPasswordActivity")
public class ResetPasswordActivity extends BaseActivity {
    public EditText passwordInput;
    public TextView submitButton;
    public ImageView passwordToggleView;
    /**
     * Both mobile and cookie are passed unchanged to modifyPwd.
     */
    @Autowired
    String mobile;
    @Autowired
    String cookie;
    @Autowired
    String zone;

    /**
     * Static accessors used from the anonymous subscriber; both return the same mActivity.
     */
    public static FragmentActivity getActivityToFinish(ResetPasswordActivity resetPasswordActivity) {
        return resetPasswordActivity.mActivity;
    }

    public static void refreshSubmitState(ResetPasswordActivity resetPasswordActivity) {
        resetPasswordActivity.updateSubmitState();
    }

    public static FragmentActivity getActivityForResult(ResetPasswordActivity resetPasswordActivity) {
        return resetPasswordActivity.mActivity;
    }

    public final void togglePasswordVisibility() {
        passwordToggleView.setSelected(!passwordToggleView.isSelected());
        if (passwordToggleView.isSelected()) {
            passwordToggleView.setImageResource(R.mipmap.login_password_open);
        } else {
            passwordToggleView.setImageResource(R.mipmap.login_password_close);
        }
        // HideReturnsTransformationMethod shows the characters while the toggle is selected, and
        // PasswordTransformationMethod masks them otherwise. The cursor then moves back to the
        // end.
        passwordInput.setTransformationMethod(passwordToggleView.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        passwordInput.setSelection(passwordInput.getText().length());
    }

    public final void submitNewPassword() {
        String password = passwordInput.getText().toString();
        // Six characters only enable the button; PasswordValidator decides whether the text is
        // accepted. A rejected password shows a toast and sends no request.
        if (!PasswordValidator.isValidPassword(password)) {
            ToastUtil.showMessage(R.string.set_input_passwd_error, Toast.LENGTH_SHORT, Gravity.CENTER);
            return;
        }
        showMProgress();
        // A raw AresSubscriber, so the result arrives as an Object and is never read. Only the
        // success callback matters.
        BizLayer.getInstance().getAccountModule().modifyPwd(mobile, cookie, password, new AresSubscriber() {
            @Override
            public void onSuccess(Object obj) {
                ToastUtil.showMessage(R.string.str_update_success);
                // RESULT_OK tells the caller that started this screen for a result that the reset
                // went through.
                getActivityForResult(ResetPasswordActivity.this).setResult(RESULT_OK);
                getActivityToFinish(ResetPasswordActivity.this).finish();
            }

            @Override
            public void onFinallyEnd() {
                super.onFinallyEnd();
                ResetPasswordActivity.this.closeProgress();
            }
        });
    }

    public final void updateSubmitState() {
        String password = passwordInput.getText().toString();
        // The clear icon shows only while there is text. With INVISIBLE it still keeps its space
        // in the layout.
        findViewById(R.id.iv_delete).setVisibility(password.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        submitButton.setEnabled(password.length() >= 6);
    }

    public final void addPasswordWatcher() {
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshSubmitState(ResetPasswordActivity.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void installViews() {
        setFullScreen(true, R.color.transparent);
        passwordToggleView = findViewById(R.id.iv_open_or_close);
        passwordInput = findViewById(R.id.et_set_passwd);
        submitButton = findViewById(R.id.tv_sure);
        submitButton.setOnClickListener(this);
        passwordToggleView.setOnClickListener(this);
        findViewById(R.id.tv_help).setOnClickListener(this);
        findViewById(R.id.iv_delete).setOnClickListener(this);
        findViewById(R.id.iv_title_left).setOnClickListener(this);
        addPasswordWatcher();
        // Run once so the button starts disabled while the field is empty.
        updateSubmitState();
    }

    @Override
    public void onClick(int id) {
        super.onClick(id);
        if (id == R.id.tv_help) {
            MainRouter.openWeb(String.format(getString(R.string.login_user_help)));
        } else if (id == R.id.iv_title_left) {
            mActivity.finish();
        } else if (id == R.id.tv_sure) {
            submitNewPassword();
        } else if (id == R.id.iv_open_or_close) {
            togglePasswordVisibility();
        } else if (id == R.id.iv_delete) {
            // Clearing the text also triggers the watcher, which hides the clear icon and disables
            // submit.
            passwordInput.setText("");
        }
    }
}
