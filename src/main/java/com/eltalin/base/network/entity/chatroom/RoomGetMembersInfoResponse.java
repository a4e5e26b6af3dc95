/*
 * Carries two lists from a room-members reply: online member records and NobelInfo entries, each
 * stored and returned by the same reference without copying.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.rxbus.chatroom.ChatRoomMemberOnlineInfo;

import java.util.List;

public class RoomGetMembersInfoResponse {

    private List<ChatRoomMemberOnlineInfo> memberList;
    private List<NobelInfo> nobelList;

    public List<ChatRoomMemberOnlineInfo> getMemberList() {
        return memberList;
    }

    public List<NobelInfo> getNobelList() {
        return nobelList;
    }

    public void setMemberList(List<ChatRoomMemberOnlineInfo> memberList) {
        this.memberList = memberList;
    }

    public void setNobelList(List<NobelInfo> nobelList) {
        this.nobelList = nobelList;
    }

}
