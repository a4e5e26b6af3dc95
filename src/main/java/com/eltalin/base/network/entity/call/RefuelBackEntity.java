/*
 * Carries a single int countdown value, which reads as 0 when not supplied.
 */
package com.eltalin.base.network.entity.call;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class RefuelBackEntity implements Serializable {

    public int countDownNum;

    public RefuelBackEntity() {
    }

    public int getCountDownNum() {
        return countDownNum;
    }

    public void setCountDownNum(int countDownNum) {
        this.countDownNum = countDownNum;
    }
}
