/*
 * Holds an id, a number and a selection flag. Unlike FruitCoinItem, the constructor takes the
 * starting selection from the caller, and all three values stay changeable through setters.
 */
package com.eltalin.base.network.entity.chatroom.game;

public class FruitExchangeNum {
    private int id;
    private int  num;
    private boolean select;

    public FruitExchangeNum(int id,int num, boolean select) {
        this.id = id;
        this.num = num;
        this.select = select;
    }

    public int getId() {
        return id;
    }

    public int getNum() {
        return num;
    }

    public boolean isSelect() {
        return select;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
