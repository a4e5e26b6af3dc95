/*
 * Mutable data holder for a PK acceptance message: plain fields with one getter and setter each
 * and a toString for logging, with no logic of its own. Every field stays at its Java default
 * (null for the Strings and nested object, 0 for the ints) until a setter or a deserializer fills
 * it.
 */
package com.eltalin.base.network.entity.chatroom;

public class AcceptPkBean {

    private String msg;
    private int beInvitedUid;
    private int inviteUid;
    private int type;
    private String roomId;
    private int pkTotalTime;
    private int voteId;
    /**
     * Nested user details object; toString prints it through InviteUserInfoResponse's own
     * toString, or as null when it was never set.
     */
    private InviteUserInfoResponse beInvitedUserInfo;

    public int getBeInvitedUid() {
        return beInvitedUid;
    }

    public InviteUserInfoResponse getBeInvitedUserInfo() {
        return beInvitedUserInfo;
    }

    public int getInviteUid() {
        return inviteUid;
    }

    public String getMsg() {
        return msg;
    }

    public int getPkTotalTime() {
        return pkTotalTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getType() {
        return type;
    }

    public int getVoteId() {
        return voteId;
    }

    public void setBeInvitedUid(int beInvitedUid) {
        this.beInvitedUid = beInvitedUid;
    }

    public void setBeInvitedUserInfo(InviteUserInfoResponse beInvitedUserInfo) {
        this.beInvitedUserInfo = beInvitedUserInfo;
    }

    public void setInviteUid(int inviteUid) {
        this.inviteUid = inviteUid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPkTotalTime(int pkTotalTime) {
        this.pkTotalTime = pkTotalTime;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }

    @Override
    public String toString() {
        // msg is wrapped in single quotes but roomId is not, so an unset roomId shows as bare
        // null, while an unset msg shows as 'null'.
        return "AcceptPkBean{" +
                "msg='" + msg + '\'' +
                ", beInvitedUid=" + beInvitedUid +
                ", inviteUid=" + inviteUid +
                ", type=" + type +
                ", roomId=" + roomId +
                ", pkTotalTime=" + pkTotalTime +
                ", voteId=" + voteId +
                ", beInvitedUserInfo=" + beInvitedUserInfo +
                '}';
    }
}
