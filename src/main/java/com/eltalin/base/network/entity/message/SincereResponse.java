/*
 * Wraps one string, truthHeartQuest, which its getter returns and its setter replaces; it is null
 * until set.
 */
package com.eltalin.base.network.entity.message;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class SincereResponse implements Serializable {

    public String truthHeartQuest;

    public SincereResponse() {
    }

    public String getTruthHeartQuest() {
        return truthHeartQuest;
    }

    public void setTruthHeartQuest(String truthHeartQuest) {
        this.truthHeartQuest = truthHeartQuest;
    }
}
