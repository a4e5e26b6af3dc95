/*
 * Describes one room in a room ranking: its id, name, icon, a heat value kept both as a string and
 * as an int, and the per-user entries for that room. Each accessor reads or writes its field
 * directly, and nothing here keeps the two heat fields in step.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

import java.util.List;

public class ChatRoomRankRoomInfo extends BaseBean{

    private String heatNum;

    private int heatNumInt;

    private String roomIcon;

    private int roomId;

    private String roomName;

    /**
     * Each entry is a ChatRoomRankRoomTopsInfo with its own contributionHeatNum; the list is
     * stored and returned as given, so it may be null.
     */
    private List<ChatRoomRankRoomTopsInfo> userInfoList;

    public String getHeatNum() {
        return heatNum;
    }

    public int getHeatNumInt() {
        return heatNumInt;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public List<ChatRoomRankRoomTopsInfo> getUserInfoList() {
        return userInfoList;
    }

    public void setHeatNum(String heatNum) {
        this.heatNum = heatNum;
    }

    public void setHeatNumInt(int heatNumInt) {
        this.heatNumInt = heatNumInt;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setUserInfoList(List<ChatRoomRankRoomTopsInfo> userInfoList) {
        this.userInfoList = userInfoList;
    }
}
