/*
 * Holds a PK invitation: a message, a user id, an int expiry, the inviting room and user ids and a
 * vote id. It only stores and returns values, with no check on expired or voteId.
 */
package com.eltalin.base.network.entity.chatroom;

public class InvitePkBean {

    private String msg;
    private String uid;
    /**
     * An int whose unit this class does not fix. It reads 0 when absent.
     */
    private int expired;
    private String inviteRoomId;
    private String inviteUid;
    private int voteId;

    public int getExpired() {
        return expired;
    }

    public String getInviteRoomId() {
        return inviteRoomId;
    }

    public String getInviteUid() {
        return inviteUid;
    }

    public String getMsg() {
        return msg;
    }

    public String getUid() {
        return uid;
    }

    public int getVoteId() {
        return voteId;
    }

    public void setExpired(int expired) {
        this.expired = expired;
    }

    public void setInviteRoomId(String inviteRoomId) {
        this.inviteRoomId = inviteRoomId;
    }

    public void setInviteUid(String inviteUid) {
        this.inviteUid = inviteUid;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }

    @Override
    public String toString() {
        // The label reads invitePkBean with a lowercase i, so log searches must use that spelling
        // rather than the class name.
        return "invitePkBean{" +
                "msg='" + msg + '\'' +
                ", uid='" + uid + '\'' +
                ", expired=" + expired +
                ", inviteRoomId='" + inviteRoomId + '\'' +
                ", inviteUid='" + inviteUid + '\'' +
                ", voteId=" + voteId +
                '}';
    }
}
