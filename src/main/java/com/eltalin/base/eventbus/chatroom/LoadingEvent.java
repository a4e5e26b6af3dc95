/*
 * Bus event with two int and two string fields; the two-argument constructor fills only value1 and
 * value2, and type and msg are set through chaining setters.
 */
package com.eltalin.base.eventbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class LoadingEvent extends BaseBusEvent {

    public int value1;
    public String value2;
    /**
     * Keeps its default of 0 unless setType is called, since no constructor sets it.
     */
    public int type;
    public String msg;

    public LoadingEvent() {
    }

    /**
     * Leaves type at 0 and msg null.
     */
    public LoadingEvent(int value1, String value2) {
        this.value1 = value1;
        this.value2 = value2;
    }

    public int getValue1() {
        return value1;
    }

    public LoadingEvent setValue1(int value1) {
        this.value1 = value1;
        return this;
    }

    public String getValue2() {
        return value2;
    }

    public LoadingEvent setValue2(String value2) {
        this.value2 = value2;
        return this;
    }

    public int getType() {
        return type;
    }

    public LoadingEvent setType(int type) {
        this.type = type;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public LoadingEvent setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
