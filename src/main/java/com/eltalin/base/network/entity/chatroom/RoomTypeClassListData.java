/*
 * Top level of a three-step nesting: this list holds RoomTypeClassData groups, each of which holds
 * RoomTypeInfo entries, plus one RoomTypeInfo kept apart as the selected one.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

import java.util.List;

public class RoomTypeClassListData extends BaseBean{
    private List<RoomTypeClassData> roomTypeVoList;
    /**
     * Held as its own reference; nothing here ties it to an entry in roomTypeVoList.
     */
    private RoomTypeInfo selectRoomTypeInfo;

    public List<RoomTypeClassData> getRoomTypeVoList() {
        return roomTypeVoList;
    }

    public RoomTypeInfo getSelectRoomTypeInfo() {
        return selectRoomTypeInfo;
    }

    public void setRoomTypeVoList(List<RoomTypeClassData> roomTypeVoList) {
        this.roomTypeVoList = roomTypeVoList;
    }

    public void setSelectRoomTypeInfo(RoomTypeInfo selectRoomTypeInfo) {
        this.selectRoomTypeInfo = selectRoomTypeInfo;
    }

}
