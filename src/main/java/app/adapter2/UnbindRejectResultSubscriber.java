/*
 * Receives the reject-unbind result. On success it passes its listener's adapter to
 * InvitationRecordAdapter.getRefreshable and ignores the return value.
 */
package app.adapter2;

import com.eltalin.base.network.AresSubscriber;

public class UnbindRejectResultSubscriber extends AresSubscriber<Object> {
    public final UnbindRejectListener listener;

    public UnbindRejectResultSubscriber(UnbindRejectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object o) {
        InvitationRecordAdapter.getRefreshable(listener.adapter);
    }
}
