/*
 * Shows the teen-mode screen, whose texts, back icon and buttons all depend on whether
 * MessageSettings reports teen mode as on. onResume rereads the flag and rebuilds the screen each
 * time the activity returns to the front, so changes made in YoungPwdActivity show when the user
 * comes back. The commit button opens YoungPwdActivity with type 3 while the mode is on and type 1
 * while it is off. While the mode is on, the back key is swallowed and an extra link opens the
 * visitor main page.
 */
package com.eltalin.mine.young;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.eltalin.base.base.BaseActivity;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.main.MainTaskEvent;
import com.eltalin.mine.R;

import app.route.LoginRouter;
import app.util4.MessageSettings;

@Route(path = "/young/YoungActivity")
public class YoungActivity extends BaseActivity {
    public TextView showOpenTv;
    public TextView showContentTv;
    public TextView commitTv;
    public TextView youngModeTv;


    @Override
    public int getLayoutId() {
        return R.layout.activity_young;
    }


    @Override
    public void installViews() {
        mTitleBar.setTitle("");
        showOpenTv = findViewById(R.id.show_open_tv);
        showContentTv = findViewById(R.id.show_content_1);
        commitTv = findViewById(R.id.commit_tv);
        youngModeTv = findViewById(R.id.tv_young_mode);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // While teen mode is on, the back key is reported as handled. Otherwise it is
            // passed to super.onKeyDown.
            if (MessageSettings.isNoticeTeenagers()) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // MainTaskEvent is posted on RxBus only if teen mode is off at the moment this screen
        // finishes.
        if (!MessageSettings.isNoticeTeenagers()) {
            RxBus.getDefault().post(new MainTaskEvent());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // While teen mode is on, null is passed in place of the back icon.
        mTitleBar.setLeftDrawable(MessageSettings.isNoticeTeenagers() ? null : R.mipmap.img_back);
        showOpenTv.setText(MessageSettings.isNoticeTeenagers() ? R.string.young_label_open : R.string.young_label_close);
        showContentTv.setText(MessageSettings.isNoticeTeenagers() ? R.string.young_content_open : R.string.young_content_close);
        findViewById(R.id.show_content_layout2).setVisibility(MessageSettings.isNoticeTeenagers() ? View.GONE : View.VISIBLE);
        commitTv.setText(MessageSettings.isNoticeTeenagers() ? R.string.young_close : R.string.young_open);
        // The click listener is set again on every resume; it reads the flag at click time, so it
        // follows the current mode.
        commitTv.setOnClickListener(this::openPwdPage);
        if (MessageSettings.isNoticeTeenagers()) {
            youngModeTv.setVisibility(View.VISIBLE);
            youngModeTv.setOnClickListener(YoungActivity::onYoungModeClick);
        } else {
            youngModeTv.setVisibility(View.GONE);
        }
    }

    private void openPwdPage(View view) {
        // Type 3 asks YoungPwdActivity to check the stored code and turn the mode off, and type 1
        // starts setting a new code; no code is passed from here.
        YoungPwdActivity.start(mActivity, MessageSettings.isNoticeTeenagers() ? 3 : 1, "");
    }

    public static void onYoungModeClick(View view) {
        LoginRouter.openVisitorMain(1);
    }
}
