/*
 * Holds payment order details: order id and amount as strings, an int pay id and a url, with plain
 * accessors and no checks.
 */
package com.eltalin.base.network.entity.recharge;

public class PayCertificateInfo {
    /**
     * Stored as text, so any arithmetic on it needs parsing first.
     */
    private String orderAmount;
    private String orderId;
    /**
     * Reads as 0 when never set.
     */
    private int payId;
    private String url;

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getPayId() {
        return payId;
    }

    public String getUrl() {
        return url;
    }

    public void setOrderAmount(String orderAmount) {
        this.orderAmount = orderAmount;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayId(int payId) {
        this.payId = payId;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
