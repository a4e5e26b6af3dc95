/*
 * Holds the result of changing a room's type: a game id, version and icon, a source URL, and the
 * room's id and name. There is no logic beyond getters, setters and toString. roomId is an int
 * here, while the request classes in this package carry it as a String.
 */
package com.eltalin.base.network.entity.chatroom;

public class UpdateRoomTypeResponse {
    private int gameId;
    private String icon;
    private String gameVersion;
    private int roomId;
    private String sourceUrl;
    private String roomName;

    public int getGameId(){
        return gameId;
    }

    public String getGameVersion(){
        return gameVersion;
    }

    public String getIcon(){
        return icon;
    }

    public int getRoomId(){
        return roomId;
    }

    public String getRoomName(){
        return roomName;
    }

    public String getSourceUrl(){
        return sourceUrl;
    }

    public void setGameId(int gameId){
        this.gameId=gameId;
    }

    public void setGameVersion(String gameVersion){
        this.gameVersion=gameVersion;
    }

    public void setIcon(String icon){
        this.icon=icon;
    }

    public void setRoomId(int roomId){
        this.roomId=roomId;
    }

    public void setRoomName(String roomName){
        this.roomName=roomName;
    }

    public void setSourceUrl(String sourceUrl){
        this.sourceUrl=sourceUrl;
    }

    /**
     * Prints all six fields, quoting the string ones, and shows null for any string not set.
     */
    @Override
    public String toString(){
        return "UpdateRoomTypeResponse{"+"gameId="+gameId+", gameVersion=\'"+gameVersion+'\''+", roomId="+roomId+", sourceUrl=\'"+sourceUrl+'\''+", icon=\'"+icon+'\''+", roomName=\'"+roomName+'\''+'}';
    }
}
