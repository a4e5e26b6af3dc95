/*
 * Carries an int exceptCode and a String value; each one-argument constructor fills just one,
 * leaving the other at 0 or null.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class RongYunExceptionEvent extends BaseBusEvent {

    public int exceptCode;
    public String value;

    public RongYunExceptionEvent() {
    }

    public RongYunExceptionEvent(int exceptCode) {
        this.exceptCode = exceptCode;
    }

    public RongYunExceptionEvent(String value) {
        this.value = value;
    }

    public int getExceptCode() {
        return exceptCode;
    }

    /**
     * Setters return this, so both fields can be set on one event by chaining.
     */
    public RongYunExceptionEvent setExceptCode(int exceptCode) {
        this.exceptCode = exceptCode;
        return this;
    }

    public String getValue() {
        return value;
    }

    public RongYunExceptionEvent setValue(String value) {
        this.value = value;
        return this;
    }
}
