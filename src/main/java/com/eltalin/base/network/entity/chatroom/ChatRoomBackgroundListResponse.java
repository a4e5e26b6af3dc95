/*
 * Wraps a list of ChatRoomBackgroundData entries with an int isVip value, and exposes both through
 * getters and setters.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.ArrayList;

public class ChatRoomBackgroundListResponse {

    private ArrayList<ChatRoomBackgroundData> list;
    private int isVip;

    public int getIsVip() {
        return isVip;
    }

    public ArrayList<ChatRoomBackgroundData> getList() {
        return list;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setList(ArrayList<ChatRoomBackgroundData> list) {
        this.list = list;
    }

    @Override
    public String toString() {
        // The list is printed through ArrayList's toString, which calls each entry's
        // ChatRoomBackgroundData toString, so a null list prints as null.
        return "ChatRoomBackgroundListResponse{" +
                "list=" + list +
                ", isVip=" + isVip +
                '}';
    }

}
