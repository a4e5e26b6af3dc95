/*
 * Wraps one int, duration, whose unit this code doesn't fix; it reads 0 whenever the value was
 * never set.
 */
package com.eltalin.base.network.entity.mine.skill;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class ElementVoice implements Serializable {

    public int duration;

    public ElementVoice() {
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
