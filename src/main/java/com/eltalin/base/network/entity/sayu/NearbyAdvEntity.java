/*
 * Describes one item with an int type, an icon string and a room id string.
 */
package com.eltalin.base.network.entity.sayu;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class NearbyAdvEntity implements Serializable {

    /**
     * A plain int with no checks here, so any value is accepted and callers decide what each type
     * means.
     */
    public int type;
    public String icon;
    public String roomId;

    public NearbyAdvEntity() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
