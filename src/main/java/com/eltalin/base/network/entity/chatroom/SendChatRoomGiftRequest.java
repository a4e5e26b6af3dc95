/*
 * Bundles the arguments for sending a chat-room gift: gift id and count, the target uids as one
 * string, the room id, and the tab and warehouse the gift is drawn from. Fields are only set and
 * read; nothing is checked here.
 */
package com.eltalin.base.network.entity.chatroom;

public class SendChatRoomGiftRequest {

    private int giftId;
    /**
     * One String, not a list; how several uids are joined is left to whoever fills it.
     */
    private String uidList;
    private int giftNum;
    private int isWareHouse;
    private String roomId;
    private int tabId;
    private int wareHouseId;

    public int getGiftId() {
        return giftId;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public int getIsWareHouse() {
        return isWareHouse;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getTabId() {
        return tabId;
    }

    public String getUidList() {
        return uidList;
    }

    public int getWareHouseId() {
        return wareHouseId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setIsWareHouse(int isWareHouse) {
        this.isWareHouse = isWareHouse;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setUidList(String uidList) {
        this.uidList = uidList;
    }

    public void setWareHouseId(int wareHouseId) {
        this.wareHouseId = wareHouseId;
    }

    @Override
    public String toString() {
        // wareHouseId is not part of this text, so logged requests do not show it.
        return "SendChatRoomGiftRequest{" +
            "giftId=" + giftId +
            ", uidList='" + uidList + '\'' +
            ", giftNum=" + giftNum +
            ", isWareHouse=" + isWareHouse +
            ", roomId='" + roomId + '\'' +
            ", tabId=" + tabId +
            '}';
    }
}
