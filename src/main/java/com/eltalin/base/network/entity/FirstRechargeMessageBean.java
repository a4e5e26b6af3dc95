/*
 * Holds the data for a first-recharge offer as a plain bean: each field has one getter and one
 * setter that read and write it directly, with no checks or defaults, so unset object fields read
 * null and numeric ones read 0. It implements Serializable, and so does GoodsList, the element
 * type of its list, so a whole instance and its goods can pass through Java serialization
 * together.
 */
package com.eltalin.base.network.entity;

import java.io.Serializable;
import java.util.List;

public class FirstRechargeMessageBean implements Serializable {

    private int amount;//每一个档位的价格
    private int buyNum;
    private String cornerMarkers;//角标
    /**
     * Stored as a long, unlike the int fields around it, and this class fixes no unit for it.
     */
    private long countdown;
    private String floatWindowBgIcon;
    /**
     * getList hands back this same reference rather than a copy, so callers share the list and any
     * change they make to it; it stays null until setList runs.
     */
    private List<GoodsList> list;
    private int num;//系列商品件数
    private String originalCost;
    private String rechargeUrl;
    private String titleIcon;
    private int type;
    private int typeId;

    public int getAmount() {
        return amount;
    }

    public int getBuyNum() {
        return buyNum;
    }

    public String getCornerMarkers() {
        return cornerMarkers;
    }

    public long getCountdown() {
        return countdown;
    }

    public String getFloatWindowBgIcon() {
        return floatWindowBgIcon;
    }

    public List<GoodsList> getList() {
        return list;
    }

    public int getNum() {
        return num;
    }

    public String getOriginalCost() {
        return originalCost;
    }

    public String getRechargeUrl() {
        return rechargeUrl;
    }

    public String getTitleIcon() {
        return titleIcon;
    }

    public int getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public void setCornerMarkers(String cornerMarkers) {
        this.cornerMarkers = cornerMarkers;
    }

    public void setCountdown(long countdown) {
        this.countdown = countdown;
    }

    public void setFloatWindowBgIcon(String floatWindowBgIcon) {
        this.floatWindowBgIcon = floatWindowBgIcon;
    }

    public void setList(List<GoodsList> list) {
        this.list = list;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setOriginalCost(String originalCost) {
        this.originalCost = originalCost;
    }

    public void setRechargeUrl(String rechargeUrl) {
        this.rechargeUrl = rechargeUrl;
    }

    public void setTitleIcon(String titleIcon) {
        this.titleIcon = titleIcon;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
