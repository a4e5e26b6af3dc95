/*
 * Bundles a phone number, a region code and two integer type fields for a verification-code send
 * request. Its toString lists all four fields.
 */
package com.eltalin.base.network.entity.login;

/**
 * 发送验证码的实体类
 */
public class GetSMSCodeRequest {

    private String phone;
    /**
     * smsType and type are separate ints. This class neither relates them nor limits their values.
     */
    private int smsType;
    private String regionCode;
    private int type;

    public String getPhone() {
        return phone;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public int getSmsType() {
        return smsType;
    }

    public int getType() {
        return type;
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

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "GetSMSCodeRequest{" +
                "phone='" + phone + '\'' +
                ", smsType=" + smsType +
                ", regionCode='" + regionCode + '\'' +
                ", type=" + type +
                '}';
    }
}
