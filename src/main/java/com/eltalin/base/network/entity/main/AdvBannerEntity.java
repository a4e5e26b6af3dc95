package com.eltalin.base.network.entity.main;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class AdvBannerEntity implements Serializable {

    public String advLists;

    public AdvBannerEntity() {
    }

    public String getAdvLists() {
        return advLists;
    }

    public void setAdvLists(String advLists) {
        this.advLists = advLists;
    }
}
