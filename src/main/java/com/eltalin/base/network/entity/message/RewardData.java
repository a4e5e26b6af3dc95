/*
 * Holds two URL strings (rewardEffectUrl, coinDropUrl), an int multiple and a double
 * rewardDiamondNum. Nothing here multiplies or combines them: each getter returns exactly what was
 * set, with 0 for unset numbers and null for unset URLs.
 */
package com.eltalin.base.network.entity.message;

public class RewardData {
    private String rewardEffectUrl;
    private String coinDropUrl;
    private int multiple;
    private double rewardDiamondNum;

    public String getCoinDropUrl() {
        return coinDropUrl;
    }

    public int getMultiple() {
        return multiple;
    }

    public double getRewardDiamondNum() {
        return rewardDiamondNum;
    }

    public String getRewardEffectUrl() {
        return rewardEffectUrl;
    }

    public void setCoinDropUrl(String coinDropUrl) {
        this.coinDropUrl = coinDropUrl;
    }

    public void setMultiple(int multiple) {
        this.multiple = multiple;
    }

    public void setRewardDiamondNum(double rewardDiamondNum) {
        this.rewardDiamondNum = rewardDiamondNum;
    }

    public void setRewardEffectUrl(String rewardEffectUrl) {
        this.rewardEffectUrl = rewardEffectUrl;
    }
}
