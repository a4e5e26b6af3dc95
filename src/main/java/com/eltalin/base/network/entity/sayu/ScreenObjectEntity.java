package com.eltalin.base.network.entity.sayu;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class ScreenObjectEntity implements Serializable {

    public String filterTypes;

    public ScreenObjectEntity() {
    }

    public String getFilterTypes() {
        return filterTypes;
    }

    public void setFilterTypes(String filterTypes) {
        this.filterTypes = filterTypes;
    }
}
