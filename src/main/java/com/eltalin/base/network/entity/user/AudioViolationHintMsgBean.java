/*
 * Carries an audio violation notice as a bus event, with a notify type, an oid, a risk user id and
 * a countdown. It extends BaseBusEvent, so it reaches handlers through the event bus rather than
 * only as parsed JSON.
 */
package com.eltalin.base.network.entity.user;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class AudioViolationHintMsgBean extends com.eltalin.base.eventbus.base.BaseBusEvent {

    public int notifyType;
    public String oid;
    public String riskUid;
    /**
     * Held as a String, and no numeric conversion happens in this class.
     */
    public String audioCountdown;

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

    public String getAudioCountdown() {
        return audioCountdown;
    }

    public void setAudioCountdown(String audioCountdown) {
        this.audioCountdown = audioCountdown;
    }
}
