/*
 * Receives the reply to the chat-room share report sent from the friend list. Success does
 * nothing, and onErrorToast answers false.
 */
package app.friend;

import com.eltalin.base.network.AresSubscriber;
import com.eltalin.network.response.HttpResponse;

public class ChatRoomShareSubscriber extends AresSubscriber<HttpResponse> {

    private final FriendListFragment fragment;

    public ChatRoomShareSubscriber(FriendListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HttpResponse userTip) {

    }

    @Override
    public boolean onErrorToast() {
        return false;
    }
}
