/*
 * Describes the start of a vote: a host seat entry, a list of VoteInfo entries, a list of
 * PkBossSeatResponse seats, and an int status. Each VoteInfo entry pairs a user id with a vote
 * count. VoteInfo substitutes the string "0" for an empty or null uid, so its getUid never returns
 * null.
 */
package com.eltalin.base.network.entity.chatroom;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class VoteStartBean {

    private VoteInfo hostSeat;
    private ArrayList<VoteInfo> voteInfos;
    private List<PkBossSeatResponse> seats;
    private int status;


    public VoteInfo getHostSeat(){
        return hostSeat;
    }

    public List<PkBossSeatResponse> getSeats(){
        return seats;
    }

    public int getStatus(){
        return status;
    }

    public ArrayList<VoteInfo> getVoteInfos(){
        return voteInfos;
    }

    public void setHostSeat(VoteInfo hostSeat){
        this.hostSeat=hostSeat;
    }

    public void setSeats(List<PkBossSeatResponse> seats){
        this.seats=seats;
    }

    public void setStatus(int status){
        this.status=status;
    }

    public void setVoteInfos(ArrayList<VoteInfo> voteInfos){
        this.voteInfos=voteInfos;
    }

    /**
     * Includes voteInfos and status only. hostSeat and seats are not printed.
     */
    @Override
    public String toString(){
        return "VoteStartBean{"+"voteInfos="+voteInfos+", status="+status+'}';
    }

    public static class VoteInfo {

        private String uid;
        private int voteNum;

        /**
         * TextUtils.isEmpty is true for both null and "", so either one comes back as "0".
         * toString still prints the raw field, for example uid='null'.
         */
        public String getUid() {
            if (TextUtils.isEmpty(uid)){
                return "0";
            }
            return uid;
        }

        public int getVoteNum() {
            return voteNum;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setVoteNum(int voteNum) {
            this.voteNum = voteNum;
        }

        @Override
        public String toString() {
            return "VoteInfo{" +
                    "uid='" + uid + '\'' +
                    ", voteNum=" + voteNum +
                    '}';
        }
    }

}
