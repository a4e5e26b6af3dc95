package com.eltalin.base.network.entity.chatroom.game;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class FruitNowGameAnimal implements Serializable {

    public String name;
    public int id;
    /** The room's total bet on this animal. */
    public int betAmountCount;
    public String icon;
    /** Payout multiple shown as "奖N倍". */
    public String bonusTimes;
    /** The user's own bet on this animal. */
    public int betAmount;
    /** Local state: the highlight of the running wheel and the winning mark. */
    public boolean select;
    public boolean bingo;

    public FruitNowGameAnimal() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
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

    public String getBonusTimes() {
        return bonusTimes;
    }

    public void setBonusTimes(String bonusTimes) {
        this.bonusTimes = bonusTimes;
    }

    public int getBetAmount() {
        return betAmount;
    }

    public void setBetAmount(int betAmount) {
        this.betAmount = betAmount;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isBingo() {
        return bingo;
    }

    public void setBingo(boolean bingo) {
        this.bingo = bingo;
    }
}
