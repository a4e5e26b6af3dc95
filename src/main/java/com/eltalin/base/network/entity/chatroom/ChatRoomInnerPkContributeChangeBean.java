/*
 * Reports a change in contributions during an in-room PK. It holds the uid and seat number the
 * change concerns, that uid's own PK number, and a blue and a red Info side, each with its PK
 * number and ranked contributor list. pktb and pktbdy are two strings passed through unchanged.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

import java.util.List;

public class ChatRoomInnerPkContributeChangeBean extends BaseBean {

    private int uid;
    private String pktb;
    private int seatNo;
    private Info blueInfo;
    private Info redInfo;
    private int uidPkNum;

    public Info getBlueInfo() {
        return blueInfo;
    }

    public String getPktb() {
        return pktb;
    }

    public String getPktbdy() {
        return pktbdy;
    }

    /**
     * Declared after its getter; like the other object fields it stays null until setPktbdy runs.
     */
    private String pktbdy;

    public Info getRedInfo() {
        return redInfo;
    }

    public int getSeatNo() {
        return seatNo;
    }

    public int getUid() {
        return uid;
    }

    public int getUidPkNum() {
        return uidPkNum;
    }

    public void setBlueInfo(Info blueInfo) {
        this.blueInfo = blueInfo;
    }

    public void setPktb(String pktb) {
        this.pktb = pktb;
    }

    public void setPktbdy(String pktbdy) {
        this.pktbdy = pktbdy;
    }

    public void setRedInfo(Info redInfo) {
        this.redInfo = redInfo;
    }

    public void setSeatNo(int seatNo) {
        this.seatNo = seatNo;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUidPkNum(int uidPkNum) {
        this.uidPkNum = uidPkNum;
    }

    /**
     * Holds one side's data. Unlike ChatRoomInnerPkInfo.PkInfo, it does not extend BaseBean, and
     * its fields are package-private, so code in the same package can reach them without the
     * accessors.
     */
    public static class Info  {

        int pkNum;

        public int getPkNum() {
            return pkNum;
        }

        public List<ChatRoomInnerPkRankContributor> getRankList() {
            return rankList;
        }

        List<ChatRoomInnerPkRankContributor> rankList;

        public void setPkNum(int pkNum) {
            this.pkNum = pkNum;
        }

        public void setRankList(List<ChatRoomInnerPkRankContributor> rankList) {
            this.rankList = rankList;
        }
    }
}
