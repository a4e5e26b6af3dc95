/*
 * Holds one icon string, exposed both as a public field and through accessors.
 */
package com.eltalin.base.network.entity;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class GradeInfo implements Serializable {

    public String icon;

    public GradeInfo() {
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
