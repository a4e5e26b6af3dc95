/*
 * Holds a single description string; AccountService's getRepeatBindPrice returns it for a given
 * relationship value.
 */
package com.eltalin.base.network.entity.user;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class RepeatBindPriceBean implements Serializable {

    public String desc;

    public RepeatBindPriceBean() {
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
