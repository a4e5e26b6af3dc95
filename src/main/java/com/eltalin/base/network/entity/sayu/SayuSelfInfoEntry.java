/*
 * Describes the current user's own row beside a leaderboard: age, gender, image URLs, points, uid,
 * name and vip info. SayuListBoardEntry carries it in its selfInfo field next to the board list
 * and the separate selfRank value.
 */
package com.eltalin.base.network.entity.sayu;

import com.eltalin.base.network.entity.VipEntity;

public class SayuSelfInfoEntry {

    private int age;
    private int gender;
    private String nobleDynamicImage;
    private String officialIdentifyIcon;
    /**
     * Points default to 0 when unset. Nothing ties this value to the board's rank or point
     * difference, so callers compare them themselves.
     */
    private int point;

    private String portraitUrl;
    /**
     * The uid is an int, the same as in SayuRankingEntry. That lets a caller look for this user in
     * the board list by uid without any conversion.
     */
    private int uid;
    private String username;
    /**
     * The vip type is VipEntity, whereas the board entries use SayHiVipInfo. Code that treats self
     * info and board entries the same way must handle the two vip types apart.
     */
    private VipEntity vip;

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getNobleDynamicImage() {
        return nobleDynamicImage;
    }

    public String getOfficialIdentifyIcon() {
        return officialIdentifyIcon;
    }

    public int getPoint() {
        return point;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public int getUid() {
        return uid;
    }

    public String getUsername() {
        return username;
    }

    public VipEntity getVip() {
        return vip;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setNobleDynamicImage(String nobleDynamicImage) {
        this.nobleDynamicImage = nobleDynamicImage;
    }

    public void setOfficialIdentifyIcon(String officialIdentifyIcon) {
        this.officialIdentifyIcon = officialIdentifyIcon;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVip(VipEntity vip) {
        this.vip = vip;
    }
}
