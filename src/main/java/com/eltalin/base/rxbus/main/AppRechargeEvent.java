/*
 * Carries five public fields: imgUrl, defaultTranType and defaultCode, which the three-argument
 * constructor fills, and type and url, which only their setters fill. Every setter returns this,
 * so the remaining fields can be chained after construction.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class AppRechargeEvent extends BaseBusEvent {

    public String imgUrl;
    public int defaultTranType;
    public String defaultCode;
    public int type;
    public String url;

    public AppRechargeEvent() {
    }

    /**
     * Leaves type at 0 and url null; chain setType and setUrl to fill them.
     */
    public AppRechargeEvent(String imgUrl, int defaultTranType, String defaultCode) {
        this.imgUrl = imgUrl;
        this.defaultTranType = defaultTranType;
        this.defaultCode = defaultCode;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public AppRechargeEvent setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
        return this;
    }

    public int getDefaultTranType() {
        return defaultTranType;
    }

    public AppRechargeEvent setDefaultTranType(int defaultTranType) {
        this.defaultTranType = defaultTranType;
        return this;
    }

    public String getDefaultCode() {
        return defaultCode;
    }

    public AppRechargeEvent setDefaultCode(String defaultCode) {
        this.defaultCode = defaultCode;
        return this;
    }

    public int getType() {
        return type;
    }

    public AppRechargeEvent setType(int type) {
        this.type = type;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public AppRechargeEvent setUrl(String url) {
        this.url = url;
        return this;
    }

    /** The banner picture, as the image url. */
    public String getPic() {
        // Reads the same imgUrl field as getImgUrl, so setImgUrl changes what both return.
        return imgUrl;
    }
}
