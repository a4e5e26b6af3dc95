/*
 * Mutable bus event with no explicit constructor, so it is built through the implicit no-argument
 * constructor and filled in by setters. Every field is a String that stays null until it is set.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class FirstRechargeMsg extends BaseBusEvent {
    private String uid;
    /**
     * The field name is capitalized, but getMsg and setMsg still use the usual bean names. The
     * setter assigns without this because its parameter name differs only in case.
     */
    private String Msg;
    private String event;
    private String linkType;
    private String advUrl;   //广告链接
    /**
     * Unlike the three ad fields around it, this field has no inline note; getAdType reads it back
     * unchanged.
     */
    private String adType;
    private String advPic;   //广告图地址
    private String advIcon;  //icon展示地址

    public String getAdType() {
        return adType;
    }

    public String getAdvIcon() {
        return advIcon;
    }

    public String getAdvPic() {
        return advPic;
    }

    public String getAdvUrl() {
        return advUrl;
    }

    public String getEvent() {
        return event;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getMsg() {
        return Msg;
    }

    public String getUid() {
        return uid;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public void setAdvIcon(String advIcon) {
        this.advIcon = advIcon;
    }

    public void setAdvPic(String advPic) {
        this.advPic = advPic;
    }

    public void setAdvUrl(String advUrl) {
        this.advUrl = advUrl;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public void setMsg(String msg) {
        Msg = msg;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
