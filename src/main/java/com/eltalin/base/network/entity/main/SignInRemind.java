/*
 * Holds an int remindSwitch and a boolean todayIsSign. remindSwitch is an int, not a boolean, so
 * any value is stored as given, and 0 is also what it reads when unset.
 */
package com.eltalin.base.network.entity.main;

public class SignInRemind {
    private int remindSwitch;
    private boolean todayIsSign;

    public int getRemindSwitch() {
        return remindSwitch;
    }

    public boolean isTodayIsSign() {
        return todayIsSign;
    }

    public void setRemindSwitch(int remindSwitch) {
        this.remindSwitch = remindSwitch;
    }

    public void setTodayIsSign(boolean todayIsSign) {
        this.todayIsSign = todayIsSign;
    }
}
