// Stand-in for RongCloud IM kit's video sender: written from the app's calls.
package io.rong.imkit.manager;

import android.content.Context;
import android.net.Uri;

import io.rong.imkit.IMCenter;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Message;
import io.rong.message.SightMessage;

/** Sends a picked video (duration in ms) into a conversation as a short-video message. */
public class SendMediaManager {
    private static final SendMediaManager INSTANCE = new SendMediaManager();

    public static SendMediaManager getInstance() {
        return INSTANCE;
    }

    public void sendMedia(Context context, ConversationIdentifier conversation, Uri mediaUri, long duration) {
        if (conversation == null || mediaUri == null) {
            return;
        }
        SightMessage content = SightMessage.obtain(mediaUri, (int) (duration / 1000));
        Message message = Message.obtain(conversation.getTargetId(), conversation.getType(), content);
        IMCenter.getInstance().sendMediaMessage(message, null, null, null);
    }
}
