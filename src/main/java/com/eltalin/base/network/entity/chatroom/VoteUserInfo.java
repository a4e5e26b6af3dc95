/*
 * Describes one user in a vote: avatar, nickname, seat id, target user id, vote count and a
 * startVoteFlag boolean. It is a plain bean with no checks. targetUid is an int here, while
 * VoteStartBean.VoteInfo keeps its uid as a String, so matching the two needs a conversion.
 */
package com.eltalin.base.network.entity.chatroom;

public class VoteUserInfo {

    private String avatar;
    private String nickName;
    private int seatId;
    private boolean startVoteFlag;

    private int targetUid;
    private int voteNum;

    public String getAvatar(){
        return avatar;
    }

    public String getNickName(){
        return nickName;
    }

    public int getSeatId(){
        return seatId;
    }

    public int getTargetUid(){
        return targetUid;
    }

    public int getVoteNum(){
        return voteNum;
    }

    /**
     * Follows the JavaBeans is- naming for boolean properties rather than a get- prefix.
     */
    public boolean isStartVoteFlag(){
        return startVoteFlag;
    }

    public void setAvatar(String avatar){
        this.avatar=avatar;
    }

    public void setNickName(String nickName){
        this.nickName=nickName;
    }

    public void setSeatId(int seatId){
        this.seatId=seatId;
    }

    public void setStartVoteFlag(boolean startVoteFlag){
        this.startVoteFlag=startVoteFlag;
    }

    public void setTargetUid(int targetUid){
        this.targetUid=targetUid;
    }

    public void setVoteNum(int voteNum){
        this.voteNum=voteNum;
    }

    @Override
    public String toString(){
        return "VoteUserInfo{"+"avatar=\'"+avatar+'\''+", nickName=\'"+nickName+'\''+", seatId="+seatId+", startVoteFlag="+startVoteFlag+", targetUid="+targetUid+", voteNum="+voteNum+'}';
    }
}
