/*
 * Holds one order id string, exposed both as a public field and through its getter and setter.
 */
package com.eltalin.base.network.entity.recharge;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class GetRedBagRequest implements Serializable {

    public String orderid;

    public GetRedBagRequest() {
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }
}
