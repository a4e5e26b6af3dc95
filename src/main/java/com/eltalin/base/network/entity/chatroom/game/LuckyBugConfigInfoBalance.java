package com.eltalin.base.network.entity.chatroom.game;

/**
 * The user's balance shown in the blessing bag (diamonds).
 */
public class LuckyBugConfigInfoBalance {
    private long num;

    public long getNum() {
        return num;
    }

    public void setNum(long num) {
        this.num = num;
    }
}
