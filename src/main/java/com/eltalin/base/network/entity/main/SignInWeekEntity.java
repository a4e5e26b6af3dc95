/*
 * Holds an int remindSwitch and a list of SignInWeek entries.
 */
package com.eltalin.base.network.entity.main;

import java.util.ArrayList;
import java.util.List;

public class SignInWeekEntity {
    private int remindSwitch;
    private List<SignInWeek> list;

    public List<SignInWeek> getList() {
        // When list is null, an empty ArrayList is stored and returned, so getList never returns
        // null. After setList(null), the next call creates a fresh list, and items added to it are
        // kept because that same instance is stored.
        if (list == null)
            list = new ArrayList<>();
        return list;
    }

    public int getRemindSwitch() {
        return remindSwitch;
    }

    public void setList(List<SignInWeek> list) {
        this.list = list;
    }

    public void setRemindSwitch(int remindSwitch) {
        this.remindSwitch = remindSwitch;
    }
}
