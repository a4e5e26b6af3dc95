/*
 * Wraps a single int, num, which is 0 whenever the value was never set.
 */
package com.eltalin.base.network.entity.message;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class AiCountResponse implements Serializable {

    public int num;

    public AiCountResponse() {
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
