/*
 * Holds one leaderboard response: the list of ranked entries on the board, the current user's own
 * info, their rank and a point difference. Each value is a plain field that is read and written
 * through its getter and setter.
 */
package com.eltalin.base.network.entity.sayu;

import java.util.List;

public class SayuListBoardEntry {

    private int diffPoint;
    /**
     * The getter returns this list as stored, so it is null until set; there is no empty-list
     * fallback like the one in ScreenEntity.
     */
    private List<SayuRankingEntry> onBoardList;
    private SayuSelfInfoEntry selfInfo;
    private int selfRank;

    public int getDiffPoint() {
        return diffPoint;
    }

    public List<SayuRankingEntry> getOnBoardList() {
        return onBoardList;
    }

    public SayuSelfInfoEntry getSelfInfo() {
        return selfInfo;
    }

    public int getSelfRank() {
        return selfRank;
    }

    public void setDiffPoint(int diffPoint) {
        this.diffPoint = diffPoint;
    }

    public void setOnBoardList(List<SayuRankingEntry> onBoardList) {
        this.onBoardList = onBoardList;
    }

    public void setSelfInfo(SayuSelfInfoEntry selfInfo) {
        this.selfInfo = selfInfo;
    }

    public void setSelfRank(int selfRank) {
        this.selfRank = selfRank;
    }
}
