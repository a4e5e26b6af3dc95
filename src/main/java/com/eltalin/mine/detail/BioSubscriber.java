/*
 * On a successful bio update, returns the submitted text to EditInfoActivity's caller as an OK
 * result and closes the editor.
 */
package com.eltalin.mine.detail;

import android.app.Activity;
import android.content.Intent;

import com.eltalin.base.network.AresSubscriber;

public class BioSubscriber extends AresSubscriber<Object> {
    private final EditInfoActivity activity;

    public BioSubscriber(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(Object response) {
        Intent intent = new Intent();
        // content holds the trimmed input that submitEdit stored before sending the request.
        intent.putExtra(EditInfoActivity.INTENT_CONTENT,activity.content);
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }
}
