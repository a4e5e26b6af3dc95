package com.eltalin.base.network.entity.user;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class EvaluateFinish implements Serializable {


    public EvaluateFinish() {
    }
}
