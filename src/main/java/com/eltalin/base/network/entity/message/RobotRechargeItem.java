package com.eltalin.base.network.entity.message;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class RobotRechargeItem implements Serializable {


    public RobotRechargeItem() {
    }

    /** How many robot chats the pack adds; sent as "num" to buy it. */
    private int num;
    /** The pack's price in U coins. */
    private int coin;
    /** Marked by the recharge dialog for the pack the user picked; not from the server. */
    private boolean selected;

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getCoin() {
        return coin;
    }

    public void setCoin(int coin) {
        this.coin = coin;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
