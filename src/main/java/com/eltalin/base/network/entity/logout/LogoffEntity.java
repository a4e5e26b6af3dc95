/*
 * Serializable flat record of account fields: int ids and codes, several token and cookie strings,
 * profile strings, an apply time string and boolean flags. Every field has only a getter and a
 * setter, so unset ints read 0, booleans read false and strings read null. toString prints all
 * nineteen fields, ints first, then strings, then booleans, which differs from the field order.
 */
package com.eltalin.base.network.entity.logout;

import java.io.Serializable;

/**
 * @ClassName LogoffEntity
 * @Description 返回用户信息
 */
public class LogoffEntity implements Serializable {

    /**
     * accid and uid are separate ints, and nothing here relates one to the other.
     */
    private int accid;
    private String apiToken;
    private String avatar;
    /**
     * banRights, completion and gender are raw ints with no range check, so 0 is both the default
     * and a storable value.
     */
    private int banRights;
    private int completion;
    /**
     * Stored and returned as an opaque string and never parsed here.
     */
    private String cookie;
    private int gender;
    private String mobile;
    private String netToken;
    /**
     * Held as an int, so a code written with a leading zero loses that zero. mobile, by contrast,
     * is a String.
     */
    private int nationCode;
    private String rongappid;
    /**
     * The boolean flags all default to false when never set.
     */
    private boolean sayu;
    private boolean superAdmin;
    private String title;
    private int uid;
    private String userName;
    /**
     * Kept as text, and no date parsing happens in this class.
     */
    private String applyTimeStr;
    private boolean bindAppleFlag;
    private boolean bindWeiXinFlag;

    public int getAccid() {
        return accid;
    }

    public String getApiToken() {
        return apiToken;
    }

    public String getApplyTimeStr() {
        return applyTimeStr;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getBanRights() {
        return banRights;
    }

    public int getCompletion() {
        return completion;
    }

    public String getCookie() {
        return cookie;
    }

    public int getGender() {
        return gender;
    }

    public String getMobile() {
        return mobile;
    }

    public int getNationCode() {
        return nationCode;
    }

    public String getNetToken() {
        return netToken;
    }

    public String getRongappid() {
        return rongappid;
    }

    public String getTitle() {
        return title;
    }

    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Boolean getters use the is prefix, so the bean property names are bindAppleFlag,
     * bindWeiXinFlag, sayu and superAdmin.
     */
    public boolean isBindAppleFlag() {
        return bindAppleFlag;
    }

    public boolean isBindWeiXinFlag() {
        return bindWeiXinFlag;
    }

    public boolean isSayu() {
        return sayu;
    }

    public boolean isSuperAdmin() {
        return superAdmin;
    }

    public void setAccid(int accid) {
        this.accid = accid;
    }

    public void setApiToken(String apiToken) {
        this.apiToken = apiToken;
    }

    public void setApplyTimeStr(String applyTimeStr) {
        this.applyTimeStr = applyTimeStr;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBanRights(int banRights) {
        this.banRights = banRights;
    }

    public void setBindAppleFlag(boolean bindAppleFlag) {
        this.bindAppleFlag = bindAppleFlag;
    }

    public void setBindWeiXinFlag(boolean bindWeiXinFlag) {
        this.bindWeiXinFlag = bindWeiXinFlag;
    }

    public void setCompletion(int completion) {
        this.completion = completion;
    }

    public void setCookie(String cookie) {
        this.cookie = cookie;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNationCode(int nationCode) {
        this.nationCode = nationCode;
    }

    public void setNetToken(String netToken) {
        this.netToken = netToken;
    }

    public void setRongappid(String rongappid) {
        this.rongappid = rongappid;
    }

    public void setSayu(boolean sayu) {
        this.sayu = sayu;
    }

    public void setSuperAdmin(boolean superAdmin) {
        this.superAdmin = superAdmin;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    @Override
    public String toString() {
        // Output includes every string field as stored, apiToken, cookie and netToken among them,
        // and prints null fields as null.
        return "LogoffEntity{" +
                "accid=" + accid +
                ", banRights=" + banRights +
                ", completion=" + completion +
                ", gender=" + gender +
                ", nationCode=" + nationCode +
                ", uid=" + uid +
                ", apiToken='" + apiToken + '\'' +
                ", avatar='" + avatar + '\'' +
                ", cookie='" + cookie + '\'' +
                ", mobile='" + mobile + '\'' +
                ", netToken='" + netToken + '\'' +
                ", rongappid='" + rongappid + '\'' +
                ", title='" + title + '\'' +
                ", userName='" + userName + '\'' +
                ", applyTimeStr='" + applyTimeStr + '\'' +
                ", bindAppleFlag=" + bindAppleFlag +
                ", bindWeiXinFlag=" + bindWeiXinFlag +
                ", sayu=" + sayu +
                ", superAdmin=" + superAdmin +
                '}';
    }
}
