/*
 * Wraps one integer id from a server answer, reachable directly or through its accessors; when
 * unset it reads 0.
 */
package com.eltalin.base.network.entity.recharge;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class SendRedBagResponse implements Serializable {

    public int id;

    public SendRedBagResponse() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
