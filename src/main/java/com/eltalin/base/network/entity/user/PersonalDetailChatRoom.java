/*
 * Describes one chat room with an int id, an icon URL, a name, a room account id string and a
 * live-broadcast flag, each with matching accessors.
 */
package com.eltalin.base.network.entity.user;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class PersonalDetailChatRoom implements Serializable {

    /**
     * A numeric id kept apart from roomAccid, which is a String, so code must not mix the two.
     */
    public int id;
    public String iconUrl;
    /**
     * False by default, and its boolean accessor is named isLiveBroadcast.
     */
    public boolean liveBroadcast;
    public String roomAccid;
    public String name;

    public PersonalDetailChatRoom() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isLiveBroadcast() {
        return liveBroadcast;
    }

    public void setLiveBroadcast(boolean liveBroadcast) {
        this.liveBroadcast = liveBroadcast;
    }

    public String getRoomAccid() {
        return roomAccid;
    }

    public void setRoomAccid(String roomAccid) {
        this.roomAccid = roomAccid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
