/*
 * Pairs a diamond count with a list of reward entries shaped like the sample in the field comment.
 * getRewardList never returns null, because it stores a fresh empty list on first use.
 */
package com.eltalin.base.network.entity.chatroom.game;

import java.util.ArrayList;
import java.util.List;

public class LuckyBugBet {
    private int diamondNum;
    /**
       "diamondNum": 10,
         "rewardList": [
             {
             "giftName": "金币",
             "rewardNum": 100
             },
             {
             "giftName": "礼物包",
             "rewardNum": 10
             }
          ]

       */
    private List<LuckyBugBetReward> rewardList;

    public int getDiamondNum() {
        return diamondNum;
    }

    /**
     * Additions to the returned list persist, since the same stored list comes back on each call
     * until setRewardList replaces it.
     */
    public List<LuckyBugBetReward> getRewardList() {
        if(rewardList==null){
            rewardList=new ArrayList<>();
        }
        return rewardList;
    }

    public void setDiamondNum(int diamondNum) {
        this.diamondNum = diamondNum;
    }

    public void setRewardList(List<LuckyBugBetReward> rewardList) {
        this.rewardList = rewardList;
    }
}
