/*
 * Serializable holder for the display values of an airdrop gift. Every field is a String,
 * including worth and rewardNum, so any caller doing arithmetic has to parse them first.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape, and adding or
 * renaming a field changes it for previously serialized copies.
 */
public class AirDropGiftBean implements Serializable {
    private String giftIcon;// 礼物图标
    private String giftName;// 礼物名称
    private String worth;// 价格
    private String rewardNum;// 爆出礼物数量
    private String expireTime;// 礼物有效截止时间

    public String getExpireTime() {
        return expireTime;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getRewardNum() {
        return rewardNum;
    }

    public String getWorth() {
        return worth;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setRewardNum(String rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setWorth(String worth) {
        this.worth = worth;
    }
}
