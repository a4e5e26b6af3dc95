/*
 * Receives the repeat-bind application result. On success it passes the adapter, reached through
 * the price subscriber, to InvitationRecordAdapter.getRefreshable.
 */
package app.adapter2;

import com.eltalin.base.network.AresSubscriber;

public class RepeatBindApplySubscriber extends AresSubscriber<Object> {
    public final RepeatBindApplyListener listener;

    public RepeatBindApplySubscriber(RepeatBindApplyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object o) {
        InvitationRecordAdapter.getRefreshable(listener.subscriber.adapter);
    }
}
