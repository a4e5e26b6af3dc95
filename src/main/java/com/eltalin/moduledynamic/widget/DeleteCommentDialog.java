/*
 * Bottom sheet of actions on a comment, set up from fragment arguments: the reply id to delete,
 * the comment author's id and the id of the owner of the commented entity. The delete entry
 * appears only when the cached account id matches one of those two user ids, while the report
 * entry is always shown. Deleting dismisses the sheet, calls the dynamic module's delete API and,
 * on success, posts a ShareDynamicEvent with code 607 on the RxBus. Reporting opens the report
 * route for the comment author. onStart stretches the window to screen width, anchors it at the
 * bottom and dims what lies behind it.
 */
package com.eltalin.moduledynamic.widget;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.eltalin.base.UserCache;
import com.eltalin.base.eventbus.base.RxBus;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.biz.BizLayer;
import com.eltalin.base.rxbus.dynamic.ShareDynamicEvent;
import com.eltalin.guaizhu.pbase.util.ToastUtil;
import com.eltalin.moduledynamic.R;

import app.route.LoginRouter;

import app.util.DisplayUtils;

import app.dialog5.BaseDialog;

public class DeleteCommentDialog extends BaseDialog {

    @Override
    public int getLayoutRes() {
        return R.layout.dialog_comment_layout;
    }

    @Override
    public void bindView(View v) {

        final String replyId = getArguments().getString("replyId", "");
        // A missing key reads as 0 through getInt.
        final int userId = getArguments().getInt("comment_user_id");
        final int entityUserId = getArguments().getInt("entity_user_id");

        TextView tvDelOrJubao = (TextView) findViewById(R.id.tv_delete_or_jubao);
        TextView tvJubao = (TextView) findViewById(R.id.tv_jubao);
        TextView tvCancel = (TextView) findViewById(R.id.tv_cancel_pop);

        String accId = UserCache.getAccid();
        // The ids are compared as strings: userId 42 becomes "42" and must equal the cached
        // account id exactly.
        if (accId.equals(String.valueOf(userId))) {
            tvDelOrJubao.setVisibility(View.VISIBLE);
            tvJubao.setVisibility(View.VISIBLE);
        } else {
            tvDelOrJubao.setVisibility(View.GONE);
            tvJubao.setVisibility(View.VISIBLE);
        }
        // This check runs after the author check, so it can only widen visibility. The entity
        // owner sees delete even on another user's comment.
        if (accId.equals(String.valueOf(entityUserId))) {
            tvDelOrJubao.setVisibility(View.VISIBLE);
            tvJubao.setVisibility(View.VISIBLE);
        }

        tvDelOrJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the request because the callbacks below use only
                // the toast and the event bus, not this dialog's views.
                dismissAllowingStateLoss();
                BizLayer.getInstance().getDynamicModule().deleteDynamicComment(replyId, new AresSubscriber<Object>() {
                    @Override
                    public void onError(int errType, String errMsg) {
                        super.onError(errType, errMsg);
                        ToastUtil.showMessage("无法删除他人评论");
                    }

                    @Override
                    public void onSuccess(Object o) {
                        ToastUtil.showMessage("删除评论成功！");
                        RxBus.getDefault().post(new ShareDynamicEvent(607));
                    }
                });
            }
        });

        tvJubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginRouter.openReport(String.valueOf(userId));
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllowingStateLoss();
            }
        });
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // The first setAttributes call applies the dim; the second applies gravity and size on
            // the same params object.
            layoutParams.dimAmount = 0.5f;
            window.setAttributes(layoutParams);

            layoutParams.gravity = getGravity();
            layoutParams.width = DisplayUtils.getScreenWidth();
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }

        dialog.setCanceledOnTouchOutside(true);
    }

}
