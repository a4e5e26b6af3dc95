/*
 * Carries the state of one invite PK round: an event string, room and user ids, the losing room,
 * two penalty durations, a result code, a count and the sender's profile. It is Serializable and
 * has no logic, so values pass through exactly as set.
 */
package com.eltalin.base.network.entity.chatroom;

import java.io.Serializable;

/**
 * 邀请约战 pkData 对象
 */
public class InvitePkData implements Serializable{
    private String event;
    private String loseRoomId;
    private int penaltyTime;//受惩罚的主播不能收礼物的时间，秒
    private String pkOid;
    /**
     * Stored as a plain int. The 0 to 3 codes in the comment are not enforced, so setResult
     * accepts any number and readers must handle unknown values.
     */
    private int result;//结果，0 启动，1 失败，2 成功，3 取消
    private int resurrectionTime;//受惩罚的主播不能发言的时间，秒
    private String roomId;
    private int sendAge;
    private String sendAvatar;
    private int sendCharmGrade;
    private int sendGender;
    private String sendNickName;
    /**
     * sendUid, sendNickName and the other send fields describe one sender together, but each is
     * set on its own, so a partly filled sender is possible.
     */
    private String sendUid;
    private int times;//约战次数
    /**
     * Defaults to 0, which the comment marks as the initiating side, so an object whose type was
     * never set reads as the initiator.
     */
    private int type;// 0发起方，1接受方
    private String uid;

    public String getEvent() {
        return event;
    }

    public String getLoseRoomId() {
        return loseRoomId;
    }

    /**
     * Returns the stored seconds as they are, with no conversion for timers.
     */
    public int getPenaltyTime() {
        return penaltyTime;
    }

    public String getPkOid() {
        return pkOid;
    }

    public int getResult() {
        return result;
    }

    public int getResurrectionTime() {
        return resurrectionTime;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getSendAge() {
        return sendAge;
    }

    public String getSendAvatar() {
        return sendAvatar;
    }

    public int getSendCharmGrade() {
        return sendCharmGrade;
    }

    public int getSendGender() {
        return sendGender;
    }

    public String getSendNickName() {
        return sendNickName;
    }

    public String getSendUid() {
        return sendUid;
    }

    public int getTimes() {
        return times;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setLoseRoomId(String loseRoomId) {
        this.loseRoomId = loseRoomId;
    }

    public void setPenaltyTime(int penaltyTime) {
        this.penaltyTime = penaltyTime;
    }

    public void setPkOid(String pkOid) {
        this.pkOid = pkOid;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setResurrectionTime(int resurrectionTime) {
        this.resurrectionTime = resurrectionTime;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSendAge(int sendAge) {
        this.sendAge = sendAge;
    }

    public void setSendAvatar(String sendAvatar) {
        this.sendAvatar = sendAvatar;
    }

    public void setSendCharmGrade(int sendCharmGrade) {
        this.sendCharmGrade = sendCharmGrade;
    }

    public void setSendGender(int sendGender) {
        this.sendGender = sendGender;
    }

    public void setSendNickName(String sendNickName) {
        this.sendNickName = sendNickName;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
