package com.eltalin.base.network.entity;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class DynamicNoticeSettingBean implements Serializable {


    public DynamicNoticeSettingBean() {
    }

    /** Which notices the row is for: 1 dynamics, 2 follows, 3 comments, 4 likes. */
    private String contenttype;
    /** Who may trigger them: 1 everyone, 2 people I follow, 3 friends, 4 nobody. */
    private String settype;

    public String getContenttype() {
        return contenttype;
    }

    public void setContenttype(String contenttype) {
        this.contenttype = contenttype;
    }

    public String getSettype() {
        return settype;
    }

    public void setSettype(String settype) {
        this.settype = settype;
    }
}
