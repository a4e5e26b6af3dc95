/*
 * Describes one red packet with an int id, plus its money and content kept as strings.
 */
package com.eltalin.base.network.entity.recharge;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class RedPacket implements Serializable {

    public int id;
    /**
     * Money is a String, so any sum or comparison needs parsing by the caller first.
     */
    public String money;
    public String content;

    public RedPacket() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
