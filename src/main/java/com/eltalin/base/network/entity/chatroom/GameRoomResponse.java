/*
 * Describes one game room: its id, name and icons, the game's id, name, picture and category icon
 * list, a person count, a status code and whether a password is needed. It only stores and returns
 * values, and toString prints all eleven fields, starting with gameIcon.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.List;

public class GameRoomResponse {
    private String leftIcon;
    private String roomIcon;
    private String roomName;
    private String gamePicture;
    /**
     * personNum and status are ints with no range checks, and no constants for status values are
     * defined here.
     */
    private int personNum;
    private int status;
    private int roomId;
    /**
     * needPwd defaults to false, so a room whose flag is never set reads as not needing a
     * password.
     */
    private boolean needPwd;
    private int gameId;
    private String gameName;
    /**
     * 游戏category类型图标地址
     */
    private List<String> gameIcon;

    public List<String> getGameIcon() {
        return gameIcon;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getGamePicture() {
        return gamePicture;
    }

    public String getLeftIcon() {
        return leftIcon;
    }

    public int getPersonNum() {
        return personNum;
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

    public int getStatus() {
        return status;
    }

    public boolean isNeedPwd() {
        return needPwd;
    }

    /**
     * Stores the given list reference, and getGameIcon returns it as is, or null when unset. The
     * caller's list and this object therefore share any later changes.
     */
    public void setGameIcon(List<String> gameIcon) {
        this.gameIcon = gameIcon;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setGameName(String gameName) {
        this.gameName = gameName;
    }

    public void setGamePicture(String gamePicture) {
        this.gamePicture = gamePicture;
    }

    public void setLeftIcon(String leftIcon) {
        this.leftIcon = leftIcon;
    }

    public void setNeedPwd(boolean needPwd) {
        this.needPwd = needPwd;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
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

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        // The list prints through its own toString, for example gameIcon=[a, b], or gameIcon=null
        // when unset.
        return "GameRoomResponse{" +
                "gameIcon=" + gameIcon +
                ", gameId=" + gameId +
                ", gameName='" + gameName + '\'' +
                ", leftIcon='" + leftIcon + '\'' +
                ", needPwd=" + needPwd +
                ", personNum=" + personNum +
                ", roomIcon='" + roomIcon + '\'' +
                ", roomId=" + roomId +
                ", roomName='" + roomName + '\'' +
                ", status=" + status +
                ", gamePicture='" + gamePicture + '\'' +
                '}';
    }
}
