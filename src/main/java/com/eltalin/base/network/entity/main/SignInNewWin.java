/*
 * Holds five strings (title, todayRewardText, uicon, buttonText, tomorrowRewardText) and an int
 * signedDays, only set and returned. signedDays reads 0 and the strings read null when never set.
 */
package com.eltalin.base.network.entity.main;

public class SignInNewWin {
    private String title;
    private String todayRewardText;
    private String uicon;
    private String buttonText;
    private String tomorrowRewardText;
    /**
     * No range check, so a negative or very large count is stored as is.
     */
    private int signedDays;

    public String getButtonText() {
        return buttonText;
    }

    public int getSignedDays() {
        return signedDays;
    }

    public String getTitle() {
        return title;
    }

    public String getTodayRewardText() {
        return todayRewardText;
    }

    public String getTomorrowRewardText() {
        return tomorrowRewardText;
    }

    public String getUicon() {
        return uicon;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setSignedDays(int signedDays) {
        this.signedDays = signedDays;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodayRewardText(String todayRewardText) {
        this.todayRewardText = todayRewardText;
    }

    public void setTomorrowRewardText(String tomorrowRewardText) {
        this.tomorrowRewardText = tomorrowRewardText;
    }

    public void setUicon(String uicon) {
        this.uicon = uicon;
    }
}
