/*
 * Gathers what the current user chose when sending a gift: gift identity, amount, unit and icon,
 * the tab and warehouse it came from, combo and worth numbers, a path and its type, and an expiry
 * string. Every field has a plain getter and setter except getUnit, which substitutes a default
 * when no unit is set. toString dumps all fields for logging.
 */
package com.eltalin.base.network.entity.chatroom;

import android.text.TextUtils;

import com.eltalin.base.network.base.BaseBean;

import java.util.List;

public class SelfSendGiftInfo extends BaseBean {

    private int type;
    private String userName;
    private int giftNum;
    private int giftId;
    private int typeId;
    private String unit;
    private String giftName;
    private String giftIcon;
    /**
     * The list is stored and returned by reference, so edits a caller makes to it show through the
     * getter.
     */
    private List<String> list;
    private int tabId;
    private int wareHouseId;
    private int comboTime;
    private int worth;
    private String path;
    private int pathType;

    /**
     * Int flag kept next to wareHouseId; this class does not check that the two agree.
     */
    private int isWareHouse;

    /**
     * count sits alongside giftNum; nothing here relates the two.
     */
    private int count;
    /**
     * The is-prefixed boolean field gives the accessors isCans and setCans.
     */
    private boolean isCans;
    /**
     * Kept as a raw string; no date parsing happens here.
     */
    private String expired;

    private int ktId;

    public int getComboTime() {
        return comboTime;
    }

    public int getCount() {
        return count;
    }

    public String getExpired() {
        return expired;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public int getGiftId() {
        return giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getGiftNum() {
        return giftNum;
    }

    public int getIsWareHouse() {
        return isWareHouse;
    }

    public int getKtId() {
        return ktId;
    }

    public List<String> getList() {
        return list;
    }

    public String getPath() {
        return path;
    }

    public int getPathType() {
        return pathType;
    }

    public int getTabId() {
        return tabId;
    }

    public int getType() {
        return type;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getUnit() {
        // Both null and "" take this branch; any other string, including whitespace such as " ",
        // is returned as set.
        if (null == unit || TextUtils.isEmpty(unit)) {
            // Fixed default unit, so callers always get a non-null, non-empty string to show next
            // to the count.
            return "个";
        }
        return unit;
    }

    public String getUserName() {
        return userName;
    }

    public int getWareHouseId() {
        return wareHouseId;
    }

    public int getWorth() {
        return worth;
    }

    public boolean isCans() {
        return isCans;
    }

    public void setCans(boolean cans) {
        isCans = cans;
    }

    public void setComboTime(int comboTime) {
        this.comboTime = comboTime;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setExpired(String expired) {
        this.expired = expired;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setGiftNum(int giftNum) {
        this.giftNum = giftNum;
    }

    public void setIsWareHouse(int isWareHouse) {
        this.isWareHouse = isWareHouse;
    }

    public void setKtId(int ktId) {
        this.ktId = ktId;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPathType(int pathType) {
        this.pathType = pathType;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWareHouseId(int wareHouseId) {
        this.wareHouseId = wareHouseId;
    }

    public void setWorth(int worth) {
        this.worth = worth;
    }

    @Override
    public String toString() {
        // Prints the raw unit field, not getUnit, so an unset unit shows as unit='null' here even
        // though getUnit returns the default.
        return "SelfSendGiftInfo{" +
            "type=" + type +
            ", userName='" + userName + '\'' +
            ", giftNum=" + giftNum +
            ", giftId=" + giftId +
            ", typeId=" + typeId +
            ", unit='" + unit + '\'' +
            ", giftName='" + giftName + '\'' +
            ", giftIcon='" + giftIcon + '\'' +
            ", list=" + list +
            ", tabId=" + tabId +
            ", wareHouseId=" + wareHouseId +
            ", comboTime=" + comboTime +
            ", worth=" + worth +
            ", path='" + path + '\'' +
            ", pathType=" + pathType +
            ", isWareHouse=" + isWareHouse +
            ", count=" + count +
            ", isCans=" + isCans +
            ", expired='" + expired + '\'' +
            ", ktId=" + ktId +
            '}';
    }
}
