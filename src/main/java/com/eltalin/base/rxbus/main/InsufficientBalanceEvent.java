/*
 * Holds one voiceUrl string, null unless setVoiceUrl is called; there is no constructor taking it,
 * and the setter returns this.
 */
package com.eltalin.base.rxbus.main;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class InsufficientBalanceEvent extends BaseBusEvent {

    public String voiceUrl;

    public InsufficientBalanceEvent() {
    }

    public String getVoiceUrl() {
        return voiceUrl;
    }

    public InsufficientBalanceEvent setVoiceUrl(String voiceUrl) {
        this.voiceUrl = voiceUrl;
        return this;
    }
}
