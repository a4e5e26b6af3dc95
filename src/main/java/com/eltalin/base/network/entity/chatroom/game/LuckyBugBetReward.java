/*
 * Describes one reward as an icon, a name and a count, matching the giftName and rewardNum entries
 * in the LuckyBugBet sample. giftIcon does not appear there and stays null unless set.
 */
package com.eltalin.base.network.entity.chatroom.game;

public class LuckyBugBetReward {
    private String giftIcon;
    private String giftName;
    private  int  rewardNum;

    public String getGiftIcon() {
        return giftIcon;
    }

    public String getGiftName() {
        return giftName;
    }

    public int getRewardNum() {
        return rewardNum;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public void setRewardNum(int rewardNum) {
        this.rewardNum = rewardNum;
    }
}
