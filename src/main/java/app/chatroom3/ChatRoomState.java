/*
 * Holds the room the user is currently in as a lazily created, process-wide singleton: a room
 * detail and a list of message beans used as its user list. Both fields are set and read through
 * plain accessors, with no copying or validation.
 */
package app.chatroom3;

import com.eltalin.base.network.entity.chatroom.ChatRoomDetailInfo;

import app.chat.ChatRoomMsgBean;

import java.util.List;

/**
 * 当前进入的房间状态保存
 */
public class ChatRoomState {

    public static ChatRoomState instance;
    public ChatRoomDetailInfo roomDetail;

    /**
     * Stays null until setUserList is called. The getter returns the same list reference that was
     * stored.
     */
    public List<ChatRoomMsgBean> userList;

    public static ChatRoomState getInstance() {
        if (instance == null) {
            synchronized (ChatRoomState.class) {
                if (instance == null) {
                    instance = new ChatRoomState();
                }
            }
        }
        return instance;
    }

    public ChatRoomDetailInfo getRoomDetail() {
        return roomDetail;
    }

    public List<ChatRoomMsgBean> getUserList() {
        return userList;
    }

    public void setRoomDetail(ChatRoomDetailInfo roomDetail) {
        this.roomDetail = roomDetail;
    }

    public void setUserList(List<ChatRoomMsgBean> userList) {
        this.userList = userList;
    }
}
