package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class AutoConnectEvent extends BaseBusEvent {

    public String autoConnect;

    public AutoConnectEvent() {
    }

    public AutoConnectEvent(String autoConnect) {
        this.autoConnect = autoConnect;
    }

    public String getAutoConnect() {
        return autoConnect;
    }

    public AutoConnectEvent setAutoConnect(String autoConnect) {
        this.autoConnect = autoConnect;
        return this;
    }
}
