/*
 * Describes one config option: its name, an SVGA asset, a mode type, the gifts it contains and a
 * price. giftList has no default and stays null until setGiftList is called.
 */
package com.eltalin.base.network.entity.gift;

import java.util.List;

public class GiftKtConfigBean {
    private String name;
    private String svga;
    /**
     * Per the note, 1 sends directly and 2 is the smash-red-envelope mode. Any other int is stored
     * as given.
     */
    private int type; // 1:直接送，2:砸红包
    private List<GiftKtListBean> giftList;
    /**
     * The explicit 0.00 matches the default for a double field. getPrice returns 0.0 until
     * setPrice runs.
     */
    private double price = 0.00d;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSvga() {
        return svga;
    }

    public void setSvga(String svga) {
        this.svga = svga;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<GiftKtListBean> getGiftList() {
        return giftList;
    }

    public void setGiftList(List<GiftKtListBean> giftList) {
        this.giftList = giftList;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
