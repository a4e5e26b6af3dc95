/*
 * Wraps a list of MagicChangeBean entries under the field name list.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.List;
import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class MagicChangeList implements Serializable {

    /**
     * Null until set; no empty list is created.
     */
    public List<MagicChangeBean> list;

    public MagicChangeList() {
    }

    public List<MagicChangeBean> getList() {
        return list;
    }

    public void setList(List<MagicChangeBean> list) {
        this.list = list;
    }
}
