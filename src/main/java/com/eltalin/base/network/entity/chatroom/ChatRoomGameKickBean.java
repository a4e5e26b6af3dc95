/*
 * Names the uid banned from a game of a given int type in a given room; a plain holder whose
 * getters and setters only read and write its three fields.
 */
package com.eltalin.base.network.entity.chatroom;

public class ChatRoomGameKickBean {

    private String roomId;
    private int gameType;
    private String banUid;

    public String getBanUid() {
        return banUid;
    }

    public int getGameType() {
        return gameType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setBanUid(String banUid) {
        this.banUid = banUid;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
