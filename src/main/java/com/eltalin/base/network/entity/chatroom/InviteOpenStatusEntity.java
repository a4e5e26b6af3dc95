/*
 * Carries one int switch value; the class defines no meaning for particular values.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class InviteOpenStatusEntity implements Serializable {

    public int pkSwitch;

    public InviteOpenStatusEntity() {
    }

    public int getPkSwitch() {
        return pkSwitch;
    }

    public void setPkSwitch(int pkSwitch) {
        this.pkSwitch = pkSwitch;
    }
}
