/*
 * A singleton that builds RongIM voice, image and text messages, sends them as GROUP
 * conversations, and attaches one shared extra JSON object as each message's extra string.
 * setCompetence and putDetailExtra write into that JSON, so they must run before a send for their
 * fields to be included, and later sends keep the earlier values. sendImages is the exception: its
 * caller supplies both the conversation type and the extra string.
 */
package app.chat2;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.eltalin.base.network.entity.user.PersonalDetail;

import app.richtext.TaggedTextSpan;
import io.rong.imkit.RongIM;
import io.rong.imkit.picture.config.PictureMimeType;
import io.rong.imkit.picture.entity.LocalMedia;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GIFMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MessageSender {
    public static MessageSender instance;
    /**
     * Shared by the voice, image and text sends. Each key persists across sends until it is
     * overwritten.
     */
    public JSONObject extraJson = new JSONObject();

    public static MessageSender getInstance() {
        if (instance == null) {
            synchronized (MessageSender.class) {
                if (instance == null) {
                    instance = new MessageSender();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the live object, so a caller's changes affect later messages.
     */
    public JSONObject getExtraJson() {
        return extraJson;
    }

    public void sendVoiceMessage(String accid, File file, int duration, IRongCallback.ISendMediaMessageCallback callback) {
        // The given id is always sent as a GROUP conversation target.
        Conversation.ConversationType type = Conversation.ConversationType.GROUP;

        MessageContent voiceMessage = HQVoiceMessage.obtain(Uri.fromFile(file), duration);
        // Serialized at this point, so later changes to extraJson do not reach this message.
        voiceMessage.setExtra(extraJson.toJSONString());

        Message message = Message.obtain(accid, type, voiceMessage);

        // The second argument is the push content, a fixed label for voice.
        RongIM.getInstance().sendMediaMessage(message, "[语音]", null, callback);
    }

    public void sendImageMessage(String accid, LocalMedia media, boolean sendOriginal, IRongCallback.ISendMediaMessageCallback callback) {
        // A media item with no path sends nothing and never invokes the callback.
        if (media.getPath() != null) {
            String mimetype = media.getMimeType();
            String path = media.getPath();
            Uri loaded;
            if (path.startsWith("content://")) {
                loaded = Uri.parse(path);
            } else if (path.startsWith("file://")) {
                loaded = Uri.parse(path);
            } else {
                loaded = Uri.parse("file://" + path);
            }
            MessageContent imageMessage = null;
            // GIF is chosen by MIME type. Any other type is sent as an image whose thumbnail and
            // local URI are the same, with sendOriginal deciding whether the full-size picture is
            // sent.
            if (PictureMimeType.isGif(mimetype)) {
                imageMessage = GIFMessage.obtain(loaded);
            } else {
                imageMessage = ImageMessage.obtain(loaded, loaded, sendOriginal);
            }
            imageMessage.setExtra(extraJson.toJSONString());
            Message message = Message.obtain(accid, Conversation.ConversationType.GROUP, imageMessage);

            // No push content is given here, unlike the voice and multi-image sends.
            RongIM.getInstance().sendMediaMessage(message, null, null, callback);
        }
    }

    public void sendTextMessage(String text, String accid, List<TaggedTextSpan> taggedTextSpans, IRongCallback.ISendMessageCallback callback) {
        Conversation.ConversationType type = Conversation.ConversationType.GROUP;
        MessageContent textMessage = TextMessage.obtain(text);

        // Only spans of type 1 contribute their label as a mentioned id, and no mention info is
        // set if none qualify. Example: spans of types 1, 0 and 1 yield two ids.
        if (taggedTextSpans != null && taggedTextSpans.size() > 0) {
            List<String> ids = new ArrayList<>();
            for (TaggedTextSpan span : taggedTextSpans) {
                if (span.getType() == 1) {
                    ids.add(span.getLabel());
                }
            }
            if (ids.size() > 0) {
                // PART mentions only the listed ids, and the null third argument sets no mention
                // content.
                MentionedInfo mentionedInfo = new MentionedInfo(MentionedInfo.MentionedType.PART, ids, null);
                textMessage.setMentionedInfo(mentionedInfo);
            }
        }

        textMessage.setExtra(extraJson.toJSONString());

        Message message = Message.obtain(accid, type, textMessage);

        RongIM.getInstance().sendMessage(message, null, null,callback);
    }

    /**
     * Sends each picture as its own image message (a GIF file as a GIF message) to the given
     * conversation. isFull sends the original picture; isDestruct makes it a burn-after-reading
     * picture that lasts destructTime seconds; extra is the message's extra JSON as given.
     */
    public void sendImages(Conversation.ConversationType type, String targetId, List<Uri> uris, boolean isFull,
                           boolean isDestruct, long destructTime, String extra) {
        if (uris == null) {
            return;
        }
        for (Uri uri : uris) {
            if (uri == null) {
                continue;
            }
            Uri local = uri.getScheme() == null ? Uri.parse("file://" + uri.toString()) : uri;
            // Lower-cased only for the extension test, so both .GIF and .gif select GIFMessage.
            String path = local.toString().toLowerCase();
            MessageContent content = path.endsWith(".gif")
                    ? GIFMessage.obtain(local)
                    : ImageMessage.obtain(local, local, isFull);
            content.setExtra(extra);
            // destructTime takes effect only when isDestruct is true.
            if (isDestruct) {
                content.setDestruct(true);
                content.setDestructTime(destructTime);
            }
            Message message = Message.obtain(targetId, type, content);
            // Each picture is a separate send with no callback, so the caller gets no per-picture
            // result.
            RongIM.getInstance().sendMediaMessage(message, "[图片]", null, null);
        }
    }

    public void setCompetence(int competence) {
        // Kept under "competence" for every later send.
        extraJson.put("competence", competence);
    }

    /**
     * detail and its basic section must be non-null. The four values overwrite any earlier ones.
     */
    public void putDetailExtra(PersonalDetail detail) {
        extraJson.put("age", detail.getBasic().getAge());
        extraJson.put("gender", detail.getBasic().getGender());
        extraJson.put("charmGrade", detail.getCharmGrade());
        extraJson.put("richGrade", detail.getRichGrade());
    }
}
