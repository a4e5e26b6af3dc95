/*
 * Links a large emoji to a seat: the seat id, the emoji image path and the sending user's id. It
 * also stores a related ChatRoomMsgBean for later use. Every accessor stores or returns the field
 * as-is.
 */
package com.eltalin.base.network.entity.chatroom;

import app.chat.ChatRoomMsgBean;

/**
 * 房间大表情坑位数据
 */
public class ChatRoomEmoijSeatData {

    private int seatId;//坑位
    private String emoijPath;//大表情图片路径
    private String uid;//发送的用户id

    //存储数据
    private ChatRoomMsgBean mChatRoomMsgBean;


    public ChatRoomMsgBean getChatRoomMsgBean() {
        return mChatRoomMsgBean;
    }

    public String getEmoijPath() {
        return emoijPath;
    }

    public int getSeatId() {
        return seatId;
    }

    public String getUid() {
        return uid;
    }

    public void setChatRoomMsgBean(ChatRoomMsgBean mChatRoomMsgBean) {
        this.mChatRoomMsgBean = mChatRoomMsgBean;
    }

    public void setEmoijPath(String emoijPath) {
        this.emoijPath = emoijPath;
    }

    public void setSeatId(int seatId) {
        this.seatId = seatId;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        // Leaves the stored ChatRoomMsgBean out, so only the seat, path and uid appear in the
        // string.
        return "ChatRoomEmoijSeatData{" +
                "seatId=" + seatId +
                ", emoijPath='" + emoijPath + '\'' +
                ", uid='" + uid + '\'' +
                '}';
    }
}
