/*
 * Describes one screening group: a name, an integer type and its list of selectable items.
 */
package com.eltalin.base.network.entity.sayu;

import java.util.ArrayList;
import java.util.List;

public class ScreenEntity {
    
    /**
     * 子item
     */
    private List<ScreenItemEntity> itemList;
    
    /**
     * item的name
     */
    private String name;
    private int type;

    /**
     * This getter never returns null. A missing list is replaced by an empty ArrayList that is
     * stored in the field, so a caller's additions stay on this object.
     */
    public List<ScreenItemEntity> getItemList() {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        return itemList;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public void setItemList(List<ScreenItemEntity> itemList) {
        this.itemList = itemList;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

}
