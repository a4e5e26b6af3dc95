/*
 * Holds one user entry as plain mutable state: each private field has a matching getter and setter
 * that read or write it directly, with no checks or conversion, and toString prints the values for
 * logging. Numeric fields are primitive ints, so an unset gender, age, isFans or noticeUp reads as
 * 0 rather than null, while unset strings and nested objects read as null. The class is
 * Serializable, so instances can travel through Java serialization, which succeeds only while
 * chatRoom and vip are null or hold objects whose classes are also serializable.
 */
package com.eltalin.base.network.entity.mine;

import com.eltalin.base.network.entity.VipEntity;
import com.eltalin.base.network.entity.user.PersonalDetailChatRoom;

import java.io.Serializable;

/**
 * Java serialization derives this class's version id from the class shape, so adding, removing or
 * retyping a field changes it, and bytes written under the earlier shape then fail to deserialize
 * with InvalidClassException.
 */
public class MineUserList implements Serializable {

    private String uidRel;

    private String uid;

    /**
     * Stored as a plain int code; this class gives it no range or meaning, so any int set here
     * comes back unchanged.
     */
    private int gender;

    private int age;

    private String username;

    private String avatar;

    private String bio;

    private String slogan;

    private String date;

    private String levelIcon;

    private String visitTime;

    private String lastTime;

    /**
     * An int rather than a boolean, so callers compare it against whatever codes the data carries;
     * it reads as 0 before any set.
     */
    private int isFans;

    private String nobleIcon;

    private String nobleDynamicImage;

    /**
     * Held by reference: the setter stores the given object and the getter returns that same
     * object, so a change made through either reference is seen through both.
     */
    private PersonalDetailChatRoom chatRoom;

    private VipEntity vip;

    private String officialIdentifyIcon;

    private String userLevel;

    private int noticeUp;
    /**
     * Kept as a String even though its name suggests a count, so numeric use needs parsing by the
     * caller, and Integer.parseInt throws on null or non-numeric text.
     */
    private String intimateNum;

    public int getAge() {
        return age;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getBio() {
        return bio;
    }

    public PersonalDetailChatRoom getChatRoom() {
        return chatRoom;
    }

    public String getDate() {
        return date;
    }

    public int getGender() {
        return gender;
    }

    public String getIntimateNum() {
        return intimateNum;
    }

    public int getIsFans() {
        return isFans;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getLevelIcon() {
        return levelIcon;
    }

    public String getNobleDynamicImage() {
        return nobleDynamicImage;
    }

    public String getNobleIcon() {
        return nobleIcon;
    }

    public int getNoticeUp() {
        return noticeUp;
    }

    public String getOfficialIdentifyIcon() {
        return officialIdentifyIcon;
    }

    public String getSlogan() {
        return slogan;
    }

    public String getUid() {
        return uid;
    }

    public String getUidRel() {
        return uidRel;
    }

    public String getUserLevel() {
        return userLevel;
    }

    public String getUsername() {
        return username;
    }

    public VipEntity getVip() {
        return vip;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBio(String bio) {
        this.bio = bio;
    }

    public void setChatRoom(PersonalDetailChatRoom chatRoom) {
        this.chatRoom = chatRoom;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setIntimateNum(String intimateNum) {
        this.intimateNum = intimateNum;
    }

    public void setIsFans(int isFans) {
        this.isFans = isFans;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public void setLevelIcon(String levelIcon) {
        this.levelIcon = levelIcon;
    }

    public void setNobleDynamicImage(String nobleDynamicImage) {
        this.nobleDynamicImage = nobleDynamicImage;
    }

    public void setNobleIcon(String nobleIcon) {
        this.nobleIcon = nobleIcon;
    }

    public void setNoticeUp(int noticeUp) {
        this.noticeUp = noticeUp;
    }

    public void setOfficialIdentifyIcon(String officialIdentifyIcon) {
        this.officialIdentifyIcon = officialIdentifyIcon;
    }

    public void setSlogan(String slogan) {
        this.slogan = slogan;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUidRel(String uidRel) {
        this.uidRel = uidRel;
    }

    public void setUserLevel(String userLevel) {
        this.userLevel = userLevel;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setVip(VipEntity vip) {
        this.vip = vip;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }

    @Override
    public String toString() {
        // Strings are wrapped in single quotes, and null ones print as the text null; chatRoom and
        // vip are printed through their own toString.
        return "MineUserList{" +
                "uidRel='" + uidRel + '\'' +
                ", uid='" + uid + '\'' +
                ", gender=" + gender +
                ", age=" + age +
                ", username='" + username + '\'' +
                ", avatar='" + avatar + '\'' +
                ", bio='" + bio + '\'' +
                ", slogan='" + slogan + '\'' +
                ", date='" + date + '\'' +
                ", levelIcon='" + levelIcon + '\'' +
                ", visitTime='" + visitTime + '\'' +
                ", lastTime='" + lastTime + '\'' +
                ", isFans=" + isFans +
                ", nobleIcon='" + nobleIcon + '\'' +
                ", nobleDynamicImage='" + nobleDynamicImage + '\'' +
                ", chatRoom=" + chatRoom +
                ", vip=" + vip +
                ", officialIdentifyIcon='" + officialIdentifyIcon + '\'' +
                ", userLevel='" + userLevel + '\'' +
                ", intimateNum='" + intimateNum + '\'' +
                '}';
    }
}
