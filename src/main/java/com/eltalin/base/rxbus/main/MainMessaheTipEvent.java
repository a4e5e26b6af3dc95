/*
 * Carries one content string, null until setContent stores it; setContent returns the event so it
 * chains after new.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class MainMessaheTipEvent extends BaseBusEvent {

    public String content;

    public MainMessaheTipEvent() {
    }

    public String getContent() {
        return content;
    }

    public MainMessaheTipEvent setContent(String content) {
        this.content = content;
        return this;
    }
}
