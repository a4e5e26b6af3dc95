/*
 * Holds the parameters for starting a game in a room: mode, gsp, user and room ids, a code,
 * language, app id and channel, role, and a nested Config holding a scene mode and a currency
 * icon. Both the outer class and Config extend BaseBean.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

public class GameConfig extends BaseBean {

    /**
     * role is public while every other field is private, so it can be read or written directly as
     * well as through getRole and setRole.
     */
    public int role;

    private String gameMode;

    private int gsp;

    private String userId;

    /**
     * roomId is a String here, while EnterRoomRecordBean and GameRoomResponse hold it as an int.
     */
    private String roomId;

    private String code;

    private String language;

    private String appId;

    private String appChannel;

    private Config gameConfig;


    public Config getGameConfig() {
        return gameConfig;
    }

    public String getAppChannel() {
        return appChannel;
    }

    public String getAppId() {
        return appId;
    }

    public String getCode() {
        return code;
    }

    public String getGameMode() {
        return gameMode;
    }

    public int getGsp() {
        return gsp;
    }

    public String getLanguage() {
        return language;
    }

    public int getRole() {
        return role;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setAppChannel(String appChannel) {
        this.appChannel = appChannel;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setGameConfig(Config gameConfig) {
        this.gameConfig = gameConfig;
    }

    public void setGameMode(String gameMode) {
        this.gameMode = gameMode;
    }

    public void setGsp(int gsp) {
        this.gsp = gsp;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * A new Config starts with sceneMode 0 and an empty currencyIcon unless its public fields are
     * reassigned. An outer gameConfig that was never set still makes getGameConfig return null.
     */
    public static class Config extends BaseBean {
        public int sceneMode = 0;
        public String currencyIcon = "";
    }
}
