package com.eltalin.base.network.entity.main;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class NavIconEntity implements Serializable {

    public String icons;

    public NavIconEntity() {
    }

    public String getIcons() {
        return icons;
    }

    public void setIcons(String icons) {
        this.icons = icons;
    }
}
