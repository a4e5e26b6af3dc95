/*
 * Holds certification data: a certify id, an order number, a url and an int certification flag,
 * with plain accessors.
 */
package com.eltalin.base.network.entity.room;

public class RealNameRequest {

    private String certifyId;
    /**
     * An int rather than a boolean; it reads as 0 when never set, and this class puts no limit on
     * its values.
     */
    private int isCertify;
    private String orderNo;
    private String url;

    public String getCertifyId() {
        return certifyId;
    }

    public int getIsCertify() {
        return isCertify;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getUrl() {
        return url;
    }

    public void setCertifyId(String certifyId) {
        this.certifyId = certifyId;
    }

    public void setIsCertify(int isCertify) {
        this.isCertify = isCertify;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
