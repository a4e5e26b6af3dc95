/*
 * Bus event carrying an int type, given to the constructor or to the setter, which returns this
 * event so the setter can be chained after construction.
 */
package com.eltalin.base.rxbus.user;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class OpenVoiceVideoSwitchEvent extends BaseBusEvent {

    public int type;

    public OpenVoiceVideoSwitchEvent() {
    }

    public OpenVoiceVideoSwitchEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public OpenVoiceVideoSwitchEvent setType(int type) {
        this.type = type;
        return this;
    }
}
