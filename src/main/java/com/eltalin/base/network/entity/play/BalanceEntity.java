/*
 * Carries a single integer count, num, which reads 0 until it is set.
 */
package com.eltalin.base.network.entity.play;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class BalanceEntity implements Serializable {

    public int num;

    public BalanceEntity() {
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
