/*
 * Carries a missed-call notice: a flag for whether there is one, an image, title and content text,
 * and a transfer flag. Both booleans default to false, so an entity with nothing set reads as no
 * missed call and transfer off.
 */
package com.eltalin.base.network.entity.user;

import java.io.Serializable;

public class MissedCallEntity implements Serializable {
    /**
     * Field names keep the is prefix, while the accessors expose the properties haveMissCall and
     * openTransfer.
     */
    private boolean isHaveMissCall;
    private String img;
    private String content;
    private String title;
    private boolean isOpenTransfer;

    public String getContent() {
        return content;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public boolean isHaveMissCall() {
        return isHaveMissCall;
    }

    public boolean isOpenTransfer() {
        return isOpenTransfer;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setHaveMissCall(boolean haveMissCall) {
        isHaveMissCall = haveMissCall;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setOpenTransfer(boolean openTransfer) {
        isOpenTransfer = openTransfer;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
