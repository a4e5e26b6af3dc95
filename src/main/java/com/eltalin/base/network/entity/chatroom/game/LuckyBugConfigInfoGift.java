/*
 * Describes one gift by icon, name and int price. Unlike the public-field entities beside it, its
 * fields are private, so reads and writes go through the getters and setters.
 */
package com.eltalin.base.network.entity.chatroom.game;

/**
 * A gift listed in a blessing-bag rule.
 */
public class LuckyBugConfigInfoGift {
    private String giftIcon;
    private String giftName;
    private int price;

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getPrice() {
        return price;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
