package com.eltalin.base.rxbus.sayu;

import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class SayuReplyEvent extends BaseBusEvent {

    public String entity;

    public SayuReplyEvent() {
    }

    public String getEntity() {
        return entity;
    }

    public SayuReplyEvent setEntity(String entity) {
        this.entity = entity;
        return this;
    }
}
