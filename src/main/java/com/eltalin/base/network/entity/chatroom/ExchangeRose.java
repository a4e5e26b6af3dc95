/*
 * Holds one rose-exchange option: a rose count and an ubi value, both as strings, plus a selection
 * flag.
 */
package com.eltalin.base.network.entity.chatroom;

public class ExchangeRose {
    private String roseNum;
    private boolean select;
    private String ubi;

    /**
     * The only constructor takes select first, then roseNum and ubi, which is not the field order.
     * With no no-argument constructor, every instance is built with all three values.
     */
    public ExchangeRose(boolean select, String roseNum, String ubi) {
        this.select = select;
        this.roseNum = roseNum;
        this.ubi = ubi;
    }

    public String getRoseNum() {
        return roseNum;
    }

    public String getUbi() {
        return ubi;
    }

    public boolean isSelect() {
        return select;
    }

    public void setRoseNum(String roseNum) {
        this.roseNum = roseNum;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setUbi(String ubi) {
        this.ubi = ubi;
    }
}
