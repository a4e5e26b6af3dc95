package com.eltalin.base.network.entity.chatroom.game;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class FruitNowGameAnimal implements Serializable {

    public String name;
    public String id;
    public int betAmountCount;
    public String icon;
    public String getBonusTim;
    public String betAmount;

    public FruitNowGameAnimal() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getBetAmountCount() {
        return betAmountCount;
    }

    public void setBetAmountCount(int betAmountCount) {
        this.betAmountCount = betAmountCount;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGetBonusTim() {
        return getBonusTim;
    }

    public void setGetBonusTim(String getBonusTim) {
        this.getBonusTim = getBonusTim;
    }

    public String getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(String betAmount) {
        this.betAmount = betAmount;
    }
}
