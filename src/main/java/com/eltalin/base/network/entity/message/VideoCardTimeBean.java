/*
 * Pairs the number of cards left with a long cardExpiration value; both read 0 when unset, and
 * nothing here checks expiry.
 */
package com.eltalin.base.network.entity.message;

public class VideoCardTimeBean {
    private int cardNum;//剩余多少视频卡
    private long cardExpiration;

    public long getCardExpiration() {
        return cardExpiration;
    }

    public int getCardNum() {
        return cardNum;
    }

    public void setCardExpiration(long cardExpiration) {
        this.cardExpiration = cardExpiration;
    }

    public void setCardNum(int cardNum) {
        this.cardNum = cardNum;
    }
}
