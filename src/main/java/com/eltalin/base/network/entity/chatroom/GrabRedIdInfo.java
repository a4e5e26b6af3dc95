/*
 * Pairs a red envelope id with openTimeSurplusSecond, an int count of seconds. This class only
 * stores it and never decrements it or checks it for negative values.
 */
package com.eltalin.base.network.entity.chatroom;

/**
 * @Describe: 获取红包的信息，包括可以弹窗的时间
 */
public class GrabRedIdInfo {

    private int openTimeSurplusSecond;
    private String redBagId;

    public int getOpenTimeSurplusSecond() {
        return openTimeSurplusSecond;
    }

    public String getRedBagId() {
        return redBagId;
    }

    public void setOpenTimeSurplusSecond(int openTimeSurplusSecond) {
        this.openTimeSurplusSecond = openTimeSurplusSecond;
    }

    public void setRedBagId(String redBagId) {
        this.redBagId = redBagId;
    }
}
