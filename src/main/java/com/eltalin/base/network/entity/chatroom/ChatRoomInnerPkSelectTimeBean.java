/*
 * Represents one selectable PK duration option: an int time, its display text and a selection
 * flag.
 */
package com.eltalin.base.network.entity.chatroom;

import com.eltalin.base.network.base.BaseBean;

public class ChatRoomInnerPkSelectTimeBean extends BaseBean{

    private int time;
    private String timeDesc;
    private boolean isSelected;

    public ChatRoomInnerPkSelectTimeBean() {
    }

    /**
     * Leaves isSelected false, so newly built options start unselected.
     */
    public ChatRoomInnerPkSelectTimeBean(int time, String timeDesc) {
        this.time = time;
        this.timeDesc = timeDesc;
    }

    public int getTime() {
        return time;
    }

    public String getTimeDesc() {
        return timeDesc;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The bean property here is named selected, after isSelected() and setSelected, even though
     * the field itself is isSelected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTimeDesc(String timeDesc) {
        this.timeDesc = timeDesc;
    }
}
