/*
 * Holds one listing entry for a user: uid, nickname, avatar, address, label, price, a callType
 * number, and VIP state as both a flag and an icon string. It has accessors only.
 */
package com.eltalin.base.network.entity.sayu;

public class FindCallBean {
    private String address;
    private String avatar;
    /**
     * An int code whose meanings are not defined in this class; the price next to it is a String,
     * so it needs parsing before any arithmetic.
     */
    private int callType;
    private String label;
    private String nickName;
    private String price;
    private String uid;
    /**
     * vip and vipIcon are set independently; nothing here keeps the icon empty when vip is false.
     */
    private boolean vip;
    private String vipIcon;

    public String getAddress() {
        return address;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCallType() {
        return callType;
    }

    public String getLabel() {
        return label;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPrice() {
        return price;
    }

    public String getUid() {
        return uid;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public boolean isVip() {
        return vip;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }
}
