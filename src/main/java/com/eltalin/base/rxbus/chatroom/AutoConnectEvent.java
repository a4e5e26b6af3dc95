/*
 * Bus event carrying one byte value, autoConnect, given to the constructor or to the chaining
 * setter. It is 0 when the event is built without an argument.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class AutoConnectEvent extends BaseBusEvent {

    public byte autoConnect;

    public AutoConnectEvent() {
    }

    public AutoConnectEvent(byte autoConnect) {
        this.autoConnect = autoConnect;
    }

    public byte getAutoConnect() {
        return autoConnect;
    }

    public AutoConnectEvent setAutoConnect(byte autoConnect) {
        this.autoConnect = autoConnect;
        return this;
    }
}
