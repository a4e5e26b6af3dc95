package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class BannerResponse implements Serializable {

    public String bannerLists;

    public BannerResponse() {
    }

    public String getBannerLists() {
        return bannerLists;
    }

    public void setBannerLists(String bannerLists) {
        this.bannerLists = bannerLists;
    }
}
