/*
 * Carries a uid, an amount and a type as a BaseBusEvent, with a readable toString.
 */
package com.eltalin.base.rxbus.gift;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class SystemPublishEvent extends BaseBusEvent {
    private int uid;
    /**
     * Stored as double but set only from float, so the value carries float precision: 0.1f is
     * held, returned and printed as 0.10000000149011612.
     */
    private double amount;
    private int type;

    public SystemPublishEvent(int uid, float amount, int type) {
        this.uid = uid;
        this.amount = amount;
        this.type = type;
    }

    public double getAmount() {
        return amount;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public String toString() {
        return "SystemPublishEvent{" +
                "uid=" + uid +
                ", amount=" + amount +
                ", type=" + type +
                '}';
    }
}
