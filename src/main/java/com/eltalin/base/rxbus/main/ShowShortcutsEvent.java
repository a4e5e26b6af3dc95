package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

import java.util.List;

/**
 * Bus event: the quick phrases to offer in the private chat's shortcut bar.
 */
public class ShowShortcutsEvent extends BaseBusEvent {

    public List<String> quickWords;

    public ShowShortcutsEvent() {
    }

    public ShowShortcutsEvent(List<String> quickWords) {
        this.quickWords = quickWords;
    }

    public List<String> getQuickWords() {
        return quickWords;
    }

    public ShowShortcutsEvent setQuickWords(List<String> quickWords) {
        this.quickWords = quickWords;
        return this;
    }
}
