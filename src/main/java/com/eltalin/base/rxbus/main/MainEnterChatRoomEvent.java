/*
 * Mutable bus event naming a room to enter, with an optional String match type and an optional int
 * diversion type. Each of the three constructors sets roomId plus at most one of the other two
 * fields.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class MainEnterChatRoomEvent extends BaseBusEvent {

    private String roomId;
    private String matchType;
    /**
     * Stays 0 unless it is set by the (roomId, diversionType) constructor or by the setter.
     */
    private int diversionType;

    public MainEnterChatRoomEvent(String roomId, String matchType) {
        this.roomId = roomId;
        this.matchType = matchType;
    }

    public int getDiversionType() {
        return diversionType;
    }

    public String getMatchType() {
        return matchType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setDiversionType(int diversionType) {
        this.diversionType = diversionType;
    }

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * Leaves matchType null and diversionType 0.
     */
    public MainEnterChatRoomEvent(String roomId) {
        this.roomId = roomId;
    }

    public MainEnterChatRoomEvent(String roomId, int diversionType) {
        this.roomId = roomId;
        this.diversionType = diversionType;
    }
}
