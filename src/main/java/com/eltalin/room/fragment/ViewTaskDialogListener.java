/*
 * Confirm handler for the highlighted task link in the online-duration dialog. It dismisses the
 * dialog and opens the task page through MainRouter.openTransWeb, using the chat_room_task string
 * resource with the fragment's room id appended as the roomId query parameter.
 */
package com.eltalin.room.fragment;

import com.eltalin.room.R;

import app.dialog5.CommonConfirmDialog;

import app.route.MainRouter;

class ViewTaskDialogListener implements CommonConfirmDialog.ClickCallback {
    ViewTaskDialogListener(OnlineDurationSubscriber subscriber, CommonConfirmDialog dialog) {
        this.subscriber = subscriber;
        this.dialog = dialog;
    }
    private final OnlineDurationSubscriber subscriber;
    private final CommonConfirmDialog dialog;

    @Override
    public void onConfirm() {
        dialog.dismiss();
        MainRouter.openTransWeb(subscriber.checkRunnable.fragment.getString(R.string.chat_room_task)
                        + "?roomId=" + subscriber.checkRunnable.fragment.roomInfo.getRoomId(),
                null);
    }
}
