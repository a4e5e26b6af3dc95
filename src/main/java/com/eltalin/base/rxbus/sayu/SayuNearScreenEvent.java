/*
 * Carries a filters string and an int screenGender; the two one-argument constructors are told
 * apart by argument type, each filling one field.
 */
package com.eltalin.base.rxbus.sayu;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class SayuNearScreenEvent extends BaseBusEvent {

    public String filters;
    public int screenGender;

    public SayuNearScreenEvent() {
    }

    public SayuNearScreenEvent(String filters) {
        this.filters = filters;
    }

    /**
     * Leaves filters null; passing a String instead selects the other constructor and leaves
     * screenGender at 0.
     */
    public SayuNearScreenEvent(int screenGender) {
        this.screenGender = screenGender;
    }

    public String getFilters() {
        return filters;
    }

    public SayuNearScreenEvent setFilters(String filters) {
        this.filters = filters;
        return this;
    }

    public int getScreenGender() {
        return screenGender;
    }

    public SayuNearScreenEvent setScreenGender(int screenGender) {
        this.screenGender = screenGender;
        return this;
    }
}
