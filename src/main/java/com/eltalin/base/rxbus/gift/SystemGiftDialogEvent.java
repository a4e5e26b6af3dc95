/*
 * Holds one SystemGiftDialogEntity, null until the setter stores it.
 */
package com.eltalin.base.rxbus.gift;

import com.eltalin.base.network.entity.SystemGiftDialogEntity;
import com.eltalin.base.eventbus.base.BaseBusEvent;

/**
 * Bus event.
 */
public class SystemGiftDialogEvent extends BaseBusEvent {

    public SystemGiftDialogEntity systemGiftDialogEntity;

    public SystemGiftDialogEvent() {
    }

    public SystemGiftDialogEntity getSystemGiftDialogEntity() {
        return systemGiftDialogEntity;
    }

    /**
     * There is no constructor taking the entity, so a sender builds the event and chains this
     * setter, which returns the event itself.
     */
    public SystemGiftDialogEvent setSystemGiftDialogEntity(SystemGiftDialogEntity systemGiftDialogEntity) {
        this.systemGiftDialogEntity = systemGiftDialogEntity;
        return this;
    }
}
