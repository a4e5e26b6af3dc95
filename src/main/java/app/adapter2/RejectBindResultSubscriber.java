/*
 * Receives the reject-bind result. On success it passes its listener's adapter to
 * InvitationRecordAdapter.getRefreshable and ignores the return value.
 */
package app.adapter2;

import com.eltalin.base.network.AresSubscriber;

public class RejectBindResultSubscriber extends AresSubscriber<Object> {
    public final RejectBindListener listener;

    public RejectBindResultSubscriber(RejectBindListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object o) {
        InvitationRecordAdapter.getRefreshable(listener.adapter);
    }
}
