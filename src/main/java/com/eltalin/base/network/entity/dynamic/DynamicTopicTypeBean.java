/*
 * Pairs a type name with an int id; the accessors only read and write the public fields.
 */
package com.eltalin.base.network.entity.dynamic;

import java.io.Serializable;

/**
 * Entity read from the server's JSON.
 */
public class DynamicTopicTypeBean implements Serializable {
    public String typeName;
    /**
     * Defaults to 0 when never set, so 0 also stands for a missing id.
     */
    public int typeId;


    public DynamicTopicTypeBean() {
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
