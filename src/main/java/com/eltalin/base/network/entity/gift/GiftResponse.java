/*
 * Holds one gift-list reply: a list of GiftListResponse entries, a path, a version, two float
 * balances, box text, a long value and a fastjson JSONObject field, each behind a plain getter and
 * setter. getList is the only getter with logic, and it never returns null. toString prints every
 * field as it is stored.
 */
package com.eltalin.base.network.entity.gift;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物列表的list结果
 */
public class GiftResponse {

    /**
     * May stay null until getList runs or setList is called. setList(null) clears it again, and
     * the next getList call replaces the null with a fresh empty list.
     */
    private List<GiftListResponse> list;
    private String giftpath;
    private String version;
    private float remainUmony;
    private float remainDiamond;
    private String boxText;
    private long selfLockValue;
    /**
     * Kept as an untyped fastjson JSONObject rather than a bean, so callers read its keys
     * themselves. It is null when never set.
     */
    private JSONObject nobleIcon;

    public String getBoxText() {
        return boxText;
    }

    public String getGiftpath() {
        return giftpath;
    }

    /**
     * Creates and stores an empty ArrayList when the field is null. Callers therefore always get a
     * non-null list, and items they add to it stay in this object.
     */
    public List<GiftListResponse> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public JSONObject getNobleIcon() {
        return nobleIcon;
    }

    public float getRemainDiamond() {
        return remainDiamond;
    }

    public float getRemainUmony() {
        return remainUmony;
    }

    public long getSelfLockValue() {
        return selfLockValue;
    }

    public String getVersion() {
        return version;
    }

    public void setBoxText(String boxText) {
        this.boxText = boxText;
    }

    public void setGiftpath(String giftpath) {
        this.giftpath = giftpath;
    }

    public void setList(List<GiftListResponse> list) {
        this.list = list;
    }

    public void setNobleIcon(JSONObject nobleIcon) {
        this.nobleIcon = nobleIcon;
    }

    public void setRemainDiamond(float remainDiamond) {
        this.remainDiamond = remainDiamond;
    }

    public void setRemainUmony(float remainUmony) {
        this.remainUmony = remainUmony;
    }

    public void setSelfLockValue(long selfLockValue) {
        this.selfLockValue = selfLockValue;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // Reads the list field directly rather than through getList, so an object whose list was
        // never set prints list=null, not list=[].
        return "GiftResponse{" +
                "list=" + list +
                ", giftpath='" + giftpath + '\'' +
                ", version='" + version + '\'' +
                ", remainUmony=" + remainUmony +
                ", remainDiamond=" + remainDiamond +
                ", boxText='" + boxText + '\'' +
                ", selfLockValue=" + selfLockValue +
                ", nobleIcon=" + nobleIcon +
                '}';
    }
}
