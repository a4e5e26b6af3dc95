package com.eltalin.base.network.entity.gift;

/**
 * The user's balance that the airdrop config answer carries.
 */
public class GiftKtBalance {
    private long num;

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }
}
