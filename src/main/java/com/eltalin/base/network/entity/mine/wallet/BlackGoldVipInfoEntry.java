/*
 * Holds six display values for one VIP info record, five strings and one flag, read and written
 * through plain getters and setters with no checks, and rendered for logging by toString.
 */
package com.eltalin.base.network.entity.mine.wallet;

public class BlackGoldVipInfoEntry {

    private String expireTime;
    private String backgroundImg;
    /**
     * The accessors are named isBlack() and setBlack(), following the boolean getter convention
     * for a property named black; the value is false until set.
     */
    private boolean isBlack;
    private String icon;
    private String title;
    private String content;

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getBackgroundImg() {
        return backgroundImg;
    }

    public void setBackgroundImg(String backgroundImg) {
        this.backgroundImg = backgroundImg;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public void setBlack(boolean black) {
        isBlack = black;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "BlackGoldVipInfoEntry{" +
                "expireTime='" + expireTime + '\'' +
                ", backgroundImg='" + backgroundImg + '\'' +
                ", isBlack=" + isBlack +
                ", icon='" + icon + '\'' +
                ", title='" + title + '\'' +
                ", content='" + content + '\'' +
                '}';
    }
}
