/*
 * Lets the user enter a 5 to 30 character text and submit it with the category id. installViews
 * reads the intent extras and filters every edit to letters, digits, CJK characters and
 * punctuation, updating the counter and the Next button. Next sends the text through applySayu
 * with a SuggestSubscriber, which calls onSubmitFinished on success.
 */
package com.eltalin.mine.skill;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.mine.R;

import java.util.regex.Pattern;

@SuppressLint({"SetTextI18n"})
public class AuthenticationStepSuggestActivity extends BaseActivity {

    @Autowired
    public boolean mIsModify;
    @Autowired
    public String mSuggest;
    public EditText suggestInput;
    public TextView suggestNumView;
    public TextView nextButton;
    @Autowired
    public int mAppId;
    // Set only from the "category_id" extra; it must parse as an int when Next is tapped.
    public String categoryId;

    private void submitSuggest(View view) {
        BizLayer.getInstance().getSkillModule().applySayu(Integer.parseInt(this.categoryId),
                this.suggestInput.getText().toString(), new SuggestSubscriber(this));
    }

    // Deletes every character other than ASCII letters, digits, CJK U+4E00–U+9FA5 and Unicode
    // punctuation, then trims; for example "a b1" becomes "ab1".
    public static String filterInvalidChars(final String input) {

        final String regex = "[^a-zA-Z0-9\u4E00-\u9FA5\\p{P}]";
        final Pattern pattern = Pattern.compile(regex);
        final java.util.regex.Matcher matcher = pattern.matcher(input);

        return matcher.replaceAll("").trim();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_enter_step_suggest;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle("认证流程");
        ARouter.getInstance().inject(this);
        Intent intent = getIntent();
        // Read after ARouter injection, so these extras overwrite injected values; the defaults
        // are appid 1 and isModify false.
        this.mAppId = intent.getIntExtra("appid", 1);
        this.mIsModify = intent.getBooleanExtra("isModify", false);
        this.mSuggest = intent.getStringExtra("suggets");
        this.categoryId = intent.getStringExtra("category_id");
        suggestInput = findViewById(R.id.et_suggest_input);
        suggestNumView = findViewById(R.id.tv_suggest_num);
        nextButton = findViewById(R.id.tv_next);
        suggestInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                String filtered = filterInvalidChars(input);
                // setText fires this watcher again; rewriting only when filtering changed the text
                // stops the recursion, and the cursor is moved to the end.
                if (!filtered.equals(input)) {
                    suggestInput.setText(filtered);
                    suggestInput.setSelection(filtered.length());
                }
                // Bounds are checked on the filtered length.
                nextButton.setEnabled(filtered.length() >= 5 && filtered.length() <= 30);
                suggestNumView.setText(filtered.length() + "/30");
            }
        });

        nextButton.setOnClickListener(this::submitSuggest);

        if (!TextUtils.isEmpty(mSuggest)) {
            // Prefilled text passes through the watcher, so it is filtered and counted like typed
            // input.
            suggestInput.setText(mSuggest);
        }
    }

    public void onSubmitFinished() {
        if (this.mIsModify) {
            ToastUtil.showMessage("提交成功");
        }
        finish();
    }
}
