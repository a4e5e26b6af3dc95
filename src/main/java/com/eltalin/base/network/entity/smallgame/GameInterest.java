/*
 * Wraps a single user id string and stores nothing else; the id stays null until it is set.
 */
package com.eltalin.base.network.entity.smallgame;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class GameInterest implements Serializable {

    public String uid;

    public GameInterest() {
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
