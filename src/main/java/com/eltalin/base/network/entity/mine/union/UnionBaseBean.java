package com.eltalin.base.network.entity.mine.union;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class UnionBaseBean implements Serializable {

    public String societyList;

    public UnionBaseBean() {
    }

    public String getSocietyList() {
        return societyList;
    }

    public void setSocietyList(String societyList) {
        this.societyList = societyList;
    }
}
