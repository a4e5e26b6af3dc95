/*
 * Holds one ranking reply: a list of ranked users, a separate top entry, a list of ranked rooms,
 * and the current user's own user entry and room entry. Every getter returns the stored reference
 * unchanged and every setter replaces it without checks, so a null passes straight through and
 * callers must test for it.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class ChatRoomRankResponse extends BaseBean{

    /**
     * Declared as ArrayList rather than List, so setList only accepts an ArrayList and getList
     * hands one back, while roomList uses the List interface.
     */
    private ArrayList<ChatRoomRankUserInfo> list;

    private ChatRoomRankUserInfo rankFirst;

    private List<ChatRoomRankRoomInfo> roomList;

    private ChatRoomRankUserInfo userInfo;

    private ChatRoomRankMineRoomInfo userRoom;

    public ArrayList<ChatRoomRankUserInfo> getList() {
        return list;
    }

    public ChatRoomRankUserInfo getRankFirst() {
        return rankFirst;
    }

    public List<ChatRoomRankRoomInfo> getRoomList() {
        return roomList;
    }

    public ChatRoomRankUserInfo getUserInfo() {
        return userInfo;
    }

    public ChatRoomRankMineRoomInfo getUserRoom() {
        return userRoom;
    }

    public void setList(ArrayList<ChatRoomRankUserInfo> list) {
        this.list = list;
    }

    public void setRankFirst(ChatRoomRankUserInfo rankFirst) {
        this.rankFirst = rankFirst;
    }

    public void setRoomList(List<ChatRoomRankRoomInfo> roomList) {
        this.roomList = roomList;
    }

    public void setUserInfo(ChatRoomRankUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setUserRoom(ChatRoomRankMineRoomInfo userRoom) {
        this.userRoom = userRoom;
    }
}
