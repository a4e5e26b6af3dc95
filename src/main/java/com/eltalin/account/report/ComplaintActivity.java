/*
 * Lets the user file a complaint about the user in mUserId. A counter shows the typed length out
 * of 150, and submitting validates the trimmed text before sending it through the account module.
 * On success it shows a toast and closes; the progress indicator shown before the request is
 * closed in onFinallyEnd.
 */
package com.eltalin.account.report;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.account.R;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.network.response.HttpResponse;

import app.util4.ViewUtils;

@SuppressLint("SetTextI18n")
@Route(path = "/complaint/ComplaintActivity")
public class ComplaintActivity extends BaseActivity {

    @Autowired
    public String mUserId;
    public EditText reportEdit;
    public TextView countText;

    @Override
    public int getLayoutId() {
        return R.layout.activity_complaint;
    }

    @Override
    public void installViews() {
        mTitleBar.setTitle(R.string.str_complaint);
        reportEdit = findViewById(R.id.report_et);
        countText = findViewById(R.id.edit_num_tv);
        ViewUtils.setTextChangeListener(reportEdit, text -> {
            updateCount(text);
        });
        // Clicks on the commit view arrive in onClick(int) with its view id.
        findViewById(R.id.commit_tv).setOnClickListener(this);
    }

    private void updateCount(String text) {
        // Counts the raw text with its spaces, while onClick checks the trimmed text: "  abc  "
        // shows 7/150 but is checked as 3 characters.
        countText.setText(text.length() + "/150");
    }

    @Override
    public void onClick(int viewId) {
        super.onClick(viewId);
        if (viewId == R.id.commit_tv) {
            String content = reportEdit.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtil.showMessage(R.string.report_tosat_input);
                return;
            }
            // The trimmed length must be 10 to 150 inclusive; 9 or 151 characters are rejected
            // with a toast and nothing is sent.
            if (content.length() < 10 || content.length() > 150) {
                ToastUtil.showMessage("请输入10-150个字");
                return;
            }
            showMProgress();
            BizLayer.getInstance().getAccountModule().complaint(mUserId, content, new AresSubscriber<HttpResponse>() {
                @Override
                public void onSuccess(HttpResponse r) {
                    ToastUtil.showMessage("投诉成功");
                    finish();
                }

                @Override
                public void onFinallyEnd() {
                    super.onFinallyEnd();
                    // Closed on success and on every failure, so a failed request leaves the
                    // screen usable.
                    closeProgress();
                }
            });
        }
    }
}
