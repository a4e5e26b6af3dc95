/*
 * Wraps a list of BannerData entries in one field.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;
import java.util.List;

/**
 * Entity read from the server's JSON.
 */
public class BannerResponse implements Serializable {

    /**
     * Null, not empty, until set, since no initializer creates a list.
     */
    public List<BannerData> bannerLists;

    public BannerResponse() {
    }

    public List<BannerData> getBannerLists() {
        return bannerLists;
    }

    public void setBannerLists(List<BannerData> bannerLists) {
        this.bannerLists = bannerLists;
    }
}
