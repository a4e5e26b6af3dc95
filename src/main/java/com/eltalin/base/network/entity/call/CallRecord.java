/*
 * Describes one entry in the call history: the other party's uid, nickname and icon, the oid, end
 * time, result text, a rejection flag, and int codes for call type, connection outcome and record
 * type. The constants give the known codes for call type, connection result and call direction.
 * The setters accept any int without checking it against them.
 */
package com.eltalin.base.network.entity.call;

import com.eltalin.base.network.base.BaseBean;

/**
 * 通话记录的Bean
 */

public class CallRecord extends BaseBean {


    /**
     * Voice is 0 and video is 3, so a test for video must compare with CALL_TYPE_VIDEO rather than
     * treat callType as a 0/1 flag. Because 0 is also the default, a record whose callType was
     * never set reads as voice.
     */
    public static final int CALL_TYPE_VOICE = 0;
    public static final int CALL_TYPE_VIDEO = 3;
    /**
     * Success is 1 and failure is 2, leaving the default 0 to mean a record whose callConnect was
     * never set.
     */
    public static final int CALL_CONNECT_SUCCESS = 1;
    public static final int CALL_CONNECT_NOT_SUCCESS = 2;
    /**
     * No field in this class is declared to hold these direction codes.
     */
    public static final int CALL_STATE_TYPE_CALL_IN = 1;//表示呼入
    public static final int CALL_STATE_TYPE_CALL_OUT = 2;//表示呼出
    private int callType;
    /**
     * callConnect : 1
     * callResult : xxx
     * type : 2 意中人 0 好友
     * endTime : 时间
     * targetUid : 1234
     * oid : 123
     * reject 本次通话是否被拒绝
     */

    private int callConnect;
    private String callResult;
    private String nickName;
    private String icon;
    private int type;
    /**
     * Kept as text, so sorting records by time needs parsing unless every value shares one format.
     */
    private String endTime;
    private int targetUid;
    private int oid;
    private boolean reject;

    public int getCallConnect() {
        return callConnect;
    }

    public void setCallConnect(int callConnect) {
        this.callConnect = callConnect;
    }

    public String getCallResult() {
        return callResult;
    }

    public void setCallResult(String callResult) {
        this.callResult = callResult;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(int targetUid) {
        this.targetUid = targetUid;
    }

    public int getOid() {
        return oid;
    }

    public void setOid(int oid) {
        this.oid = oid;
    }

    public int getCallType() {
        return callType;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public boolean isReject() {
        return reject;
    }

    public void setReject(boolean reject) {
        this.reject = reject;
    }
}
