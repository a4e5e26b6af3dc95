package com.eltalin.base.rongyun;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One chat-room message as the room screens read it: its type code, the IM message id, the payload
 * (JSON or text), the extra JSON, the time it was sent and the room (the IM target id).
 * The screens read the payload as text or content, the room as roomId or flag, and the age of the
 * message (ms since it was sent, 0 when the send time is unknown) as delay, time, timeDiff or
 * elapsedTime; all of them are filled together.
 */
public class ChatRoomMessage implements Parcelable {

    public int type;
    public int msgId;
    public String text;
    public String content;
    public String extra;
    public long createTime;
    public String flag;
    public String roomId;
    public long delay;
    public long time;
    public long timeDiff;
    public long elapsedTime;
    /** The type again, under the names some screens read it by. */
    public int msgType;
    public int code;
    /** The message id again, under the name one screen reads it by. */
    public int b;

    public ChatRoomMessage(int type, int msgId, String text, String extra, long createTime, String roomId) {
        this.type = type;
        this.msgId = msgId;
        this.text = text;
        this.content = text;
        this.extra = extra;
        this.createTime = createTime;
        this.flag = roomId;
        this.roomId = roomId;
        long age = createTime > 0 ? Math.max(0, System.currentTimeMillis() - createTime) : 0;
        this.delay = age;
        this.time = age;
        this.timeDiff = age;
        this.elapsedTime = age;
        this.msgType = type;
        this.code = type;
        this.b = msgId;
    }

    protected ChatRoomMessage(Parcel in) {
        type = in.readInt();
        msgId = in.readInt();
        text = in.readString();
        content = in.readString();
        extra = in.readString();
        createTime = in.readLong();
        flag = in.readString();
        roomId = in.readString();
        delay = in.readLong();
        time = in.readLong();
        timeDiff = in.readLong();
        elapsedTime = in.readLong();
        msgType = type;
        code = type;
        b = msgId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(msgId);
        dest.writeString(text);
        dest.writeString(content);
        dest.writeString(extra);
        dest.writeLong(createTime);
        dest.writeString(flag);
        dest.writeString(roomId);
        dest.writeLong(delay);
        dest.writeLong(time);
        dest.writeLong(timeDiff);
        dest.writeLong(elapsedTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatRoomMessage> CREATOR = new Creator<ChatRoomMessage>() {
        @Override
        public ChatRoomMessage createFromParcel(Parcel in) {
            return new ChatRoomMessage(in);
        }

        @Override
        public ChatRoomMessage[] newArray(int size) {
            return new ChatRoomMessage[size];
        }
    };

    @Override
    public String toString() {
        return "ChatRoomMessage{type=" + type + ", msgId=" + msgId + ", roomId='" + roomId
                + "', text='" + text + "', extra='" + extra + "', createTime=" + createTime + '}';
    }
}
