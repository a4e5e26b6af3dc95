// Stand-in for RongCloud IM's message record: in-memory IM written from the app's calls.
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

import io.rong.common.ParcelUtils;
import io.rong.imlib.RongIMClient;

/**
 * One message of a conversation: its addressing, direction, status, times and content. As a
 * Parcelable it carries its content as the content's wire name and encoded bytes, rebuilt through
 * the type registered under that name.
 */
public class Message implements Parcelable {

    public enum MessageDirection {
        SEND(1), RECEIVE(2);

        private final int value;

        MessageDirection(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static MessageDirection setValue(int code) {
            return code == 2 ? RECEIVE : SEND;
        }
    }

    public enum SentStatus {
        SENDING(10), FAILED(20), SENT(30), RECEIVED(40), READ(50), DESTROYED(60), CANCELED(70);

        private final int value;

        SentStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        public static SentStatus setValue(int code) {
            for (SentStatus status : values()) {
                if (status.value == code) {
                    return status;
                }
            }
            return SENDING;
        }
    }

    /** Bit flags of a received message: 1 read, 2 listened, 4 downloaded, 8 retrieved. */
    public static class ReceivedStatus {
        private int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }

        public int getFlag() {
            return flag;
        }

        public boolean isRead() {
            return (flag & 1) == 1;
        }

        public void setRead() {
            flag |= 1;
        }

        public boolean isListened() {
            return (flag & 2) == 2;
        }

        public void setListened() {
            flag |= 2;
        }

        public boolean isDownload() {
            return (flag & 4) == 4;
        }

        public void setDownload() {
            flag |= 4;
        }

        public boolean isRetrieved() {
            return (flag & 8) == 8;
        }

        public void setRetrieved() {
            flag |= 8;
        }
    }

    /**
     * This stub keeps no channel id, read-receipt info or expansion map, all of which the
     * RongCloud Message carries; canIncludeExpansion is only a flag here, and the parcel form
     * below carries only these fields.
     */
    private Conversation.ConversationType conversationType;
    private String targetId;
    private int messageId;
    private MessageDirection messageDirection = MessageDirection.SEND;
    private String senderUserId;
    private ReceivedStatus receivedStatus = new ReceivedStatus(0);
    private SentStatus sentStatus = SentStatus.SENDING;
    private long receivedTime;
    private long sentTime;
    private String objectName;
    private MessageContent content;
    private String extra;
    private String uId;
    private boolean canIncludeExpansion;
    private long readTime;

    public Message() {
    }

    protected Message(Parcel in) {
        int type = in.readInt();
        conversationType = type < 0 ? null : Conversation.ConversationType.setValue(type);
        targetId = ParcelUtils.readFromParcel(in);
        messageId = in.readInt();
        messageDirection = MessageDirection.setValue(in.readInt());
        senderUserId = ParcelUtils.readFromParcel(in);
        receivedStatus = new ReceivedStatus(in.readInt());
        sentStatus = SentStatus.setValue(in.readInt());
        receivedTime = in.readLong();
        sentTime = in.readLong();
        objectName = ParcelUtils.readFromParcel(in);
        String contentName = ParcelUtils.readFromParcel(in);
        byte[] data = in.createByteArray();
        if (contentName != null && data != null) {
            content = RongIMClient.getInstance().decodeContent(contentName, data);
        }
        extra = ParcelUtils.readFromParcel(in);
        uId = ParcelUtils.readFromParcel(in);
        canIncludeExpansion = in.readInt() == 1;
        readTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(conversationType == null ? -1 : conversationType.getValue());
        ParcelUtils.writeToParcel(dest, targetId);
        dest.writeInt(messageId);
        dest.writeInt(messageDirection == null ? MessageDirection.SEND.getValue() : messageDirection.getValue());
        ParcelUtils.writeToParcel(dest, senderUserId);
        dest.writeInt(receivedStatus == null ? 0 : receivedStatus.getFlag());
        dest.writeInt(sentStatus == null ? SentStatus.SENDING.getValue() : sentStatus.getValue());
        dest.writeLong(receivedTime);
        dest.writeLong(sentTime);
        ParcelUtils.writeToParcel(dest, objectName);
        String contentName = content == null ? null : content.getObjectName();
        ParcelUtils.writeToParcel(dest, contentName);
        dest.writeByteArray(contentName == null ? null : content.encode());
        ParcelUtils.writeToParcel(dest, extra);
        ParcelUtils.writeToParcel(dest, uId);
        dest.writeInt(canIncludeExpansion ? 1 : 0);
        dest.writeLong(readTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel source) {
            return new Message(source);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.setContent(content);
        return message;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public SentStatus getSentStatus() {
        return sentStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public long getReceivedTime() {
        return receivedTime;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public MessageContent getContent() {
        return content;
    }

    /** Also takes the content's wire name as this message's object name. */
    public void setContent(MessageContent content) {
        this.content = content;
        if (content != null && content.getObjectName() != null) {
            this.objectName = content.getObjectName();
        }
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public boolean isCanIncludeExpansion() {
        return canIncludeExpansion;
    }

    public void setCanIncludeExpansion(boolean canIncludeExpansion) {
        this.canIncludeExpansion = canIncludeExpansion;
    }

    /** When the receiver read it (ms); a burn-after-reading countdown starts then. */
    public long getReadTime() {
        return readTime;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }
}
