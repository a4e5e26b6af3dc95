/*
 * Wraps a list of user id strings; the getter exposes the held list itself, so callers that edit
 * it also edit this object.
 */
package com.eltalin.base.network.entity.user;

import java.util.List;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class TopPrivilegeUserEntity implements Serializable {

    public List<String> uidList;

    public TopPrivilegeUserEntity() {
    }

    public List<String> getUidList() {
        return uidList;
    }

    public void setUidList(List<String> uidList) {
        this.uidList = uidList;
    }
}
