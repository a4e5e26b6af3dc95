package com.eltalin.base.rxbus.dynamic;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class AtPeopleEvent extends BaseBusEvent {

    public String value1;
    public String value2;
    public String name;

    public AtPeopleEvent() {
    }

    /** The mentioned user's id (value1 as a number; 0 when it is not one). */
    public int uid;

    /** value1: the mentioned user's id, value2: the user's name (also kept as name). */
    public AtPeopleEvent(String value1, String value2) {
        this.value1 = value1;
        this.value2 = value2;
        this.name = value2;
        try {
            this.uid = value1 == null ? 0 : Integer.parseInt(value1.trim());
        } catch (NumberFormatException e) {
            this.uid = 0;
        }
    }

    public String getValue1() {
        return value1;
    }

    public AtPeopleEvent setValue1(String value1) {
        this.value1 = value1;
        return this;
    }

    public String getValue2() {
        return value2;
    }

    public AtPeopleEvent setValue2(String value2) {
        this.value2 = value2;
        return this;
    }

    public String getName() {
        return name;
    }

    public AtPeopleEvent setName(String name) {
        this.name = name;
        return this;
    }
}
