/*
 * Holds two User entries, a status code, a remaining-seconds count and a winner uid; each nested
 * User carries a vote count, an avatar, a nickname and a uid. Nothing here compares the two users
 * or derives the winner, so every value is exactly as set.
 */
package com.eltalin.base.network.entity.chatroom;

public class PkInfoResponse {

    private User userOne;
    private User userTwo;
    /**
     * status, remainSeconds and winnerUid are ints that default to 0 when never set.
     */
    private int status;
    private int remainSeconds;
    /**
     * winnerUid is an int while User.uid is a String, so matching the winner to userOne or userTwo
     * needs a conversion, for example comparing String.valueOf(winnerUid) with getUid().
     */
    private int winnerUid;

    public int getRemainSeconds() {
        return remainSeconds;
    }

    public int getStatus() {
        return status;
    }

    public User getUserOne() {
        return userOne;
    }

    public User getUserTwo() {
        return userTwo;
    }

    public int getWinnerUid() {
        return winnerUid;
    }

    public void setRemainSeconds(int remainSeconds) {
        this.remainSeconds = remainSeconds;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserOne(User userOne) {
        this.userOne = userOne;
    }

    public void setUserTwo(User userTwo) {
        this.userTwo = userTwo;
    }

    public void setWinnerUid(int winnerUid) {
        this.winnerUid = winnerUid;
    }

    /**
     * As a static nested class, it can be created without a PkInfoResponse instance.
     */
    public static class User {

        private int voteNum;
        private String avatar;
        private String nickName;
        private String uid;

        public String getAvatar() {
            return avatar;
        }

        public String getNickName() {
            return nickName;
        }

        public String getUid() {
            return uid;
        }

        public int getVoteNum() {
            return voteNum;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setVoteNum(int voteNum) {
            this.voteNum = voteNum;
        }

        @Override
        public String toString() {
            return "User{" +
                    "avatar='" + avatar + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", uid='" + uid + '\'' +
                    ", voteNum=" + voteNum +
                    '}';
        }
    }
}
