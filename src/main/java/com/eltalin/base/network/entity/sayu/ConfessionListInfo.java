/*
 * Wraps a list of ConfessionInfo entries under the key list; the getter hands back the held
 * reference itself, not a copy.
 */
package com.eltalin.base.network.entity.sayu;

import java.util.List;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class ConfessionListInfo implements Serializable {

    public List<ConfessionInfo> list;

    public ConfessionListInfo() {
    }

    public List<ConfessionInfo> getList() {
        return list;
    }

    public void setList(List<ConfessionInfo> list) {
        this.list = list;
    }
}
