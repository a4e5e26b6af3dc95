/*
 * Runs the teen-mode password flow as a chain of instances of this same screen, selected by the
 * intent_type extra. Type 1 takes a new code and starts a second instance with type 2, carrying
 * the code in intent_content. Type 2 must receive the same code again, then turns teen mode on,
 * stores the code and restarts the app. Type 3 compares the input with the stored code and, on a
 * match, turns the mode off, clears the code, closes YoungActivity and restarts the app. A
 * mismatch in type 2 or 3 shows an error text and keeps the screen open for another try.
 */
package com.eltalin.mine.young;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.main.MainTaskEvent;
import com.eltalin.base.test.TestUserSettingActivity;
import com.eltalin.commonwidget.codeview.SecurityCodeView;
import com.eltalin.mine.R;

import app.util.ActivityStack;
import app.util.KeyboardUtils;
import app.util4.MessageSettings;

public class YoungPwdActivity extends BaseActivity {
    public TextView errorTextView;
    public SecurityCodeView codeView;
    /**
     * 1 means set, 2 means confirm, 3 means check the stored code to turn the mode off.
     */
    public int pwdType;
    /**
     * For type 2 this holds the first entry passed from the type-1 screen; type 3 overwrites it
     * with the stored code before comparing.
     */
    public String pwdContent;


    @Override
    public int getLayoutId() {
        return R.layout.activity_young_pwd;
    }

    public static void start(Activity activity, int type, String inputContent) {
        Intent intent = new Intent(activity, YoungPwdActivity.class);
        intent.putExtra("intent_type", type);
        intent.putExtra("intent_content", inputContent);
        activity.startActivity(intent);
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle("");
        // A missing extra falls back to type 1, the set step.
        pwdType = getIntent().getIntExtra("intent_type", 1);
        pwdContent = getIntent().getStringExtra("intent_content");
        TextView title = findViewById(R.id.young_title_tv);
        codeView = findViewById(R.id.edit_security_code);
        TextView contentTv = findViewById(R.id.tv_content);
        errorTextView = findViewById(R.id.tv_error_code);
        switch (pwdType) {
            case 1:
                title.setText(R.string.set_password);
                contentTv.setText(R.string.str_check_pwd_content);
                // Only the set step hides the error text here; for types 2 and 3 its visibility is
                // left unchanged until a mismatch or a match.
                errorTextView.setVisibility(View.GONE);
                break;
            case 2:
                title.setText(R.string.str_confirm_pwd);
                contentTv.setText(R.string.str_check_pwd_content);
                break;
            case 3:
                title.setText(R.string.str_check_pwd);
                contentTv.setText(R.string.str_close_pwd_content);
                break;
            // Any other type leaves the texts unchanged, and the input listener below ignores the
            // completed code for it.
            default:
                break;
        }
        codeView.setInputCompleteListener(new SecurityCodeView.InputCompleteListener() {
            @Override
            public void onInputComplete() {
                // The keyboard is hidden before the code is read and acted on.
                KeyboardUtils.hideKeyboard(mActivity);
                String inputContent = codeView.getEditContent();
                switch (pwdType) {
                    case 1:
                        // The first entry is not stored anywhere; it exists only in the intent of
                        // the confirm screen, and this set screen stays open underneath.
                        start(mActivity, 2, inputContent);
                        break;
                    case 2:
                        if (!TextUtils.equals(inputContent, pwdContent)) {
                            errorTextView.setText(R.string.set_check_pwd_equally);
                            errorTextView.setVisibility(View.VISIBLE);
                            return;
                        }
                        errorTextView.setVisibility(View.GONE);
                        // The flag and the code are written before the restart, so the restarted
                        // app can read teen mode as on.
                        MessageSettings.setNoticeTeenagers(true);
                        MessageSettings.setNoticeTeenagersPwd(inputContent);
                        ActivityStack.getInstance().finishActivity(YoungPwdActivity.class.getName());
                        TestUserSettingActivity.restartApp(YoungPwdActivity.this);
                        break;
                    case 3:
                        // The stored code is read at check time, so the intent_content passed in
                        // is not used for type 3; YoungActivity passes an empty string there.
                        pwdContent = MessageSettings.getNoticeTeenagersPwd();
                        if (!TextUtils.equals(inputContent, pwdContent)) {
                            errorTextView.setText(R.string.set_check_pwd_false);
                            errorTextView.setVisibility(View.VISIBLE);
                            return;
                        }
                        errorTextView.setVisibility(View.GONE);
                        ActivityStack.getInstance().finishActivity(YoungActivity.class.getName());
                        MessageSettings.setNoticeTeenagers(false);
                        // An empty string is stored in place of the old code when the mode is
                        // turned off.
                        MessageSettings.setNoticeTeenagersPwd("");
                        // After the flag is cleared, MainTaskEvent is posted explicitly, then this
                        // screen finishes and the app restarts.
                        RxBus.getDefault().post(new MainTaskEvent());
                        finish();
                        TestUserSettingActivity.restartApp(YoungPwdActivity.this);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onCodeChanged(boolean hasClear) {

            }
        });
    }
}
