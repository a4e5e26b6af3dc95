/*
 * Describes one reward gift by icon, name and worth, all Strings that stay null until set. Worth
 * is text rather than a number, so any sum or comparison of worths must parse it first.
 */
package com.eltalin.base.network.entity.chatroom.game;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class FruitNowGameRewardGift implements Serializable {

    public String icon;
    public String name;
    public String worth;

    public FruitNowGameRewardGift() {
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

    public String getWorth() {
        return worth;
    }

    public void setWorth(String worth) {
        this.worth = worth;
    }
}
