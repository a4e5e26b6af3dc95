/*
 * Carries a title, a subtitle and a gift id, all as strings. It implements Serializable, and since
 * every field is a String, instances can go through Java serialization. giftId is text here, while
 * Gift.id is an int. toString prints all three values, quoted, for logging.
 */
package com.eltalin.base.network.entity.gift;

import java.io.Serializable;

public class GiftOpenInfo implements Serializable{
    private String title;
    private String subTitle;
    private String giftId;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        return "GiftOpenInfo{" +
                "title='" + title + '\'' +
                ", subTitle='" + subTitle + '\'' +
                ", giftId='" + giftId + '\'' +
                '}';
    }
}
