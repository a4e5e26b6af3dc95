package com.eltalin.base.network.entity.logout;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class LogOffReasonEntity implements Serializable {

    public String reason;

    public LogOffReasonEntity() {
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
