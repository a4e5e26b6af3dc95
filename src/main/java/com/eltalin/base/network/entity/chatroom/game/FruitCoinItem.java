/*
 * Pairs a coin count with a selection flag. The constructor always starts the flag as false, and
 * only setSelect changes it.
 */
package com.eltalin.base.network.entity.chatroom.game;

public class FruitCoinItem {
    private int count;
    private boolean select;

    public FruitCoinItem(int count) {
        this.count = count;
        this.select = false;
    }

    public int getCount() {
        return count;
    }

    public boolean isSelect() {
        return select;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
