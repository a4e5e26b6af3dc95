// Stand-in for RongCloud IM's conversation key: in-memory IM written from the app's calls.
package io.rong.imlib.model;

/** A conversation's type, target id and channel id. */
public class ConversationIdentifier {
    private Conversation.ConversationType type;
    private String targetId;
    private String channelId;

    public ConversationIdentifier() {
    }

    public ConversationIdentifier(Conversation.ConversationType type, String targetId) {
        this(type, targetId, "");
    }

    public ConversationIdentifier(Conversation.ConversationType type, String targetId, String channelId) {
        this.type = type;
        this.targetId = targetId;
        this.channelId = channelId;
    }

    public static ConversationIdentifier obtain(Conversation.ConversationType type, String targetId, String channelId) {
        return new ConversationIdentifier(type, targetId, channelId);
    }

    public static ConversationIdentifier obtain(Message message) {
        // The channel id is always empty in this stub, while RongCloud's obtain(Message) copies
        // the channel id from the message.
        return new ConversationIdentifier(message.getConversationType(), message.getTargetId(), "");
    }

    public Conversation.ConversationType getType() {
        return type;
    }

    public void setType(Conversation.ConversationType type) {
        this.type = type;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
}
