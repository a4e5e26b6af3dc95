/*
 * Holds the ScreenEntity filter types read under filterTypes; the getter returns the stored
 * reference, so edits to that list change this object.
 */
package com.eltalin.base.network.entity.sayu;

import java.io.Serializable;
import java.util.List;

/**
 * Entity read from the server's JSON.
 */
public class ScreenObjectEntity implements Serializable {

    public List<ScreenEntity> filterTypes;

    public ScreenObjectEntity() {
    }

    public List<ScreenEntity> getFilterTypes() {
        return filterTypes;
    }

    public void setFilterTypes(List<ScreenEntity> filterTypes) {
        this.filterTypes = filterTypes;
    }
}
