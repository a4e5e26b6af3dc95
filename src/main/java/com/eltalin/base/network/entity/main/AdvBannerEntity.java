/*
 * Wraps a list of AdvBannerList items; getAdvLists returns the stored list itself, which is null
 * until setAdvLists or a deserializer fills it.
 */
package com.eltalin.base.network.entity.main;

import java.util.List;
import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class AdvBannerEntity implements Serializable {

    public List<AdvBannerList> advLists;

    public AdvBannerEntity() {
    }

    public List<AdvBannerList> getAdvLists() {
        return advLists;
    }

    public void setAdvLists(List<AdvBannerList> advLists) {
        this.advLists = advLists;
    }
}
