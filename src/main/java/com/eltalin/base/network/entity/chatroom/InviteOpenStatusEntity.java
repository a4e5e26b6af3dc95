package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class InviteOpenStatusEntity implements Serializable {

    public String pkSwitch;

    public InviteOpenStatusEntity() {
    }

    public String getPkSwitch() {
        return pkSwitch;
    }

    public void setPkSwitch(String pkSwitch) {
        this.pkSwitch = pkSwitch;
    }
}
