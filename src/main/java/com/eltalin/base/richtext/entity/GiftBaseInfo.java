/*
 * Pairs a gift's icon with its name. The fields are public and also have accessors, so direct
 * field access and get/set reach the same state.
 */
package com.eltalin.base.richtext.entity;

import java.io.Serializable;

public class GiftBaseInfo implements Serializable {
    public String icon;
    public String giftName;

    public GiftBaseInfo() {
    }

    public String getGiftName() {
        return giftName;
    }

    public String getIcon() {
        return icon;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public GiftBaseInfo(String icon, String giftName) {
        this.icon = icon;
        this.giftName = giftName;
    }
}
