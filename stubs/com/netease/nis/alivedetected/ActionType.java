// Stand-in for the liveness check SDK (not served; needs its server): the actions and states it tells the screen.
package com.netease.nis.alivedetected;

public enum ActionType {
    ACTION_STRAIGHT_AHEAD("0", "正视前方"),
    ACTION_TURN_HEAD_TO_RIGHT("1", "向右转头"),
    ACTION_TURN_HEAD_TO_LEFT("2", "向左转头"),
    ACTION_OPEN_MOUTH("3", "张嘴"),
    ACTION_BLINK_EYES("4", "眨眼"),
    ACTION_ERROR("5", "检测出错"),
    ACTION_PASSED("6", "动作通过");

    public final String actionID;
    public final String actionTip;

    ActionType(String actionID, String actionTip) {
        this.actionID = actionID;
        this.actionTip = actionTip;
    }

    public String getActionID() {
        return actionID;
    }

    public String getActionTip() {
        return actionTip;
    }
}
