/*
 * Holds one PK record: two HostInfo objects of the same nested type, one in hostInfo and one in
 * otherHostInfo, a loseRoomId string and three int counters or codes. Each HostInfo carries its
 * own list of Rank entries, so the data forms a tree of record, two hosts and per-host ranks. No
 * getter supplies a default, so hostInfo, otherHostInfo and rankList may each be null, and unset
 * ints read as 0. toString walks the same tree, with each level delegating to the next level's
 * toString.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.List;

public class ChatRoomPkInfoEntity {

    private HostInfo hostInfo;
    /**
     * Stored as a plain string; no comparison with either HostInfo.roomId is made in this class.
     */
    private String loseRoomId;
    private HostInfo otherHostInfo;
    private int pkDealTimes;
    /**
     * pkResult and pkStatus are raw ints with no named constants or range checks here. Any value
     * passed to the setters is stored and returned unchanged.
     */
    private int pkResult;
    private int pkStatus;

    public HostInfo getHostInfo() {
        return hostInfo;
    }

    public String getLoseRoomId() {
        return loseRoomId;
    }

    public HostInfo getOtherHostInfo() {
        return otherHostInfo;
    }

    public int getPkDealTimes() {
        return pkDealTimes;
    }

    public int getPkResult() {
        return pkResult;
    }

    public int getPkStatus() {
        return pkStatus;
    }

    public void setHostInfo(HostInfo hostInfo) {
        this.hostInfo = hostInfo;
    }

    public void setLoseRoomId(String loseRoomId) {
        this.loseRoomId = loseRoomId;
    }

    public void setOtherHostInfo(HostInfo otherHostInfo) {
        this.otherHostInfo = otherHostInfo;
    }

    public void setPkDealTimes(int pkDealTimes) {
        this.pkDealTimes = pkDealTimes;
    }

    public void setPkResult(int pkResult) {
        this.pkResult = pkResult;
    }

    public void setPkStatus(int pkStatus) {
        this.pkStatus = pkStatus;
    }

    /**
     * Prints both hosts through HostInfo.toString but omits loseRoomId, so that field never
     * appears in a logged record.
     */
    @Override
    public String toString() {
        return "ChatRoomPkInfoEntity{" +
                "hostInfo=" + hostInfo +
                ", otherHostInfo=" + otherHostInfo +
                ", pkDealTimes=" + pkDealTimes +
                ", pkResult=" + pkResult +
                ", pkStatus=" + pkStatus +
                '}';
    }

    /**
     * Used for both sides of the record, so any field added here applies to hostInfo and
     * otherHostInfo alike.
     */
    public static class HostInfo {

        private String avatar;
        private boolean banMic;
        private int banMicTimes;
        private String nickName;
        private int pkNum;
        private String uid;
        private List<Rank> rankList;
        private String roomId;

        public String getAvatar() {
            return avatar;
        }

        /**
         * Returns a boolean through a get-prefixed name rather than is, and its setter is
         * setBanMic.
         */
        public boolean getBanMic() {
            return banMic;
        }

        public int getBanMicTimes() {
            return banMicTimes;
        }

        public String getNickName() {
            return nickName;
        }

        public int getPkNum() {
            return pkNum;
        }

        /**
         * Returns the stored list reference, not a copy, and null when no list was set.
         */
        public List<Rank> getRankList() {
            return rankList;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setBanMic(boolean banMic) {
            this.banMic = banMic;
        }

        public void setBanMicTimes(int banMicTimes) {
            this.banMicTimes = banMicTimes;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPkNum(int pkNum) {
            this.pkNum = pkNum;
        }

        public void setRankList(List<Rank> rankList) {
            this.rankList = rankList;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        /**
         * Renders rankList through the list's own toString. For standard JDK lists this prints
         * each Rank via Rank.toString inside square brackets, and a null list prints as null.
         */
        @Override
        public String toString() {
            return "HostInfo{" +
                    "avatar='" + avatar + '\'' +
                    ", banMic=" + banMic +
                    ", banMicTimes=" + banMicTimes +
                    ", nickName='" + nickName + '\'' +
                    ", pkNum=" + pkNum +
                    ", uid='" + uid + '\'' +
                    ", rankList=" + rankList +
                    ", roomId='" + roomId + '\'' +
                    '}';
        }
    }

    /**
     * Holds three strings for one ranked entry. uid is a String here, matching HostInfo.uid.
     */
    public static class Rank {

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

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "Rank{" +
                    "avatar='" + avatar + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", uid='" + uid + '\'' +
                    '}';
        }
    }
}
