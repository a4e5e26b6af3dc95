/*
 * Confirm-dialog callback that, on accept, opens the phone dialer prefilled with the identify
 * phone from the activity's loaded entity; cancel does nothing.
 */
package com.eltalin.mine.skill;

import android.content.Intent;
import android.net.Uri;

import app.util4.DialogUtils;

public class CallServiceListener implements DialogUtils.DialogCallback {
    public final SkillOpenActivity activity;

    public CallServiceListener(SkillOpenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSureClick() {
        // Any exception here, such as no loaded entity or no dialer app, is swallowed.
        try {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:" +
                    SkillOpenActivity.getEntity(activity).getData().getIdentifyPhone()));
            activity.startActivity(intent);
        } catch (Exception e) {
            // ignore the exception
        }
    }

    @Override
    public void onCancelClick() {
    }
}
