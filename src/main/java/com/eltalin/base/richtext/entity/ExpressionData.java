/*
 * Holds one animated expression's two image sources, a GIF string and a WebP string, along with
 * its integer width and height. It is a plain Serializable holder whose fields stay null or 0
 * until set.
 */
package com.eltalin.base.richtext.entity;

import java.io.Serializable;

public class ExpressionData implements Serializable {

    private String gif;
    private String webp;
    /**
     * Both w and h stay 0 when never set.
     */
    private int w;
    private int h;

    public String getGif() {
        return gif;
    }

    public int getH() {
        return h;
    }

    public int getW() {
        return w;
    }

    public String getWebp() {
        return webp;
    }

    public void setGif(String gif) {
        this.gif = gif;
    }

    public void setH(int h) {
        this.h = h;
    }

    public void setW(int w) {
        this.w = w;
    }

    public void setWebp(String webp) {
        this.webp = webp;
    }

    @Override
    public String toString() {
        return "expressionData{" +
                "gif='" + gif + '\'' +
                ", webp='" + webp + '\'' +
                ", w=" + w +
                ", h=" + h +
                '}';
    }
}
