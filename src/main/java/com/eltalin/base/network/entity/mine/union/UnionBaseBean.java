/*
 * Holds the list of UnionBean entries read under societyList; the list stays null until a parser
 * or the setter fills it.
 */
package com.eltalin.base.network.entity.mine.union;

import java.io.Serializable;
import java.util.List;

/**
 * Entity read from the server's JSON.
 */
public class UnionBaseBean implements Serializable {

    public List<UnionBean> societyList;

    public UnionBaseBean() {
    }

    public List<UnionBean> getSocietyList() {
        return societyList;
    }

    public void setSocietyList(List<UnionBean> societyList) {
        this.societyList = societyList;
    }
}
