package com.eltalin.base.rxbus.sayu;

import com.eltalin.base.eventbus.base.BaseBusEvent;
import com.eltalin.base.network.entity.sayu.SayuReplyEntity;

/**
 * Bus event.
 */
public class SayuReplyEvent extends BaseBusEvent {

    /** Read back by SayuReplyDialog as a SayuReplyEntity (MainActivity.onSayuReply keeps it). */
    public SayuReplyEntity entity;

    public SayuReplyEvent() {
    }

    public SayuReplyEntity getEntity() {
        return entity;
    }

    public SayuReplyEvent setEntity(SayuReplyEntity entity) {
        this.entity = entity;
        return this;
    }
}
