/*
 * Holds a sign-in state made of scalar counters and flags, two URL strings, and two lists of day
 * entries that each pair a day number and a state with a reward. SignInfo and ExtraReward share
 * the days, reward and signState shape, SignInfo adding a canFill flag, and both point at the same
 * Reward type. No getter substitutes a default, so unset lists and strings come back null, unset
 * ints read 0 and unset booleans read false.
 */
package com.eltalin.base.network.entity.main;

import java.util.List;

public class UserSignInfoEntity {

    private boolean blackVip;
    private String blackVipUrl;
    /**
     * The int fields from consecutiveSignDays through freeFillCheckNum start at 0, so a stored 0
     * cannot be told apart from a value that was never set.
     */
    private int consecutiveSignDays;
    private String currentPeriod;
    private int daysOfCycle;
    private int extraRewardDays;
    private int fillCheckCardNum;
    private int freeFillCheckNum;
    private String itemMallUrl;
    private boolean signToday;

    /**
     * May be null. Callers iterating this list or signInfoList must check for null first, since
     * neither getter falls back to an empty list.
     */
    private List<ExtraReward> extraRewardList;

    private String extraRewardName;

    public String getBlackVipUrl() {
        return blackVipUrl;
    }

    public int getConsecutiveSignDays() {
        return consecutiveSignDays;
    }

    public String getCurrentPeriod() {
        return currentPeriod;
    }

    public int getDaysOfCycle() {
        return daysOfCycle;
    }

    public int getExtraRewardDays() {
        return extraRewardDays;
    }

    public List<ExtraReward> getExtraRewardList() {
        return extraRewardList;
    }

    public String getExtraRewardName() {
        return extraRewardName;
    }

    public int getFillCheckCardNum() {
        return fillCheckCardNum;
    }

    public int getFreeFillCheckNum() {
        return freeFillCheckNum;
    }

    public String getItemMallUrl() {
        return itemMallUrl;
    }

    /**
     * Returns the signInfoList field declared just below. Java resolves fields regardless of where
     * they sit in the class body, so the getter works despite that order.
     */
    public List<SignInfo> getSignInfoList() {
        return signInfoList;
    }

    private List<SignInfo> signInfoList;

    public boolean isBlackVip() {
        return blackVip;
    }

    /**
     * Reads false until set, so a freshly built object reports signToday as false.
     */
    public boolean isSignToday() {
        return signToday;
    }

    public void setBlackVip(boolean blackVip) {
        this.blackVip = blackVip;
    }

    public void setBlackVipUrl(String blackVipUrl) {
        this.blackVipUrl = blackVipUrl;
    }

    public void setConsecutiveSignDays(int consecutiveSignDays) {
        this.consecutiveSignDays = consecutiveSignDays;
    }

    public void setCurrentPeriod(String currentPeriod) {
        this.currentPeriod = currentPeriod;
    }

    public void setDaysOfCycle(int daysOfCycle) {
        this.daysOfCycle = daysOfCycle;
    }

    public void setExtraRewardDays(int extraRewardDays) {
        this.extraRewardDays = extraRewardDays;
    }

    public void setExtraRewardList(List<ExtraReward> extraRewardList) {
        this.extraRewardList = extraRewardList;
    }

    public void setExtraRewardName(String extraRewardName) {
        this.extraRewardName = extraRewardName;
    }

    public void setFillCheckCardNum(int fillCheckCardNum) {
        this.fillCheckCardNum = fillCheckCardNum;
    }

    public void setFreeFillCheckNum(int freeFillCheckNum) {
        this.freeFillCheckNum = freeFillCheckNum;
    }

    public void setItemMallUrl(String itemMallUrl) {
        this.itemMallUrl = itemMallUrl;
    }

    public void setSignInfoList(List<SignInfo> signInfoList) {
        this.signInfoList = signInfoList;
    }

    public void setSignToday(boolean signToday) {
        this.signToday = signToday;
    }

    /**
     * Entry of extraRewardList made of a day count, a reward and a state code. Both ints default
     * to 0, and reward is null when unset.
     */
    public static class ExtraReward {
        private int days;

        private Reward reward;
        private int signState;

        public int getDays() {
            return days;
        }

        public Reward getReward() {
            return reward;
        }

        public int getSignState() {
            return signState;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setReward(Reward reward) {
            this.reward = reward;
        }

        public void setSignState(int signState) {
            this.signState = signState;
        }
    }

    /**
     * rewardId, rewardNum and types are ints here, unlike the string amounts in TaskEntity, so no
     * parsing is needed and an unset rewardNum reads 0. rewardIcon and rewardName may be null.
     */
    public static class Reward {
        private String rewardIcon;
        private int rewardId;
        private String rewardName;
        private int rewardNum;
        private int types;

        public String getRewardIcon() {
            return rewardIcon;
        }

        public int getRewardId() {
            return rewardId;
        }

        public String getRewardName() {
            return rewardName;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public int getTypes() {
            return types;
        }

        public void setRewardIcon(String rewardIcon) {
            this.rewardIcon = rewardIcon;
        }

        public void setRewardId(int rewardId) {
            this.rewardId = rewardId;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }

        public void setTypes(int types) {
            this.types = types;
        }
    }

    /**
     * Entry of signInfoList with the same fields as ExtraReward plus canFill, which defaults to
     * false. The two classes share no supertype, so code handling both must treat each separately.
     */
    public static class SignInfo {
        private boolean canFill;
        private int days;

        private Reward reward;
        private int signState;

        public int getDays() {
            return days;
        }

        public Reward getReward() {
            return reward;
        }

        public int getSignState() {
            return signState;
        }

        public boolean isCanFill() {
            return canFill;
        }

        public void setCanFill(boolean canFill) {
            this.canFill = canFill;
        }

        public void setDays(int days) {
            this.days = days;
        }

        public void setReward(Reward reward) {
            this.reward = reward;
        }

        public void setSignState(int signState) {
            this.signState = signState;
        }
    }
}
