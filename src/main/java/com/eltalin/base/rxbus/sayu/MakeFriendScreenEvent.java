/*
 * Mutable bus event carrying a filters string and an int screen id; both constructors require
 * filters.
 */
package com.eltalin.base.rxbus.sayu;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class MakeFriendScreenEvent extends BaseBusEvent {

    private String filters;
    private int screenId;

    public String getFilters() {
        return filters;
    }

    public int getScreenId() {
        return screenId;
    }

    public void setFilters(String filters) {
        this.filters = filters;
    }

    public void setScreenId(int screenId) {
        this.screenId = screenId;
    }

    /**
     * screenId stays 0 here, so readers cannot tell it apart from an explicit id of 0.
     */
    public MakeFriendScreenEvent(String filters) {
        this.filters = filters;
    }

    public MakeFriendScreenEvent(String filters, int screenId) {
        this.filters = filters;
        this.screenId = screenId;
    }
}
