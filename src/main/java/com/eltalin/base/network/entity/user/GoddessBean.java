/*
 * Carries a set of string fields, including event, oid, uid, duration, expend and hangUpReason, as
 * an event object through its BaseBusEvent superclass. Every field is a String, duration and
 * expend included, so any numeric use needs parsing by whoever reads them. Unset fields stay null.
 */
package com.eltalin.base.network.entity.user;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class GoddessBean extends BaseBusEvent {

    /**
     * Null until setEvent runs; no default and no set of allowed values is enforced here.
     */
    private String event;
    private String oid;
    private String uid;
    private String duration;
    private String expend;
    private String useCardStr;
    /**
     * hangUpReason and reasonStr are independent fields, and setting one does not fill the other.
     */
    private String hangUpReason;
    private String reasonStr;
    private String intimate;

    public String getDuration() {
        return duration;
    }

    public String getEvent() {
        return event;
    }

    public String getExpend() {
        return expend;
    }

    public String getHangUpReason() {
        return hangUpReason;
    }

    public String getIntimate() {
        return intimate;
    }

    public String getOid() {
        return oid;
    }

    public String getReasonStr() {
        return reasonStr;
    }

    public String getUid() {
        return uid;
    }

    public String getUseCardStr() {
        return useCardStr;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setExpend(String expend) {
        this.expend = expend;
    }

    public void setHangUpReason(String hangUpReason) {
        this.hangUpReason = hangUpReason;
    }

    public void setIntimate(String intimate) {
        this.intimate = intimate;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setReasonStr(String reasonStr) {
        this.reasonStr = reasonStr;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUseCardStr(String useCardStr) {
        this.useCardStr = useCardStr;
    }
}
