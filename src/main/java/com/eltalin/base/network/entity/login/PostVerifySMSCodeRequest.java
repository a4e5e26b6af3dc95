/*
 * Carries a phone number, a region code, an integer sms type and the verification code for a
 * code-check request. It mirrors GetSMSCodeRequest but has verifyCode in place of the type field,
 * and it has no toString override.
 */
package com.eltalin.base.network.entity.login;

public class PostVerifySMSCodeRequest {

    private String phone; // phone
    private int smsType; // smsType
    private String regionCode; // regionCode
    private String verifyCode; // verifyCode

    public String getPhone() {
        return phone;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public int getSmsType() {
        return smsType;
    }

    public String getVerifyCode() {
        return verifyCode;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public void setSmsType(int smsType) {
        this.smsType = smsType;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
