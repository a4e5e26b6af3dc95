/*
 * Describes one user on a ranking board: age, gender, level, point total, uid, display name, image
 * URLs and vip info. SayuListBoardEntry holds these entries in its board list, and each entry is
 * filled field by field through its setters.
 */
package com.eltalin.base.network.entity.sayu;

import com.eltalin.base.network.entity.sayu.sayhi.SayHiVipInfo;

public class SayuRankingEntry {

    private int age;
    private int gender;
    /**
     * The icon and image fields are plain strings passed through unchanged. Any of them can be
     * null when the source leaves it out.
     */
    private String levelIcon;
    private String nobleDynamicImage;
    private String officialIdentifyIcon;
    /**
     * Points are a plain int with no bounds check, and they default to 0 when unset.
     */
    private int point;
    private String portraitUrl;
    /**
     * The uid is an int here, while SearchUser stores its uid as a String. Matching users across
     * the two types needs an explicit conversion.
     */
    private int uid;
    private int userLevel;
    private String username;
    /**
     * The vip type is SayHiVipInfo, while SayuSelfInfoEntry uses VipEntity for the same role.
     * Copying a ranking entry into self info therefore needs a mapping, not a direct assignment.
     */
    private SayHiVipInfo vip;

    public int getAge() {
        return age;
    }

    public int getGender() {
        return gender;
    }

    public String getLevelIcon() {
        return levelIcon;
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

    public int getUserLevel() {
        return userLevel;
    }

    public String getUsername() {
        return username;
    }

    public SayHiVipInfo getVip() {
        return vip;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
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

    public void setUserLevel(int userLevel) {
        this.userLevel = userLevel;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVip(SayHiVipInfo vip) {
        this.vip = vip;
    }
}
