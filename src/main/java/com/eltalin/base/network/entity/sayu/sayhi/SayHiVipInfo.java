/*
 * Carries a single icon URL string, readable directly or through getIconUrl, and null until
 * assigned.
 */
package com.eltalin.base.network.entity.sayu.sayhi;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class SayHiVipInfo implements Serializable {

    public String iconUrl;

    public SayHiVipInfo() {
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
