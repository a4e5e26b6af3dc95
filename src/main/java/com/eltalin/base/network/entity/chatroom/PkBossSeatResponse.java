/*
 * Pairs a room id with a list of nested Seat entries, each holding an avatar, an int count and a
 * uid. The list is stored by reference, so changes made to the list returned by getSeatList reach
 * this object.
 */
package com.eltalin.base.network.entity.chatroom;

import java.util.List;

public class PkBossSeatResponse {

    private String roomId;
    private List<Seat> seatList;

    public String getRoomId() {
        return roomId;
    }

    public List<Seat> getSeatList() {
        return seatList;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSeatList(List<Seat> seatList) {
        this.seatList = seatList;
    }

    /**
     * Can be built empty and filled through the setters, or given all three values at once.
     */
    public static class Seat {

        private String avatar;
        private int counts;
        private String uid;

        /**
         * Stores the arguments in field order without checks.
         */
        public Seat(String avatar, int counts, String uid) {
            this.avatar = avatar;
            this.counts = counts;
            this.uid = uid;
        }

        public Seat() {
        }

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
