/*
 * Holds one duration as a long; the class itself fixes no unit for it.
 */
package com.eltalin.base.network.entity.call;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class CallCharging implements Serializable {

    public long duration;

    public CallCharging() {
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
