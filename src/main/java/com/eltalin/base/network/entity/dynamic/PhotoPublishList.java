/*
 * Describes one cell of a photo-publish list. The String constructor makes a TYPE_PHOTO cell
 * holding a picture URL. The no-argument constructor makes a TYPE_DEFAULT cell with a null URL.
 */
package com.eltalin.base.network.entity.dynamic;

public class PhotoPublishList {

    public static final int TYPE_DEFAULT = -1;
    public static final int TYPE_PHOTO = 0;

    private String picUrl;

    private int type = TYPE_PHOTO;

    public PhotoPublishList(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * The field initializer first sets type to TYPE_PHOTO, then this body overwrites it with
     * TYPE_DEFAULT.
     */
    public PhotoPublishList(){
        type = TYPE_DEFAULT;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public int getType() {
        return type;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setType(int type) {
        this.type = type;
    }
}
