package com.eltalin.base.network.entity.recharge;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class RechargeData implements Serializable {


    public RechargeData() {
    }
}
