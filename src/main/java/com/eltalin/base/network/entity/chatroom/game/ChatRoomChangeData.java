/*
 * Carries room settings as plain fields with getters and setters and no logic. The nested
 * GameConfig is handed back exactly as it was stored.
 */
package com.eltalin.base.network.entity.chatroom.game;

import com.eltalin.base.network.entity.chatroom.GameConfig;

/**
 *
 * 房间信息变更
 * 消息内部数据
 *
 */
public class ChatRoomChangeData {
    private String backgroundUrl;
    /**
     * getGameConfig returns null until setGameConfig is called. It does not substitute an empty
     * object the way the list getters in this package substitute empty lists.
     */
    private GameConfig gameConfig;
    /**
     * Like roomType, playModeType and seatNum, this int reads 0 when it was never set. A stored 0
     * therefore cannot be told apart from a missing value.
     */
    private int gameType ;
    private int playModeType;
    private int roomType;
    private int seatNum;
    /**
     * backgroundUrl, sourceUrl and uid are kept as Strings and stay null until set. Nothing here
     * checks their format.
     */
    private String sourceUrl;
    private String uid;

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public GameConfig getGameConfig() {
        return gameConfig;
    }

    public int getGameType() {
        return gameType;
    }

    public int getPlayModeType() {
        return playModeType;
    }

    public int getRoomType() {
        return roomType;
    }

    public int getSeatNum() {
        return seatNum;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getUid() {
        return uid;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setGameConfig(GameConfig gameConfig) {
        this.gameConfig = gameConfig;
    }

    public void setGameType(int gameType) {
        this.gameType = gameType;
    }

    public void setPlayModeType(int playModeType) {
        this.playModeType = playModeType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }

    public void setSeatNum(int seatNum) {
        this.seatNum = seatNum;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
