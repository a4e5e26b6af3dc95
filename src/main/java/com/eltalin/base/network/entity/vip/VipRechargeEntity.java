/*
 * One purchasable option with content, price, count and id, all kept as Strings, plus a select
 * flag. Price and num are text, so any sum or comparison needs parsing first.
 */
package com.eltalin.base.network.entity.vip;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class VipRechargeEntity implements Serializable {

    public String content;
    public String price;
    /**
     * Covers this entry only; no code here clears the flag on other entries when one is selected.
     */
    public boolean select;
    public String num;
    public String id;

    public VipRechargeEntity() {
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
