/*
 * Holds a haveToComplete flag, a minute count and a reward description as plain fields with
 * getters, setters and a toString.
 */
package com.eltalin.base.network.entity.chatroom;

public class OnlineDurationTaskProgress {
    private boolean haveToComplete;
    /**
     * minutes is an int that defaults to 0; nothing here bounds it or relates it to
     * haveToComplete.
     */
    private int     minutes;
    private String  rewardDesc;

    public int getMinutes() {
        return minutes;
    }

    public String getRewardDesc() {
        return rewardDesc;
    }

    public boolean isHaveToComplete() {
        return haveToComplete;
    }

    public void setHaveToComplete(boolean haveToComplete) {
        this.haveToComplete = haveToComplete;
    }

    public void setMinutes(int minutes) {
        this.minutes = minutes;
    }

    public void setRewardDesc(String rewardDesc) {
        this.rewardDesc = rewardDesc;
    }

    @Override
    public String toString() {
        return "OnlineDurationTaskProgress{" +
                "haveToComplete=" + haveToComplete +
                ", minutes=" + minutes +
                ", rewardDesc='" + rewardDesc + '\'' +
                '}';
    }
}
