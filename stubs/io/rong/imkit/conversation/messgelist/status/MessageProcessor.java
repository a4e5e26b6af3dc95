// Stand-in for RongCloud IM kit's history loader: written from the app's calls.
package io.rong.imkit.conversation.messgelist.status;

import java.util.List;

import io.rong.imlib.model.Message;

public class MessageProcessor {
    /** Answer of a history page: onSuccess shows it, onErrorAsk drops it after the user said no. */
    public interface GetMessageCallback {
        void onSuccess(List<Message> list, boolean loadOnlyOnce);

        void onErrorAsk(List<Message> list);
    }
}
