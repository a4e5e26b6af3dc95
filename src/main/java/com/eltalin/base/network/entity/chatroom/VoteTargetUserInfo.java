/*
 * Pairs a seat id with a target user id, both ints, in a plain bean with a toString that prints
 * both. Unset values read as 0.
 */
package com.eltalin.base.network.entity.chatroom;

public class VoteTargetUserInfo {
    private int seatId;
    private int targetUid;

    public int getSeatId(){
        return seatId;
    }

    public int getTargetUid(){
        return targetUid;
    }

    public void setSeatId(int seatId){
        this.seatId=seatId;
    }

    public void setTargetUid(int targetUid){
        this.targetUid=targetUid;
    }

    @Override
    public String toString(){
        return "VoteTargetUserInfo{"+"seatId="+seatId+", targetUid="+targetUid+'}';
    }
}
