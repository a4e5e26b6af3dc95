/*
 * Holds a list of reason strings; it is null until set, and getReason returns the list itself
 * rather than a copy.
 */
package com.eltalin.base.network.entity.logout;

import java.util.List;
import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class LogOffReasonEntity implements Serializable {

    public List<String> reason;

    public LogOffReasonEntity() {
    }

    public List<String> getReason() {
        return reason;
    }

    public void setReason(List<String> reason) {
        this.reason = reason;
    }
}
