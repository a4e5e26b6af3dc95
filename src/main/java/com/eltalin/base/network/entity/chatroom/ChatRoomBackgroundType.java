/*
 * Pairs an image type string with a background URL, and its toString quotes both values, so an
 * unset one shows as 'null'.
 */
package com.eltalin.base.network.entity.chatroom;

public class ChatRoomBackgroundType {

    private String imgType;
    private String bkgUrl;

    public String getBkgUrl() {
        return bkgUrl;
    }

    public String getImgType() {
        return imgType;
    }

    public void setBkgUrl(String bkgUrl) {
        this.bkgUrl = bkgUrl;
    }

    public void setImgType(String imgType) {
        this.imgType = imgType;
    }

    @Override
    public String toString() {
        return "ChatRoomBackgroundType{" +
                "imgType='" + imgType + '\'' +
                ", bkgUrl='" + bkgUrl + '\'' +
                '}';
    }
}
