/*
 * Plain holder for a queue count, a seat type, a status code and a uid, read and written through
 * getters and setters with no logic. The int fields default to 0 and uid to null.
 */
package com.eltalin.base.network.entity.chatroom;

public class LineUpOnSeatInfo {

    private int peopleNumOnQueue;
    private int seatType;
    private int status;
    private String uid;

    public int getPeopleNumOnQueue() {
        return peopleNumOnQueue;
    }

    public int getSeatType() {
        return seatType;
    }

    public int getStatus() {
        return status;
    }

    public String getUid() {
        return uid;
    }

    public void setPeopleNumOnQueue(int peopleNumOnQueue) {
        this.peopleNumOnQueue = peopleNumOnQueue;
    }

    public void setSeatType(int seatType) {
        this.seatType = seatType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
