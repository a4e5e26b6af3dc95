/*
 * Announces a PK status change for a given uid and pkOid. It carries an int type and win value, a
 * planned time, and three ResultInfo blocks for the draw, loss and win outcomes. Each ResultInfo
 * holds a PK number, a ranked contributor list and an MVP entry in topPay. All values are stored
 * as given, and the class never chooses which of the three blocks applies.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

import java.util.List;

public class ChatRoomInnerPkStatusChangeBean extends BaseBean {

    private String uid;
    private String pkOid;
    private int type;
    /**
     * win is a plain int; picking drawInfo, lossInfo or winInfo from it is left to whoever reads
     * this object.
     */
    private int win;
    private int pkPlanTime;
    private ResultInfo drawInfo;
    private ResultInfo lossInfo;
    private ResultInfo winInfo;

    public ResultInfo getDrawInfo() {
        return drawInfo;
    }

    public ResultInfo getLossInfo() {
        return lossInfo;
    }

    public String getPkOid() {
        return pkOid;
    }

    public int getPkPlanTime() {
        return pkPlanTime;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public int getWin() {
        return win;
    }

    public ResultInfo getWinInfo() {
        return winInfo;
    }

    public void setDrawInfo(ResultInfo drawInfo) {
        this.drawInfo = drawInfo;
    }

    public void setLossInfo(ResultInfo lossInfo) {
        this.lossInfo = lossInfo;
    }

    public void setPkOid(String pkOid) {
        this.pkOid = pkOid;
    }

    public void setPkPlanTime(int pkPlanTime) {
        this.pkPlanTime = pkPlanTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setWin(int win) {
        this.win = win;
    }

    public void setWinInfo(ResultInfo winInfo) {
        this.winInfo = winInfo;
    }

    /**
     * Holds one outcome's figures, with private fields, and extends BaseBean like the outer class.
     */
    public static class ResultInfo extends BaseBean {

        private int pkNum;
        private MVP topPay;

        public int getPkNum() {
            return pkNum;
        }

        public List<ChatRoomInnerPkRankContributor> getRank() {
            return rank;
        }

        private List<ChatRoomInnerPkRankContributor> rank;

        public MVP getTopPay() {
            return topPay;
        }

        public void setPkNum(int pkNum) {
            this.pkNum = pkNum;
        }

        /**
         * The parameter is named rankList but it fills the field rank, so the property exposed
         * through getRank and setRank is rank.
         */
        public void setRank(List<ChatRoomInnerPkRankContributor> rankList) {
            this.rank = rankList;
        }

        public void setTopPay(MVP topPay) {
            this.topPay = topPay;
        }
    }

    /**
     * Holds a small user record with an int uid, nickname and avatar; in this class it is used
     * only as ResultInfo.topPay.
     */
    public static class MVP extends BaseBean {

        private String avatar;
        private String nickName;
        private int uid;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public int getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }
}
