package com.eltalin.base.network.entity.user;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class InvitationRecord implements Serializable {

    public String list;

    public InvitationRecord() {
    }

    public String getList() {
        return list;
    }

    public void setList(String list) {
        this.list = list;
    }
}
