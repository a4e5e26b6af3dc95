/*
 * Turns the online-duration task progress into the leave prompt. When no task still has to be
 * completed, or the request fails, the fragment's ordinary leave confirmation is shown. Otherwise
 * a CommonConfirmDialog is built from a Bundle holding its texts, the reward description and the
 * minutes. RewardDialogListener then handles quitting or staying, and ViewTaskDialogListener opens
 * the task page.
 */
package com.eltalin.room.fragment;

import android.graphics.Color;
import android.os.Bundle;

import app.dialog5.CommonConfirmDialog;

import com.eltalin.base.base.BaseDialogFragment;
import com.eltalin.base.network.AresSubscriber;
import com.eltalin.base.network.entity.chatroom.OnlineDurationTaskProgress;

class OnlineDurationSubscriber extends AresSubscriber<OnlineDurationTaskProgress> {
    OnlineDurationSubscriber(OnlineDurationCheckRunnable checkRunnable) {
        this.checkRunnable = checkRunnable;
    }
    final OnlineDurationCheckRunnable checkRunnable;
    @Override
    public void onSuccess(OnlineDurationTaskProgress respnose) {
        if (!respnose.isHaveToComplete()) {
            checkRunnable.fragment.showLeaveConfirm();
            return;
        }
        Bundle bundle = new Bundle();
        // Cancel is labelled as confirming the exit and submit as staying, which matches
        // RewardDialogListener, where cancel finishes the activity.
        bundle.putString("intent_cancel", "确认退出");
        bundle.putString("intent_submit", "再玩一会");
        bundle.putString("intent_reward_desc", respnose.getRewardDesc());
        bundle.putInt("intent_minutes", respnose.getMinutes());
        bundle.putString("intent_highlight_text", "查看任务>>");
        bundle.putInt("intent_highlight_color", Color.parseColor("#FF00F2FF"));
        CommonConfirmDialog dialog = BaseDialogFragment.showDialog(
                checkRunnable.fragment.getDialogActivity(),
                CommonConfirmDialog.class,
                bundle
        );
        dialog.setListener(new RewardDialogListener(this, dialog));
        dialog.setClickCallback(new ViewTaskDialogListener(this, dialog));
    }

    @Override
    public void onError(int errCode, String error) {
        // The base error handling runs first, and then the user still gets the normal leave
        // confirmation, so a failed request still leads to the leave prompt.
        super.onError(errCode, error);
        checkRunnable.fragment.showLeaveConfirm();
    }
}
