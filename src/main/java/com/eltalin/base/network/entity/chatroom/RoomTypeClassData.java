/*
 * Describes one group of room types: a display name, background and icon strings, the RoomTypeInfo
 * entries in that group, and a local selection flag. It sits inside the list held by
 * RoomTypeClassListData.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

import java.util.List;

public class RoomTypeClassData extends BaseBean {

    private String background;
    private String roomTypeIcon;

    private List<RoomTypeInfo> roomTypeList;
    private String roomTypeName;
    /**
     * Boolean here, unlike the int flag of the same name on RoomTypeInfo; the is-prefixed field
     * yields the accessors isSelect and setSelect.
     */
    private boolean isSelect;

    public String getBackground() {
        return background;
    }

    public String getRoomTypeIcon() {
        return roomTypeIcon;
    }

    public List<RoomTypeInfo> getRoomTypeList() {
        return roomTypeList;
    }

    public String getRoomTypeName() {
        return roomTypeName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public void setRoomTypeIcon(String roomTypeIcon) {
        this.roomTypeIcon = roomTypeIcon;
    }

    public void setRoomTypeList(List<RoomTypeInfo> roomTypeList) {
        this.roomTypeList = roomTypeList;
    }

    public void setRoomTypeName(String roomTypeName) {
        this.roomTypeName = roomTypeName;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

}
