/*
 * Shows a bottom-anchored dialog with four message-list actions and a cancel row. Each action row
 * reports a fixed integer code to OnSettingActionListener and leaves closing the dialog to the
 * listener. Cancel dismisses the dialog directly. onStart makes the window transparent, full width
 * and bottom-aligned.
 */
package com.eltalin.message.fragment;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.eltalin.message.R;

/**
 * 消息列表的弹框
 */
public class MessageListSettingDialog extends com.eltalin.base.base.BaseDialogFragment implements View.OnClickListener {
    /**
     * When no listener is set, the action rows do nothing and the dialog stays open.
     */
    public OnSettingActionListener actionListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_message_list_setting, container, false);
        bindClickListeners(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is used without a null check, so onStart expects the fragment to be shown as
        // a dialog.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            // Bottom gravity with MATCH_PARENT width and WRAP_CONTENT height makes the dialog span
            // the screen width along the bottom, only as tall as its rows.
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
        dialog.setCanceledOnTouchOutside(true);
    }

    public final void bindClickListeners(View view) {
        view.findViewById( R.id.tv_action_set_have_read).setOnClickListener(this);
        view.findViewById( R.id.tv_action_delete_stranger_message).setOnClickListener(this);
        view.findViewById( R.id.tv_action_delete_no_follow_message).setOnClickListener(this);
        view.findViewById( R.id.tv_action_delete_all_message).setOnClickListener(this);
        view.findViewById( R.id.tv_action_cancel).setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // Codes: mark read → 1, delete stranger messages → 2, delete messages from unfollowed
        // users → 5, delete all → 3. Note that 4 is not sent.
        if (v.getId() == R.id.tv_action_set_have_read) {
            if (actionListener != null) {
                actionListener.onAction(1);
            }
        } else if (v.getId() == R.id.tv_action_delete_stranger_message) {
            if (actionListener != null) {
                actionListener.onAction(2);
            }
        } else if (v.getId() == R.id.tv_action_delete_no_follow_message) {
            if (actionListener != null) {
                actionListener.onAction(5);
            }
        } else if (v.getId() == R.id.tv_action_delete_all_message) {
            if (actionListener != null) {
                actionListener.onAction(3);
            }
        } else if (v.getId() == R.id.tv_action_cancel) {
            dismiss();
        }
    }
    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /** Not used: onCreateView inflates dialog_message_list_setting itself. */
    @Override
    public int getLayoutRes() {
        return R.layout.dialog_message_list_setting;
    }

    @Override
    public void bindView(View v) {
        bindClickListeners(v);
    }

    public void setActionListener(OnSettingActionListener onClickListener) {
        this.actionListener = onClickListener;
    }
    /**
     * Receives the integer action code from a tapped row. The meaning of each code is left to the
     * implementer.
     */
    public interface OnSettingActionListener {

        void onAction(int type);

    }

}
