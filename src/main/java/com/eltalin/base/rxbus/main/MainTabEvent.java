/*
 * Mutable bus event holding an event string, an int match type and a String parameter. Neither
 * constructor sets parameter, so it stays null until setParameter is called.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

public class MainTabEvent extends BaseBusEvent {

    private int matchType;
    private String event;
    private String parameter;

    /**
     * matchType stays 0 here; use the two-argument constructor or setMatchType to give it a value.
     */
    public MainTabEvent(String event) {
        this.event = event;
    }

    public String getEvent() {
        return event;
    }

    public int getMatchType() {
        return matchType;
    }


    public String getParameter() {
        return parameter;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public void setMatchType(int matchType) {
        this.matchType = matchType;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public MainTabEvent(String event, int matchType) {
        this.event = event;
        this.matchType = matchType;
    }
}
