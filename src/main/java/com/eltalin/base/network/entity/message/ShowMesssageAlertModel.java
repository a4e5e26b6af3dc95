/*
 * A Serializable holder for five strings: title, content, lightContent, buttonContent and
 * androidJump.
 */
package com.eltalin.base.network.entity.message;

import java.io.Serializable;

public class ShowMesssageAlertModel implements Serializable {
    private String title;
    private String content;
    private String lightContent;
    private String buttonContent;
    private String androidJump;

    /**
     * The only constructor takes all five strings in field order, so there is no no-argument
     * constructor. Any field may still be null and can be replaced later through its setter.
     */
    public ShowMesssageAlertModel(String title, String content, String lightContent, String buttonContent, String androidJump) {
        this.title = title;
        this.content = content;
        this.lightContent = lightContent;
        this.buttonContent = buttonContent;
        this.androidJump = androidJump;
    }

    public String getAndroidJump() {
        return androidJump;
    }

    public String getButtonContent() {
        return buttonContent;
    }

    public String getContent() {
        return content;
    }

    public String getLightContent() {
        return lightContent;
    }

    public String getTitle() {
        return title;
    }

    public void setAndroidJump(String androidJump) {
        this.androidJump = androidJump;
    }

    public void setButtonContent(String buttonContent) {
        this.buttonContent = buttonContent;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLightContent(String lightContent) {
        this.lightContent = lightContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
