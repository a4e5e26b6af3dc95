package com.eltalin.base.network.entity.chatroom.game;

/**
 * One bet choice of a blessing-bag tab: how many draws and what they cost.
 */
public class LuckyBugConfigBet {
    private int num;
    private int price;

    public int getNum() {
        return num;
    }

    public int getPrice() {
        return price;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setPrice(int price) {
        this.price = price;
    }
}
