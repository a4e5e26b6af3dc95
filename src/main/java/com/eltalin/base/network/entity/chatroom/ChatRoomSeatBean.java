/*
 * Describes one seat by its index, an int seat type and a nested SeatData with the occupant's
 * name, avatar, grade, voice and music flags, speaking state, head wear, account id, seat id,
 * music start time and vote count. The outer object only holds a reference to SeatData, so
 * getSeatdata() returns null until one is set and callers must check before reading occupant
 * fields.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

public class ChatRoomSeatBean extends BaseBean {

    /**
     * index and SeatData.seatid are independent fields, and setting one does not update the other.
     */
    private int index;
    private int seattype;
    private SeatData seatdata;

    public int getIndex() {
        return index;
    }

    public SeatData getSeatdata() {
        return seatdata;
    }

    public int getSeattype() {
        return seattype;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setSeatdata(SeatData seatdata) {
        this.seatdata = seatdata;
    }

    public void setSeattype(int seattype) {
        this.seattype = seattype;
    }

    /**
     * A static nested class, so a SeatData can be created without an outer ChatRoomSeatBean and is
     * shared only by reference.
     */
    public static class SeatData {

        private String username;
        private String avatar;
        private int grade;
        /**
         * The boolean field is named isVoice, but its accessors are isVoice() and setVoice(), so
         * JavaBeans-style introspection sees a property named voice, not isVoice.
         */
        private boolean isVoice;
        private int closeSpeak;
        private String headWear;
        /**
         * Unlike isVoice, this flag is an int, not a boolean, and its getter is getIsMusic().
         */
        private int isMusic;
        private String accid;
        private int seatid;
        private long startMusicTime;
        private int voteNum;

        public String getAccid() {
            return accid;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getCloseSpeak() {
            return closeSpeak;
        }

        public int getGrade() {
            return grade;
        }

        public String getHeadWear() {
            return headWear;
        }

        public int getIsMusic() {
            return isMusic;
        }

        public int getSeatid() {
            return seatid;
        }

        public long getStartMusicTime() {
            return startMusicTime;
        }

        public String getUsername() {
            return username;
        }

        public int getVoteNum() {
            return voteNum;
        }

        public boolean isVoice() {
            return isVoice;
        }

        public void setAccid(String accid) {
            this.accid = accid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setCloseSpeak(int closeSpeak) {
            this.closeSpeak = closeSpeak;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public void setHeadWear(String headWear) {
            this.headWear = headWear;
        }

        public void setIsMusic(int isMusic) {
            this.isMusic = isMusic;
        }

        public void setSeatid(int seatid) {
            this.seatid = seatid;
        }

        public void setStartMusicTime(long startMusicTime) {
            this.startMusicTime = startMusicTime;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public void setVoice(boolean voice) {
            isVoice = voice;
        }

        public void setVoteNum(int voteNum) {
            this.voteNum = voteNum;
        }
    }
}
