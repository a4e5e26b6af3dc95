/*
 * Describes the recharge offer shown to a user: whether to pop up, which offer type applies, a
 * headline, and a list of offer tiers. Each tier holds an amount, two titles and a list of
 * rewards, so the data forms a tree: list, then tier, then rewardList. The three public constants
 * are the values type is matched against. All three classes implement Serializable so the whole
 * tree can move as one serialized object, which also needs the concrete list objects to be
 * serializable.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;
import java.util.List;

/**
 * 首充优惠信息
 */
public class FirstRechargeInfo implements Serializable {

    /**
     * 无优惠
     */
    public static final int NO_CASE = 0;
    /**
     * 新人首充优惠
     */
    public static final int CASE_FIRST_RECHARGE = 1;
    /**
     * 新老用户通用充值折扣
     */
    public static final int CASE_RECHARGE_DISCOUNT = 2;


    /**
     * 是否弹窗
     */
    private boolean popUps;
    /**
     * 优惠类型 1:首充 2:新老用户充值
     */
    private int type;
    /**
     * 首页充值引导顶部文案
     */
    private String title;
    /**
     * 首页充值引导 下部分数据
     */
    private List<PreferentialGiftInfo> list;

    /**
     * Returns null when no list was set; unlike GetChatRoomRedBagHistoryResponse.getList, it does
     * not create one.
     */
    public List<PreferentialGiftInfo> getList() {
        return list;
    }

    public String getTitle() {
        return title;
    }

    /**
     * type is meant to equal NO_CASE, CASE_FIRST_RECHARGE or CASE_RECHARGE_DISCOUNT. An unset
     * value reads as 0, which is the same as NO_CASE.
     */
    public int getType() {
        return type;
    }

    public boolean isPopUps() {
        return popUps;
    }

    public void setList(List<PreferentialGiftInfo> list) {
        this.list = list;
    }

    public void setPopUps(boolean popUps) {
        this.popUps = popUps;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 首页充值引导 优惠信息
     */
    public static class PreferentialGiftInfo implements Serializable {
        /**
         * amount is a float, so a value such as 9.9 is held only approximately and should be
         * formatted before it is shown.
         */
        private float amount;
        private List<Reward> rewardList;
        private String title;
        private String titleTop;

        public float getAmount() {
            return amount;
        }

        public List<Reward> getRewardList() {
            return rewardList;
        }

        public String getTitle() {
            return title;
        }

        public String getTitleTop() {
            return titleTop;
        }

        public void setAmount(float amount) {
            this.amount = amount;
        }

        public void setRewardList(List<Reward> rewardList) {
            this.rewardList = rewardList;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleTop(String titleTop) {
            this.titleTop = titleTop;
        }
    }

    /**
     * 优惠奖励类型
     */
    public static class Reward implements Serializable {
        private String rewardIcon;
        private String rewardName;
        /**
         * rewardNum is stored as an int and rewardUnit as separate text; this class does not
         * combine them.
         */
        private int rewardNum;
        private String rewardUnit;

        public String getRewardIcon() {
            return rewardIcon;
        }

        public String getRewardName() {
            return rewardName;
        }

        public int getRewardNum() {
            return rewardNum;
        }

        public String getRewardUnit() {
            return rewardUnit;
        }

        public void setRewardIcon(String rewardIcon) {
            this.rewardIcon = rewardIcon;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }

        public void setRewardNum(int rewardNum) {
            this.rewardNum = rewardNum;
        }

        public void setRewardUnit(String rewardUnit) {
            this.rewardUnit = rewardUnit;
        }
    }
}
