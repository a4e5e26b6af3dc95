/*
 * Carries one script string, null by default, set through the one-argument constructor or
 * setScript, which returns the event for chaining.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class WebEvaluateJsEvent extends BaseBusEvent {

    public String script;

    public WebEvaluateJsEvent() {
    }

    public WebEvaluateJsEvent(String script) {
        this.script = script;
    }

    public String getScript() {
        return script;
    }

    public WebEvaluateJsEvent setScript(String script) {
        this.script = script;
        return this;
    }
}
