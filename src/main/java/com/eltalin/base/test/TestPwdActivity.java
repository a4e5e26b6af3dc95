/*
 * Gate screen that checks a four-character code against the clock. As soon as the fourth character
 * is typed, a match opens the user settings screen and closes this one. A mismatch toasts an error
 * and clears the field for another try.
 */
package com.eltalin.base.test;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.eltalin.base.R;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.guaizhu.pbase.util.ToastUtil;

import app.util.KeyboardUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TestPwdActivity extends BaseActivity {
    public EditText pwdEditText;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, TestPwdActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_pwd;
    }

    @Override
    public void installViews() {
        // The password is the current time as HHmm
        final SimpleDateFormat dateFormat = new SimpleDateFormat("HHmm", Locale.getDefault());
        mTitleBar.setTitle("输入密码");
        pwdEditText = (EditText) findViewById(R.id.pwd_et);
        pwdEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check fires only at exactly four characters. Clearing the field on a
                // mismatch runs this callback again with length 0, which falls through with no
                // effect.
                if (s.toString().length() == 4) {
                    // The expected value is formatted again on every check, so at 14:07 only
                    // "1407" passes, and the code changes as soon as the minute rolls over.
                    if (TextUtils.equals(dateFormat.format(new Date()), s.toString())) {
                        TestUserSettingActivity.start(mActivity);
                        finish();
                    } else {
                        ToastUtil.showMessage("密码错误");
                        pwdEditText.setText("");
                    }
                }
            }
        });
        KeyboardUtils.showKeyboard(pwdEditText);
        KeyboardUtils.toggleKeyboardDelayed(mActivity);
    }
}
