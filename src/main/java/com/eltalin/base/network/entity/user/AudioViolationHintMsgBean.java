package com.eltalin.base.network.entity.user;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class AudioViolationHintMsgBean implements Serializable {

    public int notifyType;
    public String oid;
    public String riskUid;
    public long audioCountdown;

    public AudioViolationHintMsgBean() {
    }

    public int getNotifyType() {
        return notifyType;
    }

    public void setNotifyType(int notifyType) {
        this.notifyType = notifyType;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getRiskUid() {
        return riskUid;
    }

    public void setRiskUid(String riskUid) {
        this.riskUid = riskUid;
    }

    public long getAudioCountdown() {
        return audioCountdown;
    }

    public void setAudioCountdown(long audioCountdown) {
        this.audioCountdown = audioCountdown;
    }
}
