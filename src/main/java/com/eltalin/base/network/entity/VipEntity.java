/*
 * Holds VIP status data on top of BaseBean: an icon URL and a VIP icon, a VIP flag stored as an
 * int, a star count, an expiry time string, a black flag, a member tip and a title, all through
 * plain accessors.
 */
package com.eltalin.base.network.entity;

import com.eltalin.base.network.base.BaseBean;

public class VipEntity extends BaseBean {
    private String iconUrl;
    /**
     * An int rather than a boolean, so callers compare it against a value; this class does not
     * define what each number means.
     */
    private int isVip;
    private String vipExpireTime;
    private String vipIcon;
    private int vipStars;
    /**
     * Its accessors are isBlack and setBlack, unlike getIsVip for the int flag, so bean-style
     * introspection sees a property named black.
     */
    private boolean isBlack;
    private String vipMemberTip;
    private String vipTitile;

    public String getIconUrl() {
        return iconUrl;
    }

    public int getIsVip() {
        return isVip;
    }

    public String getVipExpireTime() {
        return vipExpireTime;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public String getVipMemberTip() {
        return vipMemberTip;
    }

    public int getVipStars() {
        return vipStars;
    }

    public String getVipTitile() {
        return vipTitile;
    }

    public boolean isBlack() {
        return isBlack;
    }

    public void setBlack(boolean isBlack) {
        this.isBlack = isBlack;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsVip(int isVip) {
        this.isVip = isVip;
    }

    public void setVipExpireTime(String vipExpireTime) {
        this.vipExpireTime = vipExpireTime;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public void setVipMemberTip(String vipMemberTip) {
        this.vipMemberTip = vipMemberTip;
    }

    public void setVipStars(int vipStars) {
        this.vipStars = vipStars;
    }

    public void setVipTitile(String vipTitile) {
        this.vipTitile = vipTitile;
    }

    /**
     * Leaves out vipExpireTime, so output from it never shows the expiry.
     */
    @Override
    public String toString() {
        return "VipEntity{" +
                "vipIcon='" + vipIcon + '\'' +
                ", vipStars=" + vipStars +
                ", isVip=" + isVip +
                ", iconUrl='" + iconUrl + '\'' +
                ", isBlack=" + isBlack +
                ", vipMemberTip='" + vipMemberTip + '\'' +
                ", vipTitile='" + vipTitile + '\'' +
                '}';
    }
}
