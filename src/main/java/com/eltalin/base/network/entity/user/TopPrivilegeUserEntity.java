package com.eltalin.base.network.entity.user;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class TopPrivilegeUserEntity implements Serializable {

    public String uidList;

    public TopPrivilegeUserEntity() {
    }

    public String getUidList() {
        return uidList;
    }

    public void setUidList(String uidList) {
        this.uidList = uidList;
    }
}
