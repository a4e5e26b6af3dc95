/*
 * Request body pairing a chat room speaking-permission setting name with an int value. toString
 * prints both for logging.
 */
package com.eltalin.base.network.entity.call;

public class ChatRoomSettingRequest {
    /**
     * 与服务器通信时携带的发言权限字段
     */
    private String configName;
    /**
     * 该状态是否可用
     */
    private int configValue;

    public String getConfigName() {
        return configName;
    }

    public int getConfigValue() {
        return configValue;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    /**
     * Any int is stored; no range is enforced here even though the field note describes an on/off
     * state.
     */
    public void setConfigValue(int configValue) {
        this.configValue = configValue;
    }

    @Override
    public String toString() {
        return "ChatRoomSettingRequest{" +
                "configName='" + configName + '\'' +
                ", configValue=" + configValue +
                '}';
    }
}
