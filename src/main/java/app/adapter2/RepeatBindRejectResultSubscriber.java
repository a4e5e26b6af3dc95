/*
 * Receives the reject-repeat-bind result. On success it passes its listener's adapter to
 * InvitationRecordAdapter.getRefreshable and ignores the return value.
 */
package app.adapter2;

import com.eltalin.base.network.AresSubscriber;

public class RepeatBindRejectResultSubscriber extends AresSubscriber<Object> {
    public final RepeatBindRejectListener listener;

    public RepeatBindRejectResultSubscriber(RepeatBindRejectListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object o) {
        InvitationRecordAdapter.getRefreshable(listener.adapter);
    }
}
