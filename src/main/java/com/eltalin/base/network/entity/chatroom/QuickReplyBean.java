/*
 * Holds a list of strings, null until set; the getter returns that list itself.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;
import java.util.List;

/**
 * Entity read from the server's JSON.
 */
public class QuickReplyBean implements Serializable {

    public List<String> list;

    public QuickReplyBean() {
    }

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
