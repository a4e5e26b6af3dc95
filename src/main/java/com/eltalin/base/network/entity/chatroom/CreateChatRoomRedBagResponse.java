/*
 * Holds the two string identifiers msgId and id, with plain accessors and a toString that quotes
 * both.
 */
package com.eltalin.base.network.entity.chatroom;

public class CreateChatRoomRedBagResponse {
    private String msgId;
    private String id;

    public String getId() {
        return id;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    @Override
    public String toString() {
        return "CreateChatRoomRedBagResponse{" +
                "msgId='" + msgId + '\'' +
                ", id='" + id + '\'' +
                '}';
    }
}
