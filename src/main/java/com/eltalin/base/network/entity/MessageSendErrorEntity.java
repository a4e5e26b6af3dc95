/*
 * Holds the id of one message as a string; a missing id leaves the field null.
 */
package com.eltalin.base.network.entity;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class MessageSendErrorEntity implements Serializable {
    public String messageId;


    public MessageSendErrorEntity() {
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }
}
