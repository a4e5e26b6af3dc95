/*
 * Holds one chat-room search result: the host's nickname, the room icon, level icon and name, a
 * string room id and a numeric id. It is filled through setters, and every field is null or 0
 * until then.
 */
package com.eltalin.base.network.entity.sayu;

public class SearchChatRoom {

    private String compereNickName;
    private String roomIcon;
    /**
     * The room id is kept as a String, while SearchUser stores roomId as an int. Matching a user
     * to a room needs a conversion.
     */
    private String roomId;
    private String roomLevelIcon;
    private String roomName;
    /**
     * The numeric id is a long, separate from the string roomId. Neither value is derived from the
     * other.
     */
    private long shineId;

    public String getCompereNickName() {
        return compereNickName;
    }

    public String getRoomIcon() {
        return roomIcon;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomLevelIcon() {
        return roomLevelIcon;
    }

    public String getRoomName() {
        return roomName;
    }

    public long getShineId() {
        return shineId;
    }

    public void setCompereNickName(String compereNickName) {
        this.compereNickName = compereNickName;
    }

    public void setRoomIcon(String roomIcon) {
        this.roomIcon = roomIcon;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomLevelIcon(String roomLevelIcon) {
        this.roomLevelIcon = roomLevelIcon;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setShineId(long shineId) {
        this.shineId = shineId;
    }
}
