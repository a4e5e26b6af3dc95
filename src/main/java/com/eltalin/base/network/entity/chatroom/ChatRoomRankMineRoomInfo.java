/*
 * Extends ChatRoomRankRoomInfo with a rank position and a difference value. diffHeatNum is kept as
 * a String, so arithmetic needs parsing first, and rankNo reads 0 when unset.
 */
package com.eltalin.base.network.entity.chatroom;

public class ChatRoomRankMineRoomInfo extends ChatRoomRankRoomInfo{

    private String diffHeatNum;
    private int rankNo;

    public String getDiffHeatNum() {
        return diffHeatNum;
    }

    public int getRankNo() {
        return rankNo;
    }

    public void setDiffHeatNum(String diffHeatNum) {
        this.diffHeatNum = diffHeatNum;
    }

    public void setRankNo(int rankNo) {
        this.rankNo = rankNo;
    }
}
