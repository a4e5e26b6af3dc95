/*
 * Final step of a password change started by SMS verification. It reads the cookie passed through
 * start, shows the cached nation code and mobile, and checks the typed password with
 * PasswordValidator before sending. It then calls modifyPwd with the cached mobile, the cookie and
 * the new password, and on success shows a toast and closes.
 */
package com.eltalin.account.security;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltalin.account.R;
import com.eltalin.base.UserCache;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.util4.ViewUtils;
import validation.PasswordValidator;

//修改密码
public class PwdUpdateActivity extends BaseActivity {
    private EditText passwordEdit;
    private ImageView sendButton;
    private String cookie;

    public static void start(Activity activity, String oldCookie) {
        Intent intent = new Intent(activity, PwdUpdateActivity.class);
        intent.putExtra("intent_cookie", oldCookie);
        activity.startActivity(intent);
    }
     @Override
    public int getLayoutId() {
        return R.layout.activity_pwd_update;
    }

    @Override
    public void installViews() {
        cookie = getIntent().getStringExtra("intent_cookie");
        TextView phoneView = findViewById(R.id.phone_tv);
        passwordEdit = findViewById(R.id.phone_code_et);
        sendButton = findViewById(R.id.send_btn);
        // The string resource is formatted with the cached nation code and mobile as its two
        // arguments.
        phoneView.setText(getString(R.string.security_iphone_str, UserCache.getLoginInfo().getUserInfo().getNationCode(), UserCache.getLoginInfo().getUserInfo().getMobile()));
        ViewUtils.setTextChangeListener(passwordEdit, this::updateSendButtonState);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.send_btn) {
            String code = passwordEdit.getText().toString().trim();
            // An invalid password shows a centred toast and sends nothing; the 6-character
            // highlight below is visual only and is not what decides validity.
            if (!PasswordValidator.isValidPassword(code)) {
                ToastUtil.showMessage(R.string.set_input_passwd_error, 0, Gravity.CENTER);
                return;
            }
            showMProgress();
            // The mobile is taken from UserCache rather than from the verifying screen, so it must
            // match the number the cookie was issued for.
            BizLayer.getInstance().getAccountModule().modifyPwd( UserCache.getLoginInfo().getUserInfo().getMobile(), cookie, code, new AresSubscriber() {


                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();
                    closeProgress();
                }

                @Override
                public void onSuccess(Object data) {
                    ToastUtil.showMessage(R.string.str_update_success);
                    finish();
                }
            });
        }
    }

    //更新用户输入按钮状态
    private void updateSendButtonState(String text) {
        // The button looks active from 6 characters, although PasswordValidator makes the real
        // check on submit.
        sendButton.setSelected(text.length() >= 6);
    }
}
