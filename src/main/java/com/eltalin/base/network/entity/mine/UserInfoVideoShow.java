/*
 * Holds one video record (an id, an audit status, a dateline string and a url) as Serializable
 * mutable state with plain getters and setters. The int fields read as 0 until set, and the
 * strings read as null.
 */
package com.eltalin.base.network.entity.mine;

import java.io.Serializable;

public class UserInfoVideoShow implements Serializable {

    private int auditStatus;

    private String dateline;

    private int id;

    private String url;

    public int getAuditStatus() {
        return auditStatus;
    }

    public String getDateline() {
        return dateline;
    }

    public int getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setDateline(String dateline) {
        this.dateline = dateline;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
