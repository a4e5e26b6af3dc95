/*
 * Holds the fields of a pk end event: a message string and four ints for uid, winnerId,
 * penaltyTime and type. It only stores and returns values, and toString prints all five fields.
 */
package com.eltalin.base.network.entity.chatroom;

/**
 * @describe pk 结束实体
 */
public class EndPkBean {

    private String msg;
    /**
     * uid and winnerId are both ints, so they compare directly with ==; unset values read as 0.
     */
    private int uid;
    /**
     * penaltyTime has no unit in this class; it is stored and returned exactly as given.
     */
    private int penaltyTime;
    private int winnerId;
    private int type;

    public String getMsg() {
        return msg;
    }

    public int getPenaltyTime() {
        return penaltyTime;
    }

    public int getType() {
        return type;
    }

    public int getUid() {
        return uid;
    }

    public int getWinnerId() {
        return winnerId;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setPenaltyTime(int penaltyTime) {
        this.penaltyTime = penaltyTime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setWinnerId(int winnerId) {
        this.winnerId = winnerId;
    }

    @Override
    public String toString() {
        return "EndPkBean{" +
                "msg='" + msg + '\'' +
                ", uid=" + uid +
                ", penaltyTime=" + penaltyTime +
                ", winnerId=" + winnerId +
                ", type=" + type +
                '}';
    }
}
