/*
 * Holds a gift-panel detail reply. It includes box text, bag-limit text, a gift path, heart and
 * balance amounts, not-withdrawable amounts, two auto-exchange switches, an activity count, a
 * version, and a raw fastjson JSONObject of noble icons. All accessors are plain stores and reads.
 * toString lists every field except cans, for logging.
 */
package com.eltalin.base.network.entity.gift;

import com.alibaba.fastjson.JSONObject;

public class GiftDetailResponse {
    /**
     * 礼物盒子描述
     */
    private String boxText;

    /**
     * 背包礼物受限，不可赠送信息。(第三个tab)
     */
    private String cans;

    private String giftpath;

    /**
     * 剩余的心（可用）
     */
    private String heartNum;
    /**关闭0 打开1
     *
     */
    private int isSayu;

    private String noWithdrawDiamond;

    private String noWithdrawU;

    /**
     * 唱区活动数量
     */
    private String uActivityNum;

    private boolean diamondAutoExchange; //true:开，false:关
    /**
     * The accessors keep the lowercase u after get, set or is, as in isuCoinAutoExchange and
     * getuActivityNum.
     */
    private boolean uCoinAutoExchange; //true:开，false:关

    public boolean isDiamondAutoExchange() {
        return diamondAutoExchange;
    }

    public void setDiamondAutoExchange(boolean diamondAutoExchange) {
        this.diamondAutoExchange = diamondAutoExchange;
    }

    public boolean isuCoinAutoExchange() {
        return uCoinAutoExchange;
    }

    public void setuCoinAutoExchange(boolean uCoinAutoExchange) {
        this.uCoinAutoExchange = uCoinAutoExchange;
    }


    /**
     * 剩余钻石,不能提现
     */
    private float remainDiamond;
    /**
     * 剩余心(不能提现)
     */
    private float remainUmoney;

    // 背包礼物累计数量
    private int selfLockValue;

    private String version;

    /**
     * Kept as a raw fastjson JSONObject, so its keys are not typed here. getNobleIcon returns the
     * stored object itself, so changes made through it are seen by later readers.
     */
    private JSONObject nobleIcon;

    public JSONObject getNobleIcon() {
        return nobleIcon;
    }

    public void setNobleIcon(JSONObject nobleIcon) {
        this.nobleIcon = nobleIcon;
    }

    /**
     * A float, while the not-withdrawable amounts are strings. The two kinds are set separately
     * and never reconciled in this class.
     */
    public float getRemainDiamond() {
        return remainDiamond;
    }

    public void setRemainDiamond(float remainDiamond) {
        this.remainDiamond = remainDiamond;
    }

    public float getRemainUmoney() {
        return remainUmoney;
    }

    public void setRemainUmoney(float remainUmoney) {
        this.remainUmoney = remainUmoney;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getGiftpath() {
        return giftpath;
    }

    public void setGiftpath(String giftpath) {
        this.giftpath = giftpath;
    }

    public String getCans() {
        return cans;
    }

    public void setCans(String cans) {
        this.cans = cans;
    }

    public String getBoxText() {
        return boxText;
    }

    public void setBoxText(String boxText) {
        this.boxText = boxText;
    }

    public String getHeartNum() {
        return heartNum;
    }

    public void setHeartNum(String heartNum) {
        this.heartNum = heartNum;
    }

    public int getIsSayu() {
        return isSayu;
    }

    public void setIsSayu(int isSayu) {
        this.isSayu = isSayu;
    }

    public String getNoWithdrawDiamond() {
        return noWithdrawDiamond;
    }

    public void setNoWithdrawDiamond(String noWithdrawDiamond) {
        this.noWithdrawDiamond = noWithdrawDiamond;
    }

    public String getNoWithdrawU() {
        return noWithdrawU;
    }

    public void setNoWithdrawU(String noWithdrawU) {
        this.noWithdrawU = noWithdrawU;
    }

    public String getuActivityNum() {
        return uActivityNum;
    }

    public void setuActivityNum(String uActivityNum) {
        this.uActivityNum = uActivityNum;
    }


    /**
     * One bag-gift total for the whole reply, separate from the lockValue on each Gift.
     */
    public int getSelfLockValue() {
        return selfLockValue;
    }

    public void setSelfLockValue(int selfLockValue) {
        this.selfLockValue = selfLockValue;
    }

    @Override
    public String toString() {
        return "GiftDetailResponse{" +
                "boxText='" + boxText + '\'' +
                ", giftpath='" + giftpath + '\'' +
                ", heartNum='" + heartNum + '\'' +
                ", isSayu=" + isSayu +
                ", noWithdrawDiamond='" + noWithdrawDiamond + '\'' +
                ", noWithdrawU='" + noWithdrawU + '\'' +
                ", uActivityNum='" + uActivityNum + '\'' +
                ", diamondAutoExchange=" + diamondAutoExchange +
                ", uCoinAutoExchange=" + uCoinAutoExchange +
                ", remainDiamond=" + remainDiamond +
                ", remainUmoney=" + remainUmoney +
                ", selfLockValue=" + selfLockValue +
                ", version='" + version + '\'' +
                ", nobleIcon=" + nobleIcon +
                '}';
    }
}
