/*
 * Subscriber for sending a custom quick message from QuickMessageVoiceFragment; on success it
 * calls the fragment's initFailedListener, if one is set.
 */
package app.dialog;

import com.eltalin.base.network.AresSubscriber;

public class QuickMessageSendCallback extends AresSubscriber {

    private final QuickMessageVoiceFragment fragment;

    public QuickMessageSendCallback(QuickMessageVoiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Object data) {
        if (fragment.initFailedListener != null) {
            fragment.initFailedListener.onInitFailed();
        }
    }
}
