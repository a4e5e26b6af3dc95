/*
 * Choice handler for the online-duration reward dialog. Cancel dismisses the dialog, sets the
 * fragment's canShowFloat flag and finishes the host activity. Submit only dismisses the dialog,
 * so the activity stays open.
 */
package com.eltalin.room.fragment;

import app.dialog5.CommonConfirmDialog;

class RewardDialogListener implements CommonConfirmDialog.ChoiceListener {
    RewardDialogListener(OnlineDurationSubscriber subscriber, CommonConfirmDialog dialog) {
        this.subscriber = subscriber;
        this.dialog = dialog;
    }
    private final OnlineDurationSubscriber subscriber;
    private final CommonConfirmDialog dialog;

    @Override
    public void selectCancel() {
        dialog.dismiss();
        subscriber.checkRunnable.fragment.canShowFloat = true;
        subscriber.checkRunnable.fragment.getHostActivity().finish();
    }

    @Override
    public void selectSubmit() {
        dialog.dismiss();
    }
}
