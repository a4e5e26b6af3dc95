/*
 * One element of the list held by SignInWeekEntity: ints for dateId, rewardNum, rewardType and
 * signInStatus, plus line1, line2, rewardUnit, rewardInfo and lastDayRewardText strings. Every
 * field is only set and returned, with ints defaulting to 0 and strings to null.
 */
package com.eltalin.base.network.entity.main;

public class SignInWeek {
    private int dateId;
    /**
     * An int, while rewardUnit and rewardInfo are strings, so combining them into display text is
     * left to callers.
     */
    private int rewardNum;
    private String line2;
    private String lastDayRewardText;
    private int rewardType;

    private String line1;
    /**
     * Raw int with no range check, so 0 is both the default and a storable status.
     */
    private int signInStatus;
    private String rewardUnit;
    private String rewardInfo;

    public int getDateId() {
        return dateId;
    }

    public String getLastDayRewardText() {
        return lastDayRewardText;
    }

    public String getLine1() {
        return line1;
    }

    public String getLine2() {
        return line2;
    }

    public String getRewardInfo() {
        return rewardInfo;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public int getRewardType() {
        return rewardType;
    }

    public String getRewardUnit() {
        return rewardUnit;
    }

    public int getSignInStatus() {
        return signInStatus;
    }

    public void setDateId(int dateId) {
        this.dateId = dateId;
    }

    public void setLastDayRewardText(String lastDayRewardText) {
        this.lastDayRewardText = lastDayRewardText;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public void setLine2(String line2) {
        this.line2 = line2;
    }

    public void setRewardInfo(String rewardInfo) {
        this.rewardInfo = rewardInfo;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }

    public void setRewardType(int rewardType) {
        this.rewardType = rewardType;
    }

    public void setRewardUnit(String rewardUnit) {
        this.rewardUnit = rewardUnit;
    }

    public void setSignInStatus(int signInStatus) {
        this.signInStatus = signInStatus;
    }
}
