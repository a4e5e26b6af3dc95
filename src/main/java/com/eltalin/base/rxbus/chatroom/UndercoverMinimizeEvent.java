/*
 * Bus event carrying an untyped Object value. Receivers must cast it, and it is null when the
 * no-argument constructor is used.
 */
package com.eltalin.base.rxbus.chatroom;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class UndercoverMinimizeEvent extends BaseBusEvent {

    public Object value;

    public UndercoverMinimizeEvent() {
    }

    public UndercoverMinimizeEvent(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    public UndercoverMinimizeEvent setValue(Object value) {
        this.value = value;
        return this;
    }
}
