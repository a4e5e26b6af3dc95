/*
 * Serializable pair of an int sid and a String names, read and written through plain accessors.
 * sid reads 0 and names reads null until set, and toString prints both, quoting names.
 */
package com.eltalin.base.network.entity.login.country;

import java.io.Serializable;

public class ZoneInfo implements Serializable {
    private int sid;
    private String names;
    public int getSid() {
        return sid;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public void setSid(int sid) {
        this.sid = sid;
    }

    @Override
    public String toString() {
        return "ZoneInfo{" +
                "sid=" + sid +
                ", names='" + names + '\'' +
                '}';
    }
}
