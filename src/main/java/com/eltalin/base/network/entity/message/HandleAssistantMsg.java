/*
 * Holds a list of integer positions and an all-selected flag. pos starts as an empty list, so
 * getPos returns null only if setPos was given null.
 */
package com.eltalin.base.network.entity.message;

import java.util.ArrayList;
import java.util.List;

public class HandleAssistantMsg {
    private List<Integer> pos = new ArrayList<>();
    private boolean allSelected;

    public List<Integer> getPos() {
        return pos;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    public void setPos(List<Integer> pos) {
        this.pos = pos;
    }
}
