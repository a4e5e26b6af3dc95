/*
 * Describes one chat background choice: an image path and id, an int set flag and a boolean VIP
 * marker, with toString printing all four.
 */
package com.eltalin.base.network.entity.message;

/**
 * 聊天背景内容实体
 *
 */

public class ChatBackgroundData {
    /**
     * Kept as an int, not a boolean; no range is checked here.
     */
    private int isset;
    private String imgPath;
    private int imgId;
    /**
     * A boolean here, while ChatBackgroundResponse keeps its VIP flag as an int.
     */
    private boolean isVip;

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean vip) {
        isVip = vip;
    }

    public int getIsset() {
        return isset;
    }

    public void setIsset(int isset) {
        this.isset = isset;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }


    @Override
    public String toString() {
        return "ChatBackgroundData{" +
                "isset=" + isset +
                ", imgPath='" + imgPath + '\'' +
                ", imgId=" + imgId +
                ", isVip=" + isVip +
                '}';
    }
}
