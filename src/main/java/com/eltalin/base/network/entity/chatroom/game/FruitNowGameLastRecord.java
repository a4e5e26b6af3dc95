/*
 * Holds an icon reference and a name for one fruit-game record, both Strings that stay null until
 * set; the public fields and no-arg constructor allow filling it field by field.
 */
package com.eltalin.base.network.entity.chatroom.game;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class FruitNowGameLastRecord implements Serializable {

    public String icon;
    public String name;

    public FruitNowGameLastRecord() {
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
