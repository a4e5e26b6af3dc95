/*
 * Carries one background url string, null until set; the setter returns nothing, so it cannot be
 * chained like the bus events' setters.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class ChangeChatRoomBackgroundData implements Serializable {

    public String bkgUrl;

    public ChangeChatRoomBackgroundData() {
    }

    public String getBkgUrl() {
        return bkgUrl;
    }

    public void setBkgUrl(String bkgUrl) {
        this.bkgUrl = bkgUrl;
    }
}
