// Stand-in for RongCloud IM kit's list row of a message: written from the app's calls.
package io.rong.imkit.model;

import android.text.SpannableStringBuilder;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

/** A message as the chat list shows it, with its view state (selected, playing, progress). */
public class UiMessage {
    private Message message;
    private UserInfo userInfo;
    private SpannableStringBuilder contentSpannable;
    private boolean selected;
    private boolean playing;
    private int progress;
    private String nickname;
    private String destructTime;

    public UiMessage(Message message) {
        this.message = message;
    }

    public Message getMessage() {
        return message;
    }

    public void setMessage(Message message) {
        this.message = message;
        this.contentSpannable = null;
    }

    public int getMessageId() {
        return message.getMessageId();
    }

    public MessageContent getContent() {
        return message.getContent();
    }

    public String getExtra() {
        return message.getExtra();
    }

    public void setExtra(String extra) {
        message.setExtra(extra);
    }

    public String getUId() {
        return message.getUId();
    }

    public String getTargetId() {
        return message.getTargetId();
    }

    public String getSenderUserId() {
        return message.getSenderUserId();
    }

    public Conversation.ConversationType getConversationType() {
        return message.getConversationType();
    }

    public Message.MessageDirection getMessageDirection() {
        return message.getMessageDirection();
    }

    public Message.ReceivedStatus getReceivedStatus() {
        return message.getReceivedStatus();
    }

    public Message.SentStatus getSentStatus() {
        return message.getSentStatus();
    }

    public long getSentTime() {
        return message.getSentTime();
    }

    public long getReceivedTime() {
        return message.getReceivedTime();
    }

    public String getObjectName() {
        return message.getObjectName();
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public SpannableStringBuilder getContentSpannable() {
        return contentSpannable;
    }

    public void setContentSpannable(SpannableStringBuilder contentSpannable) {
        this.contentSpannable = contentSpannable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    /** The burn-after-reading time left, as the row shows it (e.g. "12"). */
    public String getDestructTime() {
        return destructTime;
    }

    public void setDestructTime(String destructTime) {
        this.destructTime = destructTime;
    }
}
