/*
 * Carries a check's nonce, order number, signature, version and wbappId as plain strings, with
 * accessors only.
 */
package com.eltalin.base.network.entity.user;

public class FaceVerifySignInfo {
    private String nonce;
    private String orderNo;
    /**
     * Stored as received; nothing here computes the signature or checks it against nonce, orderNo
     * or the other fields.
     */
    private String sign;
    private String version;
    private String wbappId;

    public String getNonce() {
        return nonce;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getSign() {
        return sign;
    }

    public String getVersion() {
        return version;
    }

    public String getWbappId() {
        return wbappId;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWbappId(String wbappId) {
        this.wbappId = wbappId;
    }
}
