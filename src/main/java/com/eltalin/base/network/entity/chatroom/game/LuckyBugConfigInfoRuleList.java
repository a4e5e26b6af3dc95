/*
 * Names one bag and lists its gift entries. getGiftList stores and returns an empty list when none
 * was set, while getBagName returns null in that case.
 */
package com.eltalin.base.network.entity.chatroom.game;

import java.util.ArrayList;
import java.util.List;

public class LuckyBugConfigInfoRuleList {
    private String bagName;
    private List<LuckyBugConfigInfoGift> giftList;

    public String getBagName() {
        return bagName;
    }

    public List<LuckyBugConfigInfoGift> getGiftList() {
        if(giftList==null){
            giftList=new ArrayList<>();
        }
        return giftList;
    }

    public void setBagName(String bagName) {
        this.bagName = bagName;
    }

    public void setGiftList(List<LuckyBugConfigInfoGift> giftList) {
        this.giftList = giftList;
    }
}
