package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class ShowShortcutsEvent extends BaseBusEvent {

    public String quickWords;

    public ShowShortcutsEvent() {
    }

    public ShowShortcutsEvent(String quickWords) {
        this.quickWords = quickWords;
    }

    public String getQuickWords() {
        return quickWords;
    }

    public ShowShortcutsEvent setQuickWords(String quickWords) {
        this.quickWords = quickWords;
        return this;
    }
}
