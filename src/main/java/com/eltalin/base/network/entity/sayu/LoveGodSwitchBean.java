/*
 * Holds a mode code and its text; both getText and setText turn null into an empty string, so
 * getText never returns null.
 */
package com.eltalin.base.network.entity.sayu;

import androidx.annotation.Keep;

@Keep
public class LoveGodSwitchBean {

    private int mode;
    private String text;

    public int getMode() {
        return mode;
    }

    public String getText() {
        return text == null ? "" : text;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setText(String text) {
        this.text = text == null ? "" : text;
    }
}
