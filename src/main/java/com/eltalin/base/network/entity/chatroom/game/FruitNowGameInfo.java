/*
 * Holds the state of the current round as five int counters and four lists. Each list getter
 * creates and stores an empty ArrayList when its field is null, so callers get a live list they
 * can add to. Setting a list to null is undone on the next get. toString reads the fields directly
 * rather than through the getters.
 */
package com.eltalin.base.network.entity.chatroom.game;

import java.util.ArrayList;
import java.util.List;

/** 水果机当前信息 */
public class FruitNowGameInfo {
    private int activityId;
    private int countdownSeconds;
    private int magicStickNum;
    private int maxAmountPerAnimal;
    /**
     * Starts at 0. This class does not relate it to magicStickNum or maxAmountPerAnimal, so any
     * limit between these counts is kept by callers.
     */
    private int usedStickNumThisRound;
    private List<FruitNowGameAnimal> animalList;
    private List<Integer> betNumList;
    private List<FruitNowGameLastRecord> lastRoundRecord;
    private List<FruitNowGameRewardGift> rewardGiftList;

    public int getActivityId() {
        return activityId;
    }

    /**
     * Because the created list is stored in the field, the first call changes the object. Later
     * calls return that same instance until setAnimalList replaces it.
     */
    public List<FruitNowGameAnimal> getAnimalList() {
        if(animalList==null){
            animalList = new ArrayList<>();
        }
        return animalList;
    }

    public List<Integer> getBetNumList() {
        if(betNumList==null){
            betNumList=new ArrayList<>();
        }
        return betNumList;
    }

    public int getCountdownSeconds() {
        return countdownSeconds;
    }

    public List<FruitNowGameLastRecord> getLastRoundRecord() {
        if(lastRoundRecord==null){
            lastRoundRecord=new ArrayList<>();
        }
        return lastRoundRecord;
    }

    public int getMagicStickNum() {
        return magicStickNum;
    }

    public int getMaxAmountPerAnimal() {
        return maxAmountPerAnimal;
    }

    /**
     * Follows the same pattern as the other list getters: null becomes a stored empty list, so
     * iterating the result never needs a null check.
     */
    public List<FruitNowGameRewardGift> getRewardGiftList() {
        if(rewardGiftList==null){
            rewardGiftList=new ArrayList<>();
        }
        return rewardGiftList;
    }

    public int getUsedStickNumThisRound() {
        return usedStickNumThisRound;
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public void setAnimalList(List<FruitNowGameAnimal> animalList) {
        this.animalList = animalList;
    }

    public void setBetNumList(List<Integer> betNumList) {
        this.betNumList = betNumList;
    }

    public void setCountdownSeconds(int countdownSeconds) {
        this.countdownSeconds = countdownSeconds;
    }

    public void setLastRoundRecord(List<FruitNowGameLastRecord> lastRoundRecord) {
        this.lastRoundRecord = lastRoundRecord;
    }

    public void setMagicStickNum(int magicStickNum) {
        this.magicStickNum = magicStickNum;
    }

    public void setMaxAmountPerAnimal(int maxAmountPerAnimal) {
        this.maxAmountPerAnimal = maxAmountPerAnimal;
    }

    public void setRewardGiftList(List<FruitNowGameRewardGift> rewardGiftList) {
        this.rewardGiftList = rewardGiftList;
    }

    public void setUsedStickNumThisRound(int usedStickNumThisRound) {
        this.usedStickNumThisRound = usedStickNumThisRound;
    }

    @Override
    public String toString() {
        // Because this reads fields directly, a list that was never set or fetched prints as null.
        // The same list prints as [] once its getter has run. List elements print through their
        // own toString.
        return "FruitNowGameInfo{" +
                "activityId=" + activityId +
                ", countdownSeconds=" + countdownSeconds +
                ", magicStickNum=" + magicStickNum +
                ", maxAmountPerAnimal=" + maxAmountPerAnimal +
                ", usedStickNumThisRound=" + usedStickNumThisRound +
                ", animalList=" + animalList +
                ", betNumList=" + betNumList +
                ", lastRoundRecord=" + lastRoundRecord +
                ", rewardGiftList=" + rewardGiftList +
                '}';
    }
}
