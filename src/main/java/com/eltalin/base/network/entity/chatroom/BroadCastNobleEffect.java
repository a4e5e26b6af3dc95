/*
 * Holds the data for a noble effect broadcast: whether it is an entry, a room id, a format string,
 * an icon URL, content text, a long timestamp and a type. Besides plain data it stores a Runnable,
 * so an instance can carry a task together with the effect it belongs to. It extends BaseBean and
 * has only getters and setters, with no logic of its own.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

public class BroadCastNobleEffect extends BaseBean {

    /**
     * Initialized to false explicitly, which is also the default. The accessors are isEnter and
     * setEnter, so the bean property name is enter, not isEnter.
     */
    private boolean isEnter = false;//是否是进场
    private String roomId;
    private String foramt;
    private String iconUrl;
    private String content;
    private long currentTime;
    /**
     * A live object rather than data; this class never runs it, so whoever calls getRunnable
     * decides when it runs.
     */
    private Runnable runnable;
    private String type;

    public String getContent() {
        return content;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public String getForamt() {
        return foramt;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getRoomId() {
        return roomId;
    }

    public Runnable getRunnable() {
        return runnable;
    }

    public String getType() {
        return type;
    }

    public boolean isEnter() {
        return isEnter;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setEnter(boolean enter) {
        isEnter = enter;
    }

    public void setForamt(String foramt) {
        this.foramt = foramt;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRunnable(Runnable runnable) {
        this.runnable = runnable;
    }

    public void setType(String type) {
        this.type = type;
    }
}
