// Stand-in for the image browser library (not served): the picture to open large, with where its thumbnail sits on
// screen (for the opening animation).
package com.maning.imagebrowserlibrary.model;

import java.io.Serializable;

public class ImageDetailBean implements Serializable {
    private final String url;
    private final int left;
    private final int top;
    private final int width;
    private final int height;

    public ImageDetailBean(String url, int left, int top, int width, int height) {
        this.url = url;
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public String getUrl() {
        return url;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
