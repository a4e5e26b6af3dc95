/*
 * Wraps a list of NewAllDynamicNotificationEntity items; the list stays null until set, so readers
 * must check it before iterating or taking its size.
 */
package com.eltalin.base.network.entity.dynamic;

import java.io.Serializable;
import java.util.List;

/**
 * Entity read from the server's JSON.
 */
public class AllNotificationDataEntity implements Serializable {

    public List<NewAllDynamicNotificationEntity> list;

    public AllNotificationDataEntity() {
    }

    public List<NewAllDynamicNotificationEntity> getList() {
        return list;
    }

    public void setList(List<NewAllDynamicNotificationEntity> list) {
        this.list = list;
    }
}
