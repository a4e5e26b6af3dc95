/*
 * Holds a request to put a user on a seat: room id, seat number, target user id and an int type.
 * It has plain getters and setters with no checks, and roomId and targetUid are Strings here.
 */
package com.eltalin.base.network.entity.chatroom;

public class UserGetOnSeatRequest {
    private String roomId;
    private int seatNo;
    private String targetUid;
    private int type;

    public String getRoomId(){
        return roomId;
    }

    public int getSeatNo(){
        return seatNo;
    }

    public String getTargetUid(){
        return targetUid;
    }

    public int getType(){
        return type;
    }

    public void setRoomId(String roomId){
        this.roomId=roomId;
    }

    public void setSeatNo(int seatNo){
        this.seatNo=seatNo;
    }

    public void setTargetUid(String targetUid){
        this.targetUid=targetUid;
    }

    public void setType(int type){
        this.type=type;
    }
}
