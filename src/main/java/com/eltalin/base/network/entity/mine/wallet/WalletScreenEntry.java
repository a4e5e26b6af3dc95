/*
 * One filter option for a wallet screen: a display name, an id string and a check flag, each
 * reachable as a public field or through its accessor.
 */
package com.eltalin.base.network.entity.mine.wallet;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class WalletScreenEntry implements Serializable {

    public String filterName;
    /**
     * Defaults to false, and nothing here keeps only one entry checked across a list.
     */
    public boolean check;
    public String id;

    public WalletScreenEntry() {
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
