/*
 * Confirm-dialog listener for the locked blue ID row: submit opens the medal page through
 * MainRouter, and cancel does nothing.
 */
package com.eltalin.mine.setting.activity;

import com.eltalin.mine.R;

import app.route.MainRouter;

import app.dialog5.CommonConfirmDialog;

public class VipDialogListener implements CommonConfirmDialog.ChoiceListener {
    private final PrivacyActivity activity;

    public VipDialogListener(PrivacyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void selectCancel() {

    }

    @Override
    public void selectSubmit() {
        MainRouter.openWeb(activity.getString(R.string.medal_url));
    }
}
