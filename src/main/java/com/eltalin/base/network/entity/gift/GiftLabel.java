/*
 * Holds a src string with an int height and width; the accessors only read and write the fields.
 */
package com.eltalin.base.network.entity.gift;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class GiftLabel implements Serializable {

    /**
     * Both sizes default to 0 when not set, so code that sizes a view from them has to handle 0.
     */
    public int height;
    public int width;
    public String src;

    public GiftLabel() {
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
