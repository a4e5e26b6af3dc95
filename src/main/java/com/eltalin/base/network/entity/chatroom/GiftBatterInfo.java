/*
 * Records one gift batch as a gift id, a number and a long time value, with an optional sendNum.
 * It only stores what it is given. There is no no-argument constructor, so each instance is built
 * through one of the two constructors.
 */
package com.eltalin.base.network.entity.chatroom;

/**
 * 礼物动画参数时间序列对象
 */
public class GiftBatterInfo {

    private int giftId;
    private int number;
    private long time;
    private int sendNum;

    /**
     * This form leaves sendNum at 0, which getSendNum and toString then report.
     */
    public GiftBatterInfo(int giftId, int number, long time) {
        this.giftId = giftId;
        this.number = number;
        this.time = time;
    }

    public GiftBatterInfo(int giftId, int number, long time, int sendNum) {
        this.giftId = giftId;
        this.number = number;
        this.time = time;
        this.sendNum = sendNum;
    }

    public int getGiftId() {
        return giftId;
    }

    public int getNumber() {
        return number;
    }

    public int getSendNum() {
        return sendNum;
    }

    public long getTime() {
        return time;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }


    public void setNumber(int number) {
        this.number = number;
    }

    public void setSendNum(int sendNum) {
        this.sendNum = sendNum;
    }

    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public String toString() {
        return "GiftBatterInfo{" +
                "giftId=" + giftId +
                ", number=" + number +
                ", time=" + time +
                ", sendNum=" + sendNum +
                '}';
    }
}
