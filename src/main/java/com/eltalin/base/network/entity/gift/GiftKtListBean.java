/*
 * Describes one gift entry with icon, name, price and rate, all held as strings with plain
 * accessors.
 */
package com.eltalin.base.network.entity.gift;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class GiftKtListBean implements Serializable {

    public String icon;
    public String name;
    /**
     * price and rate are text, so any arithmetic on them needs parsing first, and null must be
     * handled when they are absent.
     */
    public String price;
    public String rate;

    public GiftKtListBean() {
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
