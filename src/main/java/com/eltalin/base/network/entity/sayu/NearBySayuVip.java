/*
 * Holds the vip part of a NearBySayu: a star count, title, icon address and a vipType code, with
 * plain accessors.
 */
package com.eltalin.base.network.entity.sayu;

public class NearBySayuVip {
    /**
     * stars and vipType are unchecked ints, and an unset value reads as 0.
     */
    private int stars;
    private String title;
    private String vipIcon;
    private int vipType;

    public int getStars() {
        return stars;
    }

    public String getTitle() {
        return title;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public int getVipType() {
        return vipType;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public void setVipType(int vipType) {
        this.vipType = vipType;
    }


}
