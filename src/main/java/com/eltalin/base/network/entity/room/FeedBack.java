/*
 * Represents one cell of an image list that is either an add cell or an image cell, with
 * getItemType telling the multi-type adapter which.
 */
package com.eltalin.base.network.entity.room;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class FeedBack implements MultiItemEntity {

    public static final int ADD = 1;
    public static final int IMAGE = 2;
    /**
     * 图片地址
     */
    private String imageUrl;

    private int itemType;


    /**
     * Used for an ADD cell; imageUrl stays null.
     */
    public FeedBack(int itemType) {
        this.itemType = itemType;
    }

    public FeedBack(int itemType, String imageUrl) {
        this.itemType = itemType;
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
