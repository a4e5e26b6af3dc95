package com.eltalin.base.network.entity.mine.skill;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class ElementVoice implements Serializable {

    public long duration;

    public ElementVoice() {
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
