/*
 * Describes one purchasable room type: price and term numbers, an id, two image URLs, a name, and
 * int purchase and selection flags. Plain accessors read and write the fields, and toString prints
 * every field for logging.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

public class RoomTypeInfo extends BaseBean {

    private int diamondNum;
    private int expireDay;
    private String id;
    private String roomUrl;
    private String smallRoomUrl;
    private String typeName;
    /**
     * Stored as an int, not a boolean, so any value the server sends is kept as is; this class
     * gives no meaning to particular values.
     */
    private int isBuy;
    /**
     * Also an int, unlike the boolean isSelect on RoomTypeClassData, so the two cannot be copied
     * across without conversion.
     */
    private int isSelect;

    public int getDiamondNum() {
        return diamondNum;
    }

    public int getExpireDay() {
        return expireDay;
    }

    public String getId() {
        return id;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public int getIsSelect() {
        return isSelect;
    }

    public String getRoomUrl() {
        return roomUrl;
    }

    public String getSmallRoomUrl() {
        return smallRoomUrl;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setDiamondNum(int diamondNum) {
        this.diamondNum = diamondNum;
    }

    public void setExpireDay(int expireDay) {
        this.expireDay = expireDay;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public void setIsSelect(int isSelect) {
        this.isSelect = isSelect;
    }

    public void setRoomUrl(String roomUrl) {
        this.roomUrl = roomUrl;
    }

    public void setSmallRoomUrl(String smallRoomUrl) {
        this.smallRoomUrl = smallRoomUrl;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and null ones print as null inside them, for
        // example id='null'.
        return "RoomTypeInfo{" +
                "diamondNum=" + diamondNum +
                ", expireDay=" + expireDay +
                ", id='" + id + '\'' +
                ", roomUrl='" + roomUrl + '\'' +
                ", smallRoomUrl='" + smallRoomUrl + '\'' +
                ", typeName='" + typeName + '\'' +
                ", isBuy=" + isBuy +
                ", isSelect=" + isSelect +
                '}';
    }
}
