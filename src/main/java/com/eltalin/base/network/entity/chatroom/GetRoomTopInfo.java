/*
 * Holds three int counters for room pinning: a per-day total and the available times for the month
 * and for today. It is Serializable and does no arithmetic, so nothing keeps the today count at or
 * below the month count.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * Describe:房间置顶数据
 */
public class GetRoomTopInfo implements Serializable {


    private int totalTimePerDay;
    private int availabelTimesOfMonth;
    private int availabelTimesToday;

    public int getAvailabelTimesOfMonth() {
        return availabelTimesOfMonth;
    }

    public int getAvailabelTimesToday() {
        return availabelTimesToday;
    }

    public int getTotalTimePerDay() {
        return totalTimePerDay;
    }

    public void setAvailabelTimesOfMonth(int availabelTimesOfMonth) {
        this.availabelTimesOfMonth = availabelTimesOfMonth;
    }

    public void setAvailabelTimesToday(int availabelTimesToday) {
        this.availabelTimesToday = availabelTimesToday;
    }

    public void setTotalTimePerDay(int totalTimePerDay) {
        this.totalTimePerDay = totalTimePerDay;
    }
}
