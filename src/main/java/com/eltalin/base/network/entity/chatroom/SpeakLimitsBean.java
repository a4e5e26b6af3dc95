/*
 * Holds one int status, 0 when absent; this class defines no meaning for its values.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class SpeakLimitsBean implements Serializable {

    public int status;

    public SpeakLimitsBean() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
