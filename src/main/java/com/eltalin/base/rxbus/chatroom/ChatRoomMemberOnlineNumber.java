/*
 * Holds a room's total member count alongside a list of UserListDTO entries, each with an avatar,
 * a uid and an integer counts. totalNum is stored separately from the list, so nothing here keeps
 * it equal to the list size. The list is stored and returned as the same reference.
 */
package com.eltalin.base.rxbus.chatroom;

import java.util.List;

public class ChatRoomMemberOnlineNumber {

    private int totalNum;
    /**
     * Null until setUserList is called.
     */
    private List<UserListDTO> userList;

    public int getTotalNum() {
        return totalNum;
    }

    public List<UserListDTO> getUserList() {
        return userList;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    public void setUserList(List<UserListDTO> userList) {
        this.userList = userList;
    }


    public static class UserListDTO {

        private String avatar;
        private int counts;
        private String uid;

        public String getAvatar() {
            return avatar;
        }

        public int getCounts() {
            return counts;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCounts(int counts) {
            this.counts = counts;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }
    }
}
