package com.eltalin.main.nearby;

import android.view.View;

import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.rxbus.main.MainTabEvent;
import com.eltalin.main.R;

import app.dialog5.BaseDialog;

/**
 * Shown once: invites the user into the chat rooms; "go" switches the main screen to the chat
 * room tab.
 */
public class RoomGuideDialog extends BaseDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_room_guide;
    }

    @Override
    public void bindView(View view) {
        findViewById(R.id.tv_go).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_go) {
            dismissAllowingStateLoss();
            RxBus.getDefault().post(new MainTabEvent("menuChatRoom"));
        } else if (v.getId() == R.id.btn_close) {
            dismissAllowingStateLoss();
        }
    }
}
