/*
 * On a successful remark update, returns the submitted text to EditInfoActivity's caller as an OK
 * result and closes the editor.
 */
package com.eltalin.mine.detail;

import android.app.Activity;
import android.content.Intent;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.network.response.HttpResponse;

public class RemarkSubscriber extends AresSubscriber<HttpResponse> {
    private final EditInfoActivity activity;

    public RemarkSubscriber(EditInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(HttpResponse response) {
        Intent intent = new Intent();
        // For an empty remark, content is the placeholder value submitEdit substituted, so that
        // value is what the caller receives.
        intent.putExtra(EditInfoActivity.INTENT_CONTENT,activity.content);
        activity.setResult(Activity.RESULT_OK,intent);
        activity.finish();
    }
}
