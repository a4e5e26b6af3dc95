/*
 * Pairs a message id with its text content in a mutable bean. Both fields start as null, and
 * toString wraps each in single quotes, so an unset field prints as 'null'.
 */
package com.eltalin.base.network.entity.im;

public class InterceptMsg {

    private String messageId;
    private String content;

    public String getContent() {
        return content;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    @Override
    public String toString() {
        return "InterceptMsg{" +
                "messageId='" + messageId + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
