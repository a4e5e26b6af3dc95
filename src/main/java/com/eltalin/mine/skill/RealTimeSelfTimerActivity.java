/*
 * Shows a screen whose confirm button opens CommitAuthenticationDataFailActivity.
 */
package com.eltalin.mine.skill;

import android.content.Intent;
import android.view.View;

import com.eltalin.base.base.BaseActivity;
import com.eltalin.mine.R;

public class RealTimeSelfTimerActivity extends BaseActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_real_time_self_timer;
    }

    @Override
    public void installViews() {
        setFullScreen(false);
        mTitleBar.setTitle(R.string.zhenren_zipai);
        findViewById(R.id.btn_sure).setOnClickListener(v -> {
            openCommitFailPage(v);
        });
    }

    /**
     * The clicked view is not used. The new activity gets no extras, and this activity is not
     * finished, so it stays beneath the new one.
     */
    private void openCommitFailPage(View v) {
        Intent intent = new Intent(mActivity, CommitAuthenticationDataFailActivity.class);
        startActivity(intent);
    }
}
