/*
 * Handles a successful record deletion by returning the deleted record's id and assets type to the
 * launching activity as an OK result, then closing the record screen.
 */
package com.eltalin.mine.wallet;

import android.app.Activity;
import android.content.Intent;

import com.eltalin.base.network.AresSubscriber;

public class DeleteSubscriber extends AresSubscriber<Object> {

    public final DeleteConfirmListener listener;

    public DeleteSubscriber(DeleteConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object result) {
        Intent intent = new Intent();
        intent.putExtra("intent_id", WalletDetailInfoActivity.getDetail(listener.activity).getId());
        intent.putExtra("intent_assets_type", WalletDetailInfoActivity.getAssetsType(listener.activity));
        // WalletDetailActivity reads these two extras in onActivityResult and acts only when the
        // id is non-null and the type is non-zero.
        listener.activity.setResult(Activity.RESULT_OK, intent);
        listener.activity.finish();
    }
}
