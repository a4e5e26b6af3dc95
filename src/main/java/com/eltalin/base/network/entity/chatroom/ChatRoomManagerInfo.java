/*
 * Pairs a uid and a content string with a boolean status.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class ChatRoomManagerInfo implements Serializable {

    /**
     * content and uid are null when absent.
     */
    public String content;
    public String uid;
    /**
     * A primitive boolean, so an absent value means false; its getter is named isStatus.
     */
    public boolean status;

    public ChatRoomManagerInfo() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
