/*
 * Pairs an int type with a title string.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class KtvSongTab implements Serializable {
    /**
     * A primitive int, so an absent type reads as 0.
     */
    public int type;
    public String title;


    public KtvSongTab() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
