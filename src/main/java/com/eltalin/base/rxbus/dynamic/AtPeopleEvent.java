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
    public AtPeopleEvent(String userId, String name) {
        this.value1 = userId;
        this.value2 = name;
        this.name = name;
        try {
            this.uid = userId == null ? 0 : Integer.parseInt(userId.trim());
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
