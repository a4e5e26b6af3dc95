/*
 * Despite the List in its name, each instance is a single record of four String fields with plain
 * accessors.
 */
package com.eltalin.base.network.entity.chatroom.game;

/**
 *
 * 开奖记录
 *
 */
public class FruitMineRecordList {
    private  String animalName;
    /**
     * createTime, myAward and myBet are all Strings. Any date or amount arithmetic must parse them
     * first.
     */
    private  String createTime;
    private String myAward;
    private String myBet;

    public String getAnimalName() {
        return animalName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getMyAward() {
        return myAward;
    }

    public String getMyBet() {
        return myBet;
    }

    public void setAnimalName(String animalName) {
        this.animalName = animalName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setMyAward(String myAward) {
        this.myAward = myAward;
    }

    public void setMyBet(String myBet) {
        this.myBet = myBet;
    }
}
