/*
 * Pairs an int value with a name string.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class FamilySquareTabConfig implements Serializable {
    /**
     * A primitive int, so an absent value reads as 0.
     */
    public int value;
    public String name;


    public FamilySquareTabConfig() {
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
