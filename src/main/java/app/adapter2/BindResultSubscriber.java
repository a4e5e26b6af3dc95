/*
 * Receives the result of the accept-bind request. On success it hands the adapter from its
 * listener to InvitationRecordAdapter.getRefreshable and ignores the return value.
 */
package app.adapter2;

import com.eltalin.base.network.AresSubscriber;

public class BindResultSubscriber extends AresSubscriber<Object> {
    public final BindDialogListener listener;

    public BindResultSubscriber(BindDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object o) {
        InvitationRecordAdapter.getRefreshable(listener.adapter);
    }
}
