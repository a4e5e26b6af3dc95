/*
 * Fills the dialog text with the unread count from the message service found through ARouter and
 * answers its two buttons: the look button dismisses and, when a sender id was passed, opens that
 * conversation; the exit button dismisses and exits the app.
 */
package com.eltalin.main.nearby;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.eltalin.base.IService.message.IMessageService;
import com.eltalin.main.R;

import app.dialog5.BaseDialog;
import app.route.MessageRouter;
import app.util.ActivityStack;

/**
 * Shown instead of the exit question when private messages are unread: "look" opens the chat with
 * the sender of the newest unread message (the "intent_user_id" argument), "leave" exits the app.
 */
public class MessageUnreadDialog extends BaseDialog {

    public String userId;

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_message_unread;
    }

    @Override
    public void bindView(View view) {
        // Without arguments userId stays null, and look only closes the dialog.
        if (getArguments() != null) {
            userId = getArguments().getString("intent_user_id");
        }
        TextView contentView = findViewById(R.id.tv_content);
        int unread = ARouter.getInstance().navigation(IMessageService.class).getUnreadCount();
        contentView.setText("你还有" + unread + "条未读消息，确定要离开吗？");
        findViewById(R.id.tv_look).setOnClickListener(this);
        findViewById(R.id.tv_exit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tv_look) {
            // Dismissing with state loss allowed avoids an exception if the click arrives after
            // the host's state was saved.
            dismissAllowingStateLoss();
            if (userId != null && !userId.isEmpty()) {
                MessageRouter.openConversation(userId, null);
            }
        } else if (v.getId() == R.id.tv_exit) {
            dismissAllowingStateLoss();
            ActivityStack.getInstance().exitApp(0);
        }
    }
}
