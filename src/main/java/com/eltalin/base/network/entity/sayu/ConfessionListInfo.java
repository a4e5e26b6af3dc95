package com.eltalin.base.network.entity.sayu;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class ConfessionListInfo implements Serializable {

    public String list;

    public ConfessionListInfo() {
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
