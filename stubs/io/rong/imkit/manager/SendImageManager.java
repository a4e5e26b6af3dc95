// Stand-in for RongCloud IM kit's picture sender: written from the app's calls.
package io.rong.imkit.manager;

import android.net.Uri;

import io.rong.imkit.IMCenter;
import io.rong.imkit.picture.config.PictureMimeType;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imlib.model.ConversationIdentifier;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;

/** Sends a picked picture (a GIF as a GIF message) into a conversation. */
public class SendImageManager {
    private static final SendImageManager INSTANCE = new SendImageManager();

    public static SendImageManager getInstance() {
        return INSTANCE;
    }

    public void sendImage(ConversationIdentifier conversation, LocalMedia image, boolean isFull) {
        if (conversation == null || image == null || image.getPath() == null) {
            return;
        }
        String path = image.getPath();
        Uri uri = path.startsWith("content://") || path.startsWith("file://") ? Uri.parse(path) : Uri.parse("file://" + path);
        MessageContent content = PictureMimeType.isGif(image.getMimeType()) ? GIFMessage.obtain(uri) : ImageMessage.obtain(uri, uri, isFull);
        Message message = Message.obtain(conversation.getTargetId(), conversation.getType(), content);
        IMCenter.getInstance().sendMediaMessage(message, null, null, null);
    }
}
