/*
 * Describes one gift by id, name, icon, a diamond count and a worth, all plain fields with getters
 * and setters and no logic.
 */
package com.eltalin.base.network.entity.chatroom;

public class MagicGift {

    /**
     * diamondNum and giftWorth are separate ints; nothing here computes one from the other or
     * checks that they agree.
     */
    private int diamondNum;
    private String giftIcon;
    private int giftId;
    private String giftName;
    private int giftWorth;

    public int getDiamondNum() {
        return diamondNum;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftWorth() {
        return giftWorth;
    }

    public void setDiamondNum(int diamondNum) {
        this.diamondNum = diamondNum;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftWorth(int giftWorth) {
        this.giftWorth = giftWorth;
    }
}
