/*
 * Holds the display settings for the top-placement privilege: a font colour string, two backdrop
 * strings and a flag for whether the privilege applies. It has no logic beyond getters, setters
 * and a toString that prints all four fields, and any of the strings may be null.
 */
package com.eltalin.base.network.entity.user;

import com.eltalin.base.network.base.BaseBean;

/**
 * 置顶特权相关信息
 */
public class TopPrivilegeInfo extends BaseBean {

    /**
     * fontColor : 置顶文字颜色
     * receiveBackdrop : 列表里接收结果
     * sendBackdrop : 列表里发送记录
     * topPrivilege
     */

    private String fontColor;
    private String receiveBackdrop;
    private String sendBackdrop;
    private boolean topPrivilege;

    /**
     * Returned as the raw string; turning it into a colour is left to the caller.
     */
    public String getFontColor() {
        return fontColor;
    }

    public String getReceiveBackdrop() {
        return receiveBackdrop;
    }

    public String getSendBackdrop() {
        return sendBackdrop;
    }

    /**
     * False when the value was never set.
     */
    public boolean isTopPrivilege() {
        return topPrivilege;
    }

    public void setFontColor(String fontColor) {
        this.fontColor = fontColor;
    }

    public void setReceiveBackdrop(String receiveBackdrop) {
        this.receiveBackdrop = receiveBackdrop;
    }

    public void setSendBackdrop(String sendBackdrop) {
        this.sendBackdrop = sendBackdrop;
    }

    public void setTopPrivilege(boolean topPrivilege) {
        this.topPrivilege = topPrivilege;
    }

    @Override
    public String toString() {
        return "TopPrivilegeInfo{" +
                "fontColor='" + fontColor + '\'' +
                ", receiveBackdrop='" + receiveBackdrop + '\'' +
                ", sendBackdrop='" + sendBackdrop + '\'' +
                ", topPrivilege=" + topPrivilege +
                '}';
    }
}
