/*
 * Bus event carrying one string, content, set through the chaining setContent. It stays null until
 * that setter is called.
 */
package com.eltalin.base.rxbus.call;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class TruthHeartQuestEvent extends BaseBusEvent {

    public String content;

    public TruthHeartQuestEvent() {
    }

    public String getContent() {
        return content;
    }

    public TruthHeartQuestEvent setContent(String content) {
        this.content = content;
        return this;
    }
}
