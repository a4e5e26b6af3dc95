/*
 * Pairs a ConfessionPushSuccessCall payload with the remaining balances (charm as an int, diamond
 * and Umony as doubles), the canSendWall flag and an int isStopSendMessage value. It holds state
 * only and runs no logic.
 */
package com.eltalin.base.network.entity.sayu;

public class ConfessionPushSuccess {

    private boolean canSendWall;
    private ConfessionPushSuccessCall data;
    /**
     * An int rather than a boolean, so callers test it against specific values; this class does
     * not say what those values mean.
     */
    private int isStopSendMessage;
    private int remainCharm;
    private double remainDiamond;
    private double remainUmony;

    public ConfessionPushSuccessCall getData() {
        return data;
    }

    public int getIsStopSendMessage() {
        return isStopSendMessage;
    }

    public int getRemainCharm() {
        return remainCharm;
    }

    public double getRemainDiamond() {
        return remainDiamond;
    }

    public double getRemainUmony() {
        return remainUmony;
    }

    public boolean isCanSendWall() {
        return canSendWall;
    }

    public void setCanSendWall(boolean canSendWall) {
        this.canSendWall = canSendWall;
    }

    public void setData(ConfessionPushSuccessCall data) {
        this.data = data;
    }

    public void setIsStopSendMessage(int isStopSendMessage) {
        this.isStopSendMessage = isStopSendMessage;
    }

    public void setRemainCharm(int remainCharm) {
        this.remainCharm = remainCharm;
    }

    public void setRemainDiamond(double remainDiamond) {
        this.remainDiamond = remainDiamond;
    }

    public void setRemainUmony(double remainUmony) {
        this.remainUmony = remainUmony;
    }
}
