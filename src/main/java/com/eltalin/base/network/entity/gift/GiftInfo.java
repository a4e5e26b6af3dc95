package com.eltalin.base.network.entity.gift;

/**
 * The only constructor takes both values, so every instance starts with a count and wish text.
 * Neither is checked.
 */
public class GiftInfo{
    private int num;
    private String wish;

    public GiftInfo(int num, String wish) {
        this.num = num;
        this.wish = wish;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getWish() {
        return wish;
    }

    public void setWish(String wish) {
        this.wish = wish;
    }

    @Override
    public String toString() {
        return "GiftInfo{" +
                "num=" + num +
                ", wish='" + wish + '\'' +
                '}';
    }
}
