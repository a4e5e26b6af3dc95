// Stand-in for the liveness check SDK (not served; needs its server): what the check tells the screen.
package com.netease.nis.alivedetected;

public interface DetectedListener {
    void onReady(boolean isReady);

    void onActionCommands(ActionType[] actionTypes);

    void onStateTipChanged(ActionType actionType, String stateTip);

    void onPassed(boolean isPassed, String token);

    void onCheck();

    void onError(int code, String msg, String token);

    void onOverTime();
}
