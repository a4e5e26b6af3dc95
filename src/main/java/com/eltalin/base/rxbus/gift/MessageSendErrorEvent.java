/*
 * Wraps one MessageSendErrorEntity in a BaseBusEvent so it can be passed along and read back
 * through getEntity.
 */
package com.eltalin.base.rxbus.gift;

import com.eltalin.base.eventbus.base.BaseBusEvent;
import com.eltalin.base.network.entity.MessageSendErrorEntity;

public class MessageSendErrorEvent extends BaseBusEvent {
    /**
     * Package-private, so classes in this package can also read or replace it without the
     * accessors.
     */
    MessageSendErrorEntity entity;

    public MessageSendErrorEvent(MessageSendErrorEntity entity) {
        this.entity = entity;
    }

    public MessageSendErrorEntity getEntity() {
        return entity;
    }

    public void setEntity(MessageSendErrorEntity entity) {
        this.entity = entity;
    }
}
