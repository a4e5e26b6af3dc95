// Stand-in for RongCloud IM's message content base: in-memory IM written from the app's calls.
package io.rong.imlib.model;

import android.os.Parcelable;

import io.rong.imlib.MessageTag;

/**
 * Base of every message body. A subclass carries a {@link MessageTag}, turns itself into bytes with
 * encode() and is rebuilt from them by its (byte[]) constructor.
 */
public abstract class MessageContent implements Parcelable {
    protected UserInfo user;
    protected MentionedInfo mentionedInfo;
    protected boolean isDestruct;
    protected long destructTime;
    private String extra;
    private String pushContent;

    public MessageContent() {
    }

    public MessageContent(byte[] data) {
    }

    public abstract byte[] encode();

    public UserInfo getUserInfo() {
        return user;
    }

    public void setUserInfo(UserInfo info) {
        this.user = info;
    }

    public MentionedInfo getMentionedInfo() {
        return mentionedInfo;
    }

    public void setMentionedInfo(MentionedInfo info) {
        this.mentionedInfo = info;
    }

    public boolean isDestruct() {
        return isDestruct;
    }

    public void setDestruct(boolean destruct) {
        this.isDestruct = destruct;
    }

    public long getDestructTime() {
        return destructTime;
    }

    public void setDestructTime(long destructTime) {
        this.destructTime = destructTime;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    /** The wire name from the class's {@link MessageTag}, or null when it carries none. */
    public String getObjectName() {
        MessageTag tag = getClass().getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
