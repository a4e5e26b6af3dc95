/*
 * Holds two strings, popUrl and clickToast, for user reward information; each is null until its
 * setter is called.
 */
package com.eltalin.base.network.entity.user;

/**
 * 用户激励信息
 */
public class UserReward {

    private String popUrl;
    private String clickToast;

    public String getClickToast() {
        return clickToast;
    }

    public String getPopUrl() {
        return popUrl;
    }

    public void setClickToast(String clickToast) {
        this.clickToast = clickToast;
    }

    public void setPopUrl(String popUrl) {
        this.popUrl = popUrl;
    }
}
