/*
 * Pairs a Gift with the bigType and type it was filed under. The constructor sets all three, and
 * each can be replaced later. These copies are separate from the Gift's own bigType and type, so
 * changing one pair leaves the other as it was. toString prints all three, and a null gift appears
 * as null through string concatenation.
 */
package com.eltalin.base.network.entity.gift;

public class GiftCacheInfo{
    private int bigType;
    private int type;
    private Gift gift;

    public GiftCacheInfo(int bigType, int type, Gift gift) {
        this.bigType = bigType;
        this.type = type;
        this.gift = gift;
    }

    public int getBigType() {
        return bigType;
    }

    public void setBigType(int bigType) {
        this.bigType = bigType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    @Override
    public String toString() {
        return "GiftCacheInfo{" +
                "bigType=" + bigType +
                ", type=" + type +
                ", gift=" + gift +
                '}';
    }
}
