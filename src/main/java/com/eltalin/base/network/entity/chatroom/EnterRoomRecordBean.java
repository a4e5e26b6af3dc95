/*
 * Holds one entry-record row that pairs a room (id, title, icon) with an account (id, nickname,
 * icon), plus an int type and a label string. It extends BaseBean and has only plain accessors,
 * with no toString override here.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

public class EnterRoomRecordBean extends BaseBean{
    /**
     * accId and roomId are ints, unlike the String ids in classes such as CompereInfo and
     * GameConfig. When absent they read as 0 rather than null.
     */
    private int accId;
    private int roomId;
    private int type;
    private String roomTitle;
    private String roomIcon;
    private String accNick;
    private String accIcon;
    /**
     * label is a free string; nothing here restricts its value.
     */
    private String label;

    public String getAccIcon() {
        return accIcon;
    }

    public int getAccId() {
        return accId;
    }

    public String getAccNick() {
        return accNick;
    }

    public String getLabel() {
        return label;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public int getRoomId() {
        return roomId;
    }

    public String getRoomTitle() {
        return roomTitle;
    }

    public int getType() {
        return type;
    }

    public void setAccIcon(String accIcon) {
        this.accIcon = accIcon;
    }

    public void setAccId(int accId) {
        this.accId = accId;
    }

    public void setAccNick(String accNick) {
        this.accNick = accNick;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setRoomTitle(String roomTitle) {
        this.roomTitle = roomTitle;
    }

    public void setType(int type) {
        this.type = type;
    }
}
