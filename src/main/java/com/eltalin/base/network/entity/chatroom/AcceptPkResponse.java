/*
 * Mutable holder for the data returned after a PK is accepted: the destination channel name,
 * tokens for the destination and source channels, a total time and nested inviter details. It only
 * stores values through getters and setters and has no logic. The three Strings and the nested
 * object stay null, and pkTotalTime stays 0, until they are set.
 */
package com.eltalin.base.network.entity.chatroom;

public class AcceptPkResponse {

    private String destinationChannelName;
    private String destinationChannelToken;
    private String sourceChannelToken;
    private int pkTotalTime;
    /**
     * Printed by toString through InviteUserInfoResponse's own toString.
     */
    private InviteUserInfoResponse inviteUserInfo;

    public String getDestinationChannelName() {
        return destinationChannelName;
    }

    public String getDestinationChannelToken() {
        return destinationChannelToken;
    }

    public InviteUserInfoResponse getInviteUserInfo() {
        return inviteUserInfo;
    }

    public int getPkTotalTime() {
        return pkTotalTime;
    }

    public String getSourceChannelToken() {
        return sourceChannelToken;
    }

    public void setDestinationChannelName(String destinationChannelName) {
        this.destinationChannelName = destinationChannelName;
    }

    public void setDestinationChannelToken(String destinationChannelToken) {
        this.destinationChannelToken = destinationChannelToken;
    }

    public void setInviteUserInfo(InviteUserInfoResponse inviteUserInfo) {
        this.inviteUserInfo = inviteUserInfo;
    }

    public void setPkTotalTime(int pkTotalTime) {
        this.pkTotalTime = pkTotalTime;
    }

    public void setSourceChannelToken(String sourceChannelToken) {
        this.sourceChannelToken = sourceChannelToken;
    }

    @Override
    public String toString() {
        // Every String field is quoted here, so null prints as 'null', and the nested object is
        // printed unquoted.
        return "AcceptPkResponse{" +
                "destinationChannelName='" + destinationChannelName + '\'' +
                ", destinationChannelToken='" + destinationChannelToken + '\'' +
                ", sourceChannelToken='" + sourceChannelToken + '\'' +
                ", pkTotalTime=" + pkTotalTime +
                ", inviteUserInfo=" + inviteUserInfo +
                '}';
    }
}
