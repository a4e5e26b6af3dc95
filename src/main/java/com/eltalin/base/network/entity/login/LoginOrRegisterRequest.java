/*
 * Gathers the fields of a login or registration call by mobile: credentials, an integer nation
 * code, push identifiers, a device id, a token and a string type. Each field is set on its own
 * through a setter, with no cross-checks. toString shows only a subset of the fields.
 */
package com.eltalin.base.network.entity.login;

public class LoginOrRegisterRequest {

    /**
     * Named with a leading capital. Its setter assigns it without this. because the parameter
     * geTuiPushId differs only in case, so any rename must keep the two names distinct.
     */
    private String GeTuiPushId;
    private String mobile;
    private String passWord;
    /**
     * An int here, while UserLoginInfo.LoginInfo keeps nationCode as a String, so values passed
     * between them need converting.
     */
    private int nationCode;
    private String verifyCode;

    private String shumeiDeviceId;  // shumeiDeviceId
    private String pushId;  // pushId
    private String yiDunToken;

    private String type;

    public String getGeTuiPushId() {
        return GeTuiPushId;
    }

    public String getMobile() {
        return mobile;
    }

    public int getNationCode() {
        return nationCode;
    }

    public String getPassWord() {
        return passWord;
    }

    public String getPushId() {
        return pushId;
    }

    public String getShumeiDeviceId() {
        return shumeiDeviceId;
    }

    public String getType() {
        return type;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public String getYiDunToken() {
        return yiDunToken;
    }

    public void setGeTuiPushId(String geTuiPushId) {
        GeTuiPushId = geTuiPushId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNationCode(int nationCode) {
        this.nationCode = nationCode;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public void setPushId(String pushId) {
        this.pushId = pushId;
    }

    public void setShumeiDeviceId(String shumeiDeviceId) {
        this.shumeiDeviceId = shumeiDeviceId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setYiDunToken(String yiDunToken) {
        this.yiDunToken = yiDunToken;
    }

    /**
     * Prints only mobile, verifyCode, passWord and nationCode. The push, device, token and type
     * fields never appear in its output.
     */
    @Override
    public String toString() {
        return "LoginOrRegisterRequest{" +
                "mobile='" + mobile + '\'' +
                ", verifyCode='" + verifyCode + '\'' +
                ", passWord='" + passWord + '\'' +
                ", nationCode=" + nationCode +
                '}';
    }
}
