/*
 * Carries two stick counts, matching the keys in the sample comment, with getters and setters.
 * Both read 0 until set.
 */
package com.eltalin.base.network.entity.chatroom.game;

public class GameBetResponse {
    /**
     * stickNum : 0
     * stickNumThisCycle : 0
     */

    private int stickNum;
    private int stickNumThisCycle;

    public int getStickNum() {
        return stickNum;
    }

    public int getStickNumThisCycle() {
        return stickNumThisCycle;
    }

    public void setStickNum(int stickNum) {
        this.stickNum = stickNum;
    }

    public void setStickNumThisCycle(int stickNumThisCycle) {
        this.stickNumThisCycle = stickNumThisCycle;
    }
}
