/*
 * Pairs a uid with an ArrayList of privilege strings. The getter returns the stored list itself,
 * so any change a caller makes to it is visible through this object.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.ArrayList;

public class ChatRoomAuthChangeData {
    private ArrayList<String> privilegeList;
    private String uid;

    public ArrayList<String> getPrivilegeList() {
        return privilegeList;
    }

    public String getUid() {
        return uid;
    }

    public void setPrivilegeList(ArrayList<String> privilegeList) {
        this.privilegeList = privilegeList;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
