package com.eltalin.base.network.entity.turntable;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class GemHistoryResponse implements Serializable {


    public GemHistoryResponse() {
    }
}
