package com.eltalin.base.network.entity.turntable;

import java.io.Serializable;
import java.util.List;

/**
 * Entity read from the server's JSON.
 */
public class GemHistoryResponse implements Serializable {


    public GemHistoryResponse() {
    }

    /** One page of gem account rows (GiftHistoryFragment). */
    private List<GemHistory> list;

    public List<GemHistory> getList() {
        return list;
    }

    public void setList(List<GemHistory> list) {
        this.list = list;
    }
}
