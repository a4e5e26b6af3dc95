/*
 * Holds four Strings: type, url, message and svgaConfig. They can be set all at once through the
 * four-argument constructor, or one at a time through the setters after the no-argument
 * constructor.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

public class MountsInfo extends BaseBean {

    private String type;
    private String url;
    private String message;
    private String svgaConfig;

    /**
     * Leaves all four fields null; the setters can fill them in any order.
     */
    public MountsInfo() {
    }

    public String getMessage() {
        return message;
    }

    public String getSvgaConfig() {
        return svgaConfig;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSvgaConfig(String svgaConfig) {
        this.svgaConfig = svgaConfig;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "MountsInfo{" +
                "type='" + type + '\'' +
                ", url='" + url + '\'' +
                ", message='" + message + '\'' +
                ", svgaConfig='" + svgaConfig + '\'' +
                '}';
    }

    /**
     * Assigns the four values in parameter order with no checks, so a null argument is stored as
     * it is.
     */
    public MountsInfo(String type, String url, String message, String svgaConfig) {
        this.type = type;
        this.url = url;
        this.message = message;
        this.svgaConfig = svgaConfig;
    }
}
