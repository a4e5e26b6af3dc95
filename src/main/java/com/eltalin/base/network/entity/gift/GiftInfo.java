package com.eltalin.base.network.entity.gift;

/**
 * A preset count and its wish text; the JSON parser builds it with the no-argument constructor.
 * Neither is checked.
 */
public class GiftInfo{
    private int num;
    private String wish;

    public GiftInfo() {
    }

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
