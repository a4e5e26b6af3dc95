package com.eltalin.base.network.entity.gift;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class GiftLabel implements Serializable {

    public String height;
    public String width;
    public String src;

    public GiftLabel() {
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
