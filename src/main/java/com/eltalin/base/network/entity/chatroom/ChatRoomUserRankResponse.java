/*
 * Carries a ranking result: the list of ranked users, plus one entry for userInfo and one for
 * rankFirst, all typed ChatRoomRankUserInfo. Fields are only stored and returned, and nothing
 * replaces a missing list, so getList can return null.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.ArrayList;

public class ChatRoomUserRankResponse {
    private ArrayList<ChatRoomRankUserInfo> list;
    private ChatRoomRankUserInfo userInfo;
    private ChatRoomRankUserInfo rankFirst;

    public ArrayList<ChatRoomRankUserInfo> getList() {
        return list;
    }

    public ChatRoomRankUserInfo getRankFirst() {
        return rankFirst;
    }

    public ChatRoomRankUserInfo getUserInfo() {
        return userInfo;
    }

    public void setList(ArrayList<ChatRoomRankUserInfo> list) {
        this.list = list;
    }

    public void setRankFirst(ChatRoomRankUserInfo rankFirst) {
        this.rankFirst = rankFirst;
    }

    public void setUserInfo(ChatRoomRankUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Joins each field's own toString; a null list or entry prints as the text null.
     */
    @Override
    public String toString() {
        return "ChatRoomRankResponse{" +
                "list=" + list +
                ", userInfo=" + userInfo +
                ", rankFirst=" + rankFirst +
                '}';
    }
}
