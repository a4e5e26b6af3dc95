/*
 * Confirmation screen that CommitAuthenticationDataFailActivity opens after a successful submit;
 * its btn_sure button just finishes the activity.
 */
package com.eltalin.mine.skill;

import android.view.View;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.mine.R;

public class CommitAuthenticationDataSuccessActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_commit_authentication_data_success;
    }

    @Override
    public void installViews() {
        findViewById(R.id.btn_sure).setOnClickListener(v -> onSureClick(v));
    }

    private void onSureClick(View v) {
        finish();
    }
}
