package com.eltalin.base.network.entity.dynamic;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class AllNotificationDataEntity implements Serializable {

    public String list;

    public AllNotificationDataEntity() {
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
