/*
 * Lets a signed-in user set a login password after registration or skip the step. A text watcher
 * enables the confirm button once at least six characters are typed and enables the delete icon
 * whenever there is text; the eye icon toggles between plain and masked display. On confirm the
 * input is checked with PasswordValidator, then sent to modifyPwd along with the cached mobile
 * number and cookie, and the screen finishes on success. Skipping records an analytics event and
 * finishes without saving.
 */
package com.eltalin.account.register;

import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.account.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.network.entity.login.UserLoginInfo;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.analytics.AnalyticsTracker;

import validation.PasswordValidator;

@Route(path = "/password/SetPasswordActivity")
public class SetPasswordActivity extends BaseActivity {
    public EditText et_set_passwd;
    public ImageView iv_open_or_close;
    public ImageView ivDelete;

    @Override
    public int getLayoutId() {
        return R.layout.activity_set_password;
    }

    private void initView() {
        ivDelete = findViewById(R.id.iv_delete);
        ivDelete.setOnClickListener(this);
        iv_open_or_close = findViewById(R.id.iv_open_or_close);
        et_set_passwd = (EditText) findViewById(R.id.et_set_passwd);
        et_set_passwd.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The six-character gate only controls the button; submitPassword still applies
                // PasswordValidator, so an entry that is long enough can still be refused with a
                // toast.
                if (s.length() >= 6) {
                    findViewById(R.id.btn_sure).setEnabled(true);
                } else {
                    findViewById(R.id.btn_sure).setEnabled(false);
                }
                // Clearing the text through the delete icon re-enters this watcher, which disables
                // both the confirm button and the delete icon again.
                ivDelete.setEnabled(s.length() > 0);
            }
        });
        iv_open_or_close.setOnClickListener(this);
        // The confirm and skip buttons use method references, while the delete and eye icons are
        // handled in onClick below.
        findViewById(R.id.btn_sure).setOnClickListener(this::onSureClick);
        findViewById(R.id.tv_next_time).setOnClickListener(this::onSkipClick);
    }

    @Override
    public void installViews() {
        AnalyticsTracker.getInstance().track("setPassword", "scenario", "设置密码界面");
        initView();
        AnalyticsTracker.getInstance().track("setPassword", "scenario", "设置密码");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only the delete and eye icons are matched here; other ids fall through after
        // super.onClick.
        if (v.getId() == R.id.iv_delete) {
            et_set_passwd.setText("");
        } else if (v.getId() == R.id.iv_open_or_close) {
            togglePasswordVisibility();
        }
    }

    private void onSureClick(View view) {
        submitPassword();
    }

    private void onSkipClick(View view) {
        // The skip path calls no server method, so no password is stored.
        AnalyticsTracker.getInstance().track("setPassword", "operate_content", "下次再说");
        mActivity.finish();
    }


    public final void togglePasswordVisibility() {
        // The icon's selected flag is the only record of visibility: selected means the password
        // is shown as plain text.
        iv_open_or_close.setSelected(!iv_open_or_close.isSelected());

        if (iv_open_or_close.isSelected()) {
            iv_open_or_close
                    .setImageResource(R.mipmap.login_password_open);
        } else {
            iv_open_or_close
                    .setImageResource(R.mipmap.login_password_close);
        }
        et_set_passwd.setTransformationMethod(iv_open_or_close.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
        // Swapping the transformation method moves the cursor, so it is placed back at the end of
        // the text.
        et_set_passwd.setSelection(et_set_passwd.getText().length());
    }

    public final void submitPassword() {
        final String passwd = et_set_passwd.getText().toString();
        if (!PasswordValidator.isValidPassword(passwd)) {
            ToastUtil.showMessage(R.string.set_input_passwd_error, Toast.LENGTH_SHORT, Gravity.CENTER);
            return;
        }
        // Mobile and cookie come from the cached login, so the cache must hold a logged-in user
        // when this runs.
        UserLoginInfo.LoginInfo userInfo = UserCache.getLoginInfo().getUserInfo();
        String mobile = userInfo.getMobile();
        String cookie = userInfo.getCookie();
        showMProgress();
        AnalyticsTracker.getInstance().track("setPassword", "operate_content", "确定");
        BizLayer.getInstance().getAccountModule().modifyPwd(mobile, cookie, passwd,
                new AresSubscriber<Object>() {
                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.showMessage("操作成功~");
                        mActivity.finish();
                    }

                    @Override
                    public void onFinallyEnd() {
                        // The progress is closed here rather than in onSuccess, so dismissing it
                        // does not depend on the call succeeding.
                        super.onFinallyEnd();
                        SetPasswordActivity.this.closeProgress();
                    }
                });
    }

}
