/*
 * Carries four strings, where value1 matches uid and value2 matches name only as the two-argument
 * constructor leaves them.
 */
package com.eltalin.base.rxbus.user;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class BlueIdEvent extends BaseBusEvent {

    public String value1;
    public String value2;
    public String uid;
    public String name;

    public BlueIdEvent() {
    }

    /** The callers post (uid, name); the readers ask getUid() / getName(). */
    public BlueIdEvent(String uid, String name) {
        // Each argument is written twice, so getValue1 and getUid both return uid, and getValue2
        // and getName both return name.
        this.value1 = uid;
        this.value2 = name;
        this.uid = uid;
        this.name = name;
    }

    public String getValue1() {
        return value1;
    }

    public BlueIdEvent setValue1(String value1) {
        this.value1 = value1;
        return this;
    }

    public String getValue2() {
        return value2;
    }

    public BlueIdEvent setValue2(String value2) {
        this.value2 = value2;
        return this;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Each setter updates one field only, so after setUid the uid and value1 fields can differ.
     */
    public BlueIdEvent setUid(String uid) {
        this.uid = uid;
        return this;
    }

    public String getName() {
        return name;
    }

    public BlueIdEvent setName(String name) {
        this.name = name;
        return this;
    }
}
