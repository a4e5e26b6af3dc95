/*
 * One selectable entry: a label, an int id and a select flag.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class ChatRoomType implements Serializable {

    public String label;
    /**
     * Starts false and can be changed locally through setSelect; the getter is named isSelect.
     */
    public boolean select;
    public int id;

    public ChatRoomType() {
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
