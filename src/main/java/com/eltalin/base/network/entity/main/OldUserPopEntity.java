/*
 * Holds the popFlag and autoReceiveFlag booleans, button text, a button picture URL, a pop-up
 * picture URL, toast tip text and a token string. Values pass through plain accessors with no
 * checks, and both flags read false until set.
 */
package com.eltalin.base.network.entity.main;

/**
 * description: 老用户唤回领取大额云币
 */
public class OldUserPopEntity {

    private String buttonPictureUrl;
    /**
     * Independent of popFlag: both may be true, both false, or either alone, since nothing here
     * links them.
     */
    private boolean autoReceiveFlag;
    private String buttonText;
    private boolean popFlag;
    private String toastTip;
    private String popPictureUrl;
    /**
     * Stored and returned as an opaque string that this class neither parses nor checks.
     */
    private String token;

    public String getButtonPictureUrl() {
        return buttonPictureUrl;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getPopPictureUrl() {
        return popPictureUrl;
    }

    public String getToastTip() {
        return toastTip;
    }

    public String getToken() {
        return token;
    }

    public boolean isAutoReceiveFlag() {
        return autoReceiveFlag;
    }

    public boolean isPopFlag() {
        return popFlag;
    }

    public void setAutoReceiveFlag(boolean autoReceiveFlag) {
        this.autoReceiveFlag = autoReceiveFlag;
    }

    public void setButtonPictureUrl(String buttonPictureUrl) {
        this.buttonPictureUrl = buttonPictureUrl;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setPopFlag(boolean popFlag) {
        this.popFlag = popFlag;
    }

    public void setPopPictureUrl(String popPictureUrl) {
        this.popPictureUrl = popPictureUrl;
    }

    public void setToastTip(String toastTip) {
        this.toastTip = toastTip;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
