/*
 * Wraps one int, imgId, read and written through plain accessors; it is 0 when never set.
 */
package com.eltalin.base.network.entity.message;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class SetChatBackgroundBgRequest implements Serializable {

    public int imgId;

    public SetChatBackgroundBgRequest() {
    }

    public int getImgId() {
        return imgId;
    }

    public void setImgId(int imgId) {
        this.imgId = imgId;
    }
}
