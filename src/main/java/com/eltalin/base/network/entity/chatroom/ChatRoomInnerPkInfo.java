/*
 * Holds a snapshot of an in-room PK between a blue and a red side: each side's PK number and
 * contributor ranking, a background image, a deal-times count, the status and the result. Status
 * and result are separate plain ints, and nothing in this class ties pkResult to pkStatus.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

import java.util.List;

public class ChatRoomInnerPkInfo extends BaseBean{

    private String backgroundImage;
    private PkInfo blueInfo;
    private int pkDealTimes;
    /**
     * Starts at -1 rather than Java's default 0, so an object whose result was never set reads -1,
     * which sets it apart from a result that was set to 0.
     */
    private int pkResult = -1;

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public PkInfo getBlueInfo() {
        return blueInfo;
    }

    public int getPkDealTimes() {
        return pkDealTimes;
    }

    public int getPkResult() {
        return pkResult;
    }

    public int getPkStatus() {
        return pkStatus;
    }

    public PkInfo getRedInfo() {
        return redInfo;
    }

    private int pkStatus;       //1 pk中 2 pk结果 3 pk发起失败
    private PkInfo redInfo;

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public void setBlueInfo(PkInfo blueInfo) {
        this.blueInfo = blueInfo;
    }

    public void setPkDealTimes(int pkDealTimes) {
        this.pkDealTimes = pkDealTimes;
    }

    public void setPkResult(int pkResult) {
        this.pkResult = pkResult;
    }

    public void setPkStatus(int pkStatus) {
        this.pkStatus = pkStatus;
    }

    public void setRedInfo(PkInfo redInfo) {
        this.redInfo = redInfo;
    }

    /**
     * Holds one side's totals; it matches ChatRoomInnerPkContributeChangeBean.Info in shape but
     * extends BaseBean and keeps its fields private.
     */
    public static class PkInfo extends BaseBean {

        private int pkNum;
        private List<ChatRoomInnerPkRankContributor> rankList;

        public int getPkNum() {
            return pkNum;
        }

        public List<ChatRoomInnerPkRankContributor> getRankList() {
            return rankList;
        }

        public void setPkNum(int pkNum) {
            this.pkNum = pkNum;
        }

        public void setRankList(List<ChatRoomInnerPkRankContributor> rankList) {
            this.rankList = rankList;
        }
    }
}
